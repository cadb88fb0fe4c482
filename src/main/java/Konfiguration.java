/*
 * Holds the dive simulator's fixed settings as static fields (colours, unit factors, report texts
 * and file names) and writes simulation results into text reports. Most file names are fetched
 * during class initialization through Tauchsimulator.myio.getString, which gets the configuration
 * file name, a key and a fallback name. Declaration order therefore matters: a field that calls a
 * getter needs every field that getter reads to be declared above it. gewebeDatenSpeichern and
 * trimixDatenSpeichern open the target file, pick one of six report writers by comparing the title
 * with AUSGABESTRING entries, and close the writers; each report reads the current minute from
 * Animator.getCounter() and profile depths from Tauchsimulator.animationTgpPanel. MASS_SYSTEM and
 * LUFTDRUCK are the mutable shared state, and their setters change unit factors, stop labels and
 * depth values of later reports.
 */
import java.awt.Color;
import java.awt.SystemColor;
import java.io.BufferedWriter;
import java.io.File;
import java.io.IOException;
import java.io.Writer;
import java.util.ArrayList;

/* 	Konfiguration: Klasse mit den Konfigurationsparametern für den Tauchsimulator
* 
*   Diese Klasse soll alle relevanten Konfigurationsdaten bereitstellen.
*/
public class Konfiguration {

	// Text- und Hintergrundfarbe der Buttons festlegen
	private static final Color BUTTON_TEXTFARBE = SystemColor.textText;
	/**
	 * The button colours are AWT SystemColor entries that follow the desktop colour scheme,
	 * whereas the button, configuration and drawing panel backgrounds below all share the fixed
	 * RGB value 240,235,250.
	 */
	private static final Color BUTTON_HINTERGRUNDFARBE = SystemColor.controlHighlight;
	// Hintergrundfarbe für das Button-Panel festlegen
	private static final Color BUTTON_PANEL_HINTERGRUNDFARBE = new Color(240,235,250);

	// Hintergrundfarbe für das Konfig-Panel festlegen
	private static final Color KONFIG_PANEL_HINTERGRUNDFARBE = new Color(240,235,250);

	// Hintergrundfarbe für die Menüleiste festlegen
	private static final Color MENUELEISTEN_HINTERGRUNDFARBE = SystemColor.menu;

	// Hintergrundfarbe für das Zeichnen-Panel festlegen
	private static final Color ZEICHNEN_PANEL_HINTERGRUNDFARBE = new Color(240,235,250);

	// Beziehung zwischen Meter und Foot
	private static final double METER_2_FEET = 3.28407225;
	// Beziehung zwischen Bar und Psi
	private static final double BAR_2_PSI = 14.50381;
	// Minimaler Kabinendruck
	private static final double MIN_KABINENDRUCK = 0.58;

	// Gesamte Ausgabestrings der Animationsergebnisse
	private static final String [] AUSGABESTRING = {"", "", "", "", "", "", "", "",
			"", "", "", "", "", "", "", "", "", "", "", "", "Aktuelle Sättigung der Kompartimente",
			"Gesamte Sättigung der Kompartimente", "Null- und Dekozeiten der Kompartimente",
			"Tolerierte Sättigung der Kompartimente", "Tolerierte Tiefe der Kompartimente",
			"Gradientenfaktoren der Kompartimente", "","",
			"","","Aktuelle Sättigung der Trimix-Kompartimente", "Gesamte Sättigung der Trimix-Kompartimente", "Null- und Dekozeiten der Trimix-Kompartimente",
			"Tolerierte Sättigung der Trimix-Kompartimente", "Tolerierte Tiefe der Trimix-Kompartimente", "Gradientenfaktoren der Trimix-Kompartimente", "","",
			"","","Aktuelle_CNS_O2_Saettigung               ",
			"Aktuelle_O2_Saettigung_von_Kompartiment_", "Aktuelle_N2_Saettigung_von_Kompartiment_",
			"Aktuelle_He_Saettigung_von_Kompartiment_","","","",
			"","","",
			"\t O2-Sättigung: ", "O2-Sättigung: ", "\t N2 Sättigung: ", "\t He Sättigung: ", "\t Zeit: ", "\t Tiefe: ",
			"Kompartiment_", "Kompartiment", "Tr_Kompartiment_","","\t tol. N2-Sättigung: ", "\t tol. He-Sättigung: ",
			"\t tol. Tr-Sättigung: ", "", "","",
			"","","","",
			"\t tol. Tiefe N2: ", "\t tol. Tiefe He: ", "\t tol. Tiefe Tr: ", "","",
			"","","","",
			"",
			"Gradientenfaktor_Low_von_Kompartiment_",
			"Gradientenfaktor_High_von_Kompartiment_","","","",
			"","","","","",
			"Fehler bei der Speicherung der aktuellen Gewebedaten!",
			"Fehler bei der Speicherung der gesamten Gewebedaten!",
			"Fehler bei der Speicherung der aktuellen Trimixdaten!",
			"Fehler bei der Speicherung der gesamten Trimixdaten!",
			"","","","","",""}; 

	// Konfigurationsdaten in der Einstellungsdatei
	// Name der Konfigurationsdatei
	private static final String KONFIGURATIONSDATEI = "Tauchsimulator.cfg";

	// Name der Simulatordatei
	private static final String SIMULATOR_DATEI = "SIMULATOR_DATEI";
	// Name der Datenspeicherungsdatei
	private static final String DATEN_SPEICHER = Tauchsimulator.myio.getString(getKonfigurationsdatei(),
			"Ordner_fuer_die_Speicherdateien",	"Datenspeicher");
	// Name der Konfigurationsdatei für die Gaszusammensetzung
	private static final String GASZUSAMMENSETZUNG_KONFIGURATIONSDATEI = Tauchsimulator.myio.getString(getKonfigurationsdatei(),
			"Konfigurationsdatei_fuer_die_Gaszusammensetzung", "Gaszusammensetzung.cfg");
	// Name der Konfigurationsdatei der GF für die Kompartimente
	private static final String KOMPARTIMENT_GF_KONFIGURATIONSDATEI = Tauchsimulator.myio.getString(getKonfigurationsdatei(),
			"Konfigurationsdatei_fuer_die_GF_Kompartimente", "Gradientenfaktoren.cfg");
	// Name der Konfigurationsdatei der GF für die Trimix-Kompartimente
	private static final String KOMPARTIMENT_TR_GF_KONFIGURATIONSDATEI = Tauchsimulator.myio.getString(getKonfigurationsdatei(),
			"Konfigurationsdatei_fuer_die_GF_Tr_Kompartimente", "GradientenfaktorenTrimix.cfg");

	// Name der Profildatei
	private static final String TAUCHPROFIL_DATEI = "TAUCHPROFIL_DATEI";		// Tauchprofil
	// Dateiname mit den Tauchprofilen 
	private static final String TAUCHPROFIL_AUSWAHLDATEI = Tauchsimulator.myio.getString(getKonfigurationsdatei(),
			"Auswahldatei_fuer_das_Tauchprofil", "Tauchprofil-Eingabe.xls");
	// Name der Profilkonfigurationsdatei
	private static final String TAUCHPROFIL_KONFIGURATIONSDATEI = Tauchsimulator.myio.getString(getKonfigurationsdatei(),
			"Profildatei_fuer_die_Tauchprofil_Konfiguration", "Tauchprofilkonfiguration.cfg");

