import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;

import javax.swing.ButtonGroup;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JRadioButtonMenuItem;

/**Klasse zur Erstellung des Menues der Tauchsimulator-Benutzeroberflaeche.
 * <p>Die Klasse implementiert das Hauptfenster mit seiner Menueleiste, die die Menues Tauchgang, Gaswechsel,
 * tolerierte Tiefe, Flugverbotszeit, Konfiguration und Hilfe enthaelt.
 * Die 'Menueelemente' werden als lokale Variablen des Typs {@link javax.swing.JMenuItem} bzw. {@link javax.swing.JRadioButtonMenuItem}
 * in den jeweiligen Erzeugungsmethoden angelegt.
 * <p>Am Anfang der Klasse ist die Liste der Konstanten angegeben, die sich hauptsaechlich auf die Zeichenketten beziehen,
 * die Text auf der Benutzeroberflaeche ausgeben.
 * Bei den Menuetexten gibt die Nummerierung im Namen die Position in der Menueleiste an,
 * wobei die Hauptmenues die Zahlen '1', '2', ... besitzen und weitere Stellen das entsprechende Untermenue bezeichnen.
 *
 * */

public class SimMenu extends JFrame{

	private static final long serialVersionUID = 1L;	
	
	// Variablen
	/**Name der Onlinehilfedatei.
	 * Die Dateiendung ist immer '.pdf'.
	 * Im Namen der Onlinehilfedatei ist die Versionsnummer enthalten, daher die Benutzung von {@link Tauchsimulator}<code>.getVersionsnummer()</code>*/
	private final String ONLINEHILFEDATEI= "Tauchsimulatorhilfe_" + Tauchsimulator.getVersionsnummer() + ".pdf";
	/**Befehl, mit dem unter Windows die Onlinehilfedatei mit dem zugeordneten Programm geoeffnet wird.*/
	private final String WINDOWS_ONLINEHILFEDATEI= "rundll32 url.dll, FileProtocolHandler " + ONLINEHILFEDATEI;
	/**Namensanfang des extern aufgerufenen Programms, das die Onlinehilfe anzeigt (Acrobat Reader).
	 * Er wird zum Auffinden des Prozesses in der Prozessliste verwendet.*/
	private final String ONLINEHILFEPROGRAMMTOKEN="Acro";
	/**Name der Kommandozeilenanweisung zum Auflisten der laufenden Prozesse (Tasks, Programme).*/
	private final String TASKLIST= "tasklist";
	/**Kommandozeilenanweisung zum erzwungenen Beenden des als Argument angegebenen Prozesses.*/
	private final String TASKKILL= "taskkill /F /IM ";
	/** Zeichenkette unter dem Titel 'Tauchgang'.*/	
	private final String strMenue_1="Tauchgang";
	/** Zeichenkette unter dem Titel 'Aktuelle Saettigung speichern'. <code><b>1.1</b></code>*/
	private final String strMenue_1_1="Aktuelle Sättigung speichern";
	/** Schluessel fuer die CNS-O2-Sättigung in der Speicherdatei der aktuellen Sättigungen.*/
	private final String strAktuelleCnsO2Saettigung="Aktuelle_CNS_O2_Saettigung";
	/** Schluesselbestandteil fuer die O2-Kompartiment-Sättigung in der Speicherdatei der aktuellen Sättigungen.*/
	private final String strAktuelleO2SaettigungVonKompartiment="Aktuelle_O2_Saettigung_von_Kompartiment_";
	/** Schluesselbestandteil fuer die N2-Kompartiment-Sättigung in der Speicherdatei der aktuellen Sättigungen.*/
	private final String strAktuelleN2SaettigungVonKompartiment="Aktuelle_N2_Saettigung_von_Kompartiment_";
	/** Schluesselbestandteil fuer die He-Kompartiment-Sättigung in der Speicherdatei der aktuellen Sättigungen.*/
	private final String strAktuelleHeSaettigungVonKompartiment="Aktuelle_He_Saettigung_von_Kompartiment_";
	/** Zeichenkette unter dem Titel 'Gesamte Saettigung speichern'. <code><b>1.2</b></code>*/
	private final String strMenue_1_2="Gesamte Sättigung speichern";
	/** Schluesselbestandteil fuer die Kompartiment-Sättigung bei der Speicherung der Gesamtsättigungen.*/
	private final String strGesamteSaettigungVonKompartiment="Gesamte_Saettigung_von_Kompartiment_";
	/** Zeichenkette unter dem Titel 'Null- und Dekozeiten speichern'. <code><b>1.3</b></code>*/
	private final String strMenue_1_3="Null- und Dekozeiten speichern";
	/** Schluesselbestandteil fuer die Kompartiment-Dekozeiten bei der Speicherung der Null- und Dekozeiten.*/
	private final String strNullUndDekozeitVonKompartiment="Null_Und_Dekozeit_von_Kompartiment_";
	/** Zeichenkette unter dem Titel 'Tolerierte Saettigung speichern'. <code><b>1.4</b></code>*/
	private final String strMenue_1_4="Tolerierte Sättigung speichern";
	/** Schluesselbestandteil fuer die Kompartiment-Saettigung bei der Speicherung der tolerierten Sättigungen.*/
	private final String strTolerierteSaettigungVonKompartiment="Tolerierte_Saettigung_von_Kompartiment_";
	/** Zeichenkette unter dem Titel 'Tolerierte Tiefe speichern'. <code><b>1.5</b></code>*/
	private final String strMenue_1_5="Tolerierte Tiefe speichern";
	/** Schluesselbestandteil fuer die Kompartimente bei der Speicherung der tolerierten Tiefen.*/
	private final String strTolerierteTiefeVonKompartiment="Tolerierte_Tiefe_von_Kompartiment_";
	/** Zeichenkette unter dem Titel 'Erster Tauchgang'. <code><b>1.6</b></code>*/
	private final String strMenue_1_6="Erster Tauchgang";
	/** Zeichenkette unter dem Titel 'Wiederholungstauchgang'. <code><b>1.7</b></code>*/
	private final String strMenue_1_7="Wiederholungstauchgang";
	/** Zeichenkette unter dem Titel 'Gaswechsel'. <code><b>2</b></code>*/
	private final String strMenue_2="Gaswechsel";
	/** Zeichenkette unter dem Titel 'tolerierte Tiefe'. <code><b>3</b></code>*/
	private final String strMenue_3="tolerierte Tiefe";
	/** Zeichenkette unter dem Titel 'Flugverbotszeit'. <code><b>4</b></code>*/
	private final String strMenue_4="Flugverbotszeit";
	/** Zeichenkette unter dem Titel 'Konfiguration'. <code><b>5</b></code>*/
	private final String strMenue_5="Konfiguration";
	/** Zeichenkette unter dem Titel 'Allgemein' (Untermenue). <code><b>5.1</b></code>*/
	private final String strMenue_5_1="Allgemein";
	/** Zeichenkette unter dem Titel 'Gaszusammensetzung' (Untermenue). <code><b>5.2</b></code>*/
	private final String strMenue_5_2="Gaszusammensetzung";
	/** Zeichenkette unter dem Titel 'Kompartimente' (Untermenue). <code><b>5.3</b></code>*/
	private final String strMenue_5_3="Kompartimente";
	/** Zeichenkette unter dem Titel 'Gradientenfaktoren' (Untermenue 2. Ordnung). <code><b>5.3.1</b></code>*/
	private final String strMenue_5_3_1="Gradientenfaktoren";
	/** Zeichenkette unter dem Titel 'Hilfe'. <code><b>6</b></code>*/
	private final String strHilfe="Hilfe";
	// Untermenues		
	/** Zeichenkette unter dem Titel 'Bedienungsanleitung' (Untermenue). <code><b>6.1</b></code>*/
	private final String strBedienungsanleitungMenue="Bedienungsanleitung";
	/** Zeichenkette unter dem Titel 'Spezielle Hilfe' (Untermenue). <code><b>6.2</b></code>*/
	private final String strSpezielleHilfeMenue="Spezielle Hilfe";
	
