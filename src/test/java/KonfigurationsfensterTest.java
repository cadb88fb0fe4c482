/*
 * JUnit 4 tests for the three configuration windows reached from the simulator menu: general
 * settings, gas composition and gradient factors. Each test opens a window through a Programm menu
 * helper, types into its text fields, presses Übernehmen and checks the static values in
 * Kompartiment, Konfiguration, Mischgas and Tauchsimulator, then presses Speichern, reads the
 * written file and compares the values a restarted program reports. All tests share one program
 * started in starten, so values they change stay changed for the next test; tests that switch a
 * unit or gas mode switch it back at the end.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Checkbox;
import java.awt.TextField;
import java.util.List;
import java.util.Properties;

import org.junit.BeforeClass;
import org.junit.Test;

/** Jobs 9, 10 und 11: die Konfigurationsfenster des Simulators mit Übernehmen, Speichern und Schließen. */
public class KonfigurationsfensterTest {

	/**
	 * Runs once for the whole class: a fresh working folder is prepared before the one program
	 * instance that all tests use is started.
	 */
	@BeforeClass
	public static void starten() throws Exception {
		Programm.arbeitsordnerAnlegen();
		Programm.starten();
	}

	/**
	 * Closing a configuration window must hide only that window; the simulator window still
	 * showing confirms the program kept running.
	 */
	private static void schliessen(MyJFrame fenster) throws Exception {
		Programm.knopf(fenster, "Schließen");
		assertFalse(fenster.isShowing());
		assertTrue(Tauchsimulator.simMenu.isShowing());
	}

	@Test
	public void allgemeineKonfigurationUebernehmenSpeichernUndBeimNaechstenStartLesen() throws Exception {
		Programm.menue(Tauchsimulator.simMenu, "Konfiguration", "Allgemein");
		List<TextField> felder = Programm.textfelder(Tauchsimulator.frameKonfigAllg);
		// Precondition: with the default spacing the simulator panel draws a 3 m stage, which
		// becomes 6 m after the change below.
		assertTrue(Mitschrift.von(Tauchsimulator.animationSimPanel).texte.contains("3 m"));
		Programm.eingeben(felder.get(1), "6");
		Programm.eingeben(felder.get(2), "12");
		Programm.eingeben(felder.get(3), "950");
		Programm.knopf(Tauchsimulator.frameKonfigAllg, "Übernehmen");
		assertEquals(6, Kompartiment.getAbstandDekostufen());
		// 950 mbar is stored in bar: 950 / 1000 = 0.95.
		assertEquals(0.95, Konfiguration.getLuftdruck(), 0.0);
		// The 12 stages are not taken: the field goes back to 5 while the configured count reads
		// 6, one more than the field, which is why Neustart prints the count minus one.
		assertEquals("5", felder.get(2).getText());
		assertEquals(6, Kompartiment.getAnzahlDekostufenKonfiguriert());
		assertTrue(Mitschrift.von(Tauchsimulator.animationSimPanel).texte.contains("6 m"));

		Programm.knopf(Tauchsimulator.frameKonfigAllg, "Speichern");
		String datei = Programm.lesen("Datenspeicher/Tauchsimulator.cfg");
		assertTrue(datei.contains("Abstand_der_Dekostufen  = 6"));
		assertTrue(datei.contains("Luftdruck               = 0.95"));
		// The restart reads the saved file in a separate program run; the returned Properties hold
		// the name=value lines printed by Neustart.
		Properties neu = Programm.neustart();
		assertEquals("6", neu.getProperty("Abstand_der_Dekostufen"));
		assertEquals("5", neu.getProperty("Anzahl_der_Dekostufen"));
		assertEquals("0.95", neu.getProperty("Luftdruck"));
		assertEquals("m", neu.getProperty("Laengeneinheit"));
		schliessen(Tauchsimulator.frameKonfigAllg);
	}

	@Test
	public void laengeneinheitNurMeterOderFuss() throws Exception {
		Programm.menue(Tauchsimulator.simMenu, "Konfiguration", "Allgemein");
		TextField einheit = Programm.textfelder(Tauchsimulator.frameKonfigAllg).get(0);
		// An entry other than m or ft is refused and the field shows m again.
		Programm.eingeben(einheit, "km");
		Programm.knopf(Tauchsimulator.frameKonfigAllg, "Übernehmen");
		assertEquals("m", einheit.getText());
		assertEquals("m", Konfiguration.getMass_System());
		Programm.eingeben(einheit, "ft");
		Programm.knopf(Tauchsimulator.frameKonfigAllg, "Übernehmen");
		assertEquals("ft", Konfiguration.getMass_System());
		// With feet selected the bar-to-psi factor is 14.50381; switching back to m afterwards
		// keeps later tests in metres.
		assertEquals(14.50381, Konfiguration.getBar2PsiFaktor(), 0.0);
		Programm.eingeben(einheit, "m");
		Programm.knopf(Tauchsimulator.frameKonfigAllg, "Übernehmen");
		assertEquals("m", Konfiguration.getMass_System());
		schliessen(Tauchsimulator.frameKonfigAllg);
	}

