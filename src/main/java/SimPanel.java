import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Toolkit;

import javax.swing.JPanel;

/**
 * Das SimPanel ist verantwortlich für die grafische Darstellung und Präsentation der Daten.
 */
public class SimPanel extends JPanel {

	private static final long serialVersionUID = 1L;

	private final double EPSILON = 0.001;

	private final Color DUNKELBLAU = new Color(0, 0, 175);
	private final Color HELLGRUEN = new Color(100, 255, 100);
	private final Color HELLBLAU = new Color(200, 200, 255);

	private final Color gasFarbe[][] = new Color[4][4];

	private final int RAND_LINKS = 40;
	private final int RAND_OBEN = 40;
	private final int RAND_UNTEN = 46;

	// Bezugsbreite des Fensters in Pixel für die Skalierung von Schriften und Symbolen
	private final int MAX_FENSTERBREITE = 1288;

	private static String LAENGENEINHEIT = (Konfiguration.getMass_System().equals("ft")) ? "ft" : "m";

	// Für Fuß: psi, für Meter: bar
	private static String DRUCKEINHEIT = ((Konfiguration.getMass_System().equals("ft")) ? " psi" : " bar");

	/**
	 * Read once when the class is loaded. The gap calculation relies on this fixed count, so later
	 * changes to DruckListe are not reflected here.
	 */
	private static int ANZ_DRUCKE_LISTE = Tauchsimulator.DruckListe.size();

	/**
	 * Static and computed when the class is loaded, from the sheet that is active at that moment.
	 * It is updated only through setMaxWasserdruck.
	 */
	private static double MAX_WASSERDRUCK = (Kompartiment.getWasserdruckVonWassertiefe(
			Tauchsimulator.TauchprofilSystemListe.get(Tauchprofilsystem.getAktSheetIndex()).getBasisprofil()
					.getMaxTauchtiefe()) / Konfiguration.getMeter2FeetFaktor());

	/**
	 * Starting value: surface pressure plus the deepest water pressure, times the N2 share,
	 * rounded up. The constructor replaces it straight away with setSaeulenskalierung.
	 */
	private double SAEULENSKALIERUNG = Math
			.ceil((Konfiguration.getLuftdruck() + MAX_WASSERDRUCK) * Mischgas.getAtemgas().N2);

	// Abmessungen des Programmfensters
	private int fensterbreite = 0;
	private int fensterhoehe = 0;

	// Abmessungen der Druckkompartimente (große Spalten)
	// und der Gewebekompartimente (kleine Spalten)
	private int spaltenbreiteGross = 0;
	private int spaltenbreiteKlein = 0;
	private int spaltenhoehe = 0;
	private int x = 0;
	private int y = 0;

	// Auftauchzeit & Anzahl der Zwischenräume zwischen den Kompartimenten
	private static int auftauchzeit = 0;
	private static int anzZwischenraeume = 0;

	// Für Animationsanzeige
	private Image dbImage;
	private Graphics dbGraphics; // Speichert das Hintergrund-Bild

	// Für Flugverbot-Symbolanzeige
	private boolean FLUGVERBOT = false;
	private String FLUGZEUGICON = "airplane.gif";
	private Image FLUGZEUGSYMBOL = Toolkit.getDefaultToolkit().createImage(FLUGZEUGICON).getScaledInstance(18, 18,
			Image.SCALE_DEFAULT); // Flugzeug-Symbol

	/**
	 * Konstruktor der Klasse
	 */
	protected SimPanel() {
		// Hintergrundfarbe setzen
		this.setBackground(Konfiguration.getZeichnenPanelHintergrundfarbe());

		// Gewebefarben für jedes Gewebekompartiment bestimmen (0 wie Depot, 1 ist erste Dekostufe, ...)

		// Hellere Farben zuerst und dann dunkler
		// Gelb für Normoxisch
		gasFarbe[0][0] = new Color(255, 255, 0);
		gasFarbe[0][1] = new Color(225, 225, 0);
		gasFarbe[0][2] = new Color(185, 185, 0);
		gasFarbe[0][3] = new Color(145, 145, 0);

		// Cyan für Heliox
		gasFarbe[1][0] = new Color(0, 255, 255);
		gasFarbe[1][1] = new Color(0, 225, 225);
		gasFarbe[1][2] = new Color(0, 185, 185);
		gasFarbe[1][3] = new Color(0, 145, 145);

		// Magenta für Trimix
		gasFarbe[2][0] = new Color(255, 0, 255);
		gasFarbe[2][1] = new Color(225, 0, 225);
		gasFarbe[2][2] = new Color(185, 0, 185);
		gasFarbe[2][3] = new Color(145, 0, 145);

		// Rot für O2
		gasFarbe[3][0] = new Color(255, 0, 0);
		gasFarbe[3][1] = new Color(205, 0, 0);
		gasFarbe[3][2] = new Color(155, 0, 0);
		gasFarbe[3][3] = new Color(105, 0, 0);

		// The scale is set in the constructor, so the first paint never divides by the starting
		// value.
		setSaeulenskalierung(Animator.getCounter());
	}

	/**
	 * Gibt die maximale Fensterbreite zurück
	 * @return Fensterbreite in Pixel
	 */
	protected int getMaxFensterbreite() {
		return MAX_FENSTERBREITE;
	}

	/**
	 * Setze Längeneinheit auf m oder ft
	 * @param laengeneinheit
	 */
	protected void setLaengeneinheit(String laengeneinheit) {
		LAENGENEINHEIT = laengeneinheit;
	}

	/**
	 * Setze Druckeinheit auf psi oder bar
	 * @param druckeinheit
	 */
	protected void setDruckeinheit(String druckeinheit) {
		DRUCKEINHEIT = druckeinheit;
	}

	/**
	 * Gibt den maximalen Wasserdruck in bar zurück.
	 * @return Der maximale Wasserdruck in bar
	 */
	private static double getMaxWasserdruck() {
		return MAX_WASSERDRUCK;
	}

	/**
	 * Berechnet den maximalen Wasserdruck aus der gegebenen Wassertiefe.
	 * @param wassertiefe Wassertiefe
	 */
	private static void setMaxWasserdruck(int wassertiefe) {
		MAX_WASSERDRUCK = (Kompartiment.getWasserdruckVonWassertiefe(wassertiefe) / Konfiguration.getMeter2FeetFaktor());
	}

	/**
	 * Gibt die Info über Flugverbot zurück.
	 * @return Flugverbot
	 */
	protected boolean getFlugverbot() {
		return FLUGVERBOT;
	}

	/**
	 * Setzt die Info über Flugverbot
	 * @param flugverbot ob ein Flugverbot besteht
	 */
	protected void setFlugverbot(boolean flugverbot) {
		FLUGVERBOT = flugverbot;
	}

	/**
	 * Gibt das für Flugverbot definierte Symbol zurück.
	 * @return Symbol für Flugverbot
	 */
	protected Image getFlugzeugsymbol() {
		return FLUGZEUGSYMBOL;
	}

	/**
	* Gibt die Skala zum Zeichnen der Gewebesättigung zurück/
	* @return Skala der Gewebesättigung
	*/
	private double getSaeulenskalierung() {
		return SAEULENSKALIERUNG;
	}

	/**
	 * Aufrunden der maximalen Gewebesättigung zu einer passenden oberen Grenze für alle Gewebe und alle Zeiten.
	 * Durch diese Logik werden die Gewebe ordentlich in die Anzeige skaliert (Normoxisch, Heliox, Trimix).
	 * @param zeitIndex Zeitindex /sekunden
	 */
	protected void setSaeulenskalierung(int zeitIndex) {
		// Maximale Säulenskalierung wird berechnet, indem Maximaldruck in Partialdrücke aufgeteilt wird
		int atemgaskennung = Tauchsimulator.simMenu.getAtemgaskennung();
		double n2Saeule = 0;
		double heSaeule = 0;
		double trSaeule = 0;

		// Maximalen Auftauchdruck setzen
		SAEULENSKALIERUNG = 0;
		// The deepest point of the profile is rounded up to whole units before it is turned into
		// water pressure. For example, 39.2 becomes 40.
		setMaxWasserdruck(
				(int) Math
						.ceil(Tauchsimulator.TauchprofilSystemListe.get(Tauchprofilsystem.getAktSheetIndex())
								.getBasisprofil().getMaxTauchtiefe()));

		// Inertgas-Partialdrücke des Atemgases beim maximalen Wasserdruck
		n2Saeule = getMaxWasserdruck() * Mischgas.getAtemgas().N2;
		heSaeule = getMaxWasserdruck() * Mischgas.getAtemgas().He;

		// Normoxisch
		if (atemgaskennung == 1) {
			SAEULENSKALIERUNG = Math.max(SAEULENSKALIERUNG, n2Saeule);

			for (int gewebeIndex = 0; gewebeIndex < Tauchsimulator.getMaxAnzGewebe(); gewebeIndex++) {
				// Finde max. Anteile in einem gegebenen Zeitschritt für jedes Gewebe
				double gewebeSaettigung = Tauchsimulator.N2GewebeListe.get(gewebeIndex).getSaettigung(zeitIndex).N2;

				// Tolerierter Partialdruck des mittleren Gewebes auf der letzten konfigurierten Dekostufe
				double N2Kompartimentdruck = Tauchsimulator.N2GewebeListe.get((int) (0.5 * (Tauchsimulator
						.getMaxAnzGewebe() - 1))).getToleriertenPartialdruckAufDekostufe((Kompartiment
						.getAnzahlDekostufenKonfiguriert() - 1));

				SAEULENSKALIERUNG = Math.max(SAEULENSKALIERUNG, gewebeSaettigung);
				SAEULENSKALIERUNG = Math.max(SAEULENSKALIERUNG, N2Kompartimentdruck);
			}
		} else if (atemgaskennung == 2) // Heliox
		{
			SAEULENSKALIERUNG = Math.max(SAEULENSKALIERUNG, heSaeule);

			for (int gewebeIndex = 0; gewebeIndex < Tauchsimulator.getMaxAnzGewebe(); gewebeIndex++) {
				// Finde max. Anteile in einem gegebenen Zeitschritt für jedes Gewebe
				double gewebeSaettigung = Tauchsimulator.HeGewebeListe.get(gewebeIndex).getSaettigung(zeitIndex).He;

				// Tolerierter Partialdruck des mittleren Gewebes auf der letzten konfigurierten Dekostufe
				double HeKompartimentdruck = Tauchsimulator.HeGewebeListe.get((int) (0.5 * (Tauchsimulator
						.getMaxAnzGewebe() - 1))).getToleriertenPartialdruckAufDekostufe((Kompartiment
						.getAnzahlDekostufenKonfiguriert() - 1));

				SAEULENSKALIERUNG = Math.max(SAEULENSKALIERUNG, gewebeSaettigung);
				SAEULENSKALIERUNG = Math.max(SAEULENSKALIERUNG, HeKompartimentdruck);
			}
		} else { // Trimix
			for (int gewebeIndex = 0; gewebeIndex < Tauchsimulator.getMaxAnzGewebe(); gewebeIndex++) {
				// Finde max. Anteile in einem gegebenen Zeitschritt für dasselbe Gewebe
				double n2Saettigung = Tauchsimulator.TrGewebeListe.get(gewebeIndex).getN2Anteil().getSaettigung(
						zeitIndex).N2;
				double heSaettigung = Tauchsimulator.TrGewebeListe.get(gewebeIndex).getHeAnteil().getSaettigung(
						zeitIndex).He;

				// For Trimix the N2 and He tops are added together, each taken as the larger of
				// the breathing-gas column and the tissue saturation, so the scale fits the
				// combined column.
				SAEULENSKALIERUNG = Math.max(SAEULENSKALIERUNG, Math.max(n2Saeule, n2Saettigung)
						+ Math.max(heSaeule, heSaettigung));
			}
		}

		// Skalierung auf eine ganze Zahl aufrunden
		SAEULENSKALIERUNG = (int) Math.ceil(getSaeulenskalierung());

		// Stellt sicher, dass Skalierung immer größer gleich 1 ist
		SAEULENSKALIERUNG = Math.max(SAEULENSKALIERUNG, 1);
	}

