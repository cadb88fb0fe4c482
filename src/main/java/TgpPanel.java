/*
 * Draws a dive-profile chart, with depth downward and time across, and lets the user bend the
 * profile with the mouse. When the animation speed is not 0, each paint recomputes a trial ascent
 * from the animation counter through berechneAuftauchprofil into the ascent profile. It then draws
 * the scale, the clocks, the base or deco profile points, the green ascent points and the ascent
 * time and air figures. Depths become pixels in fensterkoordinateVonDoubleListenpunkt and turn
 * back into depths in tiefenkoordinateVonIntListenpunkt, both scaled by the larger of the
 * profile's maximum depth and the configured depth limit. Editing runs through the shared
 * FangpunktInfo and fangpunktListe: in mode 10 a left click selects a window of points and a right
 * click bends it, and profilpunktNeuaufbau writes the window back in mode 20 or saves the profile
 * in mode 30.
 */
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Point;
import java.awt.SystemColor;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;

import javax.swing.JPanel;

/**
 * Holds references to the current sheet's base, deco and ascent profiles, the capture state for
 * point editing and an offscreen buffer. Depths are stored as doubles in each profile's point
 * array and mirrored as window x and y pixels in its two-row int array, which the point drawing
 * reads.
 */
public class TgpPanel extends JPanel {
	private static final long serialVersionUID = 1L;
	// -------------------------------------------------------------------------
	// 0 - Allgemeines
	// -------------------------------------------------------------------------
	// Konstanten:
	// -------------------------------------------------------------------------
	private final static double EPS = 0.1;
	/**
	 * Depth threshold in the unit of the profile arrays. berechneAuftauchprofil keeps stepping
	 * while a depth is at least this value, and auftauchluft counts only depths above it, so a
	 * depth of 0.05 counts as surface in both.
	 */
	private final static double TIEFENEPS = 0.1;
	/**
	 * Depth removed per profile point while ascending in berechneAuftauchprofil. From 35 with no
	 * deco stop the next points become 25, 15 and 5, then 0, because 5 is less than 10 plus
	 * TIEFENEPS above the stop depth of 0.
	 */
	private final static int AUFTAUCHGESCHWINDIGKEIT = 10;
	// -------------------------------------------------------------------------
	private String LAENGENEINHEIT = ((Konfiguration.getMass_System())
													.equals("ft")? "ft" : "m");
	// Farben:
	// -------------------------------------------------------------------------
	private final Color WASSERFARBE = Color.BLUE;
	private final Color PROFILPUNKTFARBE = Color.BLUE;
	/**
	 * Used instead of PROFILPUNKTFARBE when the menu's deco profile switch is on.
	 */
	private final Color DEKOPUNKTFARBE = Color.CYAN;
	/**
	 * Colour of profile points at or before the animation counter; zeichneTauchprofilpunkte draws
	 * the later points in the colour passed to it.
	 */
	private final Color VERLAUFSFARBE = Color.RED;
	/**
	 * Marks the captured point and its neighbours held in fangpunktListe.
	 */
	private final Color MARKIERUNGSFARBE = Color.YELLOW;
	/**
	 * Colour of the computed ascent points drawn after the current position.
	 */
	private final Color AUFTAUCHPROFILFARBE = Color.GREEN;
	/**
	 * Fixed grey that mousePressed paints over marked points to erase them before redrawing them
	 * at their moved positions; the panel background itself comes from Konfiguration.
	 */
	private final Color HINTERGRUNDFARBE = new Color(238, 238, 238);
	// -------------------------------------------------------------------------
	// Abmessungen:
	// -------------------------------------------------------------------------
	private final int RAND_LINKS = 40;
	/**
	 * Right margin beside the right border bar; the time axis and the point spacing subtract
	 * RAND_UNTEN instead when they shrink the width.
	 */
	private final int RAND_RECHTS = 30;
	private final int RAND_OBEN = 20;
	/**
	 * Bottom margin. It is also subtracted from the window width for the time-axis length in
	 * zeichneSkala, beschrifteSkala and fensterkoordinateVonDoubleListenpunkt.
	 */
	private final int RAND_UNTEN = 70;
	/**
	 * Used only to offset the ascent time label from the left margin.
	 */
	private final int RAND_OFFSET = 10;
	/**
	 * Thickness in pixels of axes, tick marks and the deco grid bars; half of it shifts each
	 * point's x onto the middle of its tick.
	 */
	private final int STRICHBREITE = 3;
	/**
	 * A point's stored y is the top of its circle, RAND_OBEN minus this radius plus its scaled
	 * depth, so the circle's centre sits on the depth line; line drawing and hit testing add the
	 * radius back.
	 */
	private final int PROFILPUNKTRADIUS = 4;
	/**
	 * Half side of the square around a point centre that counts as a hit. A value of 4 gives a 9
	 * by 9 pixel square, because both borders are inclusive.
	 */
	private final int FANGQUADRATHAELFTE = 4;
	// -------------------------------------------------------------------------
	// Meldetexte:
	// -------------------------------------------------------------------------
	private final String meldetext0 = "";
	/**
	 * Hint text that mousePressed shows in capture mode 10 after a click that is not a right
	 * click.
	 */
	protected final String meldetext1 = ("Bitte Punkt identifizieren; Ver"
																+ "änder" + "n mit rechter Maustaste!");
	// =========================================================================



	// =========================================================================
	// 1 - Daten
	// =========================================================================

	// -------------------------------------------------------------------------
	// 1.0 Variablen (erzeugen & initialisieren):
	// -------------------------------------------------------------------------
	private final String STR_AKT_TAUCHTIEFE = "aktuelle_Tauchtiefe_";
	// Auftauchdaten:
	// -------------------------------------------------------------------------
	private int startOberflaechenpause = 0;
	/**
	 * Ascent lengths cached by paintComponent while the animation runs and read back when its
	 * speed is 0, so a paused chart keeps the last computed lengths.
	 */
	private int anzDekotauchprofilpunkte  = 0;
	private int anzAuftauchprofilpunkte  = 0;
	// Profile:
	// -------------------------------------------------------------------------
	private Tauchprofil basistauchprofil = null;
	private Tauchprofil dekotauchprofil = null;
	private Tauchprofil auftauchprofil = null;
	// Fangpunktdaten:
	// -------------------------------------------------------------------------
	// FangpunktInfo:
	// -------------------------------------------------------------------------
	// FangpunktInfo[0]: Fangmodus,
	// FangpunktInfo[1]: Index des gefangenen Profilpunktes,
	// FangpunktInfo[2], [3]: Indizes des ersten und letzten Nachbarpunktes.
	// -------------------------------------------------------------------------
	private int[] FangpunktInfo;
	// -------------------------------------------------------------------------
	// fangpunktListe[0]: x-Fensterkoordinaten der Fangpunkte
	// fangpunktListe[1]: y-Fensterkoordinaten der Fangpunkte
	// -------------------------------------------------------------------------
	private int[][] fangpunktListe = new int[2][19];
	// -------------------------------------------------------------------------
	// Pufferspeicher:
	// -------------------------------------------------------------------------
	private Image dbImage;
	private Graphics dbGraphics;
	// =========================================================================



	// =========================================================================
	// 1.1 Initialisierung:
	// =========================================================================
	protected TgpPanel(){
		// -----------------------------------------------------------------
		setBackground(Konfiguration.getZeichnenPanelHintergrundfarbe());
		// -----------------------------------------------------------------
		initTgpPanel();
	}

	/**
	 * Reads the profiles for the sheet index current at this moment and loads the panel
	 * configuration. It then starts FangpunktInfo at all zeros, which is no capture mode, and
	 * registers the mouse handlers.
	 */
	protected void initTgpPanel(){

		// Profile:
		// -------------------------------------------------------------------------
		basistauchprofil = Tauchsimulator.TauchprofilSystemListe
									.get(Tauchprofilsystem.getAktSheetIndex())
									.getBasisprofil();
		// The deco and ascent profiles come from the same sheet entry. The ascent profile serves
		// as scratch space that berechneAuftauchprofil overwrites on every running repaint.
		dekotauchprofil = Tauchsimulator.TauchprofilSystemListe
									.get(Tauchprofilsystem.getAktSheetIndex())
									.getDekoprofil();
		auftauchprofil = Tauchsimulator.TauchprofilSystemListe
									.get(Tauchprofilsystem.getAktSheetIndex())
									.getAuftauchprofil();
		// -----------------------------------------------------------------

		// Daten konfigurieren:
		// -----------------------------------------------------------------
		Tauchsimulator.konfigTgpPanel.tgpKonfigdatenEinlesen();

		// Fangpunktdaten:
		// -----------------------------------------------------------------
		FangpunktInfo = new int[4];
		// -----------------------------------------------------------------

		// Listener:
		// -----------------------------------------------------------------
		addMouseListener (new MyMouseListener());
		addMouseMotionListener (new MyMouseMotionListener());
		// -----------------------------------------------------------------
	}
	// =========================================================================