	@Test
	public void gaszusammensetzungUebernehmenSpeichernUndBeimNaechstenStartLesen() throws Exception {
		Programm.menue(Tauchsimulator.simMenu, "Konfiguration", "Gaszusammensetzung");
		List<TextField> felder = Programm.textfelder(Tauchsimulator.frameKonfigGas);
		// The text-field list holds only two fields each for Nitrox and Heliox, so index 0 is
		// Nitrox oxygen and index 3 is Heliox helium; the gas tests rely on this order.
		Programm.eingeben(felder.get(0), "29");
		Programm.eingeben(felder.get(3), "100");
		Programm.knopf(Tauchsimulator.frameKonfigGas, "Übernehmen");
		assertEquals(0.29, Mischgas.getNitroxgas().O2, 1e-9);
		// Nitrox nitrogen is derived as the rest to 100: 100 - 29 = 71, shown in field 1.
		assertEquals(0.71, Mischgas.getNitroxgas().N2, 1e-9);
		assertEquals("71", felder.get(1).getText());
		// Heliox helium entered as 100 is cut to the rest beside the unchanged 15 % oxygen: 100 -
		// 15 = 85.
		assertEquals(0.85, Mischgas.getHelioxgas().He, 1e-9);
		assertEquals("85", felder.get(3).getText());

		Programm.knopf(Tauchsimulator.frameKonfigGas, "Speichern");
		String datei = Programm.lesen("Datenspeicher/Gaszusammensetzung.sav");
		assertTrue(datei.contains("Nitroxgas-Sauerstoff                       = 29"));
		assertTrue(datei.contains("Nitroxgas-Stickstoff                       = 71"));
		Properties neu = Programm.neustart();
		// Gases are listed as O2/N2/He percent in the order Nitrox, Heliox, Bottomgas, Reisegas,
		// Dekogas.
		assertTrue(neu.getProperty("Gase").startsWith("29/71/0 15/0/85 "));
		// das Fenster zeigt beim nächsten Start die gespeicherten Prozente
		assertTrue(neu.getProperty("Gasfelder").startsWith("29 71 15 85 "));
		schliessen(Tauchsimulator.frameKonfigGas);
	}

	@Test
	public void trimixStickstoffIstDerRestZuHundert() throws Exception {
		Programm.menue(Tauchsimulator.simMenu, "Konfiguration", "Gaszusammensetzung");
		List<TextField> felder = Programm.textfelder(Tauchsimulator.frameKonfigGas);
		// Bottomgas uses fields 4, 5 and 6 for O2, N2 and He; only O2 and He are typed, and N2
		// follows as 100 - 20 - 70 = 10.
		Programm.eingeben(felder.get(4), "20");
		Programm.eingeben(felder.get(6), "70");
		Programm.knopf(Tauchsimulator.frameKonfigGas, "Übernehmen");
		assertEquals("10", felder.get(5).getText());
		assertEquals(0.10, Mischgas.getBottomgas().N2, 1e-9);
		// Sauerstoff und Helium über 100: alle drei Felder zurück
		Programm.eingeben(felder.get(4), "50");
		// With 50 % O2 and 70 % He the sum is 120, so all three fields revert to 20/10/70 and the
		// gas keeps 20 % O2.
		Programm.knopf(Tauchsimulator.frameKonfigGas, "Übernehmen");
		assertEquals("20", felder.get(4).getText());
		assertEquals("10", felder.get(5).getText());
		assertEquals("70", felder.get(6).getText());
		assertEquals(0.20, Mischgas.getBottomgas().O2, 1e-9);
		schliessen(Tauchsimulator.frameKonfigGas);
	}

