/*
 * JUnit 4 tests of the profile window: choosing a profile, switching between basis and ascent
 * profile around a decompression obligation, drawing the surfacing profile with its time and air,
 * and applying the profile configuration with its range checks. One program is started for the
 * class and sped up by two Schneller presses; tests select their profile and start a new dive
 * themselves, because JUnit 4 gives no fixed method order and earlier tests leave their settings
 * behind. The depth the simulation used at a minute, DruckListe.get(0).getTauchtiefe, is compared
 * against the arrays of the active profile.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.TextField;
import java.util.List;
import java.util.Properties;

import org.junit.BeforeClass;
import org.junit.Test;

/** Jobs 13 bis 16: Profilauswahl, Grund- und Austauchprofil, Auftauchprofil und Profilkonfiguration. */
public class ProfilfensterTest {

	@BeforeClass
	public static void starten() throws Exception {
		Programm.arbeitsordnerAnlegen();
		Programm.starten();
		// Two Schneller presses speed up the animation for all tests; the surfacing test restores
		// this speed after slowing down.
		for (int i = 0; i < 2; i++) Programm.knopf(Tauchsimulator.simMenu, "Schneller");
	}

	/** Läuft auf dem 40-m-Profil bis zur Minute mit Dekompressionspflicht und hält an. */
	private static int bisZurDekompressionspflicht() throws Exception {
		// The selection window is closed before the new dive starts on sheet 1.
		Programm.profilWaehlen(1);
		Programm.knopf(Tauchsimulator.frameAuswTgp, "Schließen");
		Programm.neuerTauchgang();
		return Programm.vorwaertsBis(16);
	}

	@Test
	public void auswahlZeigtDasProfilInBeidenFensternUndWirdGespeichert() throws Exception {
		Programm.profilWaehlen(1);
		assertEquals(1, Tauchprofilsystem.getAktSheetIndex());
		// Point 10 of the TgpPanel profile is 40 m on sheet 1, showing the choice reached the
		// profile window.
		assertEquals(40.0, Tauchsimulator.animationTgpPanel.getProfilpunkt(10), 0.0);
		Programm.knopf(Tauchsimulator.frameAuswTgp, "Speichern");
		Programm.knopf(Tauchsimulator.frameAuswTgp, "Schließen");
		assertFalse(Tauchsimulator.frameAuswTgp.isShowing());
		Programm.neuerTauchgang();
		int n = Programm.vorwaertsBis(2);
		// The simulated depth at the reached minute equals the basis profile at that minute; the
		// profile descends 10 m per point, so minute 2 is at 20 m.
		assertEquals(Tauchsimulator.TauchprofilSystemListe.get(1).getBasisprofil().getDoubleProfilpunktFeld()[n],
				Tauchsimulator.DruckListe.get(0).getTauchtiefe(n), 0.0);
		assertEquals(20.0, Tauchsimulator.DruckListe.get(0).getTauchtiefe(2), 0.0);

		assertTrue(Programm.lesen("Datenspeicher/Tauchprofilkonfiguration.sav").contains("Tauchprofilindex                          = 1"));
		Properties neu = Programm.neustart();
		assertEquals("1", neu.getProperty("Tauchprofilindex"));
		// Übernehmen ohne Klick in die Liste behält das markierte aktuelle Profil
		assertEquals("1", neu.getProperty("Tauchprofilindex_nach_Uebernehmen"));
		// The restart reports sheet 1 with its name and first depths 0, 10, 20, 30, 40.
		assertTrue(neu.getProperty("Profil").startsWith("Profil 40 m [0.0, 10.0, 20.0, 30.0, 40.0"));
	}

