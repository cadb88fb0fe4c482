/*
 * Drives the menus of the simulator window in one running program and checks what they change:
 * .sav files in the Datenspeicher folder, gas and compartment state, warning and error dialogs,
 * drawn overlays and the help viewer process. All tests share the program started once in starten
 * and its static state. Most tests therefore begin with Programm.neuerTauchgang, and tests that
 * change the profile, the air pressure or the length unit set them back before they end. Progress
 * is read from Animator.getCounter, the current dive minute, which can run past the requested
 * minute.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.io.File;

import org.junit.BeforeClass;
import org.junit.Test;

/** Jobs 3 bis 8 und 12: die Menüs des Simulatorfensters. */
public class SimulatorMenueTest {

	/**
	 * Builds a fresh working folder and starts the program once for the whole class. Each click on
	 * Schneller halves the animation interval, so three clicks turn 1000 ms into 125 ms and
	 * vorwaertsBis reaches its minutes sooner.
	 */
	@BeforeClass
	public static void starten() throws Exception {
		Programm.arbeitsordnerAnlegen();
		Programm.starten();
		for (int i = 0; i < 3; i++) Programm.knopf(Tauchsimulator.simMenu, "Schneller");
	}

	@Test
	public void tauchgangsdatenWerdenMitMinuteUndTiefeGespeichert() throws Exception {
		Programm.neuerTauchgang();
		// vorwaertsBis returns the minute at which the animation actually stopped, which can be
		// later than 5, so every expected string uses n.
		int n = Programm.vorwaertsBis(5);
		double n2 = Tauchsimulator.N2GewebeListe.get(0).getSaettigung(n).N2;
		for (String eintrag : new String[] {"Aktuelle Sättigung speichern", "Gesamte Sättigung speichern",
				"Null- und Dekozeiten speichern", "Tolerierte Sättigung speichern", "Tolerierte Tiefe speichern"})
			Programm.menue(Tauchsimulator.simMenu, "Tauchgang", eintrag);

		String aktuell = Programm.lesen("Datenspeicher/AktuelleSaettigung.sav");
		assertTrue(aktuell.contains("in Minute " + n + " des Tauchganges"));
		// The current-saturation file truncates to two decimals: an N2 value of 0.8376 gives (int)
		// 83.76 = 83, written as 0.83. The total-saturation file below rounds the same value to
		// 0.84.
		assertTrue(aktuell.contains("Aktuelle_N2_Saettigung_von_Kompartiment_1 = " + (int) (100. * n2) / 100.));
		String gesamt = Programm.lesen("Datenspeicher/GesamteSaettigung.sav");
		// Minute 1 of the default profile lies at 6 m, and minute n lies at 18 m.
		assertTrue(gesamt.contains("Kompartiment_1\t Zeit: 1\t Tiefe: 6.0\t N2 Sättigung: "));
		assertTrue(gesamt.contains("Kompartiment_1\t Zeit: " + n + "\t Tiefe: 18.0\t N2 Sättigung: " + Math.round(100. * n2) / 100.));
		assertTrue(Programm.lesen("Datenspeicher/NullDekozeit.sav").contains("Minute " + n + " des Tauchganges mit Stickstoff:"));
		// The tolerated-saturation file has a He line for Kompartiment_16, the last of the 16
		// compartments.
		assertTrue(Programm.lesen("Datenspeicher/TolerierteSaettigung.sav").contains("Kompartiment_16\t Zeit: " + n + "\t Tiefe: 18.0 \t tol. He-Sättigung: "));
		assertTrue(Programm.lesen("Datenspeicher/TolerierteTiefe.sav").contains("Kompartiment_1\t Zeit: " + n + "\t Tiefe: 18.0\t tol. Tiefe N2: "));

		// Im Trimix-Modus die Trimix-Dateien, ebenfalls im Datenspeicher; die Dateien der N2-/He-Gewebe bleiben
		Programm.menue(Tauchsimulator.simMenu, "Gaswechsel", "Bottomgas");
		// After the switch to Bottomgas, the same menu entries write separate Trimix files, and
		// the earlier files stay in place.
		for (String eintrag : new String[] {"Gesamte Sättigung speichern", "Null- und Dekozeiten speichern",
				"Tolerierte Sättigung speichern", "Tolerierte Tiefe speichern"})
			Programm.menue(Tauchsimulator.simMenu, "Tauchgang", eintrag);
		// The leading newline anchors the match at the start of a line, so only the plain
		// Kompartiment_1 line of the N2 file can satisfy it.
		assertTrue(Programm.lesen("Datenspeicher/GesamteSaettigung.sav").contains("\nKompartiment_1\t Zeit: 1\t Tiefe: 6.0\t N2 Sättigung: "));
		assertTrue(Programm.lesen("Datenspeicher/GesamteTrimixSaettigung.sav").contains("Tr_Kompartiment_1\t Zeit: 1\t Tiefe: 6.0\t N2 Sättigung: "));
		assertTrue(Programm.lesen("Datenspeicher/NullDekozeit.sav").contains("Minute " + n + " des Tauchganges mit Stickstoff:"));
		assertTrue(Programm.lesen("Datenspeicher/TrimixNullDekozeit.sav").contains("Minute " + n + " des Tauchganges mit Trimix "));
		assertTrue(Programm.lesen("Datenspeicher/TolerierteTrimixSaettigung.sav").contains("Zeit: " + n + "\t Tiefe: 18.0 \t tol. Tr-Sättigung: "));
		assertTrue(Programm.lesen("Datenspeicher/TolerierteTrimixTiefe.sav").contains("Zeit: " + n + "\t Tiefe: 18.0\t tol. Tiefe Tr: "));
	}