	// Schalter fuer die Art des gewaehlten Atemgases	
	private boolean druckluftSchalter= true;
	/**
	 * At most one switch is true at any time; setGasmenueSchalter keeps it so, and the getters
	 * including getTrimixSchalter rely on it.
	 */
	private boolean nitroxSchalter= false;
	private boolean bottomgasSchalter= false;
	private boolean reisegasSchalter= false;
	private boolean dekogasSchalter= false;
	private boolean helioxSchalter= false;
	private boolean sauerstoffSchalter= false;
	
	/**Prozess, der mit der geoeffneten Hilfedatei assoziiert ist.
	 * Er dient dazu, den Prozess notfalls wieder zu zerstoeren. */
	private Process hilfedateiProzess= null;

	
	/**Konstruktor zur Darstellung des Menues und seiner Menueeintraege (Untermenues).
	*/
	protected SimMenu(){
		
		// == Frame definieren ============================================================================
		setTitle(Tauchsimulator.getTitelSimulator());
		// The frame opens at the top-left corner at 1280x570 and cannot be shrunk below 800x300.
		setSize(1280,570);
		setLocation(0,0);
		setMinimumSize(new Dimension (800, 300));
		
		// Closing the main window ends the whole JVM, including all configuration frames.
		setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
									
		// == Menue zusammenstellen =======================================================================
		JMenuBar menueBar = new JMenuBar();
						
		// The order of the add calls sets the order of the menus in the bar, matching the
		// numbering 1 to 6 of the strMenue constants.
		menueBar.add(createTauchgangMenu());
		menueBar.add(createGaswechselMenu());
		menueBar.add(createTolerierteTiefeMenu());
		menueBar.add(createFlugverbotMenu());							
		menueBar.add(createKonfigurationsMenu());
		menueBar.add(createHilfeMenu());
							
		menueBar.setBackground(Konfiguration.getMenueleistenHintergrundfarbe());

		setJMenuBar(menueBar);				
				
	}
	
	// == Methoden Tauchsimulator =========================================================================
	/**Methode zum Auslesen des Druckluft-Atemgasschalters.*/
	protected boolean getDruckluftSchalter(){
		return this.druckluftSchalter;
	}
	/**Methode zum Setzen des Druckluft-Atemgasschalters.*/
	private void setDruckluftSchalter(boolean druckluftSchalterVariable){
		this.druckluftSchalter= druckluftSchalterVariable;
	}
	/**Methode zum Auslesen des Nitrox-Atemgasschalters.*/
	protected boolean getNitroxSchalter(){
		return this.nitroxSchalter;
	}
	/**Methode zum Setzen des Nitrox-Atemgasschalters.*/
	private void setNitroxSchalter(boolean nitroxSchalterVariable){
		this.nitroxSchalter= nitroxSchalterVariable;
	}
	/**Methode zum Auslesen des Bottomgas-Atemgasschalters.*/
	protected boolean getBottomgasSchalter(){
		return this.bottomgasSchalter;
	}
	/**Methode zum Setzen des Bottomgas-Atemgasschalters.*/
	private void setBottomgasSchalter(boolean bottomgasSchalterVariable){
		this.bottomgasSchalter= bottomgasSchalterVariable;
	}
	/**Methode zum Auslesen des Reisegas-Atemgasschalters.*/
	protected boolean getReisegasSchalter(){
		return this.reisegasSchalter;
	}
	/**Methode zum Setzen des Reisegas-Atemgasschalters.*/
	private void setReisegasSchalter(boolean reisegasSchalterVariable){
		this.reisegasSchalter= reisegasSchalterVariable;
	}
	/**Methode zum Auslesen des Dekogas-Atemgasschalters.*/
	protected boolean getDekogasSchalter(){
		return this.dekogasSchalter;
	}
	/**Methode zum Setzen des Dekogas-Atemgasschalters.*/
	private void setDekogasSchalter(boolean dekogasSchalterVariable){
		this.dekogasSchalter= dekogasSchalterVariable;
	}
	/**Methode zum Ueberpruefen, ob einer der drei Trimix-Atemgasschalter aktiviert ist.*/
	protected boolean getTrimixSchalter(){
		// True for any of the three Trimix gases: bottom gas, travel gas or deco gas.
		return bottomgasSchalter || reisegasSchalter || dekogasSchalter;
	}
	/**Methode zum Auslesen des Heliox-Atemgasschalters.*/
	protected boolean getHelioxSchalter(){
		return this.helioxSchalter;
	}
	/**Methode zum Setzen des Heliox-Atemgasschalters.*/
	private void setHelioxSchalter(boolean helioxSchalterVariable){
		this.helioxSchalter= helioxSchalterVariable;
	}
	/**Methode zum Auslesen des Sauerstoff-Atemgasschalters.*/
	protected boolean getSauerstoffSchalter(){
		return this.sauerstoffSchalter;
	}
	/**Methode zum Setzen des Sauerstoff-Atemgasschalters.*/
	private void setSauerstoffSchalter(boolean sauerstoffSchalterVariable){
		this.sauerstoffSchalter= sauerstoffSchalterVariable;
	}
	/**Methode zur Abfrage des Namensanfangs des Programms, das die Onlinehilfe anzeigt.
	 * @return die Konstante {@link #ONLINEHILFEPROGRAMMTOKEN}*/
	protected String getOnlineHilfe(){
		return ONLINEHILFEPROGRAMMTOKEN;
	}
	/**Methode zur Auslesung der Atemgaskennung*/
	protected int getAtemgaskennung(){
		// Air, Nitrox and oxygen give code 1 (N2/O2), Heliox gives 2, and anything else, including
		// all three Trimix gases, gives 3.
		int kennung= 0;
		// Code 1 wins as soon as one of these switches is set, even if some other switch were also
		// true.
		if ((getDruckluftSchalter()==true) || (getNitroxSchalter()==true) || (getSauerstoffSchalter()==true)) kennung=1;			// Zweikomponentengas Stickstoff/Sauerstoff 
		else if (getHelioxSchalter()==true) kennung=2;		// Zweikomponentengas Helium/Sauerstoff
		else kennung=3;			// Trimixgase
		return kennung;
	}
	
	/** Methode, die allgemeingueltige Abgleichungen im Fall des Gaswechsels durchfuehrt.
	 * <p>Zu diesen Abgleichungen gehoeren:
	 * <ul> 
	 *   <li> die Saeulenskalierung der Animationsgraphik,</li>
	 *   <li> die Gradientenfaktoren (in {@link Konfig_13_Panel#initGFKonfigdaten() initGFKonfigdaten()}),</li>
	 *   <li> die Reaktivierung der MOD-Warnung.</li>
	 * </ul>
	 * */
	private void gaswechselDatenSetzen(){
		/* Animationsgraphik initialisieren */
		Tauchsimulator.animationSimPanel.setSaeulenskalierung(Animator.getCounter());	
		/* GF fuer Daten setzen */
		Tauchsimulator.konfigGFPanel.initGFKonfigdaten();
		// Warnung fuer MOD:
		Tauchsimulator.CnsO2Gewebe.setMODWarnung(true);
	}		
	
