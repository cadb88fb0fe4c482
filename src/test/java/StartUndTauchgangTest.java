/*
 * Starts the program once on a fresh working folder and checks the start-up windows and contents.
 * Further tests cover the Vorwärts, Rückwärts, Stop and speed buttons, the ascent shunt
 * correction, and a start in a second JVM from changed data files. Expected N2 saturations are
 * recomputed independently here with a per-minute half-time step and compared with the program's
 * values to 1e-9.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.Test;

/** Jobs 1 und 2: Start und Ablauf des Tauchgangs mit den Knöpfen des Simulatorfensters. */
public class StartUndTauchgangTest {

	@BeforeClass
	public static void starten() throws Exception {
		Programm.arbeitsordnerAnlegen();
		Programm.starten();
	}

	/** Sättigung des ersten N2-Gewebes (4 min) nach den Minuten 1 bis n des Profils, ohne Shunt. */
	static double erwarteteN2Saettigung(double[] profil, int n) {
		// Starts at the surface with 1.01325, the value shuntfaktor reads from
		// Konfiguration.getLuftdruck at its default. Each minute moves the pressure toward the
		// value for that depth by 1 - 2^(-1/4) ≈ 0.159, with profil[i] metres adding profil[i]/10.
		// For minute 1 at 6 m, start ≈ 0.7622, target ≈ 1.2366, result ≈ 0.8376.
		double p = (1.01325 - 0.04935) * 0.7907;
		for (int i = 1; i <= n; i++)
			p += ((1.01325 + profil[i] / 10.0 - 0.04935) * 0.7907 - p) * (1.0 - Math.pow(2.0, -1.0 / 4.0));
		return p;
	}

	/** Der Shuntfaktor, mit dem das N2-Gewebe in Minute m aufgesättigt wurde. */
	static double shuntfaktor(Kompartiment gewebe, int m) {
		// Inverts one saturation step. From nachher = vorher + (ziel - vorher)·k follows ziel =
		// vorher + (nachher - vorher)/k, where k = 1 - 2^(-1/half-time). ziel divided by the
		// unshunted alveolar value at minute m's depth is the factor, and 1.0 means no correction.
		// Minutes m-1 and m must both exist.
		double vorher = gewebe.getSaettigung(m - 1).N2, nachher = gewebe.getSaettigung(m).N2;
		double alveolar = (Konfiguration.getLuftdruck() + Tauchsimulator.DruckListe.get(0).getTauchtiefe(m) / 10.0 - 0.04935) * 0.7907;
		return (vorher + (nachher - vorher) / (1.0 - Math.pow(2.0, -1.0 / gewebe.getHalbsaettigungszeit()))) / alveolar;
	}

	@Test
	public void startZeigtBeideFensterMitDemErstenProfil() throws Exception {
		assertEquals("Tauchsimulator 1.0", Tauchsimulator.simMenu.getTitle());
		assertEquals("Tauchgangsprofil", Tauchsimulator.tgpMenu.getTitle());
		assertEquals(2, Tauchsimulator.TauchprofilSystemListe.size());
		assertEquals("Profil 18 m", Tauchsimulator.TauchprofilSystemListe.get(0).getName());
		assertEquals("Profil 40 m", Tauchsimulator.TauchprofilSystemListe.get(1).getName());

		// Das Profilfenster zeichnet das erste Profil: tiefere Punkte liegen weiter unten.
		Tauchprofil profil = Tauchsimulator.TauchprofilSystemListe.get(0).getBasisprofil();
		assertEquals(90, profil.getAnzProfilpunkte());
		assertEquals(18.0, profil.getMaxTauchtiefe(), 0.0);
		// Paints the profile panel synchronously on the event thread before the pixel coordinates
		// are read. Screen y grows downward, so deeper points have larger y.
		Programm.aufEdt(() -> Tauchsimulator.animationTgpPanel.paintImmediately(Tauchsimulator.animationTgpPanel.getBounds()));
		int[] y = profil.getIntProfilpunktFeld()[1];
		// Points 0 to 2 descend, points 10 and 40 share the bottom depth, and point 60 is back at
		// the height of point 0.
		assertTrue(y[0] < y[1] && y[1] < y[2] && y[2] < y[10] && y[10] == y[40] && y[60] == y[0]);

		// Das Simulatorfenster: Tiefe, pN2, CNS-O2 und 16 Gewebe mit ihren Halbsättigungszeiten
		java.util.List<String> texte = Mitschrift.von(Tauchsimulator.animationSimPanel).texte;
		// The 16 half-saturation times of the N2 compartments must appear as drawn labels.
		for (String text : new String[] {"Tiefe", "pN2", "O2", "4.0", "8.0", "12.5", "18.5", "27.0", "38.3", "54.3", "77.0",
				"109.0", "146.0", "187.0", "239.0", "305.0", "390.0", "498.0", "635.0"})
			assertTrue(text, texte.contains(text));
		assertEquals(16, Tauchsimulator.N2GewebeListe.size());
		assertEquals(240.03, Tauchsimulator.HeGewebeListe.get(15).getHalbsaettigungszeit(), 0.0);
	}