	// Name der Datei über die akt. Gewebesaettigungen
	private static final String SAETT_AKT_SPEICHERDATEI = Tauchsimulator.myio.getString(getKonfigurationsdatei(),
			"Speicherdatei_fuer_die_akt_Saettigungen", "AktuelleSaettigung.sav");
	// Name der Datei über die akt. Trimix-Gewebesaettigungen: dieselbe Datei, aus der der
	// Wiederholungstauchgang alle Gewebe liest
	private static final String TR_SAETT_AKT_SPEICHERDATEI = getSaettAktSpeicherdatei();
	// Name der Datei über die gesamte Gewebesaettigungen
	private static final String SAETT_GES_SPEICHERDATEI = Tauchsimulator.myio.getString(getKonfigurationsdatei(),
			"Speicherdatei_fuer_die_ges_Saettigungen", "GesamteSaettigung.sav");
	// Name der Datei über die gesamte Trimix Gewebesaettigungen
	private static final String TR_SAETT_GES_SPEICHERDATEI = Tauchsimulator.myio.getString(getKonfigurationsdatei(),
			"Speicherdatei_fuer_die_ges_Tr_Saettigungen", "GesamteTrimixSaettigung.sav");
	// Name der Datei über die NULL- und Dekozeiten
	private static final String NULL_DEKOZEIT_SPEICHERDATEI = Tauchsimulator.myio.getString(getKonfigurationsdatei(),
			"Speicherdatei_fuer_die_Null_Dekozeiten", "NullDekozeit.sav");
	// Name der Trimix-Datei über die NULL- und Dekozeiten
	private static final String TR_NULL_DEKOZEIT_SPEICHERDATEI = Tauchsimulator.myio.getString(getKonfigurationsdatei(),
			"Speicherdatei_fuer_die_Tr_Null_Dekozeiten", "TrimixNullDekozeit.sav");
	// Name der Datei über die tol. Gewebesaettigungen
	private static final String SAETT_TOL_SPEICHERDATEI = Tauchsimulator.myio.getString(getKonfigurationsdatei(),
			"Speicherdatei_fuer_die_tol_Saettigungen", "TolerierteSaettigung.sav");
	// Dateiname über die tol. Trimix-Gewebesaettigungen
	private static final String TR_SAETT_TOL_SPEICHERDATEI = Tauchsimulator.myio.getString(getKonfigurationsdatei(),
			"Speicherdatei_fuer_die_tol_Tr_Saettigungen", "TolerierteTrimixSaettigung.sav");
	// Name der Speicherdatei über die tol. Tiefen der Gewebe
	private static final String TOL_TIEFE_SPEICHERDATEI = Tauchsimulator.myio.getString(getKonfigurationsdatei(),
			"Speicherdatei_fuer_die_tol_Tiefen ", "TolerierteTiefe.sav");
	// Name der Speicherdatei über die tol. Tiefen der Trimix-Gewebe
	private static final String TR_TOL_TIEFE_SPEICHERDATEI = Tauchsimulator.myio.getString(getKonfigurationsdatei(),
			"Speicherdatei_fuer_die_tol_Tr_Tiefen ", "TolerierteTrimixTiefe.sav");
	// Name der Speicherdatei für die Gradientenfaktoren/Gewebe
	private static final String KOMPARTIMENT_GF_SPEICHERDATEI = Tauchsimulator.myio.getString(getKonfigurationsdatei(),
			"Speicherdatei_fuer_die_GF_Kompartimente", "Gradientenfaktoren.sav");
	/**
	 * Like the tolerated Trimix names, this one is read from its own key and gets the folder prefix
	 * in its getter.
	 */
	private static final String KOMPARTIMENT_TR_GF_SPEICHERDATEI = Tauchsimulator.myio.getString(getKonfigurationsdatei(),
			"Speicherdatei_fuer_die_GF_Tr_Kompartimente", "GradientenfaktorenTrimix.sav");
	// Name der Simulatorparameterdatei
	private static final String SIMULATOR_SPEICHERDATEI = Tauchsimulator.myio.getString(getKonfigurationsdatei(),
			"Speicherdatei_fuer_allgemeine_Parameter", "Tauchsimulator.cfg");
	// Name der Gaszusammensetzungsdatei
	private static final String GASZUSAMMENSETZUNG_SPEICHERDATEI = Tauchsimulator.myio.getString(getKonfigurationsdatei(),
			"Speicherdatei_fuer_die_Gaszusammensetzung", "Gaszusammensetzung.sav");
	// Name der Profilkonfigurationsdatei
	private static final String TAUCHPROFILKONFIGURATION_SPEICHERDATEI = Tauchsimulator.myio.getString(getKonfigurationsdatei(),
			"Speicherdatei_fuer_die_Tauchprofil_Konfiguration", "Tauchprofilkonfiguration.sav");
	// Name der Profilpunktedatei
	private static final String TAUCHPROFILPUNKTE_SPEICHERDATEI = Tauchsimulator.myio.getString(getKonfigurationsdatei(),
			"Speicherdatei_fuer_die_Tauchprofilpunkte", "Tauchprofil.sav");
	// Name der Ausgabedatei für das Tauchprofil
	private static final String TAUCHPROFIL_SPEICHERDATEI = Tauchsimulator.myio.getString(getKonfigurationsdatei(),
			"Speicherdatei_fuer_das_Tauchprofil", "Tauchprofil-Ausgabe.xls");

	// Variablen
	private static File homedir = null;
	// Masseinheit das Tiefenmessmittels
	private static String MASS_SYSTEM = Tauchsimulator.myio.getString(
			Tauchsimulator.myio.getDatei(getSimulatorSpeicherdatei(), getKonfigurationsdatei()),
			"Laengeneinheit", "m");
	// Luftdruck ueber oder unter 1 bar beruecksichtigen
	private static double LUFTDRUCK = Tauchsimulator.myio.getDatum(
			Tauchsimulator.myio.getDatei(getSimulatorSpeicherdatei(), getKonfigurationsdatei()),
			"Luftdruck", "1.01325", 'd');
	/**
	 * Private and not reassigned anywhere in this class, so getExcelAusgabe returns true.
	 */
	private static boolean EXCEL_AUSGABE = true;

	// Construktor
	protected Konfiguration () {
	}

	/******************** Get-Methoden ********************/
	// Excel-Tauchprofil ausgeben?
	protected static boolean getExcelAusgabe () {
		return EXCEL_AUSGABE;
	}

	// Name der Konfigurationsdatei
	protected static String getKonfigurationsdatei () {
		// KONFIGURATIONSDATEI is a compile-time constant, so this getter already returns
		// Tauchsimulator.cfg while the static initializers above are still running and calling it;
		// a getter over a non-constant field would return null at that point.
		return KONFIGURATIONSDATEI;
	}