	/** Methode zum Loeschen der Saettigungen der Druckliste, des CNS-O2-Gewebes und aller Kompartimente
	 * im als Argument angegebenen Zeitbereich (inklusive der Randwerte).
	 * <p>Sie dient als Teilfunktion der Initialisierungsmethoden, die einen neuen Tauchgang erstellen,
	 * damit die Kurven des vorherigen Tauchgangs nicht mehr angezeigt werden.
	 * */
	protected void alleListenSaettigungenLoeschen(Tauchprofil tauchprofil, int start, int ende){	
		// Both bounds are included; time points start..ende are all set to null in every list.
		for (int i1=start; i1<=ende; i1++){
			for (int i2=0; i2<Tauchsimulator.DruckListe.size(); i2++){Tauchsimulator.DruckListe.get(i2).setSaettigung(i1,null);}
			Tauchsimulator.CnsO2Gewebe.setSaettigung(i1,null);
			// Only the first getMaxAnzGewebe() compartments are cleared; the compartment list must
			// hold at least that many entries.
			for (int i2=0; i2<Tauchsimulator.getMaxAnzGewebe(); i2++){
				Tauchsimulator.KompSystemListe.get(i2).getN2Gewebe().setSaettigung(i1,null);
				Tauchsimulator.KompSystemListe.get(i2).getHeGewebe().setSaettigung(i1,null);
				Tauchsimulator.KompSystemListe.get(i2).getTrGewebe().getN2Anteil().setSaettigung(i1,null);
				Tauchsimulator.KompSystemListe.get(i2).getTrGewebe().getHeAnteil().setSaettigung(i1,null);
				Tauchsimulator.KompSystemListe.get(i2).getTrGewebe().setSaettigung(i1,null);}
		}
	}
	
	/** Methode, die das Dekoprofil des aktuellen Tauchprofilsystems wiederherstellt.
	 * <p>Dazu werden die Profilpunkte des Basisprofils in das Dekoprofil kopiert.
	 * */
	protected void initDekotauchprofil(){		
		Tauchprofilsystem aktTauchprofilsystem=Tauchsimulator.TauchprofilSystemListe.get(Tauchprofilsystem.getAktSheetIndex());
		
		// The whole basis profile, index 0 to count-1, is copied over the deco profile, which
		// throws away any deco stops added earlier.
		Tauchsimulator.animationTgpPanel.double1DFeldKopieren(aktTauchprofilsystem.getBasisprofil().getDoubleProfilpunktFeld(),	// Quellelement ist immer das Basisprofil
											              aktTauchprofilsystem.getDekoprofil().getDoubleProfilpunktFeld(),
										                  0,aktTauchprofilsystem.getBasisprofil().getAnzProfilpunkte()-1);
	}
	
	/** Methode, die den Tauchgang auf den Zeitpunkt 0 Minuten zuruecksetzt.
	 * <p>Die Uhr wird angehalten und auf 0 gestellt, Warnungen und Auftauchphase werden zurueckgesetzt,
	 * das Dekoprofil wird wiederhergestellt und das Basisprofil ausgewaehlt.
	 * */
	private void initTauchprofil(){		
		// The counter is set to 0 before the column scaling below is computed from it, so the
		// scaling matches time 0.
		Animator.setCounter(0);	// Rueckstellung der Uhr auf 0
		Tauchsimulator.ani.setGeschwindigkeit(0);	// Stoppen der Uhr
		
		Tauchsimulator.CnsO2Gewebe.setMODWarnung(true);
		Kompartiment.setAuftauchphase(false);
		
		Tauchsimulator.animationSimPanel.setSaeulenskalierung(Animator.getCounter());
		Tauchsimulator.animationTgpPanel.setAnzAuftauchprofilpunkte(0);		
		initDekotauchprofil();
										
		// Basis-profile radio button and switch are set together, so that the displayed choice and
		// the internal state agree.
		Tauchsimulator.tgpMenu.radio12Action.setSelected(true);
		Tauchsimulator.tgpMenu.radio13Action.setSelected(false);
		Tauchsimulator.tgpMenu.setBasisprofilSchalter(true);
		Tauchsimulator.tgpMenu.setDekoprofilSchalter(false);			
	}
	
	/** Methode, die die Initialisierung fuer den ersten Tauchgang durchfuehrt.
	 * <p>Es ist moeglich, dass noch Sättigungen eines vorherigen Tauchgangs vorhanden sind,
	 * daher werden alle Saettigungen geloescht, das CNS-O2-Gewebe auf seine Initialsaettigung
	 * und alle Gewebe auf ihre Startsaettigung gesetzt.
	 */
	private void saettigungenFuerErstTauchgangSetzen(){		
		Tauchprofil aktBasisprofil=Tauchsimulator.TauchprofilSystemListe.get(Tauchprofilsystem.getAktSheetIndex()).getBasisprofil();	// Fuer die Anzahl der Zeitpunkte benoetigt
		
		// The reset must run first, so the clock is at 0 before the saturations are cleared and
		// restarted.
		initTauchprofil();	// Tauchgang auf den Zeitpunkt 0 zuruecksetzen
		// Kompartimente neu initialisieren:
		Kompartimentsystem.initKompartimentSystem();
		/*
		 * Loeschung aller Saettigungen der Listen, hauptsaechlich von Druck-, Kompartiment- und O2-Toxizitaetsliste:
	     */
		alleListenSaettigungenLoeschen(aktBasisprofil,1,aktBasisprofil.getAnzZeitpunkte()-1);
		// After clearing, CNS-O2 starts from its configured initial saturation and not from a
		// value left over from the last dive.
		Tauchsimulator.CnsO2Gewebe.setSaettigung(0,Tauchsimulator.CnsO2Gewebe.getCnsInitialsaettigung());	// CNS-O2-Initialsaettigung wird gesetzt
		// Gewebesaettigungen auf Startsaettigung setzen
		Kompartiment.alleGewebeAufStartsaettigungSetzen();
		// Partial pressures and gradient factors depend on the start saturations, so this call has
		// to come after those are set.
		Kompartimentsystem.initPartialdruckUndGradientenfaktoren();
		Tauchsimulator.O2Toxizitaet.setWarnung(true);	// Reaktiviert die Sauerstoffwarnungen			
	}	
	
	/** Methode, die die gespeicherte CNS-O2-Saettigung dem CNS-O2-Gewebe zuweist.
	 * <p>Es erfolgt nur eine Zuweisung fuer die Saettigung zum Zeitpunkt 0 Minuten; die N2- und He-Komponenten
	 * werden auf 0 gesetzt. Ist in der Datei kein Wert vorhanden, bleibt die Saettigung unveraendert.
	 * Diese Methode ist fuer den Wiederholungstauchgang zuständig. 
	 * */
	private void cnsO2SaettigungenFuerWiederholungsTauchgangSetzen(CnsO2Kompartiment aktCnsO2Gewebe, String aktSaettAktSpeicherdatei){
		Mischgas eingabeGasO2= new Mischgas();
		// auf Grundlage des Speichernamens erfolgt der Zugriff:
		if ((eingabeGasO2.O2=Tauchsimulator.myio.getDatum(aktSaettAktSpeicherdatei,strAktuelleCnsO2Saettigung,"",'d'))!= -1){
			eingabeGasO2.N2=0.0;
			eingabeGasO2.He=0.0;			
			Tauchsimulator.CnsO2Gewebe.setSaettigung(0,eingabeGasO2);	
			}	
		Tauchsimulator.O2Toxizitaet.setWarnung(true);	// Reaktiviert die Sauerstoffwarnungen		
	}
		