	// =========================================================================
	protected void setLaengeneinheit(String newEinheit) {
		// -----------------------------------------------------------------
		LAENGENEINHEIT = newEinheit;
	}
	// -------------------------------------------------------------------------

	// -------------------------------------------------------------------------
	// Zugriffsfunktionen:
	// -------------------------------------------------------------------------
	private int getAnzDekotauchprofilpunkte(){ return anzDekotauchprofilpunkte; }
	private void setAnzDekotauchprofilpunkte(final int newAnzDekotaprofilpunkte){
		this.anzDekotauchprofilpunkte = newAnzDekotaprofilpunkte;
	}
	// -------------------------------------------------------------------------
	private int getAnzAuftauchprofilpunkte(){ return anzAuftauchprofilpunkte; }
	/**
	 * paintComponent overwrites this count on every repaint while the animation speed is not 0, so
	 * a value set here lasts only while the speed is 0.
	 */
	protected void setAnzAuftauchprofilpunkte(final int newAnzAuftauchprofilpunkte){
		this.anzAuftauchprofilpunkte = newAnzAuftauchprofilpunkte;
	}
	// -------------------------------------------------------------------------
	protected int getFangmodus() {
		// Index 0 of FangpunktInfo holds the mode; the shown code reacts to 10 for capturing, 20
		// for writing moved points back and 30 for saving.
		return FangpunktInfo[0];
	}
	protected void setFangmodus(int modus) {
		FangpunktInfo[0] = modus;
	}
	protected void annulliereFangpunktParameter() {
		// Resets the mode, the captured index and both window bounds; profilpunktNeuaufbau instead
		// clears only the mode and leaves the last window in place.
		for(int i = 0; i <= 3; i++){ FangpunktInfo[i] = 0; }
	}
	// -------------------------------------------------------------------------
	protected double getProfilpunkt(int index) {
		// Indexes past the end are clamped to the last point, so with 19 points index 25 returns
		// point 18; a negative index is not clamped and throws an array index exception.
		return basistauchprofil.getDoubleProfilpunktFeld()[Math.min(index, basistauchprofil.getAnzProfilpunkte()-1)];
	}
	// -------------------------------------------------------------------------
	private double getOberflaechenpause(int oberflaechenZeit) {
		// While the depth at the clamped index is at least EPS the diver counts as underwater: the
		// pause start moves to the next counter value and 0 is returned. Once the depth is below
		// EPS the minutes since that start are returned. For example, a last underwater counter of
		// 30 gives start 31, and counter 35 then yields 4.
		if(basistauchprofil
				.getDoubleProfilpunktFeld()[Math.min(oberflaechenZeit,Tauchsimulator.TauchprofilSystemListe
										.get(Tauchprofilsystem.getAktSheetIndex())
										.getBasisprofil().getAnzProfilpunkte()-1)]>=EPS){
			startOberflaechenpause = Animator.getCounter()+1;
			return 0;
		}
		else return Animator.getCounter()-startOberflaechenpause;
	}
	// -------------------------------------------------------------------------
	// Daten ermitteln:
	// -------------------------------------------------------------------------
	private int auftauchluft(int pos, int anzPunkte){
		// Sums over anzPunkte points from pos the ambient pressure in bar, 1 plus depth/10, for
		// each point deeper than TIEFENEPS. Depths 30, 20 and 10 give 4 + 3 + 2 = 9, and a minute
		// volume of 20 then yields 180. The caller must keep pos + anzPunkte within the ascent
		// array.
		double luftverbrauch = 0;
		for(int i = 0; i < anzPunkte; i++ ) {
			if(auftauchprofil.getDoubleProfilpunktFeld()[pos + i] > TIEFENEPS) {
				// Umgebungsdruck (bar) in der jeweiligen Tiefe aufsummieren:
				luftverbrauch += (10.0 + auftauchprofil
									.getDoubleProfilpunktFeld()[pos + i]) / 10.0;
			}
		}
		// Rounding happens only after scaling by the minute volume, so the fractional bar sum is
		// kept until then.
		return (int) Math.round(luftverbrauch * Tauchsimulator.konfigTgpPanel
																.getAtemminutenvolumen());
	}
	// =========================================================================
	// 1.2.0 Grundgeruest zeichnen:
	// =========================================================================
	// -------------------------------------------------------------------------
	// Variablen erzeugen und initialisieren:
	// -------------------------------------------------------------------------
	private void zeichneSkala (Graphics g, int bFenster, int hFenster) {
		//
		final int bBruttofenster = bFenster-RAND_UNTEN;
		// The usable width subtracts RAND_UNTEN rather than the left and right margins, the same
		// width rule the tick and point positions use, so axis and points line up; the height
		// leaves out the bottom and top margins.
		final int hBruttofenster = hFenster-RAND_UNTEN-RAND_OBEN;
		// Zeichnen:
		// ---------------------------------------------------------------------
		// Zeitachse
		// ---------------------------------------------------------------------
		g.setColor(Color.BLACK);
		// The time axis bar sits directly above the bottom margin, its top edge STRICHBREITE above
		// h - RAND_UNTEN.
		g.fillRect (RAND_LINKS, Math.round(hFenster-STRICHBREITE-RAND_UNTEN),
									Math.round(bBruttofenster), STRICHBREITE);
		// ---------------------------------------------------------------------
		// Tiefenachse:
		// ---------------------------------------------------------------------
		g.fillRect (RAND_LINKS,
					RAND_OBEN, STRICHBREITE, Math.round(hBruttofenster));
		// rechte Fensterbegrenzung:
		// ---------------------------------------------------------------------
		g.fillRect (Math.round(bFenster-STRICHBREITE-RAND_RECHTS),
					RAND_OBEN, STRICHBREITE, Math.round(hBruttofenster));
		// ---------------------------------------------------------------------
		// Wasseroberflaeche:
		g.setColor (WASSERFARBE);
		// The surface line is drawn last, in water colour along the top margin, which is depth 0
		// on the depth scale.
		g.fillRect (RAND_LINKS, RAND_OBEN, Math.round(bBruttofenster), STRICHBREITE);
	}
	// -------------------------------------------------------------------------
	private void beschrifteSkala (Graphics g, int b, int h) {
		// Variablen erzeugen und initialisieren:
		// -----------------------------------------------------------------
		g.setColor(Color.BLACK);
		// Breite der Zeitachse bestimmen (ohne Skalenraender):
		final int bZ = b - RAND_UNTEN
												- STRICHBREITE;
		// Breite der Tiefenachse bestimmen (ohne Skalenraender):
		final int hZ = h - RAND_UNTEN - RAND_OBEN;
		// Einheiten auf der Zeitachse bestimmen:
		int hZeiteinheiten = 0;
		// inkrement is the tick height chosen per time step: 20 px at every tenth point, 15 px at
		// each fifth, 10 px otherwise.
		int inkrement = 0;
		// Tiefeneinheiten auf der Beschriftungsachse bestimmen:
		int hTiefeneinheiten = 0;
		int inkrementS = 0;
		// -----------------------------------------------------------------
		final double maxtiefe = Math.max((Tauchsimulator.TauchprofilSystemListe
										.get(Tauchprofilsystem.getAktSheetIndex())
										.getBasisprofil()).getMaxTauchtiefe(),
										Tauchsimulator.konfigTgpPanel
														.getTiefenbegrenzung());
		// Counts intervals, not points, and is at least 1, so ZEITEINHEITEN never divides by zero;
		// with 61 points there are 60 intervals and 61 ticks, from index 0 to 60.
		final int anzProfilpunkte= Math.max(1, (Tauchsimulator.TauchprofilSystemListe
											.get(Tauchprofilsystem.getAktSheetIndex())
											.getBasisprofil()).getAnzProfilpunkte()-1);
		// -----------------------------------------------------------------
		// Schrittweite der Tiefenbeschriftung abhaengig von der Maximaltiefe:
		if(maxtiefe<=40.0) {
			// The step grows with the scale maximum, the larger of the profile's maximum depth and
			// the configured limit. A maximum of 50 gives step 10, labels and bars at 20 and 40,
			// and thin lines at 10, 30 and 50.
			hTiefeneinheiten = 5;
		}  else if(maxtiefe<=80.0) {
			hTiefeneinheiten = 10;
		}  else if(maxtiefe<=160.0) {
			hTiefeneinheiten = 20;
		}  else {
			hTiefeneinheiten = 40;
		}
		// -----------------------------------------------------------------
		final double ZEITEINHEITEN =(double)bZ/anzProfilpunkte;

		// Font bilden:
		// -----------------------------------------------------------------
		final int fontSize =(int)Math.round(Math.max(10,16*((double)b/Tauchsimulator.animationSimPanel.getMaxFensterbreite())));
		// Font size scales 16 by the share of the maximum window width the panel uses and never
		// drops below 10; a 600 px panel against a 1200 px maximum gives 8, raised to 10.
		g.setFont(new Font("sansserif", Font.BOLD, fontSize));
		// -----------------------------------------------------------------

		g.setColor (Color.BLACK);
		// Zeichnen:
		for(int i=0; i<=anzProfilpunkte; i++) {
			// -------------------------------------------------------------
			// Einheiten zeichnen:
			// -------------------------------------------------------------
			if(i%10 ==0) {
				// -----------------------------------------------------------
				inkrement = 20;
				// -----------------------------------------------------------
			} else if(i%10==5) {
				// -----------------------------------------------------------
				inkrement = 15;
				// -----------------------------------------------------------
			} else {
				// -----------------------------------------------------------
				inkrement = 10;
				// -----------------------------------------------------------
			}
			// Zeiteinheiten zeichnen:
			// -------------------------------------------------------------
			g.fillRect((int)Math.round(RAND_LINKS+ i*ZEITEINHEITEN),
					h-inkrement-RAND_UNTEN,
					STRICHBREITE, inkrement);
		}
		// Label for the surface at the top left; the value is the literal 0, so no unit conversion
		// is applied.
		g.drawString("  "+String.valueOf(0)+" "+LAENGENEINHEIT,
				     0,
					 24);
		// Tiefeneinheiten zeichnen:
		// ---------------------------------------------------------------------
		for (int j = hTiefeneinheiten; j < maxtiefe+1; j+=hTiefeneinheiten) {
			// -----------------------------------------------------------------
			if(j%(2*hTiefeneinheiten)==0) {
				// Labels show the depth converted by getMeter2FeetFaktor, while the position uses
				// the unconverted depth, so the same grid is relabelled. The text baseline lies at
				// 24 plus the depth fraction of hZ, four pixels below the grid bar drawn at
				// RAND_OBEN plus that fraction.
				g.drawString(String.valueOf(Math
						.round(j * Konfiguration.getMeter2FeetFaktor()))
						+ " "+LAENGENEINHEIT, 2,
						24 + (int) (j / maxtiefe * hZ));
				// Even multiples of the step get a grid bar STRICHBREITE - 1 pixels thick across
				// bZ.
				g.fillRect(RAND_LINKS, Math.round(RAND_OBEN + (int) (j / maxtiefe
								* hZ)), Math.round(bZ), STRICHBREITE - 1);

			} else if(j%(2*hTiefeneinheiten)==hTiefeneinheiten){
				// Odd multiples get a one-pixel line that reaches the right margin.
				g.drawLine(RAND_LINKS, Math.round(RAND_OBEN+(int) (j/maxtiefe*hZ)),
						b-RAND_RECHTS, Math.round(RAND_OBEN+(int) (j/maxtiefe*hZ)));
			}
			// -----------------------------------------------------------------
		}
		// ---------------------------------------------------------------------
	}
	// =========================================================================