	// Name der Konfigurationsdatei
	protected static String getGaszusammensetzungKonfigurationsdatei () {
		// Returns the name as obtained from the configuration file, without the DATEN_SPEICHER
		// folder that the storage getters below prepend; with the fallback this is
		// Gaszusammensetzung.cfg.
		return GASZUSAMMENSETZUNG_KONFIGURATIONSDATEI;
	}

	// Name der Konfigurationsdatei
	protected static String getKompartiment_GF_Konfigurationsdatei () {
		// Returned without a folder prefix like the other configuration names; the fallback is
		// Gradientenfaktoren.cfg.
		return KOMPARTIMENT_GF_KONFIGURATIONSDATEI;
	}

	// Name der Konfigurationsdatei
	protected static String getKompartiment_Tr_GF_Konfigurationsdatei () {
		// Trimix counterpart of the getter above, with fallback GradientenfaktorenTrimix.cfg and
		// no folder prefix.
		return KOMPARTIMENT_TR_GF_KONFIGURATIONSDATEI;
	}

	// Name der Profildatei
	protected static String getTauchprofilAuswahldatei () {
		// Name obtained under the key Auswahldatei_fuer_das_Tauchprofil, fallback
		// Tauchprofil-Eingabe.xls, returned without folder.
		return TAUCHPROFIL_AUSWAHLDATEI;
	}

	// Name der Profildatei
	protected static String getTauchprofilDatei () {
		// Returns the literal text TAUCHPROFIL_DATEI, a fixed string that is not obtained from the
		// configuration file.
		return TAUCHPROFIL_DATEI;
	}

	// Name der Profildatei
	protected static String getTauchprofilKonfigurationsdatei () {
		// Fallback Tauchprofilkonfiguration.cfg; compare getTauchprofilKonfigurationSpeicherdatei,
		// which has a .sav fallback and the folder prefix.
		return TAUCHPROFIL_KONFIGURATIONSDATEI;
	}

	// Name der Gewebedatei
	protected static String getSaettAktSpeicherdatei () {
		// Joins folder and file name with a slash; with both fallbacks (Datenspeicher and
		// AktuelleSaettigung.sav) the result is Datenspeicher/AktuelleSaettigung.sav. The
		// initializer of TR_SAETT_AKT_SPEICHERDATEI calls this, which works because both operands
		// are declared above that field.
		return DATEN_SPEICHER + "/" + SAETT_AKT_SPEICHERDATEI;
	}

	protected static String getTrSaettAktSpeicherdatei () {
		// Returns the stored value unchanged: the field was filled by getSaettAktSpeicherdatei and
		// already contains the folder, so prepending DATEN_SPEICHER here would give
		// Datenspeicher/Datenspeicher/AktuelleSaettigung.sav.
		return TR_SAETT_AKT_SPEICHERDATEI;
	}

	// Name der Gewebedatei
	protected static String getSaettGesSpeicherdatei () {
		// With the fallbacks this gives Datenspeicher/GesamteSaettigung.sav.
		return DATEN_SPEICHER + "/" + SAETT_GES_SPEICHERDATEI;
	}


	// Name der Trimix-Gewebedatei
	protected static String getTrSaettGesSpeicherdatei () {
		// Unlike the current Trimix saturation, the whole-dive Trimix data has its own key and
		// file, by fallback Datenspeicher/GesamteTrimixSaettigung.sav.
		return DATEN_SPEICHER + "/" + TR_SAETT_GES_SPEICHERDATEI;
	}

	protected static String getNullDekozeitSpeicherdatei () {
		// Fallback path Datenspeicher/NullDekozeit.sav.
		return DATEN_SPEICHER + "/" + NULL_DEKOZEIT_SPEICHERDATEI;
	}

	protected static String getTrNullDekozeitSpeicherdatei () {
		// Fallback path Datenspeicher/TrimixNullDekozeit.sav.
		return DATEN_SPEICHER + "/" + TR_NULL_DEKOZEIT_SPEICHERDATEI;
	}

	protected static String getSaettTolSpeicherdatei () {
		// Fallback path Datenspeicher/TolerierteSaettigung.sav.
		return DATEN_SPEICHER + "/" + SAETT_TOL_SPEICHERDATEI;
	}

	// Name der Trimix-Datei mit den tolerierten Saettigungen
	protected static String getTrSaettTolSpeicherdatei () {
		// Fallback path Datenspeicher/TolerierteTrimixSaettigung.sav.
		return DATEN_SPEICHER + "/" + TR_SAETT_TOL_SPEICHERDATEI;
	}

	protected static String getTolTiefeSpeicherdatei () {
		// The key passed for this name ends with a space, as does the key of the Trimix variant
		// below; with the fallbacks the path is Datenspeicher/TolerierteTiefe.sav.
		return DATEN_SPEICHER + "/" + TOL_TIEFE_SPEICHERDATEI;
	}

	// Name der Trimix-Datei mit den tolerierten Tiefen
	protected static String getTrTolTiefeSpeicherdatei () {
		// Fallback path Datenspeicher/TolerierteTrimixTiefe.sav.
		return DATEN_SPEICHER + "/" + TR_TOL_TIEFE_SPEICHERDATEI;
	}

	protected static String getKompartiment_GF_Speicherdatei () {
		// Fallback path Datenspeicher/Gradientenfaktoren.sav; the same base name with .cfg comes
		// from getKompartiment_GF_Konfigurationsdatei.
		return DATEN_SPEICHER + "/" + KOMPARTIMENT_GF_SPEICHERDATEI;
	}

	// Name der Gewebedatei für die Trimix-Kompartimente
	protected static String getKompartiment_Tr_GF_Speicherdatei () {
		// Fallback path Datenspeicher/GradientenfaktorenTrimix.sav.
		return DATEN_SPEICHER + "/" + KOMPARTIMENT_TR_GF_SPEICHERDATEI;
	}

	// Name der Simulatordatei
	protected static String getSimulatordatei () {
		// Returns the literal text SIMULATOR_DATEI, not a name obtained from the configuration
		// file.
		return SIMULATOR_DATEI;
	}

	protected static String getGaszusammensetzungSpeicherdatei () {
		// Fallback path Datenspeicher/Gaszusammensetzung.sav.
		return DATEN_SPEICHER + "/" + GASZUSAMMENSETZUNG_SPEICHERDATEI;
	}

	// Name der Simulatorparameterdatei
	protected static String getSimulatorSpeicherdatei () {
		// Called during class initialization by the MASS_SYSTEM and LUFTDRUCK initializers; this
		// works because DATEN_SPEICHER and SIMULATOR_SPEICHERDATEI are declared before them. With
		// the fallbacks the result is Datenspeicher/Tauchsimulator.cfg, which has the same base
		// name as the configuration file itself.
		return DATEN_SPEICHER + "/" + SIMULATOR_SPEICHERDATEI;
	}

	protected static String getTauchprofilSpeicherdatei () {
		// Fallback path Datenspeicher/Tauchprofil-Ausgabe.xls.
		return DATEN_SPEICHER + "/" + TAUCHPROFIL_SPEICHERDATEI;
	}