	/** Methode, die die gespeicherten Saettigungen der N2GewebeListe und HeGewebeListe zuweist.
	 * <p>Es erfolgt nur eine Zuweisung fuer die Saettigung zum Zeitpunkt 0 Minuten. Ein Kompartiment
	 * wird nur gesetzt, wenn alle benoetigten Werte in der Datei vorhanden sind.
	 * Diese Methode ist fuer den Wiederholungstauchgang zuständig. 
	 * */
	private void kompSaettigungenFuerWiederholungsTauchgangSetzen(ArrayList<Kompartiment> aktN2GewebeListe, ArrayList<Kompartiment> aktHeGewebeListe,String aktSaettAktSpeicherdatei){
		for (int i=0; i<Tauchsimulator.getMaxAnzGewebe(); i++){
			Mischgas eingabeGasN2=new Mischgas();
			Mischgas eingabeGasHe=new Mischgas();
			// Keys are numbered from 1, so compartment index 0 reads "..._von_Kompartiment_1".
			if ((eingabeGasN2.N2=Tauchsimulator.myio.getDatum(aktSaettAktSpeicherdatei,strAktuelleN2SaettigungVonKompartiment+String.valueOf(i+1),"",'d'))!= -1){
				// The He mixture gets the same N2 and He values as the N2 mixture. A compartment is
				// written only when the N2 key and the He key both return something other than -1.
				if ((eingabeGasN2.He=Tauchsimulator.myio.getDatum(aktSaettAktSpeicherdatei,strAktuelleHeSaettigungVonKompartiment+String.valueOf(i+1),"",'d'))!= -1){ // leeres He-Kompartiment ueberspringen
					if ((eingabeGasHe.N2=Tauchsimulator.myio.getDatum(aktSaettAktSpeicherdatei,strAktuelleN2SaettigungVonKompartiment+String.valueOf(i+1),"",'d'))!= -1){
						if ((eingabeGasHe.He=Tauchsimulator.myio.getDatum(aktSaettAktSpeicherdatei,strAktuelleHeSaettigungVonKompartiment+String.valueOf(i+1),"",'d'))!= -1){
							eingabeGasN2.O2=0.0;
							eingabeGasHe.O2=0.0;							
							aktN2GewebeListe.get(i).setSaettigung(0,eingabeGasN2);
							aktHeGewebeListe.get(i).setSaettigung(0,eingabeGasHe);			
						}
					}
				}
			}							
		}		
	}
	
	/** Diese Methode setzt die gespeicherten Saettigungen der Trimix-Gewebe zum Zeitpunkt 0 Minuten ein.
	 * <p>Diese Methode dient der Rekonstruktion der alten Tauchgaenge.
	 * */
	private void trSaettigungenFuerWiederholungsTauchgangSetzen(ArrayList<TrimixKompartiment> aktTrGewebeListe, String aktTrSaettAktSpeicherdatei){
		for (int i=0; i<aktTrGewebeListe.size(); i++){
			Mischgas eingabeGasN2=new Mischgas();
			Mischgas eingabeGasHe=new Mischgas();
			Mischgas summeGas=new Mischgas();
			// Each Trimix compartment is written only when both its N2 and its He value are
			// present; otherwise all three saturations keep their earlier values.
			if ((eingabeGasN2.N2=Tauchsimulator.myio.getDatum(aktTrSaettAktSpeicherdatei,strAktuelleN2SaettigungVonKompartiment+String.valueOf(i+1),"",'d'))!= -1){
				if ((eingabeGasHe.He=Tauchsimulator.myio.getDatum(aktTrSaettAktSpeicherdatei,strAktuelleHeSaettigungVonKompartiment+String.valueOf(i+1),"",'d'))!= -1){												
						aktTrGewebeListe.get(i).getN2Anteil().setSaettigung(0,eingabeGasN2);
						aktTrGewebeListe.get(i).getHeAnteil().setSaettigung(0,eingabeGasHe);
						// The total saturation is the N2 part plus the He part, with O2 set to 0;
						// for example N2 0.6 and He 0.3 give a total of 0.3 He and 0.6 N2 in one
						// mixture.
						summeGas.componentsFill(0.0, eingabeGasN2.N2,eingabeGasHe.He);
						aktTrGewebeListe.get(i).setSaettigung(0,summeGas);						
				}
			}							
		}		
	}

	/** Methode, die die Sättigungen der Gewebe auf die zuvor gespeicherten aktuellen Sättigungen setzt.
	 * <p>Die Vorgaben stammen aus den Speicherdateien, die ueber das Menue 'Tauchgang'
	 * ('Aktuelle Sättigung speichern') erzeugt werden.
	 * */
	private void saettigungenFuerWiederholungsTauchgangSetzen(){
		// Sicherheitsabfrage, um nichts bereits Vorhandenes zu zerstören:
		if (Tauchsimulator.aktSaettigungSpeichern.warnungAusgeben(strMenue_1_1)==-1) return;	// Abbruch
				
		// The reset has to come before the saturations are loaded, because the loaded values are
		// written at time 0 of the freshly reset profile.
		initTauchprofil();	// Tauchgang auf den Zeitpunkt 0 zuruecksetzen
				
		// Gewebe anfangssaettigen nach Speicherliste
		cnsO2SaettigungenFuerWiederholungsTauchgangSetzen(Tauchsimulator.CnsO2Gewebe,Konfiguration.getSaettAktSpeicherdatei());
		kompSaettigungenFuerWiederholungsTauchgangSetzen(Tauchsimulator.N2GewebeListe, Tauchsimulator.HeGewebeListe, Konfiguration.getSaettAktSpeicherdatei());
		// Trimix tissues read the same save file under their own getter; it holds the N2/He and CNS
		// values of either save.
		trSaettigungenFuerWiederholungsTauchgangSetzen(Tauchsimulator.TrGewebeListe,Konfiguration.getTrSaettAktSpeicherdatei());			
	}	
	
	// == Tauchgang ===================================================================================================
	