	@Test
	public void grundprofilNachBegonnenerDekompressionGibtEinenFehler() throws Exception {
		bisZurDekompressionspflicht();
		Tauchprofil basis = Tauchsimulator.TauchprofilSystemListe.get(1).getBasisprofil();
		Tauchprofil deko = Tauchsimulator.TauchprofilSystemListe.get(1).getDekoprofil();

		// vor einer begonnenen Dekompression geht es zurück zum Grundprofil
		Programm.menue(Tauchsimulator.tgpMenu, "Tauchprofil", "Austauchprofil");
		// Before any decompression has begun, switching back to the basis profile works without a
		// dialog.
		assertTrue(Tauchsimulator.tgpMenu.getDekoprofilSchalter());
		Programm.menue(Tauchsimulator.tgpMenu, "Tauchprofil", "Grundprofil");
		assertTrue(Programm.keinDialog());
		assertTrue(Tauchsimulator.tgpMenu.getBasisprofilSchalter());

		// das Austauchprofil folgt dem berechneten Aufstieg
		Programm.menue(Tauchsimulator.tgpMenu, "Tauchprofil", "Austauchprofil");
		// Waits three animator intervals plus 300 ms so the Animator recomputes the current minute
		// in ascent mode and stops, leaving speed 0.
		Thread.sleep(3 * Animator.getMillisekunden() + 300); // der Animator rechnet die Minute neu und hält an
		assertEquals(0, Tauchsimulator.ani.getGeschwindigkeit());
		int start = Animator.getCounter();
		// Three minutes later the basis profile still stays at 40 m, while the ascent profile is
		// shallower and the simulated depth follows it.
		int n = Programm.vorwaertsBis(start + 3);
		assertEquals(40.0, basis.getDoubleProfilpunktFeld()[n], 0.0);
		assertTrue(deko.getDoubleProfilpunktFeld()[n] < 40.0);
		assertEquals(deko.getDoubleProfilpunktFeld()[n], Tauchsimulator.DruckListe.get(0).getTauchtiefe(n), 0.0);

		Programm.menue(Tauchsimulator.tgpMenu, "Tauchprofil", "Grundprofil");
		// Once decompression has begun, switching back is refused: the dialog text must match
		// exactly, and the ascent profile and its radio item stay selected.
		assertEquals("Eine begonnene Dekompression \nkann nicht unterbrochen werden !", Programm.dialogSchliessen("Dekompressionsfehler"));
		assertTrue(Tauchsimulator.tgpMenu.getDekoprofilSchalter());
		assertTrue(Tauchsimulator.tgpMenu.radio13Action.isSelected());
		// Starts the first dive again so later tests do not begin in ascent mode.
		Programm.menue(Tauchsimulator.simMenu, "Tauchgang", "Erster Tauchgang");
	}

	@Test
	public void auftauchprofilMitAuftauchzeitUndAuftauchluft() throws Exception {
		bisZurDekompressionspflicht();
		// langsam weiterlaufen, damit das Auftauchprofil zur angezeigten Minute berechnet wird
		for (int i = 0; i < 4; i++) Programm.knopf(Tauchsimulator.simMenu, "Langsamer");
		Programm.knopf(Tauchsimulator.simMenu, "Vorwärts");
		int vorher = Animator.getCounter();
		// Waits until the counter moves past vorher, then takes c as the minute the surfacing
		// profile is computed for.
		Programm.warten(() -> Animator.getCounter() > vorher);
		int c = Animator.getCounter();
		Programm.menue(Tauchsimulator.tgpMenu, "Auftauchprofil", "ein");
		Mitschrift m = Mitschrift.von(Tauchsimulator.animationTgpPanel);
		// Stops and restores Standard plus two Schneller presses, the speed set in starten.
		Programm.knopf(Tauchsimulator.simMenu, "Stop");
		Programm.knopf(Tauchsimulator.simMenu, "Standard");
		for (int i = 0; i < 2; i++) Programm.knopf(Tauchsimulator.simMenu, "Schneller");

		// Aufstieg: 10 m je Minute bis zur Dekostufe, dann die Stufen im Abstand von 3 m bis zur Oberfläche
		double[] auf = Tauchsimulator.TauchprofilSystemListe.get(1).getAuftauchprofil().getDoubleProfilpunktFeld();
		// From 40 m at minute c, the first minute of ascent reaches 30 m.
		assertEquals(40.0, auf[c], 0.0);
		assertEquals(30.0, auf[c + 1], 0.0);
		int l = 0;
		double luft = 0;
		while (auf[c + l] > 0.1) {
			// Each minute adds the ambient pressure in bar, (10 + depth) / 10; the first minute at
			// 40 m adds 5.
			luft += (10.0 + auf[c + l]) / 10.0;
			assertTrue(auf[c + l + 1] <= auf[c + l] && auf[c + l] - auf[c + l + 1] <= 10.0);
			// Each step either rises exactly 10 m or ends on a multiple of 3 m, the stage spacing.
			assertTrue(auf[c + l + 1] == auf[c + l] - 10.0 || auf[c + l + 1] % 3 == 0);
			l++;
		}
		// A direct ascent from 40 m at 10 m per minute takes 40 / 10 = 4 minutes, so more than 4
		// means stops.
		assertTrue("Dekompressionspflicht: länger als der direkte Aufstieg", l > 4);
		assertEquals("Auftauchzeit  =  " + l + " min", m.text("Auftauchzeit"));
		// The shown air is the summed pressure times 20, rounded, in barl.
		assertEquals("Auftauchluft  =  " + Math.round(luft * 20) + " barl", m.text("Auftauchluft"));

		Programm.menue(Tauchsimulator.tgpMenu, "Auftauchprofil", "aus");
		// Turning the surfacing profile off removes the Auftauchzeit text from the drawing.
		assertNull(Mitschrift.von(Tauchsimulator.animationTgpPanel).text("Auftauchzeit"));
	}