	// Tauchprofil
	protected static String getTauchprofilpunkteSpeicherdatei () {
		// Fallback path Datenspeicher/Tauchprofil.sav.
		return DATEN_SPEICHER + "/" + TAUCHPROFILPUNKTE_SPEICHERDATEI;
	}

	// Datei mit den Konfigurationsdaten für das Tauchprofil(einlesen)
	protected static String getTauchprofilKonfigurationSpeicherdatei () {
		// Fallback path Datenspeicher/Tauchprofilkonfiguration.sav.
		return DATEN_SPEICHER + "/" + TAUCHPROFILKONFIGURATION_SPEICHERDATEI;
	}

	protected static String getMass_System () {
		// The unit text starts as the Laengeneinheit value obtained at class initialization
		// (fallback m), and the decompression reports append it to every stop depth.
		return MASS_SYSTEM;
	}

	protected static void setMass_System (String mass_system) {
		// No check is made: any value other than exactly ft makes both factor methods return 1,
		// and null makes them throw NullPointerException on their equals call.
		MASS_SYSTEM = mass_system;
	}

	protected static double getMeter2Feet () {
		// Returns the raw conversion constant regardless of MASS_SYSTEM; callers that should
		// respect the chosen unit use getMeter2FeetFaktor instead.
		return METER_2_FEET;
	}
	
	protected static double getMeter2FeetFaktor () {
		// Case-sensitive test on the unit text. Example: with ft, a depth of 10 times this factor
		// becomes about 32.84; with m, or with FT, the factor is 1 and the depth stays 10.
		return ((MASS_SYSTEM.equals("ft")) ? METER_2_FEET : 1.);
	}

	protected static double getBar2PsiFaktor () {
		// Same switch as getMeter2FeetFaktor: with ft, a pressure of 2 times this factor becomes
		// 29.00762; with any other unit text the factor is 1.
		return ((MASS_SYSTEM.equals("ft")) ? BAR_2_PSI : 1.);
	}

	protected static String getAusgabestring (int i) {
		// Plain array access: an index outside 0 to 99 throws ArrayIndexOutOfBoundsException, and
		// many indices hold empty strings. Entries 20 to 25 and 30 to 35 are the report titles the
		// two save methods dispatch on, the non-empty entries from 40 to 81 are line labels, and
		// 90 and 92 are the messages printed when no title matches.
		return AUSGABESTRING[i];
	}

	protected static double getMinKabinendruck () {
		// Fixed at 0.58; unlike LUFTDRUCK there is no setter.
		return MIN_KABINENDRUCK;
	}

	protected static double getLuftdruck () {
		// Starts as the value myio.getDatum returns for the key Luftdruck with fallback text
		// 1.01325 and type letter d; the tolerated depth reports subtract it from each tolerated
		// pressure.
		return LUFTDRUCK;
	}

	protected static void setLuftdruck (double luftdruck) {
		// Takes effect in the next depth report, because those methods call getLuftdruck inside
		// their loops instead of keeping a copy.
		LUFTDRUCK=luftdruck;
	}

	protected static java.awt.Color getButtonTextfarbe() {
		// These colour getters hand out the shared static instances; java.awt.Color offers no
		// setters, so callers cannot change them.
		return BUTTON_TEXTFARBE;
	}

	protected static java.awt.Color getButtonHintergrundfarbe() {
		return BUTTON_HINTERGRUNDFARBE;
	}

	protected static java.awt.Color getButtonPanelHintergrundfarbe() {
		return BUTTON_PANEL_HINTERGRUNDFARBE;
	}

	protected static java.awt.Color getKonfigPanelHintergrundfarbe() {
		return KONFIG_PANEL_HINTERGRUNDFARBE;
	}

	protected static java.awt.Color getMenueleistenHintergrundfarbe() {
		return MENUELEISTEN_HINTERGRUNDFARBE;
	}

	protected static java.awt.Color getZeichnenPanelHintergrundfarbe() {
		return ZEICHNEN_PANEL_HINTERGRUNDFARBE;
	}

	/**
	 * Writes a snapshot for minute Animator.getCounter(): first the CNS oxygen value, then one N2
	 * line and one He line per compartment, numbered from 1. Both lists need at least
	 * Tauchsimulator.getMaxAnzGewebe() entries, otherwise get throws IndexOutOfBoundsException.
	 */
	private static void aktuelleGewebeSaettigungenSpeichern(ArrayList<Kompartiment> n2Kompartimente, ArrayList<Kompartiment> heKompartimente, CnsO2Kompartiment cnsO2Kompartiment, String datei,
			String titel, BufferedWriter writer) throws IOException {
		writer.write("#**************************************************************************");
		writer.newLine();
		// Example: with counter 12 and the title at index 20, this line reads #Aktuelle Sättigung
		// der Kompartimente in Minute 12 des Tauchganges.
		writer.write("#" + titel + " in Minute " + String.valueOf(Animator.getCounter()) + " des Tauchganges");
		writer.newLine();
		writer.write("#**************************************************************************");
		writer.newLine();
		writer.newLine();
		// Rounds to two decimals: Math.round gives a long, the int cast keeps it, and dividing by
		// 100. restores the scale, so 1.2345 becomes 123.45, then 123, then 1.23.
		writer.write(getAusgabestring(40) + " = " + String.valueOf(((int)(Math.round(100.*cnsO2Kompartiment.getSaettigung(Animator.getCounter()).O2)))/100.));
		writer.newLine();
		writer.newLine();
		for (int i = 0; i < Tauchsimulator.getMaxAnzGewebe() ; i++) {
			// These compartment values are truncated, not rounded, because the int cast applies to
			// the unrounded product: 0.786 gives 78.6, then 78, then 0.78, whereas the same number
			// on the CNS line would print as 0.79.
			writer.write(getAusgabestring(42) + String.valueOf(i+1) + " = " + String.valueOf((int)(100.*n2Kompartimente.get(i).getSaettigung(Animator.getCounter()).N2)/100.));
			writer.newLine();
			writer.write(getAusgabestring(43) + String.valueOf(i+1) + " = " + String.valueOf((int)(100.*heKompartimente.get(i).getSaettigung(Animator.getCounter()).He)/100.));
			writer.newLine();
			writer.newLine();
		}
	}