	/** Methode zur Einfuegung des Untermenues 'Tauchgang' im Hauptmenue.
	 * <p>Dieses Menue bietet das Speichern der Sättigungen sowie den Start eines ersten Tauchgangs
	 * oder eines Wiederholungstauchgangs mit zuvor gespeicherten Sättigungen.
	 */
	private JMenu createTauchgangMenu(){
		JMenu tauchgangMenu= new JMenu(strMenue_1);	
		
		JMenuItem aktuelleSaettigungAction= new JMenuItem(strMenue_1_1);
		JMenuItem GesamteSaettigungAction= new JMenuItem(strMenue_1_2);
		JMenuItem nullundDekozeitAction= new JMenuItem(strMenue_1_3);
		JMenuItem tolerierteSaettigungAction= new JMenuItem(strMenue_1_4);
		JMenuItem tolerierteTiefeAction= new JMenuItem(strMenue_1_5);
		JMenuItem ersterTauchgangAction= new JMenuItem(strMenue_1_6);
		JMenuItem wiederholungsTauchgangAction= new JMenuItem(strMenue_1_7);
				
		aktuelleSaettigungAction.setBackground(Konfiguration.getMenueleistenHintergrundfarbe());
		GesamteSaettigungAction.setBackground(Konfiguration.getMenueleistenHintergrundfarbe());
		nullundDekozeitAction.setBackground(Konfiguration.getMenueleistenHintergrundfarbe());
		tolerierteSaettigungAction.setBackground(Konfiguration.getMenueleistenHintergrundfarbe());
		tolerierteTiefeAction.setBackground(Konfiguration.getMenueleistenHintergrundfarbe());
		ersterTauchgangAction.setBackground(Konfiguration.getMenueleistenHintergrundfarbe());
		wiederholungsTauchgangAction.setBackground(Konfiguration.getMenueleistenHintergrundfarbe());

		tauchgangMenu.add(aktuelleSaettigungAction);
		tauchgangMenu.add(GesamteSaettigungAction);
		tauchgangMenu.add(nullundDekozeitAction);
		tauchgangMenu.add(tolerierteSaettigungAction);
		tauchgangMenu.add(tolerierteTiefeAction);
		tauchgangMenu.addSeparator();
		tauchgangMenu.add(ersterTauchgangAction);
		tauchgangMenu.add(wiederholungsTauchgangAction);
		
		// == Listener =================================================================================================
		
		aktuelleSaettigungAction.addActionListener(
				new ActionListener() {							
					public void actionPerformed(ActionEvent e){
						// The switch decides which tissues are written: the N2/He tissues without
						// Trimix, the Trimix tissues with Trimix; both go to the one file that the
						// repeat dive reads.
						if (getTrimixSchalter()==false) Konfiguration.gewebeDatenSpeichern(Tauchsimulator.N2GewebeListe, Tauchsimulator.HeGewebeListe, Tauchsimulator.CnsO2Gewebe, Konfiguration.getSaettAktSpeicherdatei(),Konfiguration.getAusgabestring(20));
						else Konfiguration.trimixDatenSpeichern(Tauchsimulator.TrGewebeListe, Tauchsimulator.CnsO2Gewebe, Konfiguration.getTrSaettAktSpeicherdatei(), Konfiguration.getAusgabestring(30));					
					}
				}
		);
		
		GesamteSaettigungAction.addActionListener(
				new ActionListener() {
					public void actionPerformed(ActionEvent e){
						if (getTrimixSchalter()==false) Konfiguration.gewebeDatenSpeichern(Tauchsimulator.N2GewebeListe, Tauchsimulator.HeGewebeListe, Tauchsimulator.CnsO2Gewebe, Konfiguration.getSaettGesSpeicherdatei(),Konfiguration.getAusgabestring(21));
						else Konfiguration.trimixDatenSpeichern(Tauchsimulator.TrGewebeListe, Tauchsimulator.CnsO2Gewebe, Konfiguration.getTrSaettGesSpeicherdatei(), Konfiguration.getAusgabestring(31));
					}
				}
		);
		
		nullundDekozeitAction.addActionListener(
				new ActionListener() {
					public void actionPerformed(ActionEvent e){
						if (getTrimixSchalter()==false) Konfiguration.gewebeDatenSpeichern(Tauchsimulator.N2GewebeListe, Tauchsimulator.HeGewebeListe, Tauchsimulator.CnsO2Gewebe, Konfiguration.getNullDekozeitSpeicherdatei(),Konfiguration.getAusgabestring(22));
						else Konfiguration.trimixDatenSpeichern(Tauchsimulator.TrGewebeListe, Tauchsimulator.CnsO2Gewebe, Konfiguration.getTrNullDekozeitSpeicherdatei(), Konfiguration.getAusgabestring(32));
					}
				}				
		);
		
		tolerierteSaettigungAction.addActionListener(
				new ActionListener() {
					public void actionPerformed(ActionEvent e){
						if (getTrimixSchalter()==false) Konfiguration.gewebeDatenSpeichern(Tauchsimulator.N2GewebeListe, Tauchsimulator.HeGewebeListe, Tauchsimulator.CnsO2Gewebe, Konfiguration.getSaettTolSpeicherdatei(),Konfiguration.getAusgabestring(23));
						else Konfiguration.trimixDatenSpeichern(Tauchsimulator.TrGewebeListe, Tauchsimulator.CnsO2Gewebe, Konfiguration.getTrSaettTolSpeicherdatei(), Konfiguration.getAusgabestring(33));
					}
				}							
		);
		
		tolerierteTiefeAction.addActionListener(
				new ActionListener() {
					public void actionPerformed(ActionEvent e){
						if (getTrimixSchalter()==false) Konfiguration.gewebeDatenSpeichern(Tauchsimulator.N2GewebeListe, Tauchsimulator.HeGewebeListe, Tauchsimulator.CnsO2Gewebe, Konfiguration.getTolTiefeSpeicherdatei(),Konfiguration.getAusgabestring(24));
						else Konfiguration.trimixDatenSpeichern(Tauchsimulator.TrGewebeListe, Tauchsimulator.CnsO2Gewebe, Konfiguration.getTrTolTiefeSpeicherdatei(), Konfiguration.getAusgabestring(34));
					}
				}			
		);
			
		ersterTauchgangAction.addActionListener(
				new ActionListener() {
					public void actionPerformed(ActionEvent e){
						/* Ruft fuer den ersten Tauchgang die saettigungenFuerErstTauchgangSetzen() auf */
						saettigungenFuerErstTauchgangSetzen();
					}
				}
		);
		
		wiederholungsTauchgangAction.addActionListener(
				new ActionListener() {
					public void actionPerformed(ActionEvent e){
						/*Ruft fuer den Wiederholungstauchgang die saettigungenFuerWiederholungsTauchgangSetzen() auf */
						saettigungenFuerWiederholungsTauchgangSetzen();
					}
				}
		);
				
		return tauchgangMenu;				
	}
	
	// == Gaswechsel ============================================================================================

	/** Methode zum Setzen der Menue-Schalter-Variablen bei einem Gaswechsel.
	 * <p>Genau der Schalter der uebergebenen Gaskennung wird gesetzt, alle anderen werden zurueckgesetzt;
	 * unbekannte Kennungen setzen den Druckluftschalter.
	 * */
	private void setGasmenueSchalter(int gaskennung){
		// Exactly one switch ends up true. Code 1 and any unknown code fall to the default and
		// select air; codes 2 to 7 match the order of the gas menu.
		switch (gaskennung){
		case 2:		// Nitrox
			////////////////////////
			setDruckluftSchalter(false);
			setNitroxSchalter(true);
			setBottomgasSchalter(false);
			setReisegasSchalter(false);
			setDekogasSchalter(false);
			setHelioxSchalter(false);
			setSauerstoffSchalter(false);
			////////////////////////
			break;
		case 3:		// Bottomgas
			////////////////////////
			setDruckluftSchalter(false);
			setNitroxSchalter(false);
			setBottomgasSchalter(true);
			setReisegasSchalter(false);
			setDekogasSchalter(false);
			setHelioxSchalter(false);
			setSauerstoffSchalter(false);
			////////////////////////
			break;
		case 4:		// Reisegas
			////////////////////////
			setDruckluftSchalter(false);
			setNitroxSchalter(false);
			setBottomgasSchalter(false);
			setReisegasSchalter(true);
			setDekogasSchalter(false);
			setHelioxSchalter(false);
			setSauerstoffSchalter(false);
			////////////////////////
			break;
		case 5:		// Dekogas
			////////////////////////
			setDruckluftSchalter(false);
			setNitroxSchalter(false);
			setBottomgasSchalter(false);
			setReisegasSchalter(false);
			setDekogasSchalter(true);
			setHelioxSchalter(false);
			setSauerstoffSchalter(false);
			////////////////////////
			break;
		case 6:		// Heliox
			////////////////////////
			setDruckluftSchalter(false);
			setNitroxSchalter(false);
			setBottomgasSchalter(false);
			setReisegasSchalter(false);
			setDekogasSchalter(false);
			setHelioxSchalter(true);
			setSauerstoffSchalter(false);
			////////////////////////
			break;
		case 7:		// Sauerstoff
			////////////////////////
			setDruckluftSchalter(false);
			setNitroxSchalter(false);
			setBottomgasSchalter(false);
			setReisegasSchalter(false);
			setDekogasSchalter(false);
			setHelioxSchalter(false);
			setSauerstoffSchalter(true);
			////////////////////////
			break;
		default:		// Defaultschalter ist die Druckluftgas-Kennung
			////////////////////////
			setDruckluftSchalter(true);
			setNitroxSchalter(false);
			setBottomgasSchalter(false);
			setReisegasSchalter(false);
			setDekogasSchalter(false);
			setHelioxSchalter(false);
			setSauerstoffSchalter(false);
			////////////////////////
		}
	}
	