	/**
	 * Horizontale Linie bei einem Partialdruck innerhalb eines Kompartiments zeichnen.
	 * @param g X graph Objekt
	 * @param x x-Position von der linken oberen Ecke des Rechteck
	 * @param y y-Position von der linken oberen Ecke des Rechteck
	 * @param spaltenbreite Breite des Rechteck
	 * @param spaltenhoehe  Höhe des Rechteck
	 */
	private void horizontaleKompartimentLinieZeichnen(Graphics g, int x, int y, int spaltenbreite, int spaltenhoehe) {
		// Dekolinie nur zeichnen, wenn sie innerhalb des Rechteckcontainers liegt (bei tiefen Tauchgängen ist dies nicht unbedingt der Fall)
		if ((y >= RAND_OBEN) && (y <= RAND_OBEN + spaltenhoehe)) {
			g.drawLine(x, y, x + spaltenbreite, y);
		}
	}

	/**
	 * Beschriften eines Kompartiments mit Prozent.
	 *
	 * @param g X graph Objekt
	 * @param x x-Position von der linken oberen Ecke des Rechteck
	 * @param y y-Position von der linken oberen Ecke des Rechteck
	 * @param spaltenhoehe Höhe des Rechteck
	 */
	private void kompartimentmitProzentzahlenBeschriften(Graphics g, int x, int y, int spaltenhoehe) {
		// Prozent-Beschriftung für den Block auf der linken Seite
		// Achsen beschriften
		g.setColor(Color.BLACK);
		g.setFont(new Font("sansserif", Font.PLAIN, 10));

		// 100%
		// Achse und Text
		g.drawLine(x - 5, y, x + 5, y); // Markierung am oberen Rand zeichnen
		g.drawString("100%", x - 35, y + 3);

		// 75% Linie und Beschriftung
		g.drawLine(x - 5, (int) (y + 0.25 * spaltenhoehe), x + 5, (int) (y + 0.25 * spaltenhoehe));
		g.drawString("75%", x - 30, (int) (y + 3 + 0.25 * spaltenhoehe)); // 3 ist Verschiebung für die Beschriftung

		// 50% Linie und Beschriftung
		g.drawLine(x - 5, (int) (y + 0.5 * spaltenhoehe), x + 5, (int) (y + 0.5 * spaltenhoehe));
		g.drawString("50%", x - 30, (int) (y + 3 + 0.5 * spaltenhoehe)); // 3 ist Verschiebung für die Beschriftung

		// 25% Linie und Beschriftung
		g.drawLine(x - 5, (int) (y + 0.75 * spaltenhoehe), x + 5, (int) (y + 0.75 * spaltenhoehe));
		g.drawString("25%", x - 30, (int) (y + 3 + 0.75 * spaltenhoehe)); // 3 ist Verschiebung für die Beschriftung
	}

	/**
	 * Die Tiefenkompartimente mit Tiefenangaben versehen, von der maximalen Tauchtiefe bis 0.
	 * @param g Graphics
	 * @param x x Koordinate
	 * @param y y Koordinate
	 * @param spaltenhoehe Spaltenhöhe
	 * @param spaltenbreiteGross Breite des große Spalte
	 */
	private void tiefenKompartimentMitDruckVersehen(Graphics g, int x, int y, int spaltenhoehe, int spaltenbreiteGross) {
		// Maximale Tauchtiefe in der eingestellten Längeneinheit
		double faktorMaxTiefe = (Tauchsimulator.TauchprofilSystemListe.get(Tauchprofilsystem.getAktSheetIndex())
				.getBasisprofil().getMaxTauchtiefe()) * Konfiguration.getMeter2FeetFaktor();
		// Beschriftungen erzeugen
		String tiefe_0 = String.valueOf(Math.round(0.0F));
		String tiefe_25 = String.valueOf(Math.round(0.25 * faktorMaxTiefe));
		String tiefe_50 = String.valueOf(Math.round(0.5 * faktorMaxTiefe));
		String tiefe_75 = String.valueOf(Math.round(0.75 * faktorMaxTiefe));
		String tiefe_100 = String.valueOf(Math.round(faktorMaxTiefe));

		// Beschriftungen links neben der Spalte
		g.drawString(tiefe_0 + ' ' + LAENGENEINHEIT, x - 32, RAND_OBEN + spaltenhoehe);
		// Linie bei 0.25 des Tiefenblocks
		horizontaleKompartimentLinieZeichnen(g, x, (int) Math.round(RAND_OBEN + 0.75 * spaltenhoehe), spaltenbreiteGross,
				spaltenhoehe);
		// Beschriftungen erzeugen
		// +4 für die richtige vertikale Positionierung
		g.drawString(tiefe_25 + ' ' + LAENGENEINHEIT, x - 32, (int) Math.round(RAND_OBEN + 0.75
				* spaltenhoehe) + 4);
		// Linie bei 0.5 des Tiefenblocks
		horizontaleKompartimentLinieZeichnen(g, x, (int) Math.round(RAND_OBEN + 0.5 * spaltenhoehe), spaltenbreiteGross,
				spaltenhoehe);
		// Beschriftungen
		// +4 für richtige vertikale Positionierung
		g.drawString(tiefe_50 + ' ' + LAENGENEINHEIT, x - 32, (int) Math.round(RAND_OBEN + 0.5
				* spaltenhoehe) + 4);

		// Linie bei .75 des Tiefenblocks
		horizontaleKompartimentLinieZeichnen(g, x, (int) Math.round(RAND_OBEN + 0.25 * spaltenhoehe), spaltenbreiteGross,
				spaltenhoehe);

		// Beschriftungen
		// +4 für richtige vertikale Positionierung
		g.drawString(tiefe_75 + ' ' + LAENGENEINHEIT, x - 32, (int) Math.round(RAND_OBEN + 0.25
				* spaltenhoehe) + 4);
		// 100%
		g.drawString(tiefe_100 + ' ' + LAENGENEINHEIT, x - 32, RAND_OBEN + 4);
	}