	@Test
	public void vorwaertsUndRueckwaertsFolgenDemProfil() throws Exception {
		// Geschwindigkeit: Standard 1000 ms, Schneller halbiert, Langsamer verdoppelt
		Programm.knopf(Tauchsimulator.simMenu, "Standard");
		assertEquals(1000, Animator.getMillisekunden());
		Programm.knopf(Tauchsimulator.simMenu, "Langsamer");
		assertEquals(2000, Animator.getMillisekunden());
		for (int i = 0; i < 4; i++) Programm.knopf(Tauchsimulator.simMenu, "Schneller");
		assertEquals(125, Animator.getMillisekunden());

		double[] profil = Tauchsimulator.TauchprofilSystemListe.get(0).getBasisprofil().getDoubleProfilpunktFeld();
		int n = Programm.vorwaertsBis(8);
		// Stopping lags behind the counter, so n may overshoot 8, but it must stay below 20.
		assertTrue(n >= 8 && n < 20);
		assertEquals(profil[n], Tauchsimulator.DruckListe.get(0).getTauchtiefe(n), 0.0);
		Kompartiment gewebe1 = Tauchsimulator.N2GewebeListe.get(0);
		// This holds only at the default air pressure, which the helper hardcodes.
		assertEquals(erwarteteN2Saettigung(profil, n), gewebe1.getSaettigung(n).N2, 1e-9);
		// Resumes forward past n; then Rückwärts runs the clock back below minute 4.
		Programm.knopf(Tauchsimulator.simMenu, "Vorwärts");
		Programm.warten(() -> Animator.getCounter() > n);

		Programm.knopf(Tauchsimulator.simMenu, "Rückwärts");
		Programm.warten(() -> Animator.getCounter() < 4);
		Programm.knopf(Tauchsimulator.simMenu, "Stop");
		// Waits longer than two 125 ms intervals so the counter has settled before it is read.
		Thread.sleep(600);
		int m = Animator.getCounter();
		assertTrue(m < 4);
		assertEquals(profil[m], Tauchsimulator.DruckListe.get(0).getTauchtiefe(m), 0.0);
		assertEquals(erwarteteN2Saettigung(profil, m), gewebe1.getSaettigung(m).N2, 1e-9);
		// Running backwards discards the saturation after minute m.
		assertNull(gewebe1.getSaettigung(m + 1));
	}

	@Test
	public void imAufstiegGiltFuerAlleGewebeDieselbeShuntkorrektur() throws Exception {
		Programm.neuerTauchgang();
		Programm.knopf(Tauchsimulator.simMenu, "Standard");
		// Sets 125 ms regardless of the speed left by the previous test.
		for (int i = 0; i < 3; i++) Programm.knopf(Tauchsimulator.simMenu, "Schneller");
		// der Aufstieg beginnt in Minute 50 (3 m), danach liegt das Profil an der Oberfläche
		int n = Programm.vorwaertsBis(53);
		double shunt = shuntfaktor(Tauchsimulator.N2GewebeListe.get(0), n);
		// In the ascent the factor exceeds 1, and compartments 2 to 4 must give the same factor as
		// compartment 1.
		assertTrue(shunt > 1.0);
		for (int i = 1; i < 4; i++) assertEquals(shunt, shuntfaktor(Tauchsimulator.N2GewebeListe.get(i), n), 1e-9);
	}

	@Test
	public void startMitKurzemProfilblattZehnDekostufenUndOhneProfilkonfiguration() throws Exception {
		// ein Profilblatt mit 10 Zeilen, 10 Dekostufen in der gespeicherten Konfiguration, keine Profilkonfiguration
		jxl.write.WritableWorkbook mappe = jxl.Workbook.createWorkbook(Programm.datei("Datenspeicher/Tauchprofil-Ausgabe.xls"));
		jxl.write.WritableSheet blatt = mappe.createSheet("Profil kurz", 0);
		double[] tiefen = {0, 6, 12, 12, 12, 9, 6, 3, 0};
		for (int i = 0; i < tiefen.length; i++) blatt.addCell(new jxl.write.Number(1, i + 1, tiefen[i]));
		mappe.write();
		mappe.close();
		// The stored configuration is a copy of the project one with the stage count raised from 5
		// to 10.
		Programm.schreiben("Datenspeicher/Tauchsimulator.cfg", Programm.lesen("Tauchsimulator.cfg").replace("Anzahl_der_Dekostufen   = 5", "Anzahl_der_Dekostufen   = 10"));
		java.io.File profilkonfiguration = Programm.datei("Tauchprofilkonfiguration.cfg");
		java.io.File beiseite = Programm.datei("Tauchprofilkonfiguration.beiseite");
		// Moves the profile configuration aside. The finally block restores it and deletes both
		// written files, so the working folder matches what the other tests expect.
		assertTrue(profilkonfiguration.renameTo(beiseite));
		try {
			// Reads the start-up values of the second JVM, leaving the static program state of
			// this JVM untouched.
			java.util.Properties neu = Programm.neustart();
			assertEquals("Profil kurz [0.0, 6.0, 12.0, 12.0, 12.0, 9.0, 6.0, 3.0, 0.0]", neu.getProperty("Profil"));
			// The child reports 9 stages although 10 were written. Without the profile
			// configuration it reports index 0, limit 40, 2 neighbour points and volume 20.
			assertEquals("9", neu.getProperty("Anzahl_der_Dekostufen"));
			assertEquals("0", neu.getProperty("Tauchprofilindex"));
			assertEquals("40", neu.getProperty("Tiefenbegrenzung"));
			assertEquals("2", neu.getProperty("Nachbarpunkte"));
			assertEquals("20", neu.getProperty("Atemminutenvolumen"));
		} finally {
			beiseite.renameTo(profilkonfiguration);
			Programm.datei("Datenspeicher/Tauchprofil-Ausgabe.xls").delete();
			Programm.datei("Datenspeicher/Tauchsimulator.cfg").delete();
		}
	}
}