	/**
	 * Writes the whole dive so far, one block per minute j from 0 through the current counter
	 * inclusive: a CNS line, then N2 and He lines per compartment, each tagged with j and the
	 * profile point for j. The output grows with minutes times compartments, and the animation
	 * panel must supply a profile point for every minute up to the counter.
	 */
	private static void gesamteGewebeSaettigungenSpeichern(ArrayList<Kompartiment> n2Kompartimente, ArrayList<Kompartiment> heKompartimente, CnsO2Kompartiment cnsO2Kompartiment, String datei,
			String titel, BufferedWriter writer) throws IOException {
		writer.write("#**************************************************************************");
		writer.newLine();
		writer.write("#" + titel + " in Minute " + String.valueOf(Animator.getCounter()) + " des Tauchganges");
		writer.newLine();
		writer.write("#**************************************************************************");
		writer.newLine();
		writer.newLine();
		for (int j = 0; j <= Animator.getCounter() ; j++) {
			// Concatenates labels 51, 54 and 55 with the minute and the profile point, then label
			// 50 and the CNS value rounded to two decimals as in the snapshot report.
			writer.write(getAusgabestring(51) + getAusgabestring(54) + j + getAusgabestring(55) +
					Tauchsimulator.animationTgpPanel.getProfilpunkt(j) +
					getAusgabestring(50) +
					String.valueOf(((int)(Math.round(100.*cnsO2Kompartiment.getSaettigung(j).O2)))/100.));
			writer.newLine();
			writer.newLine();
			for (int i = 0; i < Tauchsimulator.getMaxAnzGewebe(); i++) {
				// The literal Kompartiment_ equals label 56. Here Math.round is used without an
				// int cast, so 0.786 becomes 78.6, then 79, then 0.79, unlike the truncating
				// snapshot report.
				writer.write("Kompartiment_" + String.valueOf(i+1) + getAusgabestring(54) + j + getAusgabestring(55) +
						Tauchsimulator.animationTgpPanel.getProfilpunkt(j) +
						getAusgabestring(52) + String.valueOf(
								Math.round(100.*n2Kompartimente.get(i).getSaettigung(j).N2) /100.));
				writer.newLine();
				writer.write("Kompartiment_" + String.valueOf(i+1) + getAusgabestring(54) + j + getAusgabestring(55) +
						Tauchsimulator.animationTgpPanel.getProfilpunkt(j) +
						getAusgabestring(53)+ String.valueOf( 
								Math.round(100.*heKompartimente.get(i).getSaettigung(j).He) /100.));
				writer.newLine();writer.newLine();
			}
			writer.newLine();
		}
	}

	/**
	 * Writes no-stop and stop times per minute and compartment. The list and the gas label are
	 * chosen from the menu switches in a fixed order: compressed air or oxygen, then nitrox (both
	 * N2 list), then heliox (He list). One of these switches must be on; otherwise the list stays
	 * null and the first compartment access throws NullPointerException, which the caller's
	 * IOException handler does not catch.
	 */
	private static void nullUndDekozeitenSpeichern(ArrayList<Kompartiment> n2Kompartimente, ArrayList<Kompartiment> heKompartimente, CnsO2Kompartiment cnsO2Kompartiment, String datei,
			String titel, BufferedWriter writer) throws IOException {
		// One slot per stop, reused for every compartment and minute; it only holds each rounded
		// value until it is appended to the text row.
		double [] dekozeiten = new double[Kompartiment.getMaxAnzahlDekostufen()];
		ArrayList<Kompartiment> gewaehlteKompartimente = null;
		String dekostufenKopf = null, dekozeitenZeile = null, gasBezeichnung = null;
		if (Tauchsimulator.simMenu.getDruckluftSchalter()==true ||
				Tauchsimulator.simMenu.getSauerstoffSchalter()==true) {
			// Es wird mit Druckluft getaucht (oder die Sauerstoffdekomprimierung behandelt)
			gewaehlteKompartimente=n2Kompartimente;
			gasBezeichnung = "Stickstoff";
		} else if (Tauchsimulator.simMenu.getNitroxSchalter()==true) {
			// Es wird mit Nitrox getaucht
			gewaehlteKompartimente=n2Kompartimente;
			// Example: an O2 fraction of 0.32 gives "Nitrox EAN 32", rounded to whole percent.
			gasBezeichnung = "Nitrox EAN "+String.valueOf(Math.round(100.*Mischgas.getAtemgas().O2));
		} else if (Tauchsimulator.simMenu.getHelioxSchalter()==true) {
			// Es wird mit Heliox getaucht
			gewaehlteKompartimente=heKompartimente;
			// Example: an O2 fraction of 0.20 and an He fraction of 0.80 give Heliox 20/80, both
			// rounded to whole percent.
			gasBezeichnung = "Heliox "+String.valueOf(Math.round(100.*Mischgas.getAtemgas().O2)) + "/" +
					String.valueOf(Math.round(100.*Mischgas.getAtemgas().He));
		}
		writer.write("#**************************************************************************");
		writer.newLine();
		writer.write("#" + titel + " in Minute " + String.valueOf(Animator.getCounter()) + " des Tauchganges");
		writer.newLine();
		writer.write("#**************************************************************************");
		writer.newLine();
		writer.newLine();
		// Starts at minute 1, so minute 0, which the saturation reports include, gets no block
		// here.
		for (int j = 1; j <= Animator.getCounter() ; j++) {
			writer.write("Minute " + String.valueOf(j) + " des Tauchganges mit " + gasBezeichnung + ":");
			writer.newLine();
			writer.write("============================================");
			writer.newLine();
			writer.newLine();
			for (int i = 0; i < Tauchsimulator.getMaxAnzGewebe(); i++) {
				writer.write(getAusgabestring(57) + String.valueOf(i+1) + ":");
				writer.newLine();
				// Column 0 is the surface column and holds the no-stop time; column k above 0 is
				// the stop at k times the stop spacing. Example: with spacing 3 and four stops the
				// header lists 0, 3, 6 and 9, each followed by the unit text from getMass_System.
				for (int k = 0; k < Kompartiment.getMaxAnzahlDekostufen(); k++) {
					if (k == 0) {
						// Assigning instead of appending when k is 0 starts a fresh header and row
						// for each compartment, so the loop relies on k starting at 0.
						dekostufenKopf = String.valueOf(k*Kompartiment.getAbstandDekostufen()) + getMass_System();
						// One decimal: a no-stop time of 12.34 becomes 123.4, rounds to 123 and
						// prints as 12.3.
						dekozeiten[k]= Math.round(10.0*gewaehlteKompartimente.get(i).getNullzeit(j)) / 10.0;
						dekozeitenZeile = String.valueOf(dekozeiten[k]) + "\t";
					} else {
						dekostufenKopf += "\t" + String.valueOf(k*Kompartiment.getAbstandDekostufen()) + getMass_System();
						dekozeiten[k] = Math.round(10.0*gewaehlteKompartimente.get(i).getDekozeit(j,k))/10.0;
						dekozeitenZeile += String.valueOf(dekozeiten[k]) + "\t";
					}
				}
				// Both rows are written once per compartment and minute; the time row keeps a
				// trailing tab after its last value.
				writer.write(dekostufenKopf); // Ausgabe der Dekostufen
				writer.newLine();
				writer.write(dekozeitenZeile); // Ausgabe der Dekozeiten
				writer.newLine();
			}
			writer.newLine();
			writer.newLine();
		}
	}