	@Test
	public void ersterTauchgangSetztUhrUndGewebeZurueck() throws Exception {
		Programm.neuerTauchgang();
		Programm.vorwaertsBis(4);
		// Erster Tauchgang alone, after running to minute 4, must reset several things. The
		// counter goes to 0 and the speed to 0. Minute 0 of compartment 4 holds the shared
		// initial-saturation object, and minute 1 has no value. The CNS O2 load is back at 0.
		Programm.menue(Tauchsimulator.simMenu, "Tauchgang", "Erster Tauchgang");
		assertEquals(0, Animator.getCounter());
		assertEquals(0, Tauchsimulator.ani.getGeschwindigkeit());
		Kompartiment gewebe = Tauchsimulator.N2GewebeListe.get(3);
		assertSame(Kompartiment.getGewebegasInitialsaettigung(), gewebe.getSaettigung(0));
		assertNull(gewebe.getSaettigung(1));
		assertEquals(0.0, Tauchsimulator.CnsO2Gewebe.getSaettigung(0).O2, 0.0);
	}

	@Test
	public void wiederholungstauchgangBrauchtDieGespeicherteSaettigung() throws Exception {
		Programm.neuerTauchgang();
		// Removes any file that the saving test may have written, since both tests share the
		// working folder.
		new File(Programm.datei("Datenspeicher"), "AktuelleSaettigung.sav").delete();
		int n = Programm.vorwaertsBis(6);
		Kompartiment gewebe = Tauchsimulator.N2GewebeListe.get(0);
		double n2 = gewebe.getSaettigung(n).N2;

		// ohne gespeicherte Sättigung: Fehlermeldung, nichts ändert sich
		Programm.menue(Tauchsimulator.simMenu, "Tauchgang", "Wiederholungstauchgang");
		// Without the file, a dialog titled like the save entry shows this text. The clock and
		// compartment 1 must stay at minute n with the same N2 value.
		assertEquals("Bitte die aktuelle Sättigung zuerst speichern !", Programm.dialogSchliessen("Aktuelle Sättigung speichern"));
		assertEquals(n, Animator.getCounter());
		assertEquals(n2, gewebe.getSaettigung(n).N2, 0.0);

		// mit gespeicherter Sättigung: Neustart bei Minute 0 mit den gespeicherten Werten
		Programm.menue(Tauchsimulator.simMenu, "Tauchgang", "Aktuelle Sättigung speichern");
		Programm.menue(Tauchsimulator.simMenu, "Tauchgang", "Wiederholungstauchgang");
		assertTrue(Programm.keinDialog());
		assertEquals(0, Animator.getCounter());
		// The reloaded start value is the two-decimal truncation that the saved file holds, not
		// the exact n2.
		assertEquals((int) (100. * n2) / 100., gewebe.getSaettigung(0).N2, 0.0);
		assertTrue(gewebe.getSaettigung(0).N2 > Kompartiment.getGewebegasInitialsaettigung().N2);
		// das He-Gewebe bekommt dieselbe N2-Sättigung
		assertEquals((int) (100. * n2) / 100., Tauchsimulator.HeGewebeListe.get(0).getSaettigung(0).N2, 0.0);
	}