	// =========================================================================
	// 1.2.1 Grundgeruest zeichnen:
	// =========================================================================

	// -------------------------------------------------------------------------
	// Zeitauhr zeichnen:
	// -------------------------------------------------------------------------
	private void zeichneTauchzeituhr(Graphics g, int b, int h){
		// Variablen erzeugen und initialisieren:
		// -----------------------------------------------------------------
		g.setColor(Color.BLACK);
		// -----------------------------------------------------------------
		int tauchzeit = Animator.getCounter();
		int h_Tauchzeit = tauchzeit / 60;
		// Zeichnen:
		// -----------------------------------------------------------------
		String nmText = "Tauchzeit  =  "+tauchzeit+ " min";
		// Hours come from integer division of the counter and minutes from the remainder: counter
		// 75 reads 1 h 15 min.
		String huhmText = "Tauchzeit  =  "+(h_Tauchzeit)+ " h "
									+" "+(tauchzeit%60)+ " min";
		// The x position right-aligns the text against the right margin, using an estimate of 8
		// pixels per character scaled by the panel's share of the maximum window width.
		if(tauchzeit<60) {
			g.drawString(nmText ,(int)(b-RAND_RECHTS-((double)b
					/Tauchsimulator.animationSimPanel.getMaxFensterbreite()
					*8*nmText.length())), 12);
		} else {
			g.drawString(huhmText ,(int)(b-RAND_RECHTS-((double)b
							/Tauchsimulator.animationSimPanel.getMaxFensterbreite()
							*8*huhmText.length())), 12);
		}
	}
	// -------------------------------------------------------------------------
	// Zeitauhr zeichnen:
	// -------------------------------------------------------------------------
	private void zeichneAuftauchzeituhr(Graphics g, int b, int h,
													int tauchzeit){
		// Variablen erzeugen und initialisieren:
		// -----------------------------------------------------------------
		g.setColor(Color.BLACK);
		// Zeichnen:
		// -----------------------------------------------------------------
		g.drawString("Auftauchzeit  =  "+tauchzeit+ " min",
				(int)(RAND_LINKS+RAND_OFFSET+ ((double)b
				/Tauchsimulator.animationSimPanel.getMaxFensterbreite())),
				12);
	}
	// -------------------------------------------------------------------------
	// Luft fuer den Auftauchvorgang zeichnen:
	// -------------------------------------------------------------------------
	private void zeichneAuftauchluft(Graphics g, int b, int h,
				int verbrauchteLuft){
		// Variablen erzeugen und initialisieren:
		// -----------------------------------------------------------------
		g.setColor(Color.BLACK);
		// Zeichnen:
		// -----------------------------------------------------------------
		g.drawString("Auftauchluft  =  "+verbrauchteLuft+ " barl",
				(int)(250.0+ ((double)b
				/Tauchsimulator.animationSimPanel.getMaxFensterbreite())),
				12);
	}
	// =========================================================================



	// =========================================================================
	// 1.3.0	Profilpunkte zeichnen:
	// =========================================================================
	// -------------------------------------------------------------------------
	// Variablen erzeugen und initialisieren:
	// -------------------------------------------------------------------------
	private Point fensterkoordinateVonDoubleListenpunkt(final double[] pTfdLst,
				int b, int h, final int pos){
	// Listenpunkte, Fensterbreite, Fensterhoehe, Index
		// -----------------------------------------------------------------
		Point p = new Point();
		// -----------------------------------------------------------------
		final int anzProfilpunkte= Math.max(1, (Tauchsimulator.TauchprofilSystemListe
								.get(Tauchprofilsystem.getAktSheetIndex())
								.getBasisprofil()).getAnzProfilpunkte()-1);
		// Maps a profile index and its depth to window pixels. x spreads the intervals over bZ = b
		// - RAND_UNTEN - STRICHBREITE, and y spreads 0..maxtiefe over hZ = h - RAND_UNTEN -
		// RAND_OBEN. With b 800 and 60 intervals each step is about 12.12 px, so index 10 lands at
		// 40 + 121.2 + 1.5, rounded to 163.
		final double maxtiefe = Math.max((Tauchsimulator.TauchprofilSystemListe
								.get(Tauchprofilsystem.getAktSheetIndex())
								.getBasisprofil()).getMaxTauchtiefe(),
								Tauchsimulator.konfigTgpPanel
												  .getTiefenbegrenzung());
		// -----------------------------------------------------------------
		final double bZ = b - RAND_UNTEN
												- STRICHBREITE;
		// Hoehe der Tiefenachse bestimmen (ohne Skalenraender):
		final double hZ = h - RAND_UNTEN - RAND_OBEN;
		// -----------------------------------------------------------------
		final double ZEITEINHEITEN =bZ/anzProfilpunkte;
		// -----------------------------------------------------------------
		// Berechnen:
		// -----------------------------------------------------------------
		p.x = (int)Math.round(RAND_LINKS +( pos
				*ZEITEINHEITEN + STRICHBREITE/2.0)) ;
		// With h 600 the depth span is 510 px: a depth of 20 on a scale of 40 gives 20 - 4 + 255 =
		// 271, the top of the point's circle.
		p.y = (int)Math.round(RAND_OBEN-PROFILPUNKTRADIUS+ (hZ*pTfdLst[pos]/maxtiefe));
		// -----------------------------------------------------------------
		return (p);
	}
	// =========================================================================