	/**
	 * Groups by compartment: for each compartment it lists every minute from 0 to the current
	 * counter with the tolerated N2 and He pressure from symptomloserGewebeAuftauchdruck. Unlike
	 * the other report writers this one is protected, so other classes of the package can call it
	 * with their own open writer, which they then have to close themselves.
	 */
	protected static void tolerierteSaettigungsDatenSpeichern(ArrayList<Kompartiment> n2Kompartimente, ArrayList<Kompartiment> heKompartimente, 
			CnsO2Kompartiment cnsO2Kompartiment, String datei, String titel, BufferedWriter writer) throws IOException {
		/*
		 * Stickstoff- und Helium-Werte zusammen speichern
		 */
		writer.write("#**************************************************************************");
		writer.newLine();
		writer.write("#" + titel + " in Minute " + String.valueOf(Animator.getCounter()) + " des Tauchganges");
		writer.newLine();
		writer.write("#**************************************************************************");
		writer.newLine();
		writer.newLine();
		for (int i = 0; i < Tauchsimulator.getMaxAnzGewebe(); i++) {
			for (int j = 0; j <= Animator.getCounter() ; j++) {
				// The value is rounded to two decimals first and then raised to at least 0, and
				// Math.max of an int and a double yields a double. Example: -0.037 gives -3.7,
				// rounds to -4, becomes -0.04 and prints as 0.0.
				writer.write(getAusgabestring(56) + String.valueOf(i+1) + 
						getAusgabestring(54) + j + getAusgabestring(55) + 
						Tauchsimulator.animationTgpPanel.getProfilpunkt(j)+ " "
						+ getAusgabestring(60) + String.valueOf(Math.max(0,(Math.round(100.*n2Kompartimente.get(i).
								symptomloserGewebeAuftauchdruck(j)))/100.)));
				writer.newLine();
				writer.write(getAusgabestring(56) + String.valueOf(i+1) + 
						getAusgabestring(54) + j + getAusgabestring(55) + 
						Tauchsimulator.animationTgpPanel.getProfilpunkt(j) + " "
						+ getAusgabestring(61) + String.valueOf(Math.max(0,(Math.round(100.*heKompartimente.get(i).
								symptomloserGewebeAuftauchdruck(j)))/100.)));
				writer.newLine();
				writer.newLine();
			}
			writer.newLine();
		}
	}

	/**
	 * Turns each tolerated pressure into a depth: air pressure is subtracted, the difference is
	 * multiplied by 10, negative results become 0 and the result is rounded to two decimals.
	 * Example: 2.3 with LUFTDRUCK 1.01325 gives 1.28675, then 12.8675, printed as 12.87. No unit
	 * factor from getMeter2FeetFaktor is applied here.
	 */
	private static void tolerierteTiefenDatenSpeichern(ArrayList<Kompartiment> n2Kompartimente, ArrayList<Kompartiment> heKompartimente, CnsO2Kompartiment cnsO2Kompartiment,
			String datei, String titel, BufferedWriter writer) throws IOException {
		/*
		 * Stickstoff- und Helium-Werte zusammen speichern
		 */
		double n2Tiefe = 0., heTiefe = 0.; // Luftdruckberuecksichtigung
		writer.write("#**************************************************************************");
		writer.newLine();
		writer.write("#" + titel + " in Minute " + String.valueOf(Animator.getCounter()) +
				" des Tauchganges");
		writer.newLine();
		writer.write("#**************************************************************************");
		writer.newLine();
		writer.newLine();
		for (int i = 0; i < Tauchsimulator.getMaxAnzGewebe(); i++) {
			for (int j = 0; j <= Animator.getCounter() ; j++) {
				// Both depths are recomputed for every compartment and minute, calling
				// getLuftdruck each time; a tolerated pressure below the air pressure yields 0.0.
				n2Tiefe = Math.round(100.*Math.max(  0.,((n2Kompartimente.get(i).symptomloserGewebeAuftauchdruck(j) - getLuftdruck())*10.)))/100.;
				heTiefe = Math.round(100.*Math.max(  0.,((heKompartimente.get(i).symptomloserGewebeAuftauchdruck(j) - getLuftdruck())*10.)))/100.;

				writer.write(getAusgabestring(56) + String.valueOf(i+1) + 
						getAusgabestring(54) + j + getAusgabestring(55) + 
						Tauchsimulator.animationTgpPanel.getProfilpunkt(j) + getAusgabestring(70) +
						String.valueOf(n2Tiefe));
					writer.newLine();
					writer.write(getAusgabestring(56) + String.valueOf(i+1) + 
							getAusgabestring(54) + j + getAusgabestring(55) + 
							Tauchsimulator.animationTgpPanel.getProfilpunkt(j) + getAusgabestring(71) +
							String.valueOf(heTiefe));
			   writer.newLine();
			}
			writer.newLine();
		}
	}

	/**
	 * Writes the low and high gradient factor of each compartment, taken from the N2 list and
	 * printed unrounded; the minute appears only in the header, because these getters take no time
	 * argument.
	 */
	private static void GFDatenSpeichern(ArrayList<Kompartiment> n2Kompartimente, ArrayList<Kompartiment> heKompartimente, String datei,
			String titel, BufferedWriter writer) throws IOException {
		writer.write("#**************************************************************************");
		writer.newLine();
		writer.write("#" + titel + " in Minute " + String.valueOf(Animator.getCounter()) + " des Tauchganges");
		writer.newLine();
		writer.write("#**************************************************************************");
		writer.newLine();
		writer.newLine();
		for (int i = 0; i < Tauchsimulator.getMaxAnzGewebe() ; i++) {
			writer.write(getAusgabestring(80) + String.valueOf(i+1) + "   =  " + String.valueOf(n2Kompartimente.get(i).getGradientenfaktorLow()));
			writer.newLine();
			writer.write(getAusgabestring(81) + String.valueOf(i+1) + "  =  " + String.valueOf(n2Kompartimente.get(i).getGradientenfaktorHigh()));
			writer.newLine();
			writer.newLine();
		}
	}

	/**
	 * Trimix snapshot for the current minute: CNS oxygen, then the N2 part and the He part of each
	 * Trimix compartment. The loop runs over the list size instead of getMaxAnzGewebe(), and all
	 * values use Math.round, so 0.786 prints as 0.79 here.
	 */
	private static void trimixAktuelleSaettigungenSpeichern(ArrayList<TrimixKompartiment> trimixKompartimente, CnsO2Kompartiment cnsO2Kompartiment, String datei,
			String titel, BufferedWriter writer) throws IOException {
		writer.write("#**************************************************************************");
		writer.newLine();
		writer.write("#" + titel + " in Minute " + String.valueOf(Animator.getCounter()) + " des Tauchganges");
		writer.newLine();
		writer.write("#**************************************************************************");
		writer.newLine();
		writer.newLine();
		writer.write(getAusgabestring(40) + " = " + String.valueOf((Math.round(100.*cnsO2Kompartiment.getSaettigung(Animator.getCounter()).O2)/100.)));
		writer.newLine();
		writer.newLine();
		for (int i = 0; i < trimixKompartimente.size() ; i++) {
			writer.write(getAusgabestring(42) + String.valueOf(i+1) + " = " + 
					String.valueOf(Math.round(100.*trimixKompartimente.get(i).getN2Anteil().
							getSaettigung(Animator.getCounter()).N2)/100.));
			writer.newLine();
			writer.write(getAusgabestring(43) + String.valueOf(i+1) + " = " + 
					String.valueOf(Math.round(100.*trimixKompartimente.get(i).getHeAnteil().
							getSaettigung(Animator.getCounter()).He)/100.));
			writer.newLine();
			writer.newLine();
		}
	}