	/**
	 * Atemgaskompartimente (Inertgase im Atemgas) mit Druck versehen.
	 * @param g Graphics
	 * @param k Kompartiment
	 * @param x X Koordinate
	 * @param y Y-Koordiante
	 * @param spaltenhoehe Spaltenhöhe
	 * @param spaltenbreiteGross Breite des großen Spalte
	 */
	private void atemgasKompartimentMitDruckVersehen(Graphics g, Kompartiment k, int x, int y, int spaltenhoehe,
			int spaltenbreiteGross) {
		// Variablen deklarieren
		int atemgaskennung = Tauchsimulator.simMenu.getAtemgaskennung();
		double druckwert = 0;
		double saeulenskalierung_psi = getSaeulenskalierung() * Konfiguration.getBar2PsiFaktor();

		// Markierung beim Inertgasanteil des Atemgases, beschriftet in der eingestellten Druckeinheit
		String atemgasString = "";

		if (atemgaskennung == 1) {
			// The fraction druckwert is how high the marker sits on the column: the gas fraction
			// divided by the scale. For example, N2 0.79 with a scale of 4 puts the line at 19.75
			// % of the height.
			druckwert = Mischgas.getAtemgas().N2 / getSaeulenskalierung(); // Verhältnis zur Säule berechnen
			// Rounded to two decimal places in the chosen pressure unit. For example, 0.79 bar
			// times 14.5 gives 11.46 psi.
			atemgasString = String.valueOf(((int) Math.round(100.0 * Konfiguration.getBar2PsiFaktor()
					* Mischgas.getAtemgas().N2)) / 100.0);
		} else if (atemgaskennung == 2) {
			druckwert = Mischgas.getAtemgas().He / getSaeulenskalierung(); // Verhältnis berechnen
			atemgasString = String.valueOf(((int) Math.round(100.0 * Konfiguration.getBar2PsiFaktor()
					* Mischgas.getAtemgas().He)) / 100.0);
		} else if (k.getName().equals("pN2")) {
			druckwert = Mischgas.getAtemgas().N2 / getSaeulenskalierung(); // Verhältnis berechnen
			atemgasString = String.valueOf(((int) Math.round(100.0 * Konfiguration.getBar2PsiFaktor()
					* Mischgas.getAtemgas().N2)) / 100.0);
		} else if (k.getName().equals("pHe")) {
			druckwert = Mischgas.getAtemgas().He / getSaeulenskalierung(); // Verhältnis berechnen
			atemgasString = String.valueOf(((int) Math.round(100.0 * Konfiguration.getBar2PsiFaktor()
					* Mischgas.getAtemgas().He)) / 100.0);
		}

		// Linie setzen
		horizontaleKompartimentLinieZeichnen(g, x, (int) Math.round(RAND_OBEN + spaltenhoehe * (1.0 - druckwert)),
				spaltenbreiteGross, spaltenhoehe);

		// Beschriftung der Markierung
		g.drawString(atemgasString, x + 26, (int) Math.round(RAND_OBEN + spaltenhoehe * (1.0 - druckwert)) + 5);

		// 75.0%
		horizontaleKompartimentLinieZeichnen(g, x, (int) Math.round(RAND_OBEN + 0.75 * spaltenhoehe), spaltenbreiteGross,
				spaltenhoehe);

		// 50.0%
		horizontaleKompartimentLinieZeichnen(g, x, (int) Math.round(RAND_OBEN + 0.50 * spaltenhoehe), spaltenbreiteGross,
				spaltenhoehe);

		// 25.0%
		horizontaleKompartimentLinieZeichnen(g, x, (int) Math.round(RAND_OBEN + 0.25 * spaltenhoehe), spaltenbreiteGross,
				spaltenhoehe);

		// With the Trimix switch on, the N2 column gets no scale labels, so the scale is drawn
		// only once.
		if (!(Tauchsimulator.simMenu.getTrimixSchalter() && k.getName().equals("pN2"))) {
			// 0.0 psi
			druckwert = 0;

			// Beschriftungen
			String druckwertString = String.valueOf(druckwert);

			// 2.5 psi
			druckwert = 2.5 * saeulenskalierung_psi;

			// Beschriftungen
			String druckwertString1 = String.valueOf(((int) Math.round(druckwert)) / 10.0);

			// Abstand der Beschriftung vom linken Spaltenrand
			int xformat = 26;

			// 5.0 psi
			druckwert = 5.0 * saeulenskalierung_psi;

			// Beschriftungen
			String druckwertString2 = String.valueOf(((int) Math.round(druckwert)) / 10.0);

			// 7.5 psi
			druckwert = 7.5 * saeulenskalierung_psi;

			// Beschriftungen
			String druckwertString3 = String.valueOf(((int) Math.round(druckwert)) / 10.0);

			// 10.0
			druckwert = 10.0 * saeulenskalierung_psi;

			// Beschriftungen
			String druckwertString4 = String.valueOf(((int) Math.round(druckwert)) / 10.0);

			// +1 für die richtige vertikale Positionierung
			if (Double.parseDouble(atemgasString) >= 0.4) {
				g.drawString(druckwertString, x + xformat, RAND_OBEN + spaltenhoehe + 1);
			}

			// +4 für die Positionierung von Beschriftungen
			g.drawString(druckwertString1, x + xformat, (int) Math.round(RAND_OBEN + 0.75
					* spaltenhoehe) + 4);

			// +4 für die Positionierung von Beschriftungen
			g.drawString(druckwertString2, x + xformat, (int) Math.round(RAND_OBEN + 0.5
					* spaltenhoehe) + 4);

			// +4 für die Positionierung von Beschriftungen
			g.drawString(druckwertString3, x + xformat, (int) Math.round(RAND_OBEN + 0.25
					* spaltenhoehe) + 4);

			// The top value, together with the unit, is placed at RAND_UNTEN (46), just under the
			// top edge rather than at the top line.
			g.drawString(druckwertString4 + DRUCKEINHEIT, x + xformat, RAND_UNTEN);
		}
	}

	/**
	 * Die Sauerstoff Kompartimente mit Prozent versehen, dieser Abschnitt geht von 100% bis 0%.
	 * @param g Graphics
	 * @param x X Koordinate
	 * @param y Y-Koordinate
	 * @param spaltenhoehe Spaltenhöhe
	 * @param spaltenbreiteGross Breite des großen Spalte
	 */
	private void sauerstoffKompartimentMitProzentVersehen(Graphics g, int x, int y, int spaltenhoehe,
			int spaltenbreiteGross) {
		// Variablen deklarieren
		int druckwert = 0;

		// Beschriftungen erzeugen
		String druckwertString = String.valueOf(druckwert); // 0%

		druckwert = 25;
		String druckwertString1 = String.valueOf(druckwert); // 25%
		druckwert = 50;
		String druckwertString2 = String.valueOf(druckwert); // 50%
		druckwert = 75;
		String druckwertString3 = String.valueOf(druckwert); // 75%
		druckwert = 100;
		String druckwertString4 = String.valueOf(druckwert); // 100%

		// Positionieren rechts neben dem Gewebekompartiment
		int xformat = 4 + spaltenbreiteGross; // 4 ist Verschiebung für die Beschriftung

		// 0%
		g.drawString(druckwertString + " %", x + xformat, RAND_OBEN + spaltenhoehe);

		// 25%
		horizontaleKompartimentLinieZeichnen(g, x, (int) Math.round(RAND_OBEN + 0.75 * spaltenhoehe), spaltenbreiteGross,
				spaltenhoehe);

		// +4 für die richtige vertikale Positionierung
		g.drawString(druckwertString1 + " %", x + xformat, (int) Math.round(RAND_OBEN + 0.75 * spaltenhoehe) + 4);

		// 50%
		horizontaleKompartimentLinieZeichnen(g, x, (int) Math.round(RAND_OBEN + 0.5 * spaltenhoehe), spaltenbreiteGross,
				spaltenhoehe);
		g.drawString(druckwertString2 + " %", x + xformat, (int) Math.round(RAND_OBEN + 0.5 * spaltenhoehe) + 4);

		// 75%
		horizontaleKompartimentLinieZeichnen(g, x, (int) Math.round(RAND_OBEN + 0.25 * spaltenhoehe), spaltenbreiteGross,
				spaltenhoehe);
		g.drawString(druckwertString3 + " %", x + xformat, (int) Math.round(RAND_OBEN + 0.25 * spaltenhoehe) + 4);

		g.drawString(druckwertString4 + " %", x + xformat, RAND_OBEN + 4);
	}

	/**
	* Berechnet die symptomlose maximale Auftauchsättigung für das ausgewählte Atemgas unter allen Geweben.
	* @param zeitIndex Zeigerposition für den aktuellen Zeitpunkt (s)
	*
	* @return Größter symptomloser Auftauchdruck aller Gewebe
	*/
	private double symptomloseGesamtAuftauchsaettigung(int zeitIndex) {
		double maximalerAuftauchdruck = 0.0;
		int atemgaskennung = Tauchsimulator.simMenu.getAtemgaskennung();

		for (int gewebeIndex = 0; gewebeIndex < Tauchsimulator.getMaxAnzGewebe(); gewebeIndex++) {
			// Hat Trimix als Atemgas
			if (atemgaskennung == 3) {
				// Maximum finden
				maximalerAuftauchdruck = Math.max(maximalerAuftauchdruck, Tauchsimulator.TrGewebeListe.get(gewebeIndex)
						.symptomloserTrGewebeAuftauchdruck(zeitIndex)); // symptomloser Auftauchdruck in dieser Zeit
			} else if (atemgaskennung == 2) // Heliox
			{
				// Maximum finden
				maximalerAuftauchdruck = Math.max(maximalerAuftauchdruck, Tauchsimulator.HeGewebeListe.get(gewebeIndex)
						.symptomloserGewebeAuftauchdruck(zeitIndex)); // symptomloser Auftauchdruck in dieser Zeit
			} else // andernfalls wird normoxisches Atemgas angenommen
			{
				// Maximum finden
				maximalerAuftauchdruck = Math.max(maximalerAuftauchdruck, Tauchsimulator.N2GewebeListe.get(gewebeIndex)
						.symptomloserGewebeAuftauchdruck(zeitIndex)); // symptomloser Auftauchdruck in dieser Zeit
			}
		}

		return maximalerAuftauchdruck;
	}

	/**
	 * Füllt ein Rechteck mit der gegebenen Farbe
	 * @param g - X graph Objekt
	 * @param x - x-Koordinate der linken obereen Ecke
	 * @param y - y-Koordinate der linken obereen Ecke
	 * @param spaltenbreite - Breite des Rechteck
	 * @param spaltenhoehe - Höhe des Rechteck
	 * @param fuellen - Wahrheitswert um zu wählen, ob das gefüllt wird
	 * @param color - die Hintergrundfarbe, die verwendet werden soll
	 */
	private void rechteckZeichnen(Graphics g, int x, int y, int spaltenbreite, int spaltenhoehe, boolean fuellen,
			Color color) {
		g.setColor(color);

		if (fuellen) {
			g.fillRect(x, y, spaltenbreite, spaltenhoehe);
		} else {
			g.drawRect(x, y, spaltenbreite, spaltenhoehe);
		}
	}

