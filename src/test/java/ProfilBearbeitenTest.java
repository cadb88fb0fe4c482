/*
 * JUnit 4 test of editing a profile in the profile window: it sends a left mouse press on a point,
 * then a right press 20 pixels lower, and applies the change to the point and its neighbours.
 * Before the program starts, the first sheet of the input workbook gets an extra text row, so the
 * test also checks that reading and saving skip and keep that row.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.io.File;

import org.junit.BeforeClass;
import org.junit.Test;

import jxl.Workbook;

/** Job 17: einen Profilpunkt fangen, mit seinen Nachbarn verschieben, übernehmen und das Profil speichern. */
public class ProfilBearbeitenTest {

	/**
	 * Profile point used by the first test; it lies below TEXTZEILE, so its sheet row is shifted
	 * by the inserted row.
	 */
	private static final int PUNKT = 20;
	/** Eine Textzeile im ersten Profilblatt: die Tiefen ab Punkt 9 stehen eine Zeile tiefer. */
	private static final int TEXTZEILE = 10;

	@BeforeClass
	public static void starten() throws Exception {
		Programm.arbeitsordnerAnlegen();
		// The workbook is copied onto its own file with jxl, with a row inserted at TEXTZEILE
		// holding the label Grund in column 1; both workbooks are closed before the program starts
		// and reads it.
		Workbook eingabe = Workbook.getWorkbook(Programm.datei("Tauchprofil-Eingabe.xls"));
		jxl.write.WritableWorkbook kopie = Workbook.createWorkbook(Programm.datei("Tauchprofil-Eingabe.xls"), eingabe);
		kopie.getSheet(0).insertRow(TEXTZEILE);
		kopie.getSheet(0).addCell(new jxl.write.Label(1, TEXTZEILE, "Grund"));
		kopie.write();
		kopie.close();
		eingabe.close();
		Programm.starten();
	}

	private static void maus(int x, int y, boolean rechts) throws Exception {
		TgpPanel panel = Tauchsimulator.animationTgpPanel;
		// Sends the press on the event dispatch thread; mask and button number are always set to
		// the same side, left or right.
		Programm.aufEdt(() -> panel.dispatchEvent(new MouseEvent(panel, MouseEvent.MOUSE_PRESSED, System.currentTimeMillis(),
				rechts ? InputEvent.BUTTON3_DOWN_MASK : InputEvent.BUTTON1_DOWN_MASK,
				x, y, 1, false, rechts ? MouseEvent.BUTTON3 : MouseEvent.BUTTON1)));
	}