	/**
	 * Trimix counterpart of gesamteGewebeSaettigungenSpeichern: for each minute from 0 to the
	 * counter, a CNS line followed by N2 and He lines for every compartment labelled with
	 * Tr_Kompartiment_ (label 58), iterating over the list size.
	 */
	private static void trimixGesamteSaettigungenSpeichern(ArrayList<TrimixKompartiment> trimixKompartimente, CnsO2Kompartiment cnsO2Kompartiment, String datei,
			String titel, BufferedWriter writer) throws IOException {
		writer.write("#**************************************************************************");
		writer.newLine();
		writer.write("#" + titel + " in Minute " + String.valueOf(Animator.getCounter()) + " des Tauchganges");
		writer.newLine();
		writer.write("#**************************************************************************");
		writer.newLine();
		writer.newLine();
		for (int j = 0; j <= Animator.getCounter() ; j++) {
			// Adds an extra tab after label 51 and writes the O2 label as a literal equal to label
			// 50.
			writer.write(getAusgabestring(51) + "\t" + getAusgabestring(54) + j + getAusgabestring(55) + 
					Tauchsimulator.animationTgpPanel.getProfilpunkt(j) + "\t O2-Sättigung: " + 
					String.valueOf(Math.round(100.*cnsO2Kompartiment.getSaettigung(j).O2)/100.));
			writer.newLine();
			writer.newLine();
			for (int i = 0; i < trimixKompartimente.size(); i++) {
				writer.write(getAusgabestring(58) + String.valueOf(i+1) + 
						getAusgabestring(54) + j + getAusgabestring(55) + 
						Tauchsimulator.animationTgpPanel.getProfilpunkt(j) +
						getAusgabestring(52) + String.valueOf(Math.round(100.*
								trimixKompartimente.get(i).getN2Anteil().
								getSaettigung(j).N2) /100.));
				writer.newLine();
				writer.write(getAusgabestring(58) + String.valueOf(i+1) + 
						getAusgabestring(54) + j + getAusgabestring(55) + 
						Tauchsimulator.animationTgpPanel.getProfilpunkt(j) +
						getAusgabestring(53)+ String.valueOf(Math.round(100.*
								trimixKompartimente.get(i).getHeAnteil().
								getSaettigung(j).He) /100.));
				writer.newLine();writer.newLine();
			}
			writer.newLine();
		}
	}

	/**
	 * For each minute from 1 to the counter, writes the no-stop time and the stop times from
	 * getTrDekozeit for each Trimix compartment; the gas label is always Trimix, built from the
	 * current mix. The list needs at least getMaxAnzGewebe() entries because that is the loop
	 * bound. Each compartment is followed by an empty line, which the N2/He version omits.
	 */
	private static void trimixNullUndDekozeitenSpeichern(ArrayList<TrimixKompartiment> trimixKompartimente, CnsO2Kompartiment cnsO2Kompartiment, String datei,
			String titel, BufferedWriter writer) throws IOException {
		double [] dekozeiten = new double[Kompartiment.getMaxAnzahlDekostufen()];
		String dekostufenKopf = null, dekozeitenZeile = null;
		// The label uses the O2 and He fractions. Example: 0.21 O2 and 0.35 He give "Trimix
		// 21/35".
		String gasBezeichnung = "Trimix "+ String.valueOf(Math.round(100.*Mischgas.getAtemgas().O2)) + "/" +
				String.valueOf(Math.round(100.*Mischgas.getAtemgas().He));
		writer.write("#**************************************************************************");
		writer.newLine();
		writer.write("#" + titel + " in Minute " + String.valueOf(Animator.getCounter()) + " des Tauchganges");
		writer.newLine();
		writer.write("#**************************************************************************");
		writer.newLine();
		writer.newLine();
		for (int j = 1; j <= Animator.getCounter() ; j++) {
			writer.write("Minute " + String.valueOf(j) + " des Tauchganges mit " + gasBezeichnung + ":");
			writer.newLine();
			writer.write("==========================================");
			writer.newLine();
			for (int i = 0; i < Tauchsimulator.getMaxAnzGewebe(); i++) {
				writer.write(getAusgabestring(57) + String.valueOf(i+1) + ":");
				writer.newLine();
				for (int k = 0; k < Kompartiment.getMaxAnzahlDekostufen(); k++)	{
					if (k == 0 ) {
						dekostufenKopf =  String.valueOf(k*Kompartiment.getAbstandDekostufen()) + getMass_System();
						// One-decimal rounding as in the N2/He version: 7.25 becomes 72.5, rounds
						// to 73 and prints as 7.3.
						dekozeiten[k]= Math.round(10.0*trimixKompartimente.get(i).getNullzeit(j)) / 10.0;
						dekozeitenZeile = String.valueOf(dekozeiten[k]) + "\t";
					} else {
						dekostufenKopf += "\t" + String.valueOf(k*Kompartiment.getAbstandDekostufen()) + getMass_System();
						dekozeiten[k] = Math.round(10.0*trimixKompartimente.get(i).getTrDekozeit(j,k))/10.0;
						dekozeitenZeile += String.valueOf(dekozeiten[k]) + "\t";
					}
				}
				writer.write(dekostufenKopf); // Ausgabe der Dekostufen
				writer.newLine();
				writer.write(dekozeitenZeile); // Ausgabe der Dekozeiten
				writer.newLine();
				writer.newLine();
			}
			writer.newLine();
		}
	}

	/**
	 * Writes one tolerated Trimix pressure per compartment and minute from
	 * symptomloserTrGewebeAuftauchdruck. Here the clamp to 0 happens before rounding, so -0.037
	 * becomes 0.0 directly, with the same printed result as the N2/He version.
	 */
	private static void trimixTolerierteSaettigungSpeichern(ArrayList<TrimixKompartiment> trimixKompartimente, CnsO2Kompartiment cnsO2Kompartiment, String datei,
			String titel, BufferedWriter writer) throws IOException {
		/*
		 * Trimix-Werte zusammen speichern
		 */
		writer.write("#**************************************************************************");
		writer.newLine();
		writer.write("#" + titel + " in Minute " + String.valueOf(Animator.getCounter()) + " des Tauchganges");
		writer.newLine();
		writer.write("#**************************************************************************");
		writer.newLine();
		writer.newLine();
		for (int i = 0; i < Tauchsimulator.getMaxAnzGewebe(); i++) {
			for (int j = 0; j <= Animator.getCounter() ; j++) {
				writer.write(getAusgabestring(56) + String.valueOf(i+1) + 
						getAusgabestring(54) + j + getAusgabestring(55) + 
						Tauchsimulator.animationTgpPanel.getProfilpunkt(j) + " "
						+ getAusgabestring(62) + String.valueOf(Math.round(100.*(Math.max(0.,trimixKompartimente.get(i).
								symptomloserTrGewebeAuftauchdruck(j))))/100.));
				writer.newLine();
			}
			writer.newLine();
		}
	}