	/**
	* Zeichnet das Tiefenkompartiment an der aktuellen Position.
	* @param g - Graphics
	* @param k - Kompartiment
	*/
	private void tiefenKompartimentZeichnen(Graphics g, Kompartiment k) {
		// Anteil der aktuellen Tiefe an der maximalen Tauchtiefe
		double druck;

		// Farbe und Rechteck festlegen
		druck = Tauchsimulator.DruckListe.get(0).getTauchtiefe(Animator.getCounter())
				/ Tauchsimulator.TauchprofilSystemListe.get(Tauchprofilsystem.getAktSheetIndex()).getBasisprofil()
						.getMaxTauchtiefe();

		// Zeichne die Säule bis zur aktuellen Tiefe
		rechteckZeichnen(g, x, RAND_OBEN + (int) Math.ceil(spaltenhoehe * (1.0 - druck)), spaltenbreiteGross,
				(int) Math.ceil(spaltenhoehe * druck), true, DUNKELBLAU);
	}

	/**
	 * Zeichnet Atemgaskompartiment.
	 * @param g - Graphics
	 * @param k - Kompartiment
	 */
	private void atemgasKompartimentZeichnen(Graphics g, Kompartiment k) {
		double druck = 0.0; // Druck wird gezeichnet
		double partialdruck = 0.0; // Partialdruck
		double Ig_Anteil = 0.0; // Inertgas Anteil
		Color farbe = null; // Farbe des Inertgasanteils
		Color farbe2 = null; // Farbe um Übersättigung anzuzeigen

		// Initialisierung von druck als Partialdruck gebrochen durch SAEULENSKALIERUNG & Farbe setzen
		if (k.getName().equals("pN2")) {
			Ig_Anteil = Mischgas.getAtemgas().N2;
			// This is the breathing-gas share as a fraction of the scale. The tissue saturation
			// above it is drawn separately in the darker shade.
			druck = Ig_Anteil / getSaeulenskalierung();
			partialdruck = k.getSaettigung(Animator.getCounter()).N2;
			farbe = gasFarbe[0][0]; // Normoxisch, Grundfarbe
			farbe2 = gasFarbe[0][1]; // Normoxisch, dunklere Stufe
		} else if (k.getName().equals("pHe")) {
			Ig_Anteil = Mischgas.getAtemgas().He;
			druck = Ig_Anteil / getSaeulenskalierung();
			partialdruck = k.getSaettigung(Animator.getCounter()).He;
			farbe = gasFarbe[1][0]; // Heliox, Grundfarbe
			farbe2 = gasFarbe[1][1]; // Heliox, dunklere Stufe
		}

		// Zuerst den Anteil oberhalb des Inertgasanteils zeichnen
		rechteckZeichnen(g, x, (int) Math.ceil(RAND_OBEN + spaltenhoehe * (1.0 - Math.min(partialdruck
				/ getSaeulenskalierung(), 1.0))), spaltenbreiteGross, (int) Math.ceil(spaltenhoehe
				* (Math.min((partialdruck - Ig_Anteil) / getSaeulenskalierung(), 1.0))), true, farbe2);

		rechteckZeichnen(g, x, (int) Math.round(RAND_OBEN + spaltenhoehe * (1.0 - druck)), spaltenbreiteGross,
				(int) Math.round(spaltenhoehe * druck), true, farbe);

		// Grenze hinzufügen
		rechteckZeichnen(g, x, y, spaltenbreiteGross, spaltenhoehe, false, Color.BLACK);
	}

	/**
	 * Zeichnet das O2 Kompartiment (CNS) als Prozentsäule.
	 * @param g - Graphics
	 * @param k - Kompartiment
	 */
	private void sauerstoffKompartimentZeichnen(Graphics g, CnsO2Kompartiment k) {
		// Zeichnet O2 Kompartiment, die Sättigung wird als Prozentsatz der CNS Toxizität angegeben
		Color farbe = null;

		// The CNS value is given in percent and limited to 1.0, so the column never grows past its
		// frame. The shade gets darker in quarter steps.
		double CNS = Math.min(k.getSaettigung(Animator.getCounter()).O2 / 100.0, 1.0);
		//Wähle Hintergrundfarbe basierend auf anzuzeigendem Prozentsatz

		if (CNS < 0.25) {
			farbe = gasFarbe[3][0]; // Prozentsatz basierend auf Gewebekompartiment
		}

		else if (CNS < 0.5) {
			farbe = gasFarbe[3][1];
		}

		else if (CNS < 0.75) {
			farbe = gasFarbe[3][2];
		}

		else {
			farbe = gasFarbe[3][3];
		}

		//Rechteck zeichnen
		rechteckZeichnen(g, x, RAND_OBEN + (int) Math.ceil(spaltenhoehe * (1.0 - CNS)), spaltenbreiteGross,
				(int) Math.ceil(spaltenhoehe * CNS), true, farbe);
	}

	/**
	 * Zeichnet O2 Kompartiment im neuen Layout.
	 * @param g Graphics
	 * @param k Kompartiment
	 */
	private void sauerstoffKompartimentZeichnenNeu(Graphics g, CnsO2Kompartiment k) {
		// Zeichnet O2 Kompartiment, analog zu normalen Gewebekompartimenten.
		gewebeKompartimentZeichnen(g, k, spaltenbreiteGross);
	}

	/**
	*Bewegt sich durch jede Gewebesäule und weist die korrekte Schattierung der Farbe zu.
	 * @param g Graphics
	 * @param k Kompartiment
	 * @param spaltenbreiteGross Breite der Spalte
	*/
	private void gewebeKompartimentZeichnen(Graphics g, Kompartiment k, int spaltenbreiteGross) {
		int farbeIndex = 0;
		Color farbe = null; // Spaltenhintergrundfarbe
		double saettigung = 0; // Inertgas aufgenommen
		double toleriertesInertgas = 0; // Initialsättigung des Gewebes
		double differenz = 0; // Differenz zwischen Initialsättigung und Saettigung

		// Hintergrundfarbe auf Hellblau setzen
		rechteckZeichnen(g, x, RAND_OBEN, spaltenbreiteGross, spaltenhoehe, true, HELLBLAU);

		// Wähle korrekten Farbindex für Atemgaskompartimente
		if (k.getName().equals("N2") || k.getName().equals("TrN2")) {
			toleriertesInertgas = Kompartiment.getGewebegasInitialsaettigung().N2;
			saettigung = k.getSaettigung(Animator.getCounter()).N2;
			farbeIndex = 0;
		} else if (k.getName().equals("He") || k.getName().equals("TrHe")) {
			toleriertesInertgas = Kompartiment.getGewebegasInitialsaettigung().He;
			saettigung = k.getSaettigung(Animator.getCounter()).He;
			farbeIndex = 1;
		} else if (k.getName().equals("Tr")) {
			toleriertesInertgas = Kompartiment.getGewebegasInitialsaettigung().N2
					+ Kompartiment.getGewebegasInitialsaettigung().He;
			saettigung = k.getSaettigung(Animator.getCounter()).N2
					+ k.getSaettigung(Animator.getCounter()).He;
			farbeIndex = 2;
		} else if (k.getName().equals("O2")) {
			toleriertesInertgas = 0.0; // O2 Gewebe
			saettigung = k.getSaettigung(Animator.getCounter()).O2;
			farbeIndex = 3;
		}

		// Liegt die Sättigung unter der Initialsättigung, wird die Differenz hellgrün gezeichnet
		differenz = toleriertesInertgas - saettigung;
		// A tissue below its starting saturation (it is releasing gas) shows the gap between the
		// two in light green. The +1 keeps the green strip from covering the top row of the
		// column.
		if (differenz > 0) {
			rechteckZeichnen(g, x, RAND_OBEN
					+ (int) Math.round(spaltenhoehe * (1 - toleriertesInertgas / getSaeulenskalierung()) + 1),
					spaltenbreiteGross, (int) Math.round(spaltenhoehe * (differenz) / getSaeulenskalierung()), true,
					HELLGRUEN);
		}

		// Säule zeilenweise von unten bis zur aktuellen Sättigung einfärben
		for (int i = 0; i < (spaltenhoehe * saettigung / getSaeulenskalierung()); i++) {
			Color farbe2;
			// The colour step depends on the height of the no-stop tolerance line. If that
			// tolerance is 0, the result is infinite and the green and red values clamp to their
			// limits of 150 and 255.
			double dieFarbgebung = 255.0 / ((spaltenhoehe * (k.getToleriertenPartialdruckAufDekostufe(0)))
					/ getSaeulenskalierung());
			// Bis zur Initialsättigung in der Grundfarbe
			if (i < (spaltenhoehe * toleriertesInertgas / getSaeulenskalierung())) {
				farbe2 = gasFarbe[0][0];
			} else if (i < (spaltenhoehe * k.getToleriertenPartialdruckAufDekostufe(0) / getSaeulenskalierung())) {
				// Bis zum tolerierten Partialdruck ohne Dekostufe in Grün, mit zunehmender Sättigung dunkler
				int green = Math.max(150, Math.min(255 - (int) (i * dieFarbgebung / 2), 255));
				farbe2 = new Color(0, green, 0);
			} // Bis Dekostufe 1
			else if (Kompartiment.getAnzahlDekostufenErforderlich(k.getName()) >= 1
					&& i < spaltenhoehe * k.getToleriertenPartialdruckAufDekostufe(1) / getSaeulenskalierung()) {
				farbe2 = gasFarbe[farbeIndex][1];
			} // Bis Dekostufe 2
			else if (Kompartiment.getAnzahlDekostufenErforderlich(k.getName()) >= 2
					&& i < spaltenhoehe * k.getToleriertenPartialdruckAufDekostufe(2) / getSaeulenskalierung()) {
				farbe2 = gasFarbe[farbeIndex][2];
			} // Bis Dekostufe 3
			else if (Kompartiment.getAnzahlDekostufenErforderlich(k.getName()) >= 3
					&& i < spaltenhoehe * k.getToleriertenPartialdruckAufDekostufe(3) / getSaeulenskalierung()) {
				farbe2 = gasFarbe[farbeIndex][3];
			} // Sonderfall O2 Anzeige
			else if (k.getName().equals("O2")) {
				// O2 Anzeige in vier Farbstufen
				if (i < spaltenhoehe * (0.75) / getSaeulenskalierung()) {
					farbe2 = gasFarbe[farbeIndex][0];
				} else if (i < spaltenhoehe * (1.5) / getSaeulenskalierung()) {
					farbe2 = gasFarbe[farbeIndex][1];
				} else if (i < spaltenhoehe * (2.25) / getSaeulenskalierung()) {
					farbe2 = gasFarbe[farbeIndex][2];
				} else {
					farbe2 = gasFarbe[farbeIndex][3];
				}

			} else {
				int red = Math.max(150, Math.min(255 - (int) (i * dieFarbgebung / 15), 255));
				farbe2 = new Color(red, 0, 0); // Rot wenn der Partialdruck im Gewebe alle Dekostufen überschreitet
			}

			rechteckZeichnen(g, x, RAND_OBEN + spaltenhoehe - i, spaltenbreiteGross, 1, true, farbe2);
		}

		// Grenze hinzufügen
		rechteckZeichnen(g, x, y, spaltenbreiteGross, spaltenhoehe, false, Color.BLACK);
	}

