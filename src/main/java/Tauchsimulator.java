/*
 * Starts the dive simulator: main configures the breathing gases, builds one profile system per
 * profile sheet, three pressure integrators, the oxygen compartment and sixteen sets of tissue
 * compartments, then creates the simulator window, the profile window and five configuration
 * windows, and finally starts the Animator and shows the two main windows. Everything is kept in
 * static fields, so the rest of the program and the tests reach the same objects through
 * Tauchsimulator. The lists are filled once in main and indexed by position: profile systems by
 * sheet index, pressures by a fixed order, tissues by compartment number minus one.
 */
import java.awt.BorderLayout;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.Properties;

import javax.swing.JPanel;
import javax.swing.WindowConstants;

import com.welrofen.artools.MyIO;
import com.welrofen.artools.MyNumber;

/**
 * Startklasse des Tauchsimulators: Sie erzeugt die Tauchprofile, die Druck- und Gewebekompartimente,
 * die Fenster mit ihren Panels und den Animator und hält sie in statischen Elementen für alle
 * anderen Klassen bereit.
 */
public class Tauchsimulator {

	private static final String VERSIONSNUMMER = "1.0";
	private static final String TITEL_SIMULATOR = "Tauchsimulator " + VERSIONSNUMMER;
	private static final String TITEL_TG_PROFIL = "Tauchgangsprofil";
	/**
	 * Must not exceed the length of the coefficient arrays below (16 entries each), because the
	 * tissue loop in main indexes them from 0 to MAX_ANZ_GEWEBE - 1; a larger value throws
	 * ArrayIndexOutOfBoundsException at start-up.
	 */
	private static final int MAX_ANZ_GEWEBE = 16;
	/**
	 * Only exposed through getMaxAnzTauchprofile; main sizes the profile list by the sheet count
	 * instead.
	 */
	private static final int MAX_ANZ_TAUCHPROFILE = 10;

	// Halbsättigungszeiten [min] und Koeffizienten a [bar] und b der 16 Kompartimente (ZH-L16)
	private static final double[] N2_HALBSAETTIGUNGSZEIT = {4.0, 8.0, 12.5, 18.5, 27.0, 38.3, 54.3, 77.0,
			109.0, 146.0, 187.0, 239.0, 305.0, 390.0, 498.0, 635.0};
	/**
	 * Entry i of every N2 and He array belongs to compartment i + 1 and the arrays are read in
	 * parallel, so reordering one array without the others mixes coefficients between
	 * compartments.
	 */
	private static final double[] N2_KOEFFIZIENT_A = {1.2599, 1.0000, 0.8618, 0.7562, 0.6667, 0.5933, 0.5282, 0.4701,
			0.4187, 0.3798, 0.3497, 0.3223, 0.2971, 0.2737, 0.2523, 0.2327};
	private static final double[] N2_KOEFFIZIENT_B = {0.5050, 0.6514, 0.7222, 0.7725, 0.8125, 0.8434, 0.8693, 0.8910,
			0.9092, 0.9222, 0.9319, 0.9403, 0.9477, 0.9544, 0.9602, 0.9653};
	private static final double[] HE_HALBSAETTIGUNGSZEIT = {1.51, 3.02, 4.72, 6.99, 10.21, 14.48, 20.53, 29.11,
			41.20, 55.19, 70.69, 90.34, 115.29, 147.42, 188.24, 240.03};
	private static final double[] HE_KOEFFIZIENT_A = {1.7424, 1.3830, 1.1919, 1.0458, 0.9220, 0.8205, 0.7305, 0.6502,
			0.5950, 0.5545, 0.5333, 0.5189, 0.5181, 0.5176, 0.5172, 0.5119};
	private static final double[] HE_KOEFFIZIENT_B = {0.4245, 0.5747, 0.6527, 0.7223, 0.7582, 0.7957, 0.8279, 0.8553,
			0.8757, 0.8903, 0.8997, 0.9073, 0.9122, 0.9171, 0.9217, 0.9267};

	/**
	 * Shared helper instances created with the class, before main runs; main uses myio to read
	 * every configuration and save file.
	 */
	protected static MyIO myio = new MyIO();
	protected static MyNumber mynumber = new MyNumber();