	/** Methode zur Einfuegung des Untermenues 'Gaswechsel' im Hauptmenue.
	 */
	private JMenu createGaswechselMenu(){
		// Der Zustand der RadioButtons wird aus den Atemgasschaltern uebernommen
		
		JMenu gaswechselMenu= new JMenu(strMenue_2);		
		
		// The initial selection of each radio button comes from the current switches; since the
		// switches start with air true, air is selected at startup.
		JRadioButtonMenuItem druckluftAction= new JRadioButtonMenuItem ("Druckluft",getDruckluftSchalter());
		JRadioButtonMenuItem nitroxAction= new JRadioButtonMenuItem ("Nitrox",getNitroxSchalter());
		JRadioButtonMenuItem bottomgasAction= new JRadioButtonMenuItem("Bottomgas",getBottomgasSchalter());
		JRadioButtonMenuItem reisegasAction= new JRadioButtonMenuItem("Reisegas",getReisegasSchalter());
		JRadioButtonMenuItem dekogasAction= new JRadioButtonMenuItem("Dekogas",getDekogasSchalter());
		JRadioButtonMenuItem helioxAction= new JRadioButtonMenuItem("Heliox",getHelioxSchalter());
		JRadioButtonMenuItem sauerstoffAction= new JRadioButtonMenuItem("Sauerstoff",getSauerstoffSchalter());
				
		// The ButtonGroup allows only one selected gas at a time, which matches
		// setGasmenueSchalter setting exactly one switch.
		ButtonGroup radioButtonGaswechselGruppe= new ButtonGroup();
		radioButtonGaswechselGruppe.add(druckluftAction);
		radioButtonGaswechselGruppe.add(nitroxAction);
		radioButtonGaswechselGruppe.add(bottomgasAction);
		radioButtonGaswechselGruppe.add(reisegasAction);
		radioButtonGaswechselGruppe.add(dekogasAction);
		radioButtonGaswechselGruppe.add(helioxAction);
		radioButtonGaswechselGruppe.add(sauerstoffAction);
						
		druckluftAction.setBackground(Konfiguration.getMenueleistenHintergrundfarbe());
		nitroxAction.setBackground(Konfiguration.getMenueleistenHintergrundfarbe());
		bottomgasAction.setBackground(Konfiguration.getMenueleistenHintergrundfarbe());
		reisegasAction.setBackground(Konfiguration.getMenueleistenHintergrundfarbe());
		dekogasAction.setBackground(Konfiguration.getMenueleistenHintergrundfarbe());
		helioxAction.setBackground(Konfiguration.getMenueleistenHintergrundfarbe());
		sauerstoffAction.setBackground(Konfiguration.getMenueleistenHintergrundfarbe());
		
		gaswechselMenu.add(druckluftAction);
		gaswechselMenu.add(nitroxAction);
		gaswechselMenu.addSeparator();
		gaswechselMenu.add(bottomgasAction);
		gaswechselMenu.add(reisegasAction);
		gaswechselMenu.add(dekogasAction);
		gaswechselMenu.add(helioxAction);
		gaswechselMenu.addSeparator();
		gaswechselMenu.add(sauerstoffAction);			
		
		// == Listener ==================================================================================================			
		
		druckluftAction.addActionListener(
				new ActionListener(){
					public void actionPerformed(ActionEvent e){
						setGasmenueSchalter(1);		// Setzen des Druckluftschalters
														
						// The breathing gas has to be set before the loop, because the loop reads
						// its N2 share through getAtemgas().
						Mischgas.setAtemgas(Mischgas.getDruckluftgas());	// Setzen des Atemgases als Druckluft (Luft)
						
						// Dekozeiten und Gradientenfaktoren der N2-Gewebe muessen aktualisiert werden:
						for (int i1=0; i1<Tauchsimulator.getMaxAnzGewebe(); i1++){
							// For air and Nitrox only the N2 tissues are updated; He and Trimix
							// tissues keep their values.
							Tauchsimulator.KompSystemListe.get(i1).getN2Gewebe().setMaxDekozeit(Mischgas.getAtemgas().N2);							
							Tauchsimulator.KompSystemListe.get(i1).getN2Gewebe().setGradientenfaktor();
						}
						
						gaswechselDatenSetzen();		// einheitliche Methode fuer alle Gaswechsel
					}
				}	
		);	
		
		nitroxAction.addActionListener(
				new ActionListener() {
					public void actionPerformed(ActionEvent e){
						setGasmenueSchalter(2);		// Setzen des Nitroxschalters

						Mischgas.setAtemgas(Mischgas.getNitroxgas());	// Setzen des Atemgases als Nitrox
						
						// Dekozeiten und Gradientenfaktoren der N2-Gewebe muessen aktualisiert werden:
						for (int i1=0; i1<Tauchsimulator.getMaxAnzGewebe(); i1++){
							Tauchsimulator.KompSystemListe.get(i1).getN2Gewebe().setMaxDekozeit(Mischgas.getAtemgas().N2);							
							Tauchsimulator.KompSystemListe.get(i1).getN2Gewebe().setGradientenfaktor();
						}

						gaswechselDatenSetzen();
					}
				}
		);
		
		bottomgasAction.addActionListener(
				new ActionListener() {
					public void actionPerformed(ActionEvent e){
						setGasmenueSchalter(3);		// Setzen des Bottomgasschalters

						Mischgas.setAtemgas(Mischgas.getBottomgas());	// Setzen des Atemgases als Bottomgas
						
						// Dekozeiten und Gradientenfaktoren der Trimix-Gewebe muessen aktualisiert werden:
						for (int i1=0; i1<Tauchsimulator.getMaxAnzGewebe(); i1++){
							// For Trimix gases the maximum deco time uses the inert share N2 plus
							// He; for example N2 0.5 and He 0.3 give 0.8.
							Tauchsimulator.KompSystemListe.get(i1).getTrGewebe().setMaxDekozeit(Mischgas.getAtemgas().N2+Mischgas.getAtemgas().He);							
							Tauchsimulator.KompSystemListe.get(i1).getTrGewebe().getN2Anteil().setGradientenfaktor();
							Tauchsimulator.KompSystemListe.get(i1).getTrGewebe().getHeAnteil().setGradientenfaktor();
						}

						gaswechselDatenSetzen();
					}
				}
		);
		
		reisegasAction.addActionListener(
				new ActionListener() {
					public void actionPerformed(ActionEvent e){
						setGasmenueSchalter(4);		// Setzen des Reisegasschalters

						Mischgas.setAtemgas(Mischgas.getReisegas());	// Setzen des Atemgases als Reisegas
						
						// Dekozeiten und Gradientenfaktoren der Trimix-Gewebe muessen aktualisiert werden:
						for (int i1=0; i1<Tauchsimulator.getMaxAnzGewebe(); i1++){
							Tauchsimulator.KompSystemListe.get(i1).getTrGewebe().setMaxDekozeit(Mischgas.getAtemgas().N2+Mischgas.getAtemgas().He);							
							Tauchsimulator.KompSystemListe.get(i1).getTrGewebe().getN2Anteil().setGradientenfaktor();
							Tauchsimulator.KompSystemListe.get(i1).getTrGewebe().getHeAnteil().setGradientenfaktor();
						}

						gaswechselDatenSetzen();
					}
				}
		);
		
		dekogasAction.addActionListener(
				new ActionListener() {
					public void actionPerformed(ActionEvent e){
						setGasmenueSchalter(5);		// Setzen des Dekogasschalters

						Mischgas.setAtemgas(Mischgas.getDekogas());	// Setzen des Atemgases als Dekogas
						
						// Dekozeiten und Gradientenfaktoren der Trimix-Gewebe muessen aktualisiert werden:
						for (int i1=0; i1<Tauchsimulator.getMaxAnzGewebe(); i1++){
							Tauchsimulator.KompSystemListe.get(i1).getTrGewebe().setMaxDekozeit(Mischgas.getAtemgas().N2+Mischgas.getAtemgas().He);							
							Tauchsimulator.KompSystemListe.get(i1).getTrGewebe().getN2Anteil().setGradientenfaktor();
							Tauchsimulator.KompSystemListe.get(i1).getTrGewebe().getHeAnteil().setGradientenfaktor();
						}

						gaswechselDatenSetzen();
					}
				}
		);
		
		helioxAction.addActionListener(
				new ActionListener() {
					public void actionPerformed(ActionEvent e){
						setGasmenueSchalter(6);		// Setzen des Helioxschalters

						Mischgas.setAtemgas(Mischgas.getHelioxgas());	// Setzen des Atemgases als Heliox
						
						// Dekozeiten und Gradientenfaktoren der He-Gewebe muessen aktualisiert werden:
						for (int i1=0; i1<Tauchsimulator.getMaxAnzGewebe(); i1++){
							// For Heliox only the He tissues are updated, using the He share
							// alone.
							Tauchsimulator.KompSystemListe.get(i1).getHeGewebe().setMaxDekozeit(Mischgas.getAtemgas().He);
							Tauchsimulator.KompSystemListe.get(i1).getHeGewebe().setGradientenfaktor();
						}

						gaswechselDatenSetzen();
					}
				}
		);
		
		sauerstoffAction.addActionListener(
				new ActionListener() {
					public void actionPerformed(ActionEvent e){
						setGasmenueSchalter(7);		// Setzen des Sauerstoffschalters

						// For oxygen no tissue is updated, because no inert-gas share changes.
						Mischgas.setAtemgas(Mischgas.getSauerstoffgas());	// Setzen des Atemgases als Sauerstoff
						
						gaswechselDatenSetzen();
					}
				}
		);
		
		return gaswechselMenu;
	}
		