	/**
	 * Gibt den bis zum aktuellen Zeitpunkt größten Wert des Tiefenkompartiments zurück (Schleppzeiger).
	 * @return Position des Schleppzeigers
	*/
	private double getSchleppzeiger() {
		double schleppzeiger;
		schleppzeiger = Tauchsimulator.DruckListe.get(0).getSaettigung(Animator.getCounter()).O2; // Initialisiere
		// mit dem aktuellen Wert

		// Suche bis zum Animator Zählerzeitpunkt, höchstens bis zum letzten Profilpunkt
		Tauchprofil tmpTauchprofil = Tauchsimulator.TauchprofilSystemListe.get(Tauchprofilsystem.getAktSheetIndex())
				.getBasisprofil();

		for (int zeitIndex = 0; zeitIndex <= Math.min(Animator.getCounter(), tmpTauchprofil.getAnzProfilpunkte() - 1); zeitIndex++) {
			// Finde den maximalen Wert
			if (Tauchsimulator.DruckListe.get(0).getSaettigung(zeitIndex).O2 > schleppzeiger) {
				schleppzeiger = Tauchsimulator.DruckListe.get(0).getSaettigung(zeitIndex).O2;
			}
		}

		// Konvertiert den Schleppzeiger je nach in der Konfiguration definierten Maßeinheiten
		return (int) Math.round((10.0 * schleppzeiger / 10.0) * Konfiguration.getMeter2FeetFaktor());
	}

	/**
	 * Zeichnet und beschriftet die Linie bei der maximalen symptomlosen Auftauchtiefe.
	 * Wird nur verwendet, wenn die tolerierte Tiefe angezeigt werden soll.
	 * @param g X graph Objekt
	 */
	private void maximaleAuftauchtiefeZeichnenUndBeschriften(Graphics g) {
		// Finde die maximale Aufstiegstiefe und zeige sie in LAENGENEINHEIT an
		double auftauchsaettigungsdruck = 0;
		final int xInit = RAND_LINKS + spaltenbreiteGross;
		int xoffset = 0;
		int fontgroesse = 0;
		String maxauftauchsaettigungsdruckstring = "";

		g.setColor(Color.BLACK);

		// Größter symptomloser Auftauchdruck aller Gewebe
		auftauchsaettigungsdruck = symptomloseGesamtAuftauchsaettigung(Animator.getCounter());

		// Druck über dem Luftdruck in Tiefe umrechnen (10 pro bar)
		auftauchsaettigungsdruck = Math.max(0, ((auftauchsaettigungsdruck - Konfiguration.getLuftdruck())) * 10);

		// Tiefenstring auf eine Nachkommastelle runden
		maxauftauchsaettigungsdruckstring = String.valueOf(((int) Math.round(10.0 * auftauchsaettigungsdruck
				* Konfiguration.getMeter2FeetFaktor()))
				/ 10.0);

		// Maximale Tauchtiefe des Basisprofils
		double maxTauchtiefe = Tauchsimulator.TauchprofilSystemListe.get(Tauchprofilsystem.getAktSheetIndex())
				.getBasisprofil().getMaxTauchtiefe();

		// Zeichne Grenze als Linie
		horizontaleKompartimentLinieZeichnen(g, xInit, (int) (RAND_OBEN + spaltenhoehe * (1.0 - auftauchsaettigungsdruck
				/ maxTauchtiefe)), (int) (0.7 * spaltenbreiteGross),
				spaltenhoehe);

		// Zeichne Beschriftung
		// Zuerst auf Grundlage der Fenstergröße bis zu die Schriftgrösse bestimmen
		fontgroesse = (int) Math.round(Math.max(10.0, (12.0 * (fensterbreite) / (1.0 * MAX_FENSTERBREITE))));
		// Schriftgröße auf die Ausgewählte setzen
		g.setFont(new Font("sansserif", Font.PLAIN, fontgroesse));

		// Hier wird die entsprechende Koordinate verwendet
		xoffset = xInit + 3;

		// Beschriftung der Grenze
		g.drawString(maxauftauchsaettigungsdruckstring, xoffset, (int) (RAND_OBEN - 2 + spaltenhoehe * (1.0 - auftauchsaettigungsdruck
				/ maxTauchtiefe)));
	}

	/**
	 * Zeichnet Grenze für jedes Gewebe in der Gewebeansicht (Standardansicht).
	 * @param g - X graph Objekt
	 * @param k - Kompartiment
	 * @param tk - TrimixKompartiment
	 */
	private void gewebeAuftauchsaettigungZeichnen(Graphics g, Kompartiment k, TrimixKompartiment tk) {
		int xoffset = 0;
		int breite = 0;
		double toleriertetiefe = 0;

		// Bei Trimix den symptomlosen Auftauchdruck direkt vom Trimix Gewebe nehmen (nicht von den
		// einzelnen Gasgeweben)
		if (tk != null) {
			toleriertetiefe = tk.symptomloserTrGewebeAuftauchdruck(Animator.getCounter());
			// Linie über das "Tr" Kompartiment setzen
			xoffset = x + (2 * spaltenbreiteKlein);
			breite = 2 * spaltenbreiteKlein;
		}

		// Sonst die normalen Gewebe verwenden
		else {
			// Symptomlosen max. Druck nach oben für dieses Gewebe benutzen
			toleriertetiefe = k.symptomloserGewebeAuftauchdruck(Animator.getCounter());
			// Xoffset ist für Standard-Gewebe keiner.
			xoffset = x;
			breite = spaltenbreiteGross;
		}

		// Linie am Partialdruck der symptomlosen Auftauchgrenze zeichnen
		horizontaleKompartimentLinieZeichnen(g, xoffset, (int) (RAND_OBEN + spaltenhoehe * (1.0 - (toleriertetiefe / getSaeulenskalierung()))),
				breite, spaltenhoehe);
	}

	/**
	 * zeichnet & beschriftet das grösste Auftauchgrenze für alle Gewebe
	 * @param g - X graph Objekt
	 */
	private void maximaleGewebeAuftauchsaettigungZeichnen(Graphics g) {
		// Startposition der Linie
		int xInit = RAND_LINKS;
		int xoffset = 0;
		int fontgroesse = 0;

		g.setColor(Color.BLACK);

		// Maximale Auftauchsättigung unter allen Geweben
		double maxauftauchsaettigung = symptomloseGesamtAuftauchsaettigung(Animator.getCounter());

		// x,y Linie einzeichnen
		if (Tauchsimulator.simMenu.getTrimixSchalter() == false) {
			// Position ohne Trimix-Schalter
			xInit += 8 * (spaltenbreiteGross);
		} else {
			// Position mit Trimix-Schalter
			xInit += 11 * (spaltenbreiteGross);
		}

		// Zeichne Grenzen und verschieben die horizontale Linie nach links
		horizontaleKompartimentLinieZeichnen(g, (int) (xInit - 0.7 * spaltenbreiteGross),
				(int) (RAND_OBEN + spaltenhoehe * (1.0 - (maxauftauchsaettigung / getSaeulenskalierung()))),
				(int) (0.7 * spaltenbreiteGross), spaltenhoehe);

		// Zeichne Beschriftungen

		// Zuerst auf Grundlage der Fenstergröße bis zu die Schriftgrösse bestimmen
		fontgroesse = (int) Math.round(Math.max(10.0, (12.0 * (fensterbreite) / (1.0 * MAX_FENSTERBREITE))));
		// Schriftgröße auf die Ausgewählte setzen
		g.setFont(new Font("sansserif", Font.PLAIN, fontgroesse));

		// obere Beschriftung
		// convert bar to psi
		String maxauftauchsaettigungsstring = String.valueOf(((int) Math.ceil(10.0 * maxauftauchsaettigung
				* Konfiguration.getBar2PsiFaktor())) / 10.0);

		// Berechnen Sie Beschriftungen
		xoffset = (int) (xInit - 2 - 0.7 * spaltenbreiteGross);
		g.drawString(maxauftauchsaettigungsstring, xoffset, (int) (-2 + RAND_OBEN + spaltenhoehe
				* (1.0 - maxauftauchsaettigung / getSaeulenskalierung())));
	}