	@Test
	public void punktVerschiebenUebernehmenUndSpeichern() throws Exception {
		// im Austauchmodus ist keine Änderung erlaubt
		Programm.menue(Tauchsimulator.tgpMenu, "Tauchprofil", "Austauchprofil");
		Programm.knopf(Tauchsimulator.tgpMenu, "Punkt fangen");
		assertEquals("Die Änderung des Tauchprofils im \nAustauchmodus ist nicht zulässig !", Programm.dialogSchliessen("Änderung des Tauchprofils"));
		assertEquals(0, Tauchsimulator.animationTgpPanel.getFangmodus());
		Programm.menue(Tauchsimulator.tgpMenu, "Tauchprofil", "Grundprofil");

		// The array reference is kept and read again after the change, so the test expects the
		// profile to update this array in place; vorher is a copy of the old depths.
		double[] tiefe = Tauchsimulator.TauchprofilSystemListe.get(0).getBasisprofil().getDoubleProfilpunktFeld();
		double[] vorher = tiefe.clone();
		int[][] punkte = Tauchsimulator.TauchprofilSystemListe.get(0).getBasisprofil().getIntProfilpunktFeld();
		Programm.knopf(Tauchsimulator.tgpMenu, "Punkt fangen");
		assertEquals(10, Tauchsimulator.animationTgpPanel.getFangmodus());
		// Presses 4 pixels below the drawn point and then 20 pixels lower, which moves the point
		// deeper.
		int x = punkte[0][PUNKT], y = punkte[1][PUNKT] + 4;
		maus(x, y, false);
		maus(x, y + 20, true);
		Programm.knopf(Tauchsimulator.tgpMenu, "Änderung übernehmen");
		assertEquals(0, Tauchsimulator.animationTgpPanel.getFangmodus());

		// der Punkt wird am weitesten verschoben, seine zwei Nachbarn je Seite weniger, die übrigen gar nicht
		double tiefer = tiefe[PUNKT] - vorher[PUNKT];
		// The caught point must sink by more than 2 m.
		assertTrue(tiefer > 2.0);
		for (int i = 1; i <= 2; i++) {
			assertTrue(tiefe[PUNKT - i] - vorher[PUNKT - i] > 0 && tiefe[PUNKT - i] - vorher[PUNKT - i] < tiefer);
			assertTrue(tiefe[PUNKT + i] - vorher[PUNKT + i] > 0 && tiefe[PUNKT + i] - vorher[PUNKT + i] < tiefer);
		}
		assertEquals(vorher[PUNKT - 3], tiefe[PUNKT - 3], 0.0);
		assertEquals(vorher[PUNKT + 3], tiefe[PUNKT + 3], 0.0);

		Programm.knopf(Tauchsimulator.tgpMenu, "Profil speichern");
		Workbook ausgabe = Workbook.getWorkbook(new File(Programm.datei("Datenspeicher"), "Tauchprofil-Ausgabe.xls"));
		// Point 20 sits in sheet row PUNKT + 2, column 1; point 23 in row PUNKT + 5 still holds
		// its read depth 18.0, and the inserted text row is written back unchanged.
		assertEquals(tiefe[PUNKT], ((jxl.NumberCell) ausgabe.getSheet(0).getCell(1, PUNKT + 2)).getValue(), 1e-9);
		assertEquals(18.0, ((jxl.NumberCell) ausgabe.getSheet(0).getCell(1, PUNKT + 5)).getValue(), 0.0);
		assertEquals("Grund", ausgabe.getSheet(0).getCell(1, TEXTZEILE).getContents());
		ausgabe.close();
		String profil = Programm.neustart().getProperty("Profil");
		// The Profil value is the name followed by the depth array in brackets; the part after [
		// split at ", " gives the depth of point PUNKT.
		double gelesen = Double.parseDouble(profil.substring(profil.indexOf('[') + 1).split(", ")[PUNKT]);
		assertEquals(tiefe[PUNKT], gelesen, 0.001);

		// Neu zeichnen hebt ein begonnenes Fangen auf
		Programm.knopf(Tauchsimulator.tgpMenu, "Punkt fangen");
		Programm.knopf(Tauchsimulator.tgpMenu, "Neu zeichnen");
		assertEquals(0, Tauchsimulator.animationTgpPanel.getFangmodus());
	}

	@Test
	public void nachbarpunkteEndenAmProfilrand() throws Exception {
		double[] tiefe = Tauchsimulator.TauchprofilSystemListe.get(0).getBasisprofil().getDoubleProfilpunktFeld();
		int[][] punkte = Tauchsimulator.TauchprofilSystemListe.get(0).getBasisprofil().getIntProfilpunktFeld();
		int letzter = tiefe.length - 1;
		// Repeated at both ends: point 0 and the last point.
		for (int punkt : new int[] {0, letzter}) {
			double[] vorher = tiefe.clone();
			Programm.knopf(Tauchsimulator.tgpMenu, "Punkt fangen");
			maus(punkte[0][punkt], punkte[1][punkt] + 4, false);
			maus(punkte[0][punkt], punkte[1][punkt] + 24, true);
			Programm.knopf(Tauchsimulator.tgpMenu, "Änderung übernehmen");
			// nur der Punkt und seine zwei Nachbarn auf der Seite zum Profil hin
			int von = Math.max(punkt - 2, 0), bis = Math.min(punkt + 2, letzter);
			for (int i = 0; i <= letzter; i++)
				assertEquals("Punkt " + i, i >= von && i <= bis, tiefe[i] != vorher[i]);
		}
	}
}