	/**
	 * Depth version of the Trimix tolerated pressure, computed like the N2/He depths: 3.0 with
	 * LUFTDRUCK 1.01325 gives 1.98675, times 10 is 19.8675, printed as 19.87.
	 */
	private static void trimixTolerierteTiefeSpeichern(ArrayList<TrimixKompartiment> trimixKompartimente, CnsO2Kompartiment cnsO2Kompartiment, String datei,
			String titel, BufferedWriter writer) throws IOException {
		double trTiefe=0; // Luftdruckberuecksichtigung
		writer.write("#**************************************************************************");
		writer.newLine();
		writer.write("#" + titel + " in Minute " + String.valueOf(Animator.getCounter()) + " des Tauchganges");
		writer.newLine();
		writer.write("#**************************************************************************");
		writer.newLine();
		writer.newLine();
		for (int i = 0; i < Tauchsimulator.getMaxAnzGewebe(); i++) {
			for (int j = 0; j <= Animator.getCounter(); j++) {
				trTiefe = Math.round(100.*Math.max(  0.,((trimixKompartimente.get(i).
						symptomloserTrGewebeAuftauchdruck(j) - getLuftdruck())*10.)))/100.;
				writer.write(getAusgabestring(56) + String.valueOf(i+1) + 
						getAusgabestring(54) + j + getAusgabestring(55) + 
						Tauchsimulator.animationTgpPanel.getProfilpunkt(j) + getAusgabestring(72) +
						String.valueOf(trTiefe));
				writer.newLine();
			}
			writer.newLine();
		}
	}

	/**
	 * Same layout as GFDatenSpeichern, with the gradient factors taken from the Trimix
	 * compartments; the list needs getMaxAnzGewebe() entries.
	 */
	private static void trimixGFDatenSpeichern(ArrayList<TrimixKompartiment> trimixKompartimente,  String datei,
			String titel, BufferedWriter writer) throws IOException {
		writer.write("#**************************************************************************");
		writer.newLine();
		writer.write("#" + titel + " in Minute " + String.valueOf(Animator.getCounter()) + " des Tauchganges");
		writer.newLine();
		writer.write("#**************************************************************************");
		writer.newLine();
		writer.newLine();
		for (int i = 0; i < Tauchsimulator.getMaxAnzGewebe() ; i++) {
			writer.write(getAusgabestring(80) + String.valueOf(i+1) + "   =  " + String.valueOf(trimixKompartimente.get(i).getGradientenfaktorLow()));
			writer.newLine();
			writer.write(getAusgabestring(81) + String.valueOf(i+1) + "  =  " + String.valueOf(trimixKompartimente.get(i).getGradientenfaktorHigh()));
			writer.newLine();
			writer.newLine();
		}
	}

	// Gewebedaten in Dateiform speichern:
	protected static void gewebeDatenSpeichern(ArrayList<Kompartiment> n2Kompartimente, ArrayList<Kompartiment> heKompartimente, 
			CnsO2Kompartiment cnsO2Kompartiment, String datei, String titel) {
		// Entry point for the N2/He reports. The file and its buffered writer are created before
		// the title is examined, so an unmatched title still opens the file, writes nothing from
		// this call and prints message 90 to standard output. The title must equal one of labels
		// 20 to 25 exactly, and a null title throws NullPointerException at the first equals.
		Writer fileWriter = null;
		BufferedWriter writer = null;
		try {
			fileWriter = Tauchsimulator.myio.generiereFileWriter(datei,false);
			writer = Tauchsimulator.myio.generiereBufferedWriter(fileWriter);
			if (titel.equals(getAusgabestring(20))) {
				aktuelleGewebeSaettigungenSpeichern(n2Kompartimente, heKompartimente, cnsO2Kompartiment, datei, titel, writer);
			} else if (titel.equals(getAusgabestring(21))) {
				gesamteGewebeSaettigungenSpeichern(n2Kompartimente, heKompartimente, cnsO2Kompartiment, datei, titel, writer);
			} else if (titel.equals(getAusgabestring(22))) {
				nullUndDekozeitenSpeichern(n2Kompartimente, heKompartimente, cnsO2Kompartiment, datei, titel, writer);
			} else if (titel.equals(getAusgabestring(23))) {
				tolerierteSaettigungsDatenSpeichern(n2Kompartimente, heKompartimente, cnsO2Kompartiment, datei, titel, writer);
			} else if (titel.equals(getAusgabestring(24))) {
				tolerierteTiefenDatenSpeichern(n2Kompartimente, heKompartimente, cnsO2Kompartiment, datei, titel, writer);
			} else if (titel.equals(getAusgabestring(25))) {
				GFDatenSpeichern(n2Kompartimente, heKompartimente, datei, titel, writer);
			} else {
				System.out.println(getAusgabestring(90));
			}
			// BufferedWriter.close flushes the buffer, so buffered report lines reach the file
			// only here; both close calls sit inside the try, so when a write throws IOException
			// they are skipped and the exception text goes to standard error.
			writer.close();
			fileWriter.close();
		} catch (IOException e) {
			// Only IOException is caught; the caller gets no return value or exception for a
			// failed save, just this message on standard error.
			System.err.println(e.toString());
		}
	}

	// Trimix-Daten in Dateiform speichern:
	protected static void trimixDatenSpeichern(ArrayList<TrimixKompartiment> trimixKompartimente, CnsO2Kompartiment cnsO2Kompartiment, String datei,
			String titel) {
		// Trimix entry point with the same structure: titles 30 to 35 select the writer, and
		// message 92 is printed when none matches.
		Writer fileWriter = null;
		BufferedWriter writer = null;
		try {
			fileWriter = Tauchsimulator.myio.generiereFileWriter(datei,false);
			writer = Tauchsimulator.myio.generiereBufferedWriter(fileWriter);
			if (titel.equals(getAusgabestring(30))) {
				trimixAktuelleSaettigungenSpeichern(trimixKompartimente, cnsO2Kompartiment, datei, titel, writer);
			} else if (titel.equals(getAusgabestring(31))) {
				trimixGesamteSaettigungenSpeichern(trimixKompartimente, cnsO2Kompartiment, datei, titel, writer);
			} else if (titel.equals(getAusgabestring(32))) {
				trimixNullUndDekozeitenSpeichern(trimixKompartimente, cnsO2Kompartiment, datei, titel, writer);
			} else if (titel.equals(getAusgabestring(33))) {
				trimixTolerierteSaettigungSpeichern(trimixKompartimente, cnsO2Kompartiment, datei, titel, writer);
			} else if (titel.equals(getAusgabestring(34))) {
				trimixTolerierteTiefeSpeichern(trimixKompartimente, cnsO2Kompartiment, datei, titel, writer);
			} else if (titel.equals(getAusgabestring(35))) {
				trimixGFDatenSpeichern(trimixKompartimente, datei, titel, writer);
			} else {
				System.out.println(getAusgabestring(92));
			}
			// As in gewebeDatenSpeichern, the writers are closed only after a report has been
			// written without an IOException.
			writer.close();
			fileWriter.close();
		} catch (IOException e) {
			System.err.println(e.toString());
		}
	}
}