	/**
	 * Zeichnet aktuelle Tauchtiefe unter Verwendung der aktuellen Einheit für tauchtiefe
	 * @param g X graph Objekt
	 * @param k Kompartiment
	 * @param k2 Kompartiment
	 */
	private void tiefenKompartimentBeschriften(Graphics g, Kompartiment k, Kompartiment k2) {
		String tiefenstring = "";
		String schleppzeigerstring = "";
		String flugverbotstring = "";

		// Schwarze Farbe setzen
		g.setColor(Color.BLACK);
		g.setFont(new Font("sansserif", Font.PLAIN, 12));

		tiefenKompartimentMitDruckVersehen(g, x, y, spaltenhoehe, spaltenbreiteGross);

		// Damit wird das Kompartiment eingerahmt
		rechteckZeichnen(g, x, y, spaltenbreiteGross, spaltenhoehe, false, Color.BLACK);

		// Zuerst auf Grundlage der Fenstersaeule bis zu die Schriftgrösse bestimmen
		int fontgroesse = (int) Math.round(Math.max(12.0, (20.0 * (fensterbreite) / (1.0 * MAX_FENSTERBREITE))));

		// Schriftart zeichnen
		g.setFont(new Font("sansserif", Font.BOLD, fontgroesse));

		tiefenstring = String.valueOf(((int) Math.round((10.0 * Tauchsimulator.DruckListe.get(0).getTauchtiefe(
				Animator.getCounter()) * Konfiguration.getMeter2FeetFaktor())) / 10.0));
		// Schriftart zeichnen
		g.drawString(tiefenstring, x - 8, y + spaltenhoehe + 33); // 8 ist Verschiebung für die Beschriftung

		// Zuerst auf Grundlage der Fenstergröße bis zu die Schriftgrösse bestimmen
		fontgroesse = (int) Math.round(Math.max(10.0, (16.0 * (fensterbreite) / (1.0 * MAX_FENSTERBREITE))));
		// Schriftgröße auf die Ausgewählte setzen
		g.setFont(new Font("sansserif", Font.BOLD, fontgroesse));

		// Haupt Schleppzeigerbeschriftung

		schleppzeigerstring = String.valueOf(getSchleppzeiger());
		g.drawString(schleppzeigerstring, x - 5, y + spaltenhoehe + 60);

		// Flugverbotszeit in Stunden anzeigen
		if (getFlugverbot()) {
			// Zuerst auf Grundlage der Fenstergröße bis zu die Schriftgrösse bestimmen
			fontgroesse = (int) Math.round(Math.max(10.0, (16.0 * (fensterbreite) / (1.0 * MAX_FENSTERBREITE))));
			// Schriftgröße setzen
			g.setFont(new Font("sansserif", Font.BOLD, fontgroesse));

			// The no-fly time is divided by 60 and rounded up to one decimal place in hours. For
			// example, 725 becomes 12.1 h.
			flugverbotstring = String.valueOf((((int) Math.ceil((10.0 * Kompartimentsystem
					.getFlugverbotszeit(Animator.getCounter(), Tauchsimulator.ani.getGeschwindigkeit())) / 60.0)) / 10.0))
					+ " h"; // "h" steht für hours (Stunden)
			g.drawString(flugverbotstring, x - 5, y + spaltenhoehe + 90);
		}

		g.drawString(k.getName(), x - 8, y + spaltenhoehe + 120);
	}

	/**
	 * Zeichnet das aktuelle Atemgas mit der gewählten Druckeinheit.
	 * @param g X graph Objekt
	 * @param k Kompartiment
	 */
	private void atemgasKompartimentBeschriften(Graphics g, Kompartiment k) {
		int atemgaskennung = Tauchsimulator.simMenu.getAtemgaskennung();
		int xoffset = 0;
		int xoffset2 = 0;
		// Anzahl der erforderlichen Dekostufen
		int AnzDekostufe = 0;

		// Schwarze Farbe setzen
		g.setColor(Color.BLACK);
		g.setFont(new Font("sansserif", Font.PLAIN, 12));

		// Werte in psi oder bar versehen
		atemgasKompartimentMitDruckVersehen(g, k, x, y, spaltenhoehe, spaltenbreiteGross);

		// Zuerst auf Grundlage der Fenstergröße bis zu die Schriftgrösse bestimmen
		int fontgroesse = (int) Math.round(Math.max(10.0, (16.0 * (fensterbreite) / (1.0 * MAX_FENSTERBREITE))));
		// Schriftgröße auf die ausgewählte setzen
		g.setFont(new Font("sansserif", Font.BOLD, fontgroesse));

		// Anzeige der Gasinformationen Normoxisch, Heliox oder Trimix
		if (atemgaskennung == 1) {
			AnzDekostufe = Kompartiment.getAnzahlDekostufenErforderlich("N2");
			xoffset = (int) (1.2 * spaltenbreiteGross);
		} else if (atemgaskennung == 2) {
			AnzDekostufe = Kompartiment.getAnzahlDekostufenErforderlich("He");
			xoffset = (int) (1.2 * spaltenbreiteGross);
		} else if (atemgaskennung == 3) {
			AnzDekostufe = Kompartiment.getAnzahlDekostufenErforderlich("Tr");
			xoffset = (int) (0.4 * spaltenbreiteGross);
			xoffset2 = (int) (2.0 * spaltenbreiteGross);
		}

		// Dekostufen mit Tiefe und Zeit beschriften
		for (int i = 0; i < AnzDekostufe; i++) {
			if (Tauchsimulator.simMenu.getTrimixSchalter() == false) {
				// The stops are labelled from the bottom upward, 20 px apart, at depth equal to
				// the stop spacing times i. With the Trimix switch on, they are labelled only on
				// the pHe column.
				g.drawString(String.valueOf(Kompartiment.getAbstandDekostufen() * i) + LAENGENEINHEIT, x - spaltenbreiteKlein, y
						+ spaltenhoehe + 90 - (20 * i));
			} else if (k.getName().equals("pHe")) {
				g.drawString(String.valueOf(Kompartiment.getAbstandDekostufen() * i) + LAENGENEINHEIT, x + xoffset2, y
						+ spaltenhoehe + 90 - (20 * i));
			}

			// Gesamtzeit für die aktuelle Dekostufe anzeigen, auf der ersten Stufe abgerundet, sonst aufgerundet
			if (i == 0)
			{
				if (atemgaskennung == 1 || atemgaskennung == 2
						|| (atemgaskennung == 3 && k.getName().equals("pHe"))) {
					g.drawString(String.valueOf((int) Math.floor(Kompartiment.getGesamtNullDekozeit(atemgaskennung, i))), x
							+ xoffset, y + spaltenhoehe + 90 - (20 * i));
				}

			} else if (atemgaskennung == 1 || atemgaskennung == 2
					|| (atemgaskennung == 3 && k.getName().equals("pHe"))) {
				g.drawString(String.valueOf((int) Math.ceil(Kompartiment.getGesamtNullDekozeit(atemgaskennung, i))), x + xoffset, y
						+ spaltenhoehe + 90 - (20 * i));
			}
		}

		// Name am Kompartiment beschriften
		g.drawString(String.valueOf(k.getName()), x - (int) (0.5 * spaltenbreiteKlein), y + spaltenhoehe + 120);
	}

	/**
	 * Beschriftet das Sauerstoffkompartiment mit dem aktuellen CNS-Wert und dem Namen.
	 * @param g X graph Objekt
	 * @param k Kompartiment
	 * @param k2 Kompartiment
	 */
	private void sauerstoffKompartimentBeschriften(Graphics g, Kompartiment k, Kompartiment k2) {
		String CNSstring = "";

		// Schwarze Farbe setzen
		g.setColor(Color.BLACK);
		g.setFont(new Font("sansserif", Font.PLAIN, 12));

		sauerstoffKompartimentMitProzentVersehen(g, x, y, spaltenhoehe, spaltenbreiteGross);

		// Damit wird das Kompartiment eingerahmt
		rechteckZeichnen(g, x, y, spaltenbreiteGross, spaltenhoehe, false, Color.BLACK);

		// Zuerst auf Grundlage der Fenstersaeule bis zu die Schriftgrösse bestimmen
		int fontgroesse = (int) Math.round(Math.max(10.0, (16.0 * (fensterbreite) / (1.0 * MAX_FENSTERBREITE))));

		// Schriftart zeichnen
		g.setFont(new Font("sansserif", Font.BOLD, fontgroesse));

		CNSstring = String.valueOf(((int) Math.ceil((10.0 * Tauchsimulator.CnsO2Gewebe.getSaettigung(
				Animator.getCounter()).O2)) / 10.0));
		// Schriftart zeichnen
		g.drawString(CNSstring, x - 2, y + spaltenhoehe + 33); // 2 ist Verschiebung für die Beschriftung

		// Beschriftung
		g.drawString(Tauchsimulator.CnsO2Gewebe.getName(), x, y + spaltenhoehe + 120);
	}