	/**
	 * One entry per profile sheet, added in sheet order, so an entry's index is its sheet index
	 * and the current system is found with Tauchprofilsystem.getAktSheetIndex().
	 */
	protected static ArrayList<Tauchprofilsystem> TauchprofilSystemListe = new ArrayList<Tauchprofilsystem>();
	protected static ArrayList<Kompartimentsystem> KompSystemListe = new ArrayList<Kompartimentsystem>();
	/**
	 * Fixed order: index 0 depth, 1 N2 partial pressure, 2 He partial pressure; callers read the
	 * simulated depth through DruckListe.get(0).
	 */
	protected static ArrayList<Kompartiment> DruckListe = new ArrayList<Kompartiment>();
	/**
	 * N2GewebeListe, HeGewebeListe and TrGewebeListe are parallel: index i holds compartment i + 1
	 * in each, and the same objects are grouped per compartment in KompSystemListe.
	 */
	protected static ArrayList<Kompartiment> N2GewebeListe = new ArrayList<Kompartiment>();
	protected static ArrayList<Kompartiment> HeGewebeListe = new ArrayList<Kompartiment>();
	protected static ArrayList<TrimixKompartiment> TrGewebeListe = new ArrayList<TrimixKompartiment>();
	/**
	 * Set once in main and null before that.
	 */
	protected static CnsO2Kompartiment CnsO2Gewebe;

	protected static SimMenu simMenu;
	protected static TgpMenu tgpMenu;
	protected static SimPanel animationSimPanel;
	protected static TgpPanel animationTgpPanel;
	protected static Animator ani;

	protected static Konfig_11_Panel konfigAllgPanel;
	protected static Konfig_12_Panel konfigGasPanel;
	protected static Konfig_13_Panel konfigGFPanel;
	protected static Konfig_21_Panel konfigAuswPanel;
	protected static Konfig_22_Panel konfigTgpPanel;
	/**
	 * The five configuration frames are built at start but not made visible here; only simMenu and
	 * tgpMenu are shown at the end of main.
	 */
	protected static MyJFrame frameKonfigAllg, frameKonfigGas, frameKonfigGF, frameAuswTgp, frameKonfigTgp;

	/**
	 * Message objects created once in main with fixed titles and kept for reuse.
	 */
	protected static MyMessage O2Toxizitaet, dekompressionsfehler, aktSaettigungSpeichern;

	protected static int getMaxAnzGewebe() {  return MAX_ANZ_GEWEBE;  }
	protected static int getMaxAnzTauchprofile() {  return MAX_ANZ_TAUCHPROFILE;  }
	protected static String getVersionsnummer() {  return VERSIONSNUMMER;  }
	protected static String getTitelSimulator() {  return TITEL_SIMULATOR;  }
	protected static String getTitelTGProfil() {  return TITEL_TG_PROFIL;  }