	@Test
	public void gaswechselSchaltetGewebeUndWarntUnterhalbDerMaximalenEinsatztiefe() throws Exception {
		Programm.neuerTauchgang();
		// Each row holds three things: the menu entry, the gas object that Mischgas.getAtemgas
		// must then return as the same instance, and the expected getAtemgaskennung value. Bottom,
		// travel and deco gas expect 3, Heliox expects 2 and the others expect 1.
		Object[][] gase = {{"Druckluft", Mischgas.getDruckluftgas(), 1}, {"Nitrox", Mischgas.getNitroxgas(), 1},
				{"Bottomgas", Mischgas.getBottomgas(), 3}, {"Reisegas", Mischgas.getReisegas(), 3},
				{"Dekogas", Mischgas.getDekogas(), 3}, {"Heliox", Mischgas.getHelioxgas(), 2},
				{"Sauerstoff", Mischgas.getSauerstoffgas(), 1}};
		for (Object[] gas : gase) {
			Programm.menue(Tauchsimulator.simMenu, "Gaswechsel", (String) gas[0]);
			assertSame(gas[1], Mischgas.getAtemgas());
			assertEquals(gas[2], Tauchsimulator.simMenu.getAtemgaskennung());
		}
		// Before the dive runs, none of the switches, oxygen included, may raise a dialog.
		assertTrue(Programm.keinDialog());

		Programm.neuerTauchgang();
		// Vorwärts is clicked without a stop, so the oxygen switch happens while the animation
		// runs below the 4 m that the warning names.
		Programm.knopf(Tauchsimulator.simMenu, "Vorwärts");
		Programm.warten(() -> Animator.getCounter() >= 4);
		Programm.menue(Tauchsimulator.simMenu, "Gaswechsel", "Sauerstoff");
		String warnung = Programm.dialogSchliessen("Sauerstoff-Toxizitäts Warnung");
		assertTrue(warnung, warnung.startsWith("Maximale Einsatztiefe von 4m für Sauerstoff überschritten !"));
		// The warning stops the animation: the speed drops to 0, and the counter does not move
		// during the next half second.
		assertEquals(0, Tauchsimulator.ani.getGeschwindigkeit());
		int minute = Animator.getCounter();
		Thread.sleep(500);
		assertEquals(minute, Animator.getCounter());
	}

	@Test
	public void nitroxMitGenau050barSauerstoffBelastetDasCnsNicht() throws Exception {
		// bei 1011,85 mbar atmet der Taucher mit Nitrox 32 in 6 m (Minute 1) genau 0,50 bar Sauerstoff
		Programm.menue(Tauchsimulator.simMenu, "Konfiguration", "Allgemein");
		// The fourth text field of Konfiguration > Allgemein takes the value in mbar.
		java.awt.TextField luftdruck = Programm.textfelder(Tauchsimulator.frameKonfigAllg).get(3);
		Programm.eingeben(luftdruck, "1011.85");
		Programm.knopf(Tauchsimulator.frameKonfigAllg, "Übernehmen");
		Programm.neuerTauchgang();
		Programm.menue(Tauchsimulator.simMenu, "Gaswechsel", "Nitrox");
		Programm.vorwaertsBis(1);
		// Exact equality makes this the boundary case of exactly 0.5 bar, and the CNS load at
		// minute 1 must still be 0.
		assertEquals(0.5, Kompartiment.getDruck2Alveolardruck(Kompartiment.getWasserdruckVonWassertiefe(6.0), Mischgas.getAtemgas().O2), 0.0);
		assertEquals(0.0, Tauchsimulator.CnsO2Gewebe.getSaettigung(1).O2, 0.0);
		// Restores 1013.25 and closes the window, because every later test in the class runs on
		// the same configuration.
		Programm.eingeben(luftdruck, "1013.25");
		Programm.knopf(Tauchsimulator.frameKonfigAllg, "Übernehmen");
		Programm.knopf(Tauchsimulator.frameKonfigAllg, "Schließen");
	}

	/** Stellt im Fenster Konfiguration > Allgemein die Längeneinheit ein. */
	private static void laengeneinheit(String einheit) throws Exception {
		Programm.menue(Tauchsimulator.simMenu, "Konfiguration", "Allgemein");
		// The first text field holds the unit text, such as m or ft.
		Programm.eingeben(Programm.textfelder(Tauchsimulator.frameKonfigAllg).get(0), einheit);
		Programm.knopf(Tauchsimulator.frameKonfigAllg, "Übernehmen");
		Programm.knopf(Tauchsimulator.frameKonfigAllg, "Schließen");
	}