	@Test
	public void gradientenfaktorenFuerEinMehrereUndAlleKompartimente() throws Exception {
		Programm.neuerTauchgang();
		Programm.menue(Tauchsimulator.simMenu, "Konfiguration", "Kompartimente", "Gradientenfaktoren");
		java.awt.List liste = Programm.finden(Tauchsimulator.frameKonfigGF, java.awt.List.class, l -> true);
		List<TextField> felder = Programm.textfelder(Tauchsimulator.frameKonfigGF);

		// List index 2 selects compartment 3; field 0 shows its N2 half-time 12.5, field 1 the low
		// and field 2 the high factor.
		Programm.auswaehlen(liste, 2);
		assertEquals("12.5", felder.get(0).getText());
		Programm.eingeben(felder.get(1), "30");
		Programm.eingeben(felder.get(2), "85");
		Programm.knopf(Tauchsimulator.frameKonfigGF, "Übernehmen");
		assertEquals(30, Tauchsimulator.N2GewebeListe.get(2).getGradientenfaktorLow());
		assertEquals(85, Tauchsimulator.N2GewebeListe.get(2).getGradientenfaktorHigh());
		// Only the selected compartment changes; compartment 4 keeps its factor of 100.
		assertEquals(100, Tauchsimulator.N2GewebeListe.get(3).getGradientenfaktorLow());

		// With two entries selected, one Übernehmen sets the low factor of both.
		Programm.auswaehlen(liste, 0);
		Programm.auswaehlen(liste, 1);
		Programm.eingeben(felder.get(1), "40");
		Programm.knopf(Tauchsimulator.frameKonfigGF, "Übernehmen");
		assertEquals(40, Tauchsimulator.N2GewebeListe.get(0).getGradientenfaktorLow());
		assertEquals(40, Tauchsimulator.N2GewebeListe.get(1).getGradientenfaktorLow());

		// ein Wert über 100 wird nicht übernommen
		Programm.auswaehlen(liste, 5);
		Programm.eingeben(felder.get(1), "120");
		Programm.knopf(Tauchsimulator.frameKonfigGF, "Übernehmen");
		// 120 is above the 100 limit, so compartment 6 keeps 100.
		assertEquals(100, Tauchsimulator.N2GewebeListe.get(5).getGradientenfaktorLow());

		// Ticking the box applies the low factor to all 16 compartments, while compartment 3 keeps
		// its high factor 85.
		Programm.ankreuzen(Programm.finden(Tauchsimulator.frameKonfigGF, Checkbox.class, k -> true));
		Programm.eingeben(felder.get(1), "50");
		Programm.knopf(Tauchsimulator.frameKonfigGF, "Übernehmen");
		for (Kompartiment gewebe : Tauchsimulator.N2GewebeListe) assertEquals(50, gewebe.getGradientenfaktorLow());
		assertEquals(85, Tauchsimulator.N2GewebeListe.get(2).getGradientenfaktorHigh());

		Programm.knopf(Tauchsimulator.frameKonfigGF, "Speichern");
		String datei = Programm.lesen("Datenspeicher/Gradientenfaktoren.sav");
		assertTrue(datei.contains("Gradientenfaktor_Low_von_Kompartiment_3   =  50"));
		assertTrue(datei.contains("Gradientenfaktor_High_von_Kompartiment_3  =  85"));
		// After the restart the N2 and He compartments of number 3 both report 50/85, and
		// compartment 16 shows 50 with its high factor still 100.
		Properties neu = Programm.neustart();
		assertEquals("50/85", neu.getProperty("GF_N2_3"));
		assertEquals("50/85", neu.getProperty("GF_He_3"));
		assertEquals("50/100", neu.getProperty("GF_N2_16"));
		schliessen(Tauchsimulator.frameKonfigGF);
	}

	@Test
	public void gradientenfaktorenImTrimixModus() throws Exception {
		Programm.neuerTauchgang();
		// Switching to Bottomgas puts the window into trimix mode, where changes go to the trimix
		// compartments and are saved to a separate file.
		Programm.menue(Tauchsimulator.simMenu, "Gaswechsel", "Bottomgas");
		Programm.menue(Tauchsimulator.simMenu, "Konfiguration", "Kompartimente", "Gradientenfaktoren");
		List<TextField> felder = Programm.textfelder(Tauchsimulator.frameKonfigGF);
		Programm.auswaehlen(Programm.finden(Tauchsimulator.frameKonfigGF, java.awt.List.class, l -> true), 3);
		assertEquals("4", felder.get(0).getText());
		Programm.eingeben(felder.get(1), "20");
		Programm.eingeben(felder.get(2), "70");
		Programm.knopf(Tauchsimulator.frameKonfigGF, "Übernehmen");
		TrimixKompartiment tr = Tauchsimulator.TrGewebeListe.get(3);
		assertEquals(20, tr.getGradientenfaktorLow());
		// The low factor is read from the trimix compartment and the high factor from its He part;
		// both carry the values just applied.
		assertEquals(70, tr.getHeAnteil().getGradientenfaktorHigh());

		Programm.knopf(Tauchsimulator.frameKonfigGF, "Speichern");
		assertTrue(Programm.lesen("Datenspeicher/GradientenfaktorenTrimix.sav").contains("Gradientenfaktor_Low_von_Kompartiment_4   =  20"));
		Properties neu = Programm.neustart();
		// Compartment 4's trimix entry and its N2 part both read 20/70, while compartment 5 keeps
		// 100/100.
		assertEquals("20/70", neu.getProperty("GF_Tr_4"));
		assertEquals("20/70", neu.getProperty("GF_TrN2_4"));
		assertEquals("100/100", neu.getProperty("GF_Tr_5"));
		schliessen(Tauchsimulator.frameKonfigGF);
		// Switches back to air so later tests do not run in trimix mode.
		Programm.menue(Tauchsimulator.simMenu, "Gaswechsel", "Druckluft");
	}
}