	// =========================================================================
	private double tiefenkoordinateVonIntListenpunkt(final int[] pTfdLst, int h,
				final int pos){
//						Listenpunkte, Fensterhoehe, Index
		// -----------------------------------------------------------------
		double pTiefe = 0;
		// Hoehe der Tiefenachse bestimmen (ohne Skalenraender):
		final double hZ = h - RAND_UNTEN - RAND_OBEN;
		// Inverse of the y mapping in fensterkoordinateVonDoubleListenpunkt: y 271 with h 600 and
		// a scale of 40 gives (271 - 20 + 4) * 40 / 510 = 20. Positions above the surface line
		// give 0.
		final double maxtiefe = Math.max((Tauchsimulator.TauchprofilSystemListe
				.get(Tauchprofilsystem.getAktSheetIndex())
				.getBasisprofil()).getMaxTauchtiefe(),
				Tauchsimulator.konfigTgpPanel.getTiefenbegrenzung());
		//	-----------------------------------------------------------------
		pTiefe = Math.max(((pTfdLst[pos]-RAND_OBEN+PROFILPUNKTRADIUS)*
				maxtiefe)/hZ, 0);
		//	-----------------------------------------------------------------
		return  (pTiefe);
	}
	/* -------------------------------------------------------------------------
	 *	Zeichnen eines Profilpunktes:
	 * -------------------------------------------------------------------------
	 */
	private void punktZeichnen(Graphics g, final int x, final int y){
		// Zeichnen:
		// ---------------------------------------------------------------------
		g.fillOval(x-PROFILPUNKTRADIUS, y, 2*PROFILPUNKTRADIUS, 2*PROFILPUNKTRADIUS);
	}
	// =========================================================================
	private void zeichneIntListenpunkte (Graphics g, int[][] pLst,
					final Color farbe, int L, int R){
		// Input: feld, Liste der Punkte,  Punktfarbe (global), grenzpunkte
		g.setColor (farbe);
		// A negative L draws nothing; otherwise columns L to R are drawn inclusive, and an R below
		// L also draws nothing.
		if(L>=0){
			for (int i = L; i <= R; i++) {
				punktZeichnen(g, pLst[0][i], pLst[1][i]);
			}
		}
	}
	// =========================================================================


	// =========================================================================
	// Auftauchprofilpunkte zeichnen (analog zu den Profilpunkten!):
	// =========================================================================
	// -------------------------------------------------------------------------
	// Berechnen des Auftauchprofils:
	// -------------------------------------------------------------------------
	private int berechneAuftauchprofil(Tauchprofil profil, Tauchprofil rechenprofil, int pos) {
		// i starts at the current animation position, and every step writes the depth for i + 1.
		int i=pos;
		// The breathing gas id from the simulator menu is passed to every no-deco and deco-stage
		// query in the loop.
		int gaskennung=Tauchsimulator.simMenu.getAtemgaskennung();
		int dekostufe = 0;
		// tiefen is rechenprofil's own point array, so the computed ascent overwrites it in place
		// from pos + 1 on.
		double[] tiefen = rechenprofil.getDoubleProfilpunktFeld();
		int schrittweite = 1;
		final int EINHEIT=1;
		// The loop ends when a point reaches the surface (below TIEFENEPS). It also ends at the
		// second-last point, because tiefen[i + 1] is written.
		while((i<=profil.getAnzProfilpunkte()-2)&&(tiefen[i]>=TIEFENEPS)){
			// Uebergang Tiefe i-->Tiefe i+1 :
			Tauchsimulator.DruckListe.get(0).setTauchtiefe(profil, pos, schrittweite,
																			tiefen[i]);
			// Uebergang Tiefe i-1 --> Tiefe i :
			if(i>pos){
				// At i == pos this is skipped, so the first step computes the stop from the
				// compartment state present on entry; later steps first advance the compartments
				// by one unit to depth i.
				Tauchsimulator.ani.panSim.gewebeKompartimenteSetzen(rechenprofil,
																			i, EINHEIT);
			}
		// Tiefentransport bis Tiefe i+1 :
			Kompartiment.getGesamtNullDekozeit	(gaskennung, dekostufe);
			// dekostufe from this step is passed to getGesamtNullDekozeit on the next pass.
			dekostufe = Kompartimentsystem.getMaximaleGesamtDekostufe	(i, gaskennung, true);
			// Profilpunkt setzen:
			int tDekostop = dekostufe*Kompartiment.getAbstandDekostufen();
			// Ascends at the full rate while that still leaves at least TIEFENEPS above the stop
			// depth, else snaps to the stop. With stops 3 apart and stage 2 the stop is 6. From 25
			// the next depth is 15; from 15 it is 6, because 9 is less than 10.1; and it stays at
			// 6 while stage 2 lasts.
			if((tiefen[i]-tDekostop)>=(AUFTAUCHGESCHWINDIGKEIT+TIEFENEPS)){
				tiefen[i+1] = tiefen[i] - AUFTAUCHGESCHWINDIGKEIT;
			}	else{
				tiefen[i+1] = tDekostop;
			}
			i++;
		}
		// alle Listenkompartimentdatensaettigungen loeschen!
		Tauchsimulator.simMenu.alleListenSaettigungenLoeschen(profil, pos+1,i-1);
		// alle Listenkompartimentdatensaettigungen setzen!
		Tauchsimulator.ani.panSim.drucklistenKompartimenteSetzen(profil, pos,
						Tauchsimulator.ani.getGeschwindigkeit());
		// alle Listenkompartimentdatensaettigungen setzen!
		Tauchsimulator.ani.panSim.gewebeKompartimenteSetzen(profil, pos,
						Tauchsimulator.ani.getGeschwindigkeit());
		// Counts the indices pos to i inclusive: starting at 20 and reaching the surface at 23
		// returns 4.
		return i-(pos-1);
	}
	// -------------------------------------------------------------------------
	// Zeichnen des Auftauchprofils:
	// -------------------------------------------------------------------------
	private void zeichneAuftauchprofilpunkte (Graphics g, int[][] pLst,
			final Color farbe, int L, int R){
		// -------------------------------------------------------------------------
		// Input: feld, Liste der Punkte,  Punktfarbe (global), grenzpunkte
		// -------------------------------------------------------------------------
		g.setColor (farbe);
		if(L>=0){
			// Starts at L + 1, so the point at the current position keeps the colour the main
			// profile gave it; a negative L draws nothing.
			for (int i = L+1; i <= R; i++) {
				punktZeichnen(g, pLst[0][i], pLst[1][i]);
			}
		}
	}
	// ===========================================================================
	protected void double1DFeldKopieren(double[] quellFld, double[] zielFld,
																int L, int R){
		// Copies indices L to R inclusive; nothing is copied when R is below L, and both arrays
		// must reach index R.
		for(int i=L;i<=R;i++){			zielFld[i] = quellFld[i];		}
	}
	// ===========================================================================
	// 1.4 Fangpunktroutinen:
	// 1.4.0	Einlesen und Position anpassen:
	// ===========================================================================
	private void fangpunkt2Profilpunkte(final int[] pTfdLst,
			double[] dPfdPt, int h, final int L, final int R) {
//	Input: Liste der Punkte, Fensterhoehe, Markierungsanfang,
//	Markierungsende		Output: Profilpunktfeld
		// ---------------------------------------------------------------------------
		for(int p=L;p<=R;p++){
			// ---------------------------------------------------------------------------
			dPfdPt[p] = tiefenkoordinateVonIntListenpunkt(pTfdLst, h, p-L);
		}
	}
	// ---------------------------------------------------------------------------