	// == Tolerierte Tiefe ===========================================================================================
	
	/** Methode zur Einfuegung des Untermenues 'Tolerierte Tiefe' im Hauptmenue.
	*/
	private JMenu createTolerierteTiefeMenu(){
		JMenu tolerierteTiefeMenu= new JMenu(strMenue_3);
		
		// The two buttons start from the current tolerated-depth setting in Kompartiment, so the
		// menu shows that state.
		JRadioButtonMenuItem ausAction= new JRadioButtonMenuItem ("aus",!Kompartiment.getTolerierteTiefe());
		JRadioButtonMenuItem einAction= new JRadioButtonMenuItem ("ein",Kompartiment.getTolerierteTiefe());
		ButtonGroup radioButtonTolerierteTiefeGruppe= new ButtonGroup();
				
		ausAction.setBackground(Konfiguration.getMenueleistenHintergrundfarbe());
		einAction.setBackground(Konfiguration.getMenueleistenHintergrundfarbe());
		
		radioButtonTolerierteTiefeGruppe.add(ausAction);
		radioButtonTolerierteTiefeGruppe.add(einAction);
		
		tolerierteTiefeMenu.add(ausAction);
		tolerierteTiefeMenu.add(einAction);
		
		// == Listener ===============================================================================================
		
		ausAction.addActionListener(
				new ActionListener(){									
					public void actionPerformed(ActionEvent a){
						Kompartiment.setTolerierteTiefe(false);
												
					}
				}	
		);	
		
		einAction.addActionListener(
				new ActionListener(){									
					public void actionPerformed(ActionEvent a){
						Kompartiment.setTolerierteTiefe(true);
												
					}
				}	
		);			
		
		return tolerierteTiefeMenu;
	}
	
	// == Flugverbotszeit ===========================================================================================
	
	/** Methode zur Einfuegung des Untermenues 'Flugverbotszeit' im Hauptmenue.
	 * */
	private JMenu createFlugverbotMenu(){
		JMenu flugverbotMenu= new JMenu(strMenue_4);
			
		// "aus" starts selected, which assumes the no-fly display is off at startup; this is not
		// read from the panel.
		JRadioButtonMenuItem ausAction= new JRadioButtonMenuItem ("aus",true);
		JRadioButtonMenuItem einAction= new JRadioButtonMenuItem ("ein",false);
		ButtonGroup radioButtonFlugverbotGruppe= new ButtonGroup();
				
		ausAction.setBackground(Konfiguration.getMenueleistenHintergrundfarbe());
		einAction.setBackground(Konfiguration.getMenueleistenHintergrundfarbe());
		
		radioButtonFlugverbotGruppe.add(ausAction);
		radioButtonFlugverbotGruppe.add(einAction);
		
		flugverbotMenu.add(ausAction);
		flugverbotMenu.add(einAction);
		
		// == Listener ===============================================================================================
		
		ausAction.addActionListener(
				new ActionListener(){									
					public void actionPerformed(ActionEvent a){
						Tauchsimulator.animationSimPanel.setFlugverbot(false);
												
					}
				}	
		);	
		
		einAction.addActionListener(
				new ActionListener(){									
					public void actionPerformed(ActionEvent a){
						Tauchsimulator.animationSimPanel.setFlugverbot(true);
												
					}
				}	
		);	
		
		
		return flugverbotMenu;
	}
	
	// == Konfiguration ===========================================================================================
	
	/** Methode zur Einfuegung des Untermenues 'Konfiguration' im Hauptmenue.
	 * <p>Das Untermenue besteht aus den Eintraegen 'Allgemein' und 'Gaszusammensetzung' sowie dem Aufklapp-Untermenue 'Kompartimente'.
	 * */
	private JMenu createKonfigurationsMenu(){
			JMenu konfigurationsMenu= new JMenu(strMenue_5);			// Hauptmenue
			JMenuItem allgemeinenKonfiguration= new JMenuItem(strMenue_5_1);					// 1. Untermenue
			JMenuItem gaszusammensetzungKonfiguration= new JMenuItem(strMenue_5_2);				// 2. Untermenue
			
			allgemeinenKonfiguration.setBackground(Konfiguration.getMenueleistenHintergrundfarbe());
			gaszusammensetzungKonfiguration.setBackground(Konfiguration.getMenueleistenHintergrundfarbe());
			
			JMenu kompartimentKonfiguration= new JMenu(strMenue_5_3);		// Untermenue mit Submenuestruktur
			// This submenu is created and styled but never added to the menu.
			JMenu gaszusammensetzungKonfig= new JMenu(strMenue_5_2);		// Untermenue mit Submenuestruktur			

			kompartimentKonfiguration.setBackground(Konfiguration.getMenueleistenHintergrundfarbe());
			gaszusammensetzungKonfig.setBackground(Konfiguration.getMenueleistenHintergrundfarbe());
			
			// Without setOpaque(true), a JMenu does not paint its background colour.
			kompartimentKonfiguration.setOpaque(true);
			gaszusammensetzungKonfig.setOpaque(true);
			
			JMenuItem gradientenFaktorenKonfiguration= new JMenuItem(strMenue_5_3_1);
			
			gradientenFaktorenKonfiguration.setBackground(Konfiguration.getMenueleistenHintergrundfarbe());
			
			konfigurationsMenu.add(allgemeinenKonfiguration);
			konfigurationsMenu.add(gaszusammensetzungKonfiguration);
			
			kompartimentKonfiguration.add(gradientenFaktorenKonfiguration);
			
			konfigurationsMenu.add(kompartimentKonfiguration);
						
			// == Listener ========================================================================================
						
			allgemeinenKonfiguration.addActionListener(
				new ActionListener(){
					public void actionPerformed(ActionEvent e){
						// The action command is the item text, so this test only passes while the
						// label equals strMenue_5_1.
						if (e.getActionCommand().equals(strMenue_5_1)){			// Durch das Anklicken wird der Frame aktiviert
							// The animation is stopped before the dialog opens, so settings are
							// not changed while the simulation is running.
							Tauchsimulator.ani.setGeschwindigkeit(0);	// Animation anhalten
							Tauchsimulator.frameKonfigAllg.setVisible(true);
						}
					}
				}
			);	
			
			gaszusammensetzungKonfiguration.addActionListener(
				new ActionListener(){
					public void actionPerformed(ActionEvent e){
						if (e.getActionCommand().equals(strMenue_5_2)){		// Durch das Anklicken wird der Frame aktiviert
							Tauchsimulator.ani.setGeschwindigkeit(0);	// Animation anhalten	
							Tauchsimulator.frameKonfigGas.setVisible(true);
						}
					}
				}	
			);	
			
			gradientenFaktorenKonfiguration.addActionListener(
				new ActionListener(){
					public void actionPerformed(ActionEvent e){
						if (e.getActionCommand().equals(strMenue_5_3_1)){							
							// The text fields are filled with the current values before the frame
							// is shown, so it does not display values from the last time it was
							// open.
							Tauchsimulator.konfigGFPanel.textfelderBelegen(false);		// die Textfelder werden mit den aktuellen Werten belegt							
							Tauchsimulator.ani.setGeschwindigkeit(0);	// Animation anhalten
							Tauchsimulator.frameKonfigGF.setVisible(true);
						
						}
					}	
				}		
			);				
			
			return konfigurationsMenu;
		}
	
		
	// == Methoden Hilfedatei ========================================================================================

