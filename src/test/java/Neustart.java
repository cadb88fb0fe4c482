/*
 * Runs as a separate program: it starts the simulator in the working folder, prints one name=value
 * line for each value the start-up read, so the test can load the output as Properties, and then
 * exits. The printed names are the keys the tests look up, such as GF_N2_3 or Tiefenbegrenzung.
 */
import java.util.Arrays;

/**
 * Testhilfe: startet das Programm in einer eigenen JVM im Arbeitsordner neu, gibt aus, was es
 * beim Start aus den Dateien gelesen hat, und beendet sich.
 */
public class Neustart {
	public static void main(String[] args) throws Exception {
		Tauchsimulator.main(args);
		ausgeben("Laengeneinheit", Konfiguration.getMass_System());
		ausgeben("Abstand_der_Dekostufen", Kompartiment.getAbstandDekostufen());
		// Printed minus one so the value matches the number shown in the configuration field.
		ausgeben("Anzahl_der_Dekostufen", Kompartiment.getAnzahlDekostufenKonfiguriert() - 1);
		ausgeben("Luftdruck", Konfiguration.getLuftdruck());
		ausgeben("O2_Halbsaettigungszeit", Tauchsimulator.CnsO2Gewebe.getHalbsaettigungszeit());
		for (Mischgas gas : new Mischgas[] {Mischgas.getNitroxgas(), Mischgas.getHelioxgas(), Mischgas.getBottomgas(),
				Mischgas.getReisegas(), Mischgas.getDekogas()})
			System.out.print(Math.round(100 * gas.O2) + "/" + Math.round(100 * gas.N2) + "/" + Math.round(100 * gas.He) + " ");
		System.out.println();
		for (int i = 0; i < Tauchsimulator.getMaxAnzGewebe(); i++) {
			TrimixKompartiment tr = Tauchsimulator.TrGewebeListe.get(i);
			// For each compartment number five entries are printed: N2, He, trimix and the trimix
			// N2 and He parts, each keyed by its own name.
			for (Kompartiment k : new Kompartiment[] {Tauchsimulator.N2GewebeListe.get(i), Tauchsimulator.HeGewebeListe.get(i), tr,
					tr.getN2Anteil(), tr.getHeAnteil()})
				ausgeben("GF_" + k.getName() + "_" + (i + 1), k.getGradientenfaktorLow() + "/" + k.getGradientenfaktorHigh());
		}
		ausgeben("Tauchprofilindex", Tauchprofilsystem.getAktSheetIndex());
		ausgeben("Tiefenbegrenzung", Tauchsimulator.konfigTgpPanel.getTiefenbegrenzung());
		ausgeben("Nachbarpunkte", Tauchsimulator.konfigTgpPanel.getAnzNachbarpunkte());
		ausgeben("Atemminutenvolumen", Tauchsimulator.konfigTgpPanel.getAtemminutenvolumen());
		Tauchprofilsystem profil = Tauchsimulator.TauchprofilSystemListe.get(Tauchprofilsystem.getAktSheetIndex());
		ausgeben("Profil", profil.getName() + " " + Arrays.toString(profil.getBasisprofil().getDoubleProfilpunktFeld()));
		StringBuilder gasfelder = new StringBuilder();
		for (java.awt.TextField feld : Programm.textfelder(Tauchsimulator.frameKonfigGas)) gasfelder.append(feld.getText()).append(' ');
		ausgeben("Gasfelder", gasfelder.toString().trim());
		// die Profilauswahl übernehmen, ohne ein Profil anzuklicken
		Programm.knopf(Tauchsimulator.frameAuswTgp, "Übernehmen");
		ausgeben("Tauchprofilindex_nach_Uebernehmen", Tauchprofilsystem.getAktSheetIndex());
		// Exits explicitly because the windows opened by Tauchsimulator.main would otherwise keep
		// the JVM running.
		System.exit(0);
	}

	private static void ausgeben(String name, Object wert) {
		System.out.println(name + "=" + wert);
	}
}