	// =========================================================================
	// 1.4.1	Listenpunkte zeichnen:
	// =========================================================================

	// -------------------------------------------------------------------------
	// Erzeugen und Initialisieren der Variablen:
	// -------------------------------------------------------------------------
	private void double2IntListenpunkte(final double[] pTfdLst,
			int[][] pLst, int b, int h, final int L, final int R){
//						Input:	  Liste der Punkte
//						Output:        Zeichenfeld
		// -----------------------------------------------------------------
		for(int p=L;p<=R;p++){
			// -------------------------------------------------------------
			pLst[0][p] = fensterkoordinateVonDoubleListenpunkt(pTfdLst,
																b,h,p).x;
			// x and y come from two separate mappings of the same point. Columns L to R are
			// written inclusive, and other columns keep their previous pixels.
			pLst[1][p] = fensterkoordinateVonDoubleListenpunkt(pTfdLst,
																b,h,p).y;
			// -------------------------------------------------------------
		}
	// -------------------------------------------------------------------------
	}
	// =========================================================================


	// =========================================================================
	private void zeichneVerbindungslinien(Graphics g, final double[] pTfdLst,
								final Color farbe, int b, int h,
								final int L, final int R ){
//		Input: Punktfeld, Farbe, Punktmarkierungsgrenzen, Fensterbreite
//		und -hoehe
		// Zeichnen:
		// ---------------------------------------------------------------------------
		g.setColor(farbe);
		// Each segment joins point j to point j + 1 with three one-pixel lines shifted by -1, 0
		// and +1 in x, giving a three-pixel stroke; y adds PROFILPUNKTRADIUS to reach the circle
		// centres. The loop draws R - L segments.
		for(int j=L; j<R; j++){
			// ---------------------------------------------------------------------------
			g.drawLine(fensterkoordinateVonDoubleListenpunkt(pTfdLst,b,
						h,j).x-1, 					fensterkoordinateVonDoubleListenpunkt(pTfdLst,b,h,j).y+PROFILPUNKTRADIUS,
				fensterkoordinateVonDoubleListenpunkt(pTfdLst,b,h,j+1).x-1, fensterkoordinateVonDoubleListenpunkt(pTfdLst,b,h,j+1)
																									.y+PROFILPUNKTRADIUS);
			g.drawLine(fensterkoordinateVonDoubleListenpunkt(pTfdLst,b,
						h,j).x, 					fensterkoordinateVonDoubleListenpunkt(pTfdLst,b,h,j).y+PROFILPUNKTRADIUS,
				fensterkoordinateVonDoubleListenpunkt(pTfdLst,b,h,j+1).x, fensterkoordinateVonDoubleListenpunkt(pTfdLst,b,h,j+1)
																									.y+PROFILPUNKTRADIUS);
			g.drawLine(fensterkoordinateVonDoubleListenpunkt(pTfdLst,b,
						h,j).x+1,					fensterkoordinateVonDoubleListenpunkt(pTfdLst,b,h,j).y+PROFILPUNKTRADIUS,
				fensterkoordinateVonDoubleListenpunkt(pTfdLst,b,h,j+1).x+1,	fensterkoordinateVonDoubleListenpunkt(pTfdLst,b,h,j+1)
																									.y+PROFILPUNKTRADIUS);
		}
	// -------------------------------------------------------------------------
	}
	// =========================================================================

	// =========================================================================
	// 1.4.Individuelle Punktmanipulationen:
	// =========================================================================

	// =========================================================================
	private int fangeEinenProfilpunkt(MouseEvent pt, final double[] pTfdLst,
											int b, int h){
	// Input: maus-Ereignis, Profilpunktfeld, Fensterbreite und -hoehe;
//	Output: Indexmarker der getroffenen Punktposition in der Profilliste
//	(-1, falls die Maus keinen Punkt getroffen hat)
		// -----------------------------------------------------------------
		int hit = -1;
		// -----------------------------------------------------------------
		for(int i =0;i<Tauchsimulator.TauchprofilSystemListe
											.get(Tauchprofilsystem.getAktSheetIndex())
											.getBasisprofil().getAnzProfilpunkte();i++){
			// -------------------------------------------------------------
			int px1= fensterkoordinateVonDoubleListenpunkt(pTfdLst,
					b,h,i).x-FANGQUADRATHAELFTE;
			// The hit square is centred on the circle centre: the stored y is the circle's top, so
			// the radius is added before the half side is subtracted.
			int py1= fensterkoordinateVonDoubleListenpunkt(pTfdLst,
					b,h,i).y+PROFILPUNKTRADIUS-FANGQUADRATHAELFTE;
			int px2= px1+2*FANGQUADRATHAELFTE;
			int py2= py1+2*FANGQUADRATHAELFTE;
			// -------------------------------------------------------------
			if( px1<=pt.getPoint().x&&pt.getPoint().x<=px2 &&
				py1<=pt.getPoint().y&&pt.getPoint().y<=py2 ){
				// ---------------------------------------------------------
				hit = i;
				// Scanning from index 0, the lowest index wins where the squares of neighbouring
				// points overlap.
				break;
			}
		}
		// -----------------------------------------------------------------
		return (hit);
	}
	// =========================================================================

	// =========================================================================
	// 1.4.5	Einen Profilpunkt verschieben:
	// =========================================================================


	// ---------------------------------------------------------------------------
	// Aktualisieren der Fangpunktmanipulationsdaten:
	// ---------------------------------------------------------------------------
	private void fangpunktInfoBelegen(final int index){
		//	-----------------------------------------------------------------
		FangpunktInfo[1] =index;
		//	-----------------------------------------------------------------
		int L = 1;
		// L and R are one-shot flags: both bounds are stored in the first pass of the loop, and
		// later passes no longer change FangpunktInfo.
		int R = 1;
		// offset starts as the full window width 2n for n neighbours. Moving the start right to
		// index 0 shrinks it by the same amount, and the right end is then pulled in until it lies
		// inside the profile.
		int offset = 2*Tauchsimulator.konfigTgpPanel.getAnzNachbarpunkte();
		// -----------------------------------------------------------------
		for(int j=index-Tauchsimulator.konfigTgpPanel.getAnzNachbarpunkte();
				j<=index+Tauchsimulator.konfigTgpPanel.getAnzNachbarpunkte();j++){
			// -------------------------------------------------------------
			while(j < 0) {
				// With n 3 and index 1, the start -2 becomes 0 and offset drops from 6 to 4, so
				// the window is 0..4.
				j++;
				offset--;
			}
			// -------------------------------------------------------------
			if(L==1){
				FangpunktInfo[2] =j;
				L=0;
			}
			// -------------------------------------------------------------
			while((j+offset)>=Tauchsimulator.TauchprofilSystemListe
											.get(Tauchprofilsystem.getAktSheetIndex())
											.getBasisprofil().getAnzProfilpunkte()){
				// For index 17 of 19 points the start is 14; 14 + 6 = 20 is past the end, so
				// offset falls to 4 and the window ends at 18. The result runs from max(0, index -
				// n) to min(index + n, last index).
				offset--;
			}
			// -------------------------------------------------------------
			if(R==1){
				// The window holds up to 2n + 1 points, which must fit the 19 columns of
				// fangpunktListe, so n can be at most 9.
				FangpunktInfo[3] =(FangpunktInfo[2]+offset);
				R=0;
			}
		}
	}
	// =========================================================================