	/**
	 * Zeichnet die Linie der Initialsättigung und die tolerierten Partialdrücke auf den Dekostufen.
	 * @param g - X graph Objekt
	 * @param k - Kompartiment
	 * @param xoffset offset
	 */
	private void gewebeDekolinienZeichnen(Graphics g, Kompartiment k, int xoffset) {
		double partialdruck;
		int breite = 0;

		if ((k.getName().equals("N2")) || (k.getName().equals("TrN2"))) {
			// Verwende Gewebegas-Initialdruck
			partialdruck = Kompartiment.getGewebegasInitialsaettigung().N2;
		} else if ((k.getName().equals("He")) || (k.getName().equals("TrHe"))) {
			// Verwende Gewebegas-Initialdruck
			partialdruck = Kompartiment.getGewebegasInitialsaettigung().He;
		} else // trimix
		{
			// Verwende Gewebegas-Initialdruck
			partialdruck = Kompartiment.getGewebegasInitialsaettigung().N2
					+ Kompartiment.getGewebegasInitialsaettigung().He;
		}

		if ((k.getName().equals("TrN2")) || (k.getName().equals("TrHe"))) {
			// Linie nur über die kleine Spalte
			breite = spaltenbreiteKlein;
		} else if (k.getName().equals("Tr")) {
			// Linie über die doppelte kleine Spaltenbreite
			breite = 2 * spaltenbreiteKlein;
		} else {
			breite = spaltenbreiteGross;
		}

		// Linie beim Ausgangsgewebegasdruck zeichnen    		===> Dient zur Anzeige des "Startniveaus"
		horizontaleKompartimentLinieZeichnen(g, x + xoffset,
				(int) (RAND_OBEN + spaltenhoehe * (1.0 - (partialdruck / getSaeulenskalierung()))), breite,
				spaltenhoehe);

		// Linien beim tolerierten Partialdruck jeder erforderlichen Dekostufe zeichnen
		for (int i = 0; i < Kompartiment.getAnzahlDekostufenErforderlich(k.getName()); i++) {
			// Here partialdruck is reused as a share of the scale, no longer as a pressure.
			partialdruck = (k.getToleriertenPartialdruckAufDekostufe(i)) / getSaeulenskalierung();

			horizontaleKompartimentLinieZeichnen(g, x + xoffset, (int) (RAND_OBEN + spaltenhoehe * (1.0 - partialdruck)),
					breite, spaltenhoehe);
		} // For Ende
	}

	/**
	 * Zeichnet Gewebeinformationen ein.
	 * @param g X graph objekt
	 * @param k Kompartiment
	 * @param k2 Kompartiment
	 * @param i gibt die Gewebenummer an
	 */
	private void gewebeKompartimentBeschriften(Graphics g, Kompartiment k, Kompartiment k2, int i) {
		int xoffset = 0;
		int xoffsetHS = 0;
		int xoffsetX = 0;
		double Saettigung = 0.0;

		int fontgroesse = (int) Math.round(Math.max(10.0, (16.0 * (fensterbreite) / (1.0 * MAX_FENSTERBREITE))));
		int fontgroesse2 = (int) Math.round(Math.max(10.0, (12.0 * (fensterbreite) / (1.0 * MAX_FENSTERBREITE))));
		// Schriftgröße auf die ausgewählte setzen
		g.setFont(new Font("sansserif", Font.BOLD, fontgroesse));

		// Gewebe-Halbsättigungszeit anzeigen
		if (k2.getName().equals("N2") || k2.getName().equals("He")) {
			xoffsetHS = (int) (-0.2 * spaltenbreiteKlein);
			xoffsetX = (int) (3.8 * spaltenbreiteKlein);
			String gewebezeitstring = String.valueOf(((int) Math.round(10.0 * k2.getHalbsaettigungszeit())) / 10.0);
			// Versatz der Beschreibung
			g.drawString(gewebezeitstring, x + xoffsetHS, y + spaltenhoehe + 120);
		} else if (k2.getName().equals("Tr")) {
			xoffset = 2 * spaltenbreiteKlein;
			xoffsetHS = spaltenbreiteKlein;
			xoffsetX = (int) (4.2 * spaltenbreiteKlein);
			// Trimix half-saturation times are cut to whole numbers; N2 and He are rounded to one
			// decimal place.
			String gewebezeitstring = String.valueOf((int) (k2.getHalbsaettigungszeit()));
			g.drawString(gewebezeitstring, x + xoffsetHS, y + spaltenhoehe + 120);
		}

		// Dekolinien des Gewebes zeichnen
		gewebeDekolinienZeichnen(g, k2, xoffset);

		// Beschriftungen passend zu gewebeDekolinienZeichnen(..)
		for (int j = 0; j < Kompartiment.getAnzahlDekostufenErforderlich(k2.getName()); j++) {
			// Anteil des tolerierten Partialdrucks an der Säulenskalierung
			Saettigung = (k2.getToleriertenPartialdruckAufDekostufe(j) / getSaeulenskalierung());

			// Normale Zahlen machen
			g.setFont(new Font("sansserif", Font.BOLD, fontgroesse));

			// Dekozeiten für N2-, He- und Tr-Kompartimente
			if (k2.getName().equals("N2") || k2.getName().equals("He")) {
				g.drawString(String.valueOf(((int) Math.round(10.0 * (k2.getDekozeitAufStufe(j)))) / 10.0), x + xoffset, y
						+ spaltenhoehe + 90 - (20 * j));
			} else if (k2.getName().equals("Tr")) {
				g.drawString(String.valueOf(((int) Math.round(10.0 * (k2.getDekozeitAufStufe(j)))) / 10.0), x + (int) (0.5 * xoffsetHS),
						y + spaltenhoehe + 90 - (20 * j));

			}

			// Beim mittleren Gewebe die Tiefe der Dekostufe neben der Linie beschriften
			if (k2.getName().equals("N2") || k2.getName().equals("He") || k2.getName().equals("Tr")) {
				// Only the middle tissue at index (n-1)/2 labels the deco-stop depths, so they
				// appear just once.
				if (i == (int) (0.5 * (Tauchsimulator.getMaxAnzGewebe() - 1))) {
					String diff;

					g.setFont(new Font("sansserif", 0, fontgroesse2));

					diff = String.valueOf(Kompartiment.getAbstandDekostufen() * j);
					g.drawString(diff + ' ' + LAENGENEINHEIT, x + xoffsetX, (int) (RAND_OBEN + spaltenhoehe
							* (1.0 - Saettigung)) + 4);

				}
			}
		}
	}

	/**
	* Zeichnet über ein Hintergrundbild (Double Buffering).
	*/
	@Override
	public void update(Graphics g) {
		// The back buffer is created only once, at the first size of the panel. If the panel is
		// later made larger, the buffer stays at its old size.
		if (dbImage == null) {
			dbImage = createImage(this.getSize().width, this.getSize().height);
			dbGraphics = dbImage.getGraphics();
		}

		dbGraphics.setColor(Konfiguration.getZeichnenPanelHintergrundfarbe());
		dbGraphics.fillRect(0, 0, this.getSize().width, this.getSize().height);
		dbGraphics.setColor(this.getForeground());
		// paint() draws into the back buffer first, and only the finished image reaches the
		// screen. This keeps the animation from flickering while the columns are rebuilt.
		paint(dbGraphics);
		g.drawImage(dbImage, 0, 0, this);
	}