	@Test
	public void profilkonfigurationUebernehmenSpeichernUndBeimNaechstenStartLesen() throws Exception {
		Programm.profilWaehlen(0);
		Programm.knopf(Tauchsimulator.frameAuswTgp, "Schließen");
		Programm.menue(Tauchsimulator.tgpMenu, "Konfiguration", "Allgemein");
		List<TextField> felder = Programm.textfelder(Tauchsimulator.frameKonfigTgp);
		// A limit of 10 m is below the depth of profile 0, so a dialog refuses it and the limit
		// stays at 40.
		Programm.eingeben(felder.get(0), "10");
		Programm.knopf(Tauchsimulator.frameKonfigTgp, "Übernehmen");
		assertEquals("Eine Tiefenbegrenzung von 10m\nist für dieses Tauchprofil zu klein!\n",
				Programm.dialogSchliessen("Tiefenbegrenzug für das aktuelle Tauchprofil"));
		assertEquals(40, Tauchsimulator.konfigTgpPanel.getTiefenbegrenzung());
		// Speichern schreibt den übernommenen Wert, nicht den abgewiesenen
		Programm.knopf(Tauchsimulator.frameKonfigTgp, "Speichern");
		// Speichern shows the same dialog; after it is closed the saved file still holds 40.
		Programm.dialogSchliessen("Tiefenbegrenzug für das aktuelle Tauchprofil");
		Programm.leeren();
		assertTrue(Programm.lesen("Datenspeicher/Tauchprofilkonfiguration.sav").contains("Tiefenbegrenzung                          = 40"));

		// Before the change the panel draws no 60 m label; after Übernehmen it does.
		assertFalse(Mitschrift.von(Tauchsimulator.animationTgpPanel).texte.contains("60 m"));
		Programm.eingeben(felder.get(0), "60");
		Programm.eingeben(felder.get(1), "3");
		Programm.eingeben(felder.get(2), "25");
		Programm.knopf(Tauchsimulator.frameKonfigTgp, "Übernehmen");
		assertEquals(60, Tauchsimulator.konfigTgpPanel.getTiefenbegrenzung());
		assertEquals(3, Tauchsimulator.konfigTgpPanel.getAnzNachbarpunkte());
		assertEquals(25, Tauchsimulator.konfigTgpPanel.getAtemminutenvolumen());
		assertTrue(Mitschrift.von(Tauchsimulator.animationTgpPanel).texte.contains("60 m"));

		Programm.knopf(Tauchsimulator.frameKonfigTgp, "Speichern");
		String datei = Programm.lesen("Datenspeicher/Tauchprofilkonfiguration.sav");
		assertTrue(datei.contains("Tiefenbegrenzung                          = 60"));
		assertTrue(datei.contains("Atemminutenvolumen                        = 25"));
		// The restart reads the three saved values back.
		Properties neu = Programm.neustart();
		assertEquals("60", neu.getProperty("Tiefenbegrenzung"));
		assertEquals("3", neu.getProperty("Nachbarpunkte"));
		assertEquals("25", neu.getProperty("Atemminutenvolumen"));
		Programm.knopf(Tauchsimulator.frameKonfigTgp, "Schließen");
		assertFalse(Tauchsimulator.frameKonfigTgp.isShowing());
	}

	@Test
	public void profilkonfigurationPrueftDieBereiche() throws Exception {
		Programm.profilWaehlen(0);
		Programm.knopf(Tauchsimulator.frameAuswTgp, "Schließen");
		Programm.menue(Tauchsimulator.tgpMenu, "Konfiguration", "Allgemein");
		List<TextField> felder = Programm.textfelder(Tauchsimulator.frameKonfigTgp);
		// Kept to show that the refused 10 neighbours leave the count unchanged.
		int nachbarn = Tauchsimulator.konfigTgpPanel.getAnzNachbarpunkte();
		// die Tiefe des Profils selbst ist erlaubt, über 200 m wird ohne Meldung zurückgesetzt
		Programm.eingeben(felder.get(0), "18");
		Programm.knopf(Tauchsimulator.frameKonfigTgp, "Übernehmen");
		assertEquals(18, Tauchsimulator.konfigTgpPanel.getTiefenbegrenzung());
		Programm.eingeben(felder.get(0), "201");
		Programm.eingeben(felder.get(1), "10");
		// 201 is over 200 and reverts to 18 without a dialog, 10 neighbours are refused, and 19.6
		// is rounded to 20 both in the panel and in the field.
		Programm.eingeben(felder.get(2), "19.6");
		Programm.knopf(Tauchsimulator.frameKonfigTgp, "Übernehmen");
		assertTrue(Programm.keinDialog());
		assertEquals("18", felder.get(0).getText());
		assertEquals(18, Tauchsimulator.konfigTgpPanel.getTiefenbegrenzung());
		assertEquals(nachbarn, Tauchsimulator.konfigTgpPanel.getAnzNachbarpunkte());
		assertEquals(20, Tauchsimulator.konfigTgpPanel.getAtemminutenvolumen());
		assertEquals("20", felder.get(2).getText());
		Programm.knopf(Tauchsimulator.frameKonfigTgp, "Schließen");
	}
}