	// ---------------------------------------------------------------------------
	private void fangpunktListeBelegen(final double[] pTfdLst,
			int[][] listfl, int b, int h) {
//				Input: Profilpunktfeld(Daten), Listenpunktfeld(Bildschirm),
//							Fensterbreite + -hoehe
		// -------------------------------------------------------------------------
		for(int j=FangpunktInfo[2]; j<=FangpunktInfo[3]; j++) {
			// -----------------------------------------------------------
			listfl[0][j-FangpunktInfo[2]] =
										fensterkoordinateVonDoubleListenpunkt(pTfdLst,
																	b, h, j).x;
			// Column 0 of listfl is the window start FangpunktInfo[2], so later code turns profile
			// indices into columns by subtracting it.
			listfl[1][j-FangpunktInfo[2]] =
										fensterkoordinateVonDoubleListenpunkt
																	(pTfdLst, b, h, j).y;
			// -----------------------------------------------------------
		}
	}
	// ---------------------------------------------------------------------------

	// ===========================================================================
	// 1.4.7	Die Profilpunktepositionen anpassen:
	//			tiefe der maximalen Auslenkung
	// ===========================================================================
	// ---------------------------------------------------------------------------
	// Erzeugen und Initialisieren der Daten:
	// ---------------------------------------------------------------------------
	private void fangpunkteAnpassen(Point p, int[][] fl){
		// -------------------------------------------------------------------------
		double maxAusl = 0;
		double gaussAusl = 0; // Hilfsgroesste
		int j = 0; // Hilfsindex
		double phi=0;
		// n is one more than the neighbour count, so the weight cos² of distance·(π/2)/n first
		// reaches 0 one step beyond the last neighbour.
		double n = (Tauchsimulator.konfigTgpPanel.getAnzNachbarpunkte()+1);
		// The clamp uses the height of the menu's content pane, the same height the mouse handler
		// and paintComponent use for their mappings.
		final int h = Tauchsimulator.tgpMenu.getContentPane().getSize().height;
		//	-----------------------------------------------------------------
		// 1. Ausgehend von der Marke zum linken Rand hin:
		//						diese negative Halbwelle...
		//	-----------------------------------------------------------------
		int mP = FangpunktInfo[1]-FangpunktInfo[2];
		// Shift of the marked point, from its stored circle top to the mouse y less the half
		// square; a click 40 px below that top gives 36.
		maxAusl = p.y-FANGQUADRATHAELFTE-fl[1][mP];
		for(int i=mP;
				i>=mP-Tauchsimulator.konfigTgpPanel.getAnzNachbarpunkte()-1&&
				i>=0; i--){
			// With 3 neighbours n is 4, so distances 0 to 3 get weights 1, about 0.85, 0.5 and
			// about 0.15: a shift of 36 moves them by 36, 31, 18 and 5 px. This left pass also
			// reaches distance 4, whose weight is near 0, and stops at column 0.
			phi = (i-mP)*(Math.PI/2.0)/n;
			gaussAusl = maxAusl*Math.cos(phi)*Math.cos(phi);
			j = (int)Math.round(fl[1][i] + gaussAusl);
			// New y values are clamped between just above the surface line and just above the time
			// axis, so the bent points stay inside the drawn chart area.
			j = Math.min(Math.max(RAND_OBEN-STRICHBREITE, j),
								h-RAND_UNTEN-STRICHBREITE);
			fl[1][i] = j;
		}
		//	-----------------------------------------------------------------
		// 2. Ausgehend von der Marke zum rechten Rand hin:
		//						...und diese positive Halbwelle
		//	-----------------------------------------------------------------
		for(int i=mP+1;
			i<=mP+Tauchsimulator.konfigTgpPanel.getAnzNachbarpunkte()&&
				i<=Tauchsimulator.TauchprofilSystemListe
									.get(Tauchprofilsystem.getAktSheetIndex())
									.getBasisprofil().getAnzProfilpunkte()+1; i++){
			// The right pass starts one past the mark, so the marked point moves only once, and it
			// uses the same weights mirrored.
			phi = (i-mP)*( Math.PI/2.0 )/n;
			gaussAusl = maxAusl * Math.cos(phi)*Math.cos(phi);
			j = (int)Math.round(fl[1][i] + gaussAusl);
			j = Math.min(Math.max(RAND_OBEN-STRICHBREITE, j),
									h - RAND_UNTEN-STRICHBREITE);
			fl[1][i] = j;
		}
	}
	// ---------------------------------------------------------------------------
	private void doubleListe2Profilpunktdatei(double[] pFld, String str){
		// ---------------------------------------------------------------------------
		final String KONTROLLTEXT = "#******************************************";

		// Kommentar einfuegen:
		// ---------------------------------------------------------------------------
		Tauchsimulator.myio.setDatum(str,
								KONTROLLTEXT, false);
		// Writes one entry per point of the current sheet's base profile, named with
		// STR_AKT_TAUCHTIEFE plus the index; before indices 0, 10, 20 and so on an empty entry is
		// written. The depth values are read from basistauchprofil's array.
		for(int i=0; i<Tauchsimulator.TauchprofilSystemListe
										.get(Tauchprofilsystem.getAktSheetIndex())
										.getBasisprofil().getAnzProfilpunkte(); i++){
			// -----------------------------------------------------------------------
			if(i%10==0){// Zeilenumbruch:
				// -----------------------------------------------------------------
				Tauchsimulator.myio
				.setDatum(str,
							"", true);
			}
			// -------------------------------------------------------------------
			Tauchsimulator.myio
			.setDatum(str,
				String.valueOf(STR_AKT_TAUCHTIEFE+i+" = "+
						String.valueOf(basistauchprofil
										.getDoubleProfilpunktFeld()[i])),
															true);
		}
		// A closing empty entry follows the last point.
		Tauchsimulator.myio.setDatum(str,
										"", true);
	}
	// =========================================================================



	// =============================================================================
	// 1.9	Nachrichten und Warnungsmeldungen ausgeben:
	// =============================================================================
	// -----------------------------------------------------------------------------
	// Fehlermeldungen ausgeben:
	// -----------------------------------------------------------------------------
	protected void meldung(String str){
		// -------------------------------------------------------------------------
		Graphics g = getGraphics();
		// -------------------------------------------------------------------------
		final int b = Tauchsimulator.tgpMenu.getContentPane().getSize().width;
		// -------------------------------------------------------------------------
		final int fontSize = (int)Math.round
				(Math.max(10.0,16.0*b/Tauchsimulator.animationSimPanel
										.getMaxFensterbreite()));
		 // Uses the same font scaling as beschrifteSkala, with a floor of 10.
		 g.setFont(new Font("sansserif", Font.BOLD, fontSize));
		g.setColor (SystemColor.menuText);
		// The text goes straight onto the screen graphics, at 40 % of the width on the clock line
		// and outside the offscreen buffer, so it is not part of what the panel repaints.
		g.drawString(str, (int)(b*0.4), 12);
		// The Graphics obtained from getGraphics above is released here.
		g.dispose();
	}
	// =========================================================================
	// 1.X Userinterface:
	// =========================================================================
	// 1.X.1	Pufferspeicherfunktionen:
	// =========================================================================
	public void update(Graphics g){
		// -------------------------------------------------------------------------
		if (dbImage == null){
			// ---------------------------------------------------------------------
			dbImage = createImage(this.getSize().width, this.getSize().height);
			// The buffer is created on the first call, at the panel size of that moment, and kept
			// afterwards.
			dbGraphics = dbImage.getGraphics();
		}
		// -------------------------------------------------------------------------
		dbGraphics.setColor(Konfiguration.getZeichnenPanelHintergrundfarbe());
		// Clearing with the configured background before paint removes the previous frame from the
		// buffer.
		dbGraphics.fillRect(0,0,this.getSize().width, this.getSize().height);
		dbGraphics.setColor(getForeground());
		paint(dbGraphics);
		// The finished frame is copied to the screen in a single drawImage rather than drawn there
		// step by step.
		g.drawImage(dbImage, 0 ,0, this);
	}
	// =========================================================================
	// =========================================================================
	// =========================================================================

	private int laengeAuftauchprofilpunktfeld(Tauchprofil profil,
													Tauchprofil rechenprofil,
													int pos){
		// -------------------------------------------------------------------------
		int len = 0;
		// Only the copy start is clamped to the last point; berechneAuftauchprofil still receives
		// the unclamped pos.
		int p = Math.min(pos, profil.getAnzProfilpunkte()-1);
		// -------------------------------------------------------------------------
		// Feld kopieren:
		// -------------------------------------------------------------------------
		double1DFeldKopieren(profil.getDoubleProfilpunktFeld(),
											rechenprofil.getDoubleProfilpunktFeld(),
											p, profil.getAnzProfilpunkte()-1);
		// The remaining real points are copied into the scratch profile first, so the ascent
		// starts from the actual depths. Subtracting 1 turns the point count into steps: 4 points
		// from 20 to 23 give 3, which paintComponent shows as the ascent time in minutes.
		len = berechneAuftauchprofil(profil, rechenprofil, pos) - 1;
		// -------------------------------------------------------------------------
		return len;
	}