	/* (non-Javadoc)
	 * @see javax.swing.JComponent#paintComponent(java.awt.Graphics)
	 */
	@Override
	protected void paintComponent(Graphics g) {
		super.paintComponent(g);

		fensterbreite = Tauchsimulator.simMenu.getContentPane().getSize().width;
		fensterhoehe = Tauchsimulator.simMenu.getContentPane().getSize().height;
		int atemgaskennung = Tauchsimulator.simMenu.getAtemgaskennung();
		// There are two gaps for every pressure column and every tissue column, plus two extra.
		// With the Trimix switch on, two gaps are taken away because the tissue step then overlaps
		// by one small column width.
		anzZwischenraeume = (2 * (ANZ_DRUCKE_LISTE + Tauchsimulator.getMaxAnzGewebe()) + 2);

		if (Tauchsimulator.simMenu.getTrimixSchalter()) {
			anzZwischenraeume -= 2;
		}

		// Säulengröße & Positionen einstellen (Farben werden in der Funktion jeder Säule zugewiesen)
		spaltenbreiteGross = Math.round(fensterbreite / (ANZ_DRUCKE_LISTE
				+ Tauchsimulator.getMaxAnzGewebe() + anzZwischenraeume));
		// The small width is one third of the large width, so three small columns (N2 part, He
		// part and the combined part at double width) share roughly the space of one large tissue
		// column.
		spaltenbreiteKlein = (int) Math.round(spaltenbreiteGross / 3.0);
		// The column height reserves RAND_OBEN at the top and four times RAND_UNTEN below for the
		// label rows (times, depths, names at +33, +60, +90 and +120 under the column). For
		// example, with a content pane 700 px high the column is 700 - 40 - 184 = 476 px. The
		// value can go to zero or below in very small windows; then the loops that use it simply
		// draw nothing.
		spaltenhoehe = Math.round(fensterhoehe - RAND_OBEN - (4 * RAND_UNTEN));
		x = RAND_LINKS;
		y = RAND_OBEN;

		// Tiefenkompartiment

		// Aktuelle Tiefe als Säule zeichnen
		tiefenKompartimentZeichnen(g, Tauchsimulator.DruckListe.get(0));

		// Setze Beschriftungen bis zum Tiefenkompartiment
		tiefenKompartimentBeschriften(g, Tauchsimulator.DruckListe.get(0), Tauchsimulator.DruckListe.get(0));

		// Each large column moves x on by three large widths: one for the column itself and two
		// for the labels on its right. The order of the blocks (depth, N2, He, O2, tissues) fixes
		// where every later column lands.
		x += 3 * spaltenbreiteGross;
		// N2-Kompartiment, falls vorhanden
		if ((atemgaskennung == 1 || atemgaskennung == 3)) {
			// Zeichne einen Balken mit Inertgas Hintergrundfarbe (Normoxisch, Trimix)
			atemgasKompartimentZeichnen(g, Tauchsimulator.DruckListe.get(1));

			// Beschriftungen bis zum N2-Kompartiment
			atemgasKompartimentBeschriften(g, Tauchsimulator.DruckListe.get(1));

			x += 3 * spaltenbreiteGross; // verschiebt die Position nach rechts
		}

		// He-Kompartiment
		if ((atemgaskennung == 2 || atemgaskennung == 3)) {
			// Zeichne einen Balken mit Inertgas Hintergrundfarbe (He, cyan für Trimix)
			atemgasKompartimentZeichnen(g, Tauchsimulator.DruckListe.get(2));

			// Setze Beschriftungen bis zum Heliumkompartiment
			atemgasKompartimentBeschriften(g, Tauchsimulator.DruckListe.get(2));

			x += 3 * spaltenbreiteGross; // verschiebt die Position nach rechts
		}

		// O2-Kompartiment

		x += spaltenbreiteGross; // zusätzlicher Abstand vor dem O2-Kompartiment

		// O2-Kompartiment (CNS)
		sauerstoffKompartimentZeichnen(g, Tauchsimulator.CnsO2Gewebe);

		sauerstoffKompartimentBeschriften(g, Tauchsimulator.DruckListe.get(0), Tauchsimulator.DruckListe.get(0));

		x += 3 * spaltenbreiteGross; // verschiebt die Position nach rechts

		// Gewebekompartimente
		for (int i = 0; i < Tauchsimulator.getMaxAnzGewebe(); i++) {
			if (atemgaskennung == 3) // Anzeige Trimix Gewebe
			{
				// N2-Anteil des Trimix Gewebes mit kleiner Spaltenbreite zeichnen
				gewebeKompartimentZeichnen(g, Tauchsimulator.TrGewebeListe.get(i).getN2Anteil(), spaltenbreiteKlein);

				// Beschriftungen
				gewebeKompartimentBeschriften(g, Tauchsimulator.DruckListe.get(0),
						Tauchsimulator.TrGewebeListe.get(i).getN2Anteil(), i);

				// In Trimix, x is moved forward for the N2 part and for the He part, and then the
				// combined tissue is drawn at this position with double width.
				x += spaltenbreiteKlein;

				// He-Anteil des Trimix Gewebes
				gewebeKompartimentZeichnen(g, Tauchsimulator.TrGewebeListe.get(i).getHeAnteil(), spaltenbreiteKlein);
				gewebeKompartimentBeschriften(g, Tauchsimulator.DruckListe.get(0), Tauchsimulator.TrGewebeListe.get(i)
						.getHeAnteil(), i);

				x += spaltenbreiteKlein;

				// Gesamtes Trimix Gewebe mit doppelter kleiner Spaltenbreite
				gewebeKompartimentZeichnen(g, Tauchsimulator.TrGewebeListe.get(i), 2 * spaltenbreiteKlein);

				// Position mit - 2*spaltenbreitenKlein zurück
				x -= 2 * spaltenbreiteKlein;

				// Beschriftungen für das Modell insgesamt
				gewebeKompartimentBeschriften(g, Tauchsimulator.DruckListe.get(0), Tauchsimulator.TrGewebeListe.get(i), i);
			} else if (atemgaskennung == 2) // HE für die angezeigten Inertgase
			{
				// Zeichne das HE Kompartiment, Gewebe wird mit großer Breite gezeichnet.
				gewebeKompartimentZeichnen(g, Tauchsimulator.HeGewebeListe.get(i), spaltenbreiteGross);

				// Beschriftungen
				gewebeKompartimentBeschriften(g, Tauchsimulator.DruckListe.get(0), Tauchsimulator.HeGewebeListe.get(i), i);
			} else // Normoxisch
			{
				// Zeichne das N2 Kompartiment, Gewebe wird mit großer Breite gezeichnet.
				gewebeKompartimentZeichnen(g, Tauchsimulator.N2GewebeListe.get(i), spaltenbreiteGross);

				// Beschriftungen
				gewebeKompartimentBeschriften(g, Tauchsimulator.DruckListe.get(0), Tauchsimulator.N2GewebeListe.get(i),
						i);
			}
			// Auftauchgrenzen nur zeichnen, wenn die tolerierte Tiefe angezeigt werden soll
			if (Kompartiment.getTolerierteTiefe()) {
				if (atemgaskennung == 3) // Für Trimix Gewebe
				{
					gewebeAuftauchsaettigungZeichnen(g, null, Tauchsimulator.TrGewebeListe.get(i));
				}

				else if (atemgaskennung == 2) // für He Gewebe
				{
					gewebeAuftauchsaettigungZeichnen(g, Tauchsimulator.HeGewebeListe.get(i), null);
				} else // N2 Gewebe
				{
					gewebeAuftauchsaettigungZeichnen(g, Tauchsimulator.N2GewebeListe.get(i), null);
				}

				// Auftauchlinie bei maximaler symptomloser Auftauchsättigung einfügen
				maximaleGewebeAuftauchsaettigungZeichnen(g);

				// Linie mit der maximalen symptomlosen Auftauchtiefe
				maximaleAuftauchtiefeZeichnenUndBeschriften(g);
			}

			x += 3 * spaltenbreiteGross; // verschiebt die Position nach rechts
			// The Trimix switch shortens each tissue step by one small width; this matches the two
			// gaps removed from anzZwischenraeume.
			if (Tauchsimulator.simMenu.getTrimixSchalter()) {
				x -= (spaltenbreiteKlein);
			}

		} // Ende der Gewebeschleife

		// Flugverbot-Symbol (untere Zeile), Größe abhängig von der Fensterbreite
		if (getFlugverbot()) {
			// The symbol sizes are stepped by window width: above 75 %, above 50 %, or smaller,
			// relative to 1288 px.
			if (((1.0 * fensterbreite) / (1.0 * MAX_FENSTERBREITE)) > 0.75) {
				g.drawImage(getFlugzeugsymbol(), RAND_LINKS - 32, y + spaltenhoehe + 75, 18, 18, this);
			} else if (((1.0 * fensterbreite) / (1.0 * MAX_FENSTERBREITE)) > 0.5) {
				g.drawImage(getFlugzeugsymbol(), RAND_LINKS - 32, y + spaltenhoehe + 77, 15, 15, this);
			} else {
				g.drawImage(getFlugzeugsymbol(), RAND_LINKS - 32, y + spaltenhoehe + 80, 12, 12, this);
			}
		}

		// Gefahrsymbol, wenn die MOD bei der aktuellen Tiefe nicht eingehalten wird
		if (!Tauchsimulator.O2Toxizitaet.MOD_Okay(Tauchsimulator.DruckListe.get(0).getTauchtiefe(
				Animator.getCounter()), Mischgas.getAtemgas())) {
			if (((1.0 * fensterbreite) / (1.0 * MAX_FENSTERBREITE)) > 0.75) {
				g.drawImage(Kompartiment.getGefahrsymbol(), (int) Math.round(0.5 * fensterbreite), 0, 30, 30, this);
			} else if (((1.0 * fensterbreite) / (1.0 * MAX_FENSTERBREITE)) > 0.5) {
				g.drawImage(Kompartiment.getGefahrsymbol(), (int) Math.round(0.5 * fensterbreite), 5, 25, 25, this);
			} else {
				g.drawImage(Kompartiment.getGefahrsymbol(), (int) Math.round(0.5 * fensterbreite), 7, 20, 20, this);
			}
		}
	}

	/**
	 * Methode um die Drücke und die korrespondierenden Kompartimente zu setzen bei def. simulationsindex und schritt
	 */
	protected void drucklistenKompartimenteSetzen(Tauchprofil tauchprofil, int simulationsindex, int schritt) {
		double[] dPunktFeld;
		double intervallTiefe = 0.0;

		dPunktFeld = tauchprofil.getDoubleProfilpunktFeld();

		// Bekommt die Intervalltiefe
		intervallTiefe = dPunktFeld[Math.min(simulationsindex, tauchprofil.getAnzProfilpunkte() - 1)];

		for (int i = 0; i < Tauchsimulator.DruckListe.size(); i++) {
			// Ruft methode zum setzen auf
			Tauchsimulator.DruckListe.get(i).setDruckKompartiment(tauchprofil, simulationsindex, schritt, intervallTiefe);
		}
	}

	/**
	 * Methode um die Gewebekompartimente zu setzen
	 * Dies schließt das O2 Gewebe sowie die N2, He und Trimix Gewebe ein.
	 * @param tauchprofil tauchprofil
	 * @param simulationsindex simulationsindex
	 * @param schritt Inkrement oder Dekrement oder Stop
	 */
	protected void gewebeKompartimenteSetzen(Tauchprofil tauchprofil, int simulationsindex, int schritt) {
		// Zuerst das O2 Gewebe
		Tauchsimulator.CnsO2Gewebe.CnsGewebeKompartimentSaettigungSetzen(tauchprofil, simulationsindex, schritt);

		// Dann alle Gewebe
		for (int i = 0; i < Tauchsimulator.getMaxAnzGewebe(); i++) {
			Tauchsimulator.N2GewebeListe.get(i).gewebeKompartimentSaettigungSetzen(tauchprofil, simulationsindex, schritt);
			Tauchsimulator.HeGewebeListe.get(i).gewebeKompartimentSaettigungSetzen(tauchprofil, simulationsindex, schritt);

			// N2- und He-Anteil sowie das gesamte Trimix Gewebe
			Tauchsimulator.TrGewebeListe.get(i).getN2Anteil().gewebeKompartimentSaettigungSetzen(tauchprofil, simulationsindex,
					schritt);
			Tauchsimulator.TrGewebeListe.get(i).getHeAnteil().gewebeKompartimentSaettigungSetzen(tauchprofil, simulationsindex,
					schritt);
			// The combined Trimix tissue is set after its N2 and He parts at the same index.
			Tauchsimulator.TrGewebeListe.get(i).trimixKompartimentSaettigungSetzen(tauchprofil, simulationsindex, schritt);
		}
	}

	/**
	 * Methode um alles neu zu zeichnen
	 * @param tauchprofil Zwischenspeicher Tauchprofil
	 * @param simulationsindex simulationsindex
	 * @param schritt Inkrement oder Dekrement oder Stop
	 */
	protected void myRepaint(Tauchprofil tauchprofil, int simulationsindex, int schritt) {
		// Neu zeichnen anfordern
		repaint();

		// Warnhinweis zur Sauerstoff-Toxizität ausgeben
		Tauchsimulator.O2Toxizitaet.warnungAusgeben("Sauerstoff-Toxizit\u00e4ts Warnung");
	}

} // SimPanel Ende