	/**
	 * The order of steps matters: gases before any compartment, the initial saturation before the
	 * tissue compartments, konfigTgpPanel before TgpPanel, and all panels before the Animator that
	 * receives them. Stored values come from pairs of save and configuration file names handed to
	 * myio.getDatei.
	 */
	public static void main(String[] args) {
		// Atemgase vor dem ersten Kompartiment konfigurieren (der Kompartiment-Konstruktor liest das Atemgas)
		Mischgas.atemgaseKonfigurieren(myio.getDateiOptions(myio.getDatei(Konfiguration.getGaszusammensetzungSpeicherdatei(),
				Konfiguration.getGaszusammensetzungKonfigurationsdatei())));

		// Ein Tauchprofilsystem je Sheet der Profildatei
		for (int i = 0; i < Tauchprofil.getAnzahlTauchprofilSheets(); i++) {
			// The basis profile is read with a null name; its name then labels the system and is
			// passed to the two further profiles read from the same sheet.
			Tauchprofil basisprofil = new Tauchprofil(i, null);
			TauchprofilSystemListe.add(new Tauchprofilsystem(basisprofil.getName(), basisprofil,
					new Tauchprofil(i, basisprofil.getName()), new Tauchprofil(i, basisprofil.getName())));
		}

		// Integratorkompartimente: Tiefe, N2- und He-Partialdruck des Atemgases
		DruckListe.add(new Kompartiment("Tiefe", 0.0, 0.0, 0.0, new Mischgas(), 100, 100));
		DruckListe.add(new Kompartiment("pN2", 0.0, 0.0, 0.0, new Mischgas(), 100, 100));
		DruckListe.add(new Kompartiment("pHe", 0.0, 0.0, 0.0, new Mischgas(), 100, 100));
		CnsO2Gewebe = new CnsO2Kompartiment("O2", 0, new Mischgas());

		// Gewebekompartimente mit den gespeicherten Gradientenfaktoren
		Kompartiment.setGewebegasInitialsaettigung();
		// Read after setGewebegasInitialsaettigung so it holds the freshly set start saturation;
		// this one object is passed to all 80 tissue compartments built below, five for each of
		// the 16 numbers.
		Mischgas startsaettigung = Kompartiment.getGewebegasInitialsaettigung();
		// Gradient factors come from two separate property sets: gf for the air and Heliox
		// compartments, trGf for the trimix ones.
		Properties gf = myio.getDateiOptions(myio.getDatei(Konfiguration.getKompartiment_GF_Speicherdatei(),
				Konfiguration.getKompartiment_GF_Konfigurationsdatei()));
		Properties trGf = myio.getDateiOptions(myio.getDatei(Konfiguration.getKompartiment_Tr_GF_Speicherdatei(),
				Konfiguration.getKompartiment_Tr_GF_Konfigurationsdatei()));
		for (int i = 0; i < getMaxAnzGewebe(); i++) {
			// Keys are a Konfiguration text plus the 1-based compartment number, so loop index 2
			// reads compartment 3; "100" is passed as the default argument, and the cast
			// truncates, so a returned 85.9 becomes 85.
			int gfLow = (int) myio.getDoubleAusGeoeffneterDatei(gf, Konfiguration.getAusgabestring(80) + (i + 1), "100", 'i');
			int gfHigh = (int) myio.getDoubleAusGeoeffneterDatei(gf, Konfiguration.getAusgabestring(81) + (i + 1), "100", 'i');
			int trGfLow = (int) myio.getDoubleAusGeoeffneterDatei(trGf, Konfiguration.getAusgabestring(80) + (i + 1), "100", 'i');
			int trGfHigh = (int) myio.getDoubleAusGeoeffneterDatei(trGf, Konfiguration.getAusgabestring(81) + (i + 1), "100", 'i');

			// N2 and He compartments of the same number share one gfLow/gfHigh pair, so saving
			// 50/85 for compartment 3 gives both the same factors after a restart.
			Kompartiment n2 = new Kompartiment("N2", N2_HALBSAETTIGUNGSZEIT[i], N2_KOEFFIZIENT_A[i], N2_KOEFFIZIENT_B[i], startsaettigung, gfLow, gfHigh);
			Kompartiment he = new Kompartiment("He", HE_HALBSAETTIGUNGSZEIT[i], HE_KOEFFIZIENT_A[i], HE_KOEFFIZIENT_B[i], startsaettigung, gfLow, gfHigh);
			// The trimix parts reuse the N2 and He coefficients of the same index but take their
			// factors from trGf, independent of the air compartments.
			Kompartiment trN2 = new Kompartiment("TrN2", N2_HALBSAETTIGUNGSZEIT[i], N2_KOEFFIZIENT_A[i], N2_KOEFFIZIENT_B[i], startsaettigung, trGfLow, trGfHigh);
			Kompartiment trHe = new Kompartiment("TrHe", HE_HALBSAETTIGUNGSZEIT[i], HE_KOEFFIZIENT_A[i], HE_KOEFFIZIENT_B[i], startsaettigung, trGfLow, trGfHigh);
			// Wraps trN2 and trHe in one trimix compartment that carries the trimix gradient
			// factors as well.
			TrimixKompartiment tr = new TrimixKompartiment("Tr", (int) N2_HALBSAETTIGUNGSZEIT[i], trN2, trHe, startsaettigung, trGfLow, trGfHigh);

			// The system's label is a Konfiguration text plus the 1-based number; it holds the
			// very n2, he and tr objects also stored in the three lists, so a change made through
			// one path is seen through the other.
			KompSystemListe.add(new Kompartimentsystem(Konfiguration.getAusgabestring(56) + (i + 1), n2, he, tr));
			N2GewebeListe.add(n2);
			HeGewebeListe.add(he);
			TrGewebeListe.add(tr);
		}

		O2Toxizitaet = new MyMessage("Sauerstoff-Toxizitäts Warnung");
		dekompressionsfehler = new MyMessage("Dekompressionsfehler");
		aktSaettigungSpeichern = new MyMessage("Aktuelle Sättigung speichern");

		// Simulatorfenster
		simMenu = new SimMenu();
		// Kept in animationSimPanel so the Animator and other classes use this same instance.
		animationSimPanel = new SimPanel();
		simMenu.add(animationSimPanel, BorderLayout.CENTER);
		simMenu.add(new ButtonPanel(Konfiguration.getSimulatordatei(), new String[] {"Stop", "Vorwärts", "Langsamer",
				"Standard", "Schneller", "Rückwärts"}), BorderLayout.SOUTH);
		// Beim Schließen des Simulators wird auch die Hilfedatei geschlossen
		simMenu.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				simMenu.externeDateiSchliessen(simMenu.getOnlineHilfe());
				// After the help file is closed, the process started for it is destroyed as well.
				simMenu.zerstoereProzess(simMenu.getHilfedateiProzess());
			}
		});

		// Tauchprofilfenster (die Profilkonfiguration wird vom TgpPanel gelesen)
		konfigTgpPanel = new Konfig_22_Panel(Konfiguration.getTauchprofilKonfigurationsdatei(), new String[] {
				"Tiefenbegrenzung", "Nachbarpunkte je Seite", "Atemminutenvolumen [l/min]"});
		tgpMenu = new TgpMenu();
		animationTgpPanel = new TgpPanel();
		tgpMenu.add(animationTgpPanel, BorderLayout.CENTER);
		tgpMenu.add(new ButtonPanel(Konfiguration.getTauchprofilDatei(), new String[] {"Punkt fangen",
				"Änderung übernehmen", "Profil speichern", "Neu zeichnen"}), BorderLayout.SOUTH);

		// Konfigurationsfenster
		String[] knoepfe = {"Übernehmen", "Speichern", "Schließen"};
		// Each configuration panel is paired with a ButtonPanel given the same file name as the
		// panel.
		konfigAllgPanel = new Konfig_11_Panel(Konfiguration.getKonfigurationsdatei(), new String[] {"Längeneinheit (m, ft)",
				"Abstand der Dekostufen", "Anzahl der Dekostufen", "Luftdruck [mbar]", "O2-Halbsättigungszeit [min]"});
		frameKonfigAllg = konfigurationsfenster("Allgemeine Konfiguration", konfigAllgPanel,
				new ButtonPanel(Konfiguration.getKonfigurationsdatei(), knoepfe));
		konfigGasPanel = new Konfig_12_Panel(Konfiguration.getGaszusammensetzungSpeicherdatei(), new String[] {
				"Nitrox Sauerstoff [%]", "Nitrox Stickstoff [%]", "Nitrox Helium [%]",
				"Heliox Sauerstoff [%]", "Heliox Stickstoff [%]", "Heliox Helium [%]",
				"Bottomgas Sauerstoff [%]", "Bottomgas Stickstoff [%]", "Bottomgas Helium [%]",
				"Reisegas Sauerstoff [%]", "Reisegas Stickstoff [%]", "Reisegas Helium [%]",
				"Dekogas Sauerstoff [%]", "Dekogas Stickstoff [%]", "Dekogas Helium [%]"});
		frameKonfigGas = konfigurationsfenster("Gaszusammensetzung", konfigGasPanel,
				new ButtonPanel(Konfiguration.getGaszusammensetzungSpeicherdatei(), knoepfe));
		konfigGFPanel = new Konfig_13_Panel(Konfiguration.getKompartiment_GF_Speicherdatei(), new String[] {
				"Kompartiment", "Gradientenfaktor Low", "Gradientenfaktor High", "Alle Kompartimente"});
		frameKonfigGF = konfigurationsfenster("Gradientenfaktoren", konfigGFPanel,
				new ButtonPanel(Konfiguration.getKompartiment_GF_Speicherdatei(), knoepfe));
		konfigAuswPanel = new Konfig_21_Panel(Konfiguration.getTauchprofilAuswahldatei(), new String[] {
				"Tauchprofil auswählen", "und übernehmen"});
		frameAuswTgp = konfigurationsfenster("Tauchprofilauswahl", konfigAuswPanel,
				new ButtonPanel(Konfiguration.getTauchprofilAuswahldatei(), knoepfe));
		// Reuses konfigTgpPanel, built earlier for TgpPanel, instead of creating a second profile
		// configuration panel.
		frameKonfigTgp = konfigurationsfenster("Tauchprofilkonfiguration", konfigTgpPanel,
				new ButtonPanel(Konfiguration.getTauchprofilKonfigurationsdatei(), knoepfe));

		// The Animator receives both drawing panels and is started only after every list, panel
		// and frame above is built.
		ani = new Animator(animationSimPanel, animationTgpPanel);
		ani.start();
		// The two main windows are shown only after the Animator has started.
		simMenu.setVisible(true);
		tgpMenu.setVisible(true);
	}

	/**
	 * Builds a configuration frame with fixed size and position arguments and the configured panel
	 * background; DISPOSE_ON_CLOSE makes the window's close button dispose only this frame,
	 * leaving the simulator running.
	 */
	private static MyJFrame konfigurationsfenster(String titel, JPanel konfigPanel, ButtonPanel buttonPanel) {
		MyJFrame frame = new MyJFrame(titel, 400, 300, 640, 420, 200, 150,
				Konfiguration.getKonfigPanelHintergrundfarbe(), WindowConstants.DISPOSE_ON_CLOSE);
		frame.add(konfigPanel, BorderLayout.CENTER);
		frame.add(buttonPanel, BorderLayout.SOUTH);
		return frame;
	}
}