	// -------------------------------------------------------------------------
	// -------------------------------------------------------------------------
	// Profilpunkte zeichnen:
	// -------------------------------------------------------------------------
	// ===========================================================================
	private void zeichneTauchprofilpunkte(Graphics g, Tauchprofil profil,
			final Color zeichenfarbe, int b, int h, int pos){
						// Input: Profil, Farbe, Fensterbreite und -hoehe, Position
		// ---------------------------------------------------------------------------
		// Profilpunkte zeichnen:
		// ---------------------------------------------------------------------------
		final int l = profil.getDoubleProfilpunktFeld().length;
		// ---------------------------------------------------------------------------
		double2IntListenpunkte(profil.getDoubleProfilpunktFeld(),
				profil.getIntProfilpunktFeld(),
				b, h, 0, l-1);
		// ---------------------------------------------------------------------------
		zeichneIntListenpunkte(g, profil.getIntProfilpunktFeld(), VERLAUFSFARBE, 0, Math.min(pos, l-1));
		// Points up to pos were drawn in VERLAUFSFARBE, and the given colour follows from pos + 1.
		// When pos is at or past the last point, the start l exceeds l - 1 and this call draws
		// nothing.
		zeichneIntListenpunkte(g, profil.getIntProfilpunktFeld(),
					zeichenfarbe,
					Math.min(pos+1, l),
					l-1);
	}
	// =========================================================================


	// =========================================================================
	// 2 Inputevents:
	// =========================================================================

	// =========================================================================
	// 2.2 Inputeventbehandlungen:
	// =========================================================================
	// Maus gedrueckt:

	// -------------------------------------------------------------------------
	// -------------------------------------------------------------------------
	public class MyMouseListener extends MouseAdapter{
		/**
		 * Acts only in capture mode 10, which this handler does not set itself. A left click on a
		 * point selects it with its neighbours, and a right click then bends that selection
		 * towards the mouse y.
		 */
		public void mousePressed (MouseEvent evt){
			// -----------------------------------------------------------------
			Graphics g = getGraphics();
			// Sizes come from the menu's content pane, as in paintComponent, so hit tests use the
			// same mapping as the drawn points.
			final int b = Tauchsimulator.tgpMenu.getContentPane()
												.getSize().width;
			final int h = Tauchsimulator.tgpMenu.getContentPane()
												.getSize().height;
			// -----------------------------------------------------------------
			// Getroffenen Profilpunkt ermitteln:
			//	-----------------------------------------------------------------
			int gefangenerPunkt =
				fangeEinenProfilpunkt(evt, basistauchprofil
												.getDoubleProfilpunktFeld(), b, h);
			// Fenster:
			//	-----------------------------------------------------------------
			Point p = new Point();
			p.x= evt.getPoint().x;
			p.y= evt.getPoint().y;
			// -----------------------------------------------------------------
			//	Auswerten:
			//	-----------------------------------------------------------------
			if(evt.getClickCount()==1){
				//	---------------------------------------------------------
				if(javax.swing.SwingUtilities.isRightMouseButton(evt)){
					// Markierten Punkte auf dem Monitor ersetzen:
					//	---------------------------------------------------------
					if(getFangmodus()==10){
						// -------------------------------------------------
						zeichneIntListenpunkte(g, fangpunktListe,	HINTERGRUNDFARBE, 0,
								FangpunktInfo[3]-FangpunktInfo[2]);
						// ---------------------------------------------------------
						fangpunkteAnpassen(p, fangpunktListe);
						// ---------------------------------------------------------
						zeichneIntListenpunkte(g, fangpunktListe,	MARKIERUNGSFARBE, 0,
								FangpunktInfo[3]-FangpunktInfo[2]);
					}
				}
				else {
					// ---------------------------------------------------------
					if(getFangmodus()==10){
						// ---------------------------------------------------------
						meldung(meldetext1);
					}
					// ---------------------------------------------------------
					if(gefangenerPunkt!=-1) {
						// ---------------------------------------------------------
						if(getFangmodus()==10){
		// die Fangpunktdaten belegen:
		// ---------------------------------------------------------
		fangpunktInfoBelegen(gefangenerPunkt);
		// ---------------------------------------------------------
		// das Zeichenfeld belegen:
		// ---------------------------------------------------------
		fangpunktListeBelegen(basistauchprofil
									.getDoubleProfilpunktFeld(),
				fangpunktListe, b, h);
		// ---------------------------------------------------------
		zeichneIntListenpunkte(g,
				basistauchprofil.getIntProfilpunktFeld(),
				PROFILPUNKTFARBE, 0,  Tauchsimulator.TauchprofilSystemListe
							.get(Tauchprofilsystem.getAktSheetIndex())
							.getBasisprofil().getAnzProfilpunkte()-1);
		// ---------------------------------------------------------
		zeichneIntListenpunkte(g, fangpunktListe,	MARKIERUNGSFARBE, 0,
						FangpunktInfo[3]-FangpunktInfo[2]);
						}
					}
					// -------------------------------------------------
				}
			} else if(evt.getClickCount()==2 && evt.isMetaDown()) {
				// Doppelklick mit rechter Maustaste: keine Aktion
			}
			// Releases the Graphics taken from getGraphics at the start of the handler.
			g.dispose();
		}
		//	-----------------------------------------------------------------
		public void mouseReleased (MouseEvent evt){}
	}
	// -------------------------------------------------------------------------
	public class MyMouseMotionListener extends MouseMotionAdapter{
		//----------------------------------------------------------------------
		public void mouseDragged (MouseEvent evt){
		}
	}
	// =========================================================================
	// 2.3 Profilmanipulationen:
	// =========================================================================
	// 2.3.8	Fangdaten aktualisieren und Punkte neu zeichnen:
	// =========================================================================
	// Profilpunkte neu zeichnen:
	// =========================================================================
	protected void profilpunktNeuaufbau() {
		// ---------------------------------------------------------------------------
		Tauchprofil profil=null;
		// Width and height match those used when the capture list was filled, so its pixels turn
		// back into depths on the same scale.
		int b = Tauchsimulator.tgpMenu.getContentPane()
									.getSize().width;
		int h = Tauchsimulator.tgpMenu.getContentPane()
									.getSize().height;
		// ---------------------------------------------------------------------------
		// Fallunterscheidung, in welchem Profil sich der Punkt befindet:
		// ---------------------------------------------------------------------------
		if(Tauchsimulator.tgpMenu.getDekoprofilSchalter()){
			// -----------------------------------------------------------------------
			profil = this.dekotauchprofil;
		} else{
			// Moved points are written into the deco profile when the deco switch is on, and into
			// the base profile otherwise.
			profil = basistauchprofil;
		}
		// Fallunterscheidung nach dem Fangmodus:
		// ---------------------------------------------------------------------------
		switch(getFangmodus()){
			// Mode 20 turns the y pixels of the moved window back into depths for indices
			// FangpunktInfo[2] to FangpunktInfo[3]; column p - FangpunktInfo[2] of fangpunktListe
			// belongs to profile index p.
			case(20):{
				// -------------------------------------------------------------------
				// Profilpunktfeld mit den verschobenen Fangpunkten belegen:
				// -------------------------------------------------------------------
				fangpunkt2Profilpunkte(fangpunktListe[1],
						profil.getDoubleProfilpunktFeld(),
						h, FangpunktInfo[2], FangpunktInfo[3]);
				// -------------------------------------------------------------------
				break;
			}
			// Mode 30 saves the base profile, either to the workbook sheet or to the point file.
			case(30) :{
				// -------------------------------------------------------------------
				if(Konfiguration.getExcelAusgabe()){
					// Excel-Datenbank bedienen:
					// ---------------------------------------------------------------
					Tauchsimulator.TauchprofilSystemListe
							.get(Tauchprofilsystem.getAktSheetIndex())
							.getBasisprofil().profilpunktfeld2AktWorkbookSheet();
				} else {
					// -------------------------------------------------------------------
					// Profilpunkte speichern:
					// -------------------------------------------------------------------
					doubleListe2Profilpunktdatei(basistauchprofil
														.getDoubleProfilpunktFeld(),
								Konfiguration.getTauchprofilpunkteSpeicherdatei());
					// -------------------------------------------------------------------
					Tauchsimulator.konfigTgpPanel.tgpProfilpunkteSpeichern();
				}
				// -------------------------------------------------------------------
				break;
			}
			// Other modes, including 10, change no data, but capture mode still ends below.
			default: break;
		}
		// Daten annullieren:
		// ---------------------------------------------------------------------------
		FangpunktInfo[0] = 0;
		// Neu zeichnen:
		// ---------------------------------------------------------------------------
		repaint();
	}
	// =========================================================================
	// =========================================================================
	// =========================================================================
	// =========================================================================
	// =========================================================================
	@Override
	protected void paintComponent(Graphics g) {
		// Lets JPanel paint its background before the chart is drawn over it.
		super.paintComponent(g);
		// -------------------------------------------------------------------------
		// Grundbreite und -hoehe
		// -------------------------------------------------------------------------
		final int b = Tauchsimulator.tgpMenu.getContentPane().getSize().width;
		final int h = Tauchsimulator.tgpMenu.getContentPane().getSize().height;
		// The animation counter is both the current profile index and the elapsed minutes; every
		// position in this method is measured from it.
		int counter = Animator.getCounter();
		// The base profile's point count is also used as the index limit for the deco and ascent
		// arrays.
		final int anzProfilpunkte = basistauchprofil.getAnzProfilpunkte();
		int laengeDekoprofilpunktfeld = 0;
		int laengeProfilpunktfeld = 0;
		// l first serves as the start index for the deco ascent and later as the ascent length
		// that is drawn.
		int l=0;
		// -------------------------------------------------------------------------
		Tauchprofil zeichenProfil = null;
		Color graphicsfarbe = null;
		// -------------------------------------------------------------------------
		if(Tauchsimulator.ani.getGeschwindigkeit()==0){
			// ---------------------------------------------------------------------
			laengeProfilpunktfeld = getAnzAuftauchprofilpunkte();
			// At speed 0 nothing is recomputed: the cached lengths are reused, and the ascent and
			// deco arrays keep their content. Otherwise each repaint recomputes the ascent from
			// the counter into auftauchprofil. With the deco switch on, it also computes a second
			// ascent from the deco profile, copies its points after the counter into
			// dekotauchprofil and sets every later point to 0.
			laengeDekoprofilpunktfeld = getAnzDekotauchprofilpunkte();
			// ---------------------------------------------------------------------
		} else {
			// ---------------------------------------------------------------------
			laengeProfilpunktfeld = laengeAuftauchprofilpunktfeld(basistauchprofil,
																auftauchprofil,
																counter);
			// -------------------------------------------------------------------------
			setAnzAuftauchprofilpunkte(laengeProfilpunktfeld);
			// ---------------------------------------------------------------------
			if(Tauchsimulator.tgpMenu.getDekoprofilSchalter()) {
				// -----------------------------------------------------------------
				l = counter;
				// -----------------------------------------------------------------
				// Laenge des Dekoprofilpunktfeldes bestimmen:
				// -----------------------------------------------------------------
				laengeDekoprofilpunktfeld =
						laengeAuftauchprofilpunktfeld(dekotauchprofil,
																	auftauchprofil,
																	l);
				// -----------------------------------------------------------------
				setAnzDekotauchprofilpunkte(laengeDekoprofilpunktfeld);
				// -----------------------------------------------------------------
				double1DFeldKopieren(auftauchprofil.getDoubleProfilpunktFeld(),
											dekotauchprofil.getDoubleProfilpunktFeld(),
											counter+1,
											Math.min(counter+laengeDekoprofilpunktfeld-1,
													anzProfilpunkte-1));
				// -----------------------------------------------------------------
				for(int i=counter+laengeDekoprofilpunktfeld;
					i<dekotauchprofil.getDoubleProfilpunktFeld().length; i++) {
					// -------------------------------------------------------------
					dekotauchprofil.getDoubleProfilpunktFeld()[i] = 0;
				}
			}
		}
		// ---------------------------------------------------------------------
		// Das Displayfeld neu zeichnen:
		// ---------------------------------------------------------------------
		zeichneSkala(g, b, h);
		// ---------------------------------------------------------------------
		beschrifteSkala(g, b, h);
		// ---------------------------------------------------------------------
		zeichneTauchzeituhr(g, b, h);
		// =====================================================================
		// Profilpunkte zeichnen:
		// =====================================================================
		if(Tauchsimulator.tgpMenu.getDekoprofilSchalter()){
			// -----------------------------------------------------------------
			zeichenProfil = dekotauchprofil;
			// The deco view draws the deco profile in cyan with the deco ascent length; otherwise
			// the base profile is drawn with the base ascent length.
			graphicsfarbe = DEKOPUNKTFARBE;
			l = laengeDekoprofilpunktfeld;
		} else {
			// -----------------------------------------------------------------
			zeichenProfil = basistauchprofil;
			graphicsfarbe = PROFILPUNKTFARBE;
			l = laengeProfilpunktfeld;
		}
		// Indices 0 to anzProfilpunkte - 1 are converted, using the base profile's count for the
		// deco profile as well.
		double2IntListenpunkte(zeichenProfil.getDoubleProfilpunktFeld(),
							zeichenProfil.getIntProfilpunktFeld(),
							b, h, 0, anzProfilpunkte-1);
		// counter splits the chosen profile into passed points and coming points.
		zeichneTauchprofilpunkte(g, zeichenProfil, graphicsfarbe, b, h, counter);
		// -------------------------------------------------------------------------
		// Auftauchprofil zeichnen:
		// -------------------------------------------------------------------------
		if(Tauchsimulator.tgpMenu.getAuftauchprofilEin()){
			// ---------------------------------------------------------------------
			int L = Math.min(counter, anzProfilpunkte-1);
			// The ascent spans counter to counter + l, both clamped to the last point: with
			// counter 20, l 3 and 60 points, points 21 to 23 are drawn green. The deco view draws
			// no green points, but the time and air figures are still shown. The air sums the l
			// points starting at the counter.
			int R = Math.min(counter+l, anzProfilpunkte-1);
			// Bewegten Bereich des Auftauchprofils zeichnen:
			// ---------------------------------------------------------------------
			if(!Tauchsimulator.tgpMenu.getDekoprofilSchalter()){
				double2IntListenpunkte(auftauchprofil.getDoubleProfilpunktFeld(),
					auftauchprofil.getIntProfilpunktFeld(),
					b, h, L, R);
				// -------------------------------------------------------------------
				zeichneAuftauchprofilpunkte(g,
						auftauchprofil.getIntProfilpunktFeld(),
						AUFTAUCHPROFILFARBE,
						L,
						R);
			}
			// zeichne die Auftauchdaten:
			// ---------------------------------------------------------------------
			zeichneAuftauchzeituhr(g, b, h, l);
			// ---------------------------------------------------------------------
			zeichneAuftauchluft(g, b, h, auftauchluft(counter, l));
		}
		// =========================================================================
		// Fangpunkte markieren:
		// =========================================================================
		if(anzProfilpunkte>=1){
			//	---------------------------------------------------------------------
			//	Fangmodus auswerten:
			//	---------------------------------------------------------------------
			if (getFangmodus()==10){
			// das Zeichenfeld belegen:
			// -----------------------------------------------------------------
			fangpunktListeBelegen(basistauchprofil
										.getDoubleProfilpunktFeld(),
									fangpunktListe, b, h);
			// -----------------------------------------------------------------
			zeichneIntListenpunkte(g, fangpunktListe,	MARKIERUNGSFARBE, 0,
					FangpunktInfo[3]-FangpunktInfo[2]);
			}
			else {
				// -----------------------------------------------------------------
				meldung(meldetext0);
			}
			// =====================================================================
		}
	}
	// =========================================================================
	// =========================================================================
	// =========================================================================
}
// =============================================================================
// =============================================================================
// =============================================================================