	/** Methode zur Abfrage des Prozesses, der mit der Hilfedatei assoziiert ist.
	 * @return der Prozess der Hilfedatei*/
	protected Process getHilfedateiProzess(){
		return this.hilfedateiProzess;
	}
	
	/**Methode zum Zerstoeren des Prozesses, aber nur, falls er vorhanden ist.
	 * @param prozess der Prozess, der zerstoert wird.*/
	protected void zerstoereProzess(Process prozess){
		// null is allowed and does nothing.
		if (prozess!= null) prozess.destroy();
	}
	
	/**Methode zum Ausfuehren eines Kommandozeilenbefehls zum Oeffnen einer externen Datei; der entstehende Prozess wird gespeichert.
	 * <p>Der Kommandozeilenbefehl zum Oeffnen der PDF-Datei unter Windows besteht aus der Zeichenkette
	 * <code>"rundll32 url.dll, FileProtocolHandler "</code> und dahinter zusaetzlich dem Namen der Datei. 
	 * @param befehl der auszufuehrende Kommandozeilenbefehl
	 * */
	private void externeDateiOeffnen(String befehl){
		try{
			// Only the last started process is kept; opening again overwrites the reference
			// without ending the earlier one.
			hilfedateiProzess=Runtime.getRuntime().exec(befehl);
		}catch(IOException e){
			// If the command cannot be started, the error is only printed and hilfedateiProzess
			// keeps its previous value.
			System.err.println(e.toString());		
			e.printStackTrace();
		}
	}
	
	/** Methode zur Abfrage, ob ein Prozess, identifiziert durch den String <code>processName</code>, auf dem Computer gerade laeuft.
	 * <p>Dazu wird die Ausgabe des Befehls {@link #TASKLIST} zeilenweise durchsucht.
	 *  
	 * @param processName der Name des Prozesses, der detektiert werden soll
	 * @return true, falls der Prozess <code>processName</code> laeuft; false im gegenteiligen Fall
	 */
	private boolean isProcessRunning(String processName){
		Process attachProcess= null;
		String line= null;
		BufferedReader stdInput = null;
		
		try{
			// The tasklist output is read until the first matching line; the process is then
			// destroyed, which also closes its streams.
			attachProcess=Runtime.getRuntime().exec(this.TASKLIST);							// Liste der laufenden Prozesse abfragen
			stdInput = new BufferedReader(new InputStreamReader(attachProcess.getInputStream()));
			while ((line=stdInput.readLine()) != null){
			// This is a plain substring test, so any line containing the name counts, including a
			// line where it is part of a longer word.
			if (line.contains(processName))  return true;
			} 
		}catch(IOException e){
			System.err.println(e.toString());
			e.printStackTrace();					
		}finally{
			if (attachProcess != null) attachProcess.destroy();
		}
		return false;
	}
	
	/** Methode zur Abfrage des Prozessnamens des Onlinehilfeprogramms in der Ausgabe von {@link #TASKLIST}.
	 * <p>Gesucht wird die erste Zeile, die mit {@link #ONLINEHILFEPROGRAMMTOKEN} beginnt; zurueckgegeben wird ihr erstes Wort.
	 * @param processNameToken der Name des Prozesses, der identifiziert wird
	 * @return der Prozessname, oder null, falls kein passender Prozess laeuft
	 */
	private String getRunningProcess(String processNameToken){
		Process attachProcess= null;
		String line= null;
		BufferedReader stdInput = null;
		
		try{
			attachProcess=Runtime.getRuntime().exec(this.TASKLIST);							// Liste der laufenden Prozesse abfragen
			stdInput = new BufferedReader(new InputStreamReader(attachProcess.getInputStream()));
			while ((line=stdInput.readLine()) != null){
			// Only lines that begin with the token match, so a process whose name merely contains
			// "Acro" further along the line is not taken; the length check keeps substring from
			// throwing on short lines.
			if ((line.length() >= this.ONLINEHILFEPROGRAMMTOKEN.length()) && line.substring(0,this.ONLINEHILFEPROGRAMMTOKEN.length()).equals(this.ONLINEHILFEPROGRAMMTOKEN)){			// <substring> wird benoetigt, da der Programmname direkt am Anfang der Zeile angegeben wird 
				// The process name ends at the first space of the tasklist line; a matching line
				// without any space makes indexOf return -1 and substring throws, which the
				// IOException handler does not catch.
				return line.substring(0,(line.indexOf(' ')));
				}			
			} 
		}catch(IOException e){
			System.err.println(e.toString());
			e.printStackTrace();					
		}finally{
			if (attachProcess != null) attachProcess.destroy();
		}
		return null;
	}
	
	/** Methode zum Schliessen des Onlinehilfeprogramms.
	 * <p>Sie benutzt dabei die private Variable {@link #TASKKILL} zusammen mit dem von
	 * {@link #getRunningProcess(String)} ermittelten Prozessnamen.
	 *  @param processNameToken Prozessbezeichner
	 */
	private void killProcess(String processNameToken){
		try{
			// When getRunningProcess finds nothing it returns null, and the command is then built
			// with the text "null" as the image name.
			Runtime.getRuntime().exec(TASKKILL+getRunningProcess(processNameToken));
		}catch(IOException e){
			System.err.println(e.toString());
			e.printStackTrace();
		}		
	}
	
	/** Methode, die eine externe Datei schliesst.
	 * <p>Hierbei wird zuerst abgefragt, ob der Prozess in der laufenden Task-Liste vorhanden ist;
	 * nur dann wird er beendet.
	 * @param processNameToken Prozessbezeichner
	 */
	protected void externeDateiSchliessen(String processNameToken){
		try{
			// isProcessRunning matches the token anywhere in a line, while getRunningProcess needs
			// it at the line start, so a running check can succeed without a name being found for
			// the kill command.
			if (isProcessRunning(processNameToken)==true) killProcess(processNameToken);
		}catch(RuntimeException e){
			System.err.println(e.toString());
			e.printStackTrace();
		}
	}
	
	/** Methode zur Einfuegung des Untermenues der Auswahl der Hilfen.
	 * <p>Die Bedienungsanleitung oeffnet die Onlinehilfedatei. Der Eintrag 'Spezielle Hilfe' wird angelegt,
	 * aber nicht in das Menue eingefuegt und hat keine Funktion.
	 */
	private JMenu createHilfeMenu(){
		JMenu hilfeMenue= new JMenu(strHilfe);	
		JMenuItem bedienungsanleitungMenue= new JMenuItem(strBedienungsanleitungMenue);
		// This item gets a listener but is never added to hilfeMenue, so it does not appear in the
		// menu.
		JMenuItem spezielleHilfeMenue= new JMenuItem(strSpezielleHilfeMenue);
				
		bedienungsanleitungMenue.setBackground(Konfiguration.getMenueleistenHintergrundfarbe());
		spezielleHilfeMenue.setBackground(Konfiguration.getMenueleistenHintergrundfarbe());
		
		hilfeMenue.add(bedienungsanleitungMenue);
		
		bedienungsanleitungMenue.addActionListener(			
			new ActionListener(){				
				public void actionPerformed(ActionEvent e){									
					// Durch das Anklicken wird die Onlinehilfedatei mit dem unter Windows zugeordneten Programm geoeffnet
					if (e.getActionCommand().equals(strBedienungsanleitungMenue)) 
						{
						// The command only works on Windows, because it relies on rundll32; the
						// file name is resolved against the working directory.
						externeDateiOeffnen(WINDOWS_ONLINEHILFEDATEI);
						}
				}
			}			
		);
		
		spezielleHilfeMenue.addActionListener(			
			new ActionListener(){				
				public void actionPerformed(ActionEvent e){
					if (e.getActionCommand().equals(strSpezielleHilfeMenue)) 
						{
						}
				}
			}			
		);
		
		return hilfeMenue;		
	}
}