	@Test
	public void tolerierteTiefeStehtInFussAufDerselbenHoeheWieInMetern() throws Exception {
		// Sheet 1 is the 40 m profile. The finally block goes back to sheet 0, so the other tests
		// keep the 18 m profile.
		Programm.profilWaehlen(1);
		Programm.knopf(Tauchsimulator.frameAuswTgp, "Schließen");
		try {
			Programm.neuerTauchgang();
			Programm.vorwaertsBis(18);
			// The overlay is switched on at minute 18 and recorded once in metres and once in
			// feet. Unit and overlay are reset before the asserts, so a failing assert still
			// leaves the shared program as before.
			Programm.menue(Tauchsimulator.simMenu, "tolerierte Tiefe", "ein");
			Mitschrift meter = Mitschrift.von(Tauchsimulator.animationSimPanel);
			laengeneinheit("ft");
			Mitschrift fuss = Mitschrift.von(Tauchsimulator.animationSimPanel);
			laengeneinheit("m");
			Programm.menue(Tauchsimulator.simMenu, "tolerierte Tiefe", "aus");
			// Only the labels change with the unit; every drawn line keeps its height.
			assertEquals(meter.linienhoehen, fuss.linienhoehen);
			// der Schleppzeiger unter der Tiefensäule: 40 m sind 131 ft
			assertTrue(meter.texte.contains("40.0"));
			assertTrue(fuss.texte.contains("131.0"));
		} finally {
			Programm.profilWaehlen(0);
			Programm.knopf(Tauchsimulator.frameAuswTgp, "Schließen");
		}
	}

	@Test
	public void tolerierteTiefeWirdEinUndAusgeblendet() throws Exception {
		Programm.neuerTauchgang();
		Programm.vorwaertsBis(5);
		// The line count with the overlay off is the baseline. Switching the overlay on must add
		// lines, and switching it off must restore exactly that count.
		int linienAus = Mitschrift.von(Tauchsimulator.animationSimPanel).linien;
		Programm.menue(Tauchsimulator.simMenu, "tolerierte Tiefe", "ein");
		assertTrue(Mitschrift.von(Tauchsimulator.animationSimPanel).linien > linienAus);
		Programm.menue(Tauchsimulator.simMenu, "tolerierte Tiefe", "aus");
		assertEquals(linienAus, Mitschrift.von(Tauchsimulator.animationSimPanel).linien);
	}

	@Test
	public void flugverbotszeitWirdEinUndAusgeblendet() throws Exception {
		Programm.neuerTauchgang();
		Programm.vorwaertsBis(5);
		Programm.menue(Tauchsimulator.simMenu, "Flugverbotszeit", "ein");
		// At minute 5 the no-fly time reads 0.0 h, and the text must vanish again when switched
		// off.
		assertTrue(Mitschrift.von(Tauchsimulator.animationSimPanel).texte.contains("0.0 h"));
		Programm.menue(Tauchsimulator.simMenu, "Flugverbotszeit", "aus");
		assertFalse(Mitschrift.von(Tauchsimulator.animationSimPanel).texte.contains("0.0 h"));
	}

	@Test
	public void hilfeOeffnetDieAnleitungUndDasSchliessenDesSimulatorsSchliesstSie() throws Exception {
		// ein PDF-Betrachter, der sich die geöffnete Datei merkt
		File programme = Programm.datei("programme");
		programme.mkdirs();
		// The script writes its arguments to geoeffnet.txt and then sleeps 60 s, so the process
		// stays alive long enough to check that closing the simulator ends it.
		Programm.schreiben("programme/evince", "#!/bin/sh\necho \"$@\" > geoeffnet.txt\nexec sleep 60\n");
		new File(programme, "evince").setExecutable(true);

		Programm.menue(Tauchsimulator.simMenu, "Hilfe", "Bedienungsanleitung");
		Programm.warten(() -> Programm.datei("geoeffnet.txt").length() > 0);
		// The manual is passed by its relative name as the single argument.
		assertEquals("Tauchsimulatorhilfe_1.0.pdf\n", Programm.lesen("geoeffnet.txt"));
		Process betrachter = Tauchsimulator.simMenu.getHilfedateiProzess();
		assertNotNull(betrachter);
		assertTrue(betrachter.isAlive());

		// The closing event is handed to each window listener directly rather than posted to the
		// queue. The viewer must then exit within 5 s, well before its 60 s sleep would end.
		WindowEvent schliessen = new WindowEvent(Tauchsimulator.simMenu, WindowEvent.WINDOW_CLOSING);
		for (WindowListener l : Tauchsimulator.simMenu.getWindowListeners()) l.windowClosing(schliessen);
		assertTrue(betrachter.waitFor(5, java.util.concurrent.TimeUnit.SECONDS));
	}
}
