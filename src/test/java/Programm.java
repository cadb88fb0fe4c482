import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;

import java.awt.Component;
import java.awt.Container;
import java.awt.TextField;
import java.awt.Window;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

/**
 * Testhilfe: startet den Tauchsimulator über Tauchsimulator.main im Arbeitsordner der Test-JVM
 * (target/arbeitsordner) auf Kopien der Datendateien und bedient seine Fenster.
 */
public class Programm {

	private static final String[] DATENDATEIEN = {"Tauchsimulator.cfg", "Gaszusammensetzung.cfg", "Gradientenfaktoren.cfg",
			"GradientenfaktorenTrimix.cfg", "Tauchprofilkonfiguration.cfg", "Tauchprofil-Eingabe.xls",
			"Tauchsimulatorhilfe_1.0.pdf", "airplane.gif", "gefahrenstelle.gif"};

	/** Legt den Arbeitsordner neu an: Kopien der Datendateien und ein leerer Datenspeicher. */
	static void arbeitsordnerAnlegen() throws IOException {
		// The build must pass the project folder as the system property "projektordner". Without
		// it getProperty returns null and the File constructor throws NullPointerException.
		File projekt = new File(System.getProperty("projektordner")).getCanonicalFile();
		File arbeit = new File(System.getProperty("user.dir")).getCanonicalFile();
		// Canonical paths are compared because loeschen wipes everything below the working folder,
		// and that must never be the project's own data files.
		assertNotEquals("Die Tests laufen nie auf den Dateien des Projekts", projekt, arbeit);
		// Only the contents are removed; the working folder itself stays.
		loeschen(arbeit);
		new File(arbeit, "Datenspeicher").mkdirs();
		// A file listed in DATENDATEIEN but absent from the project makes Files.copy throw, so the
		// setup fails instead of running on partial data.
		for (String datei : DATENDATEIEN)
			Files.copy(new File(projekt, datei).toPath(), new File(arbeit, datei).toPath(), StandardCopyOption.REPLACE_EXISTING);
	}

	/**
	 * Depth-first: File.delete refuses non-empty directories, so children go first. listFiles
	 * returns null for plain files, which ends the recursion.
	 */
	private static void loeschen(File ordner) {
		File[] dateien = ordner.listFiles();
		if (dateien == null) return;
		for (File datei : dateien) {
			loeschen(datei);
			datei.delete();
		}
	}

	/**
	 * Resolved against user.dir on every call, so paths follow the working folder of this JVM.
	 */
	static File datei(String name) {
		return new File(System.getProperty("user.dir"), name);
	}

	static String lesen(String name) throws IOException {
		return new String(Files.readAllBytes(datei(name).toPath()), "UTF-8");
	}

	static void schreiben(String name, String inhalt) throws IOException {
		Files.write(datei(name).toPath(), inhalt.getBytes("UTF-8"));
	}

	/** Startet das Programm wie der Startbefehl und wartet, bis beide Fenster zu sehen sind. */
	static void starten() throws Exception {
		// main runs in this JVM, so tests read the simulator's static fields directly. The windows
		// appear asynchronously, hence the wait.
		Tauchsimulator.main(new String[0]);
		warten(() -> Tauchsimulator.simMenu.isShowing() && Tauchsimulator.tgpMenu.isShowing());
		leeren();
	}

	/**
	 * Startet das Programm in einer zweiten JVM im selben Arbeitsordner und liefert, was es beim
	 * Start gelesen hat (siehe Neustart); die Gase stehen in der Zeile "Gase".
	 */
	static java.util.Properties neustart() throws Exception {
		// Same Java, classpath and working folder as this JVM. stderr is inherited so failures of
		// the child show in the test output.
		Process p = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-cp", System.getProperty("java.class.path"),
				"Neustart").directory(new File(System.getProperty("user.dir"))).redirectError(ProcessBuilder.Redirect.INHERIT).start();
		java.util.Properties werte = new java.util.Properties();
		java.io.BufferedReader zeilen = new java.io.BufferedReader(new java.io.InputStreamReader(p.getInputStream(), "UTF-8"));
		// The value starts after the first '=' and may contain further '='. A line without '=' but
		// with '/' becomes "Gase", and a later one overwrites it. All other lines are ignored.
		for (String zeile; (zeile = zeilen.readLine()) != null; ) {
			if (zeile.contains("=")) werte.setProperty(zeile.substring(0, zeile.indexOf('=')), zeile.substring(zeile.indexOf('=') + 1));
			else if (zeile.contains("/")) werte.setProperty("Gase", zeile.trim());
		}
		// stdout is read to the end before waitFor, so the child never blocks on a full pipe. Any
		// non-zero exit code fails the test.
		assertEquals(0, p.waitFor());
		return werte;
	}

	static void warten(BooleanSupplier bedingung) throws InterruptedException {
		// Gives up after 20 s, polling every 20 ms. fail throws, which ends the loop.
		long ende = System.currentTimeMillis() + 20000;
		while (!bedingung.getAsBoolean()) {
			if (System.currentTimeMillis() > ende) fail("Zeitüberschreitung");
			Thread.sleep(20);
		}
	}

	/** Wartet, bis die Ereignisschlange abgearbeitet ist (auch die von Textfeldern nachgereichten Ereignisse). */
	static void leeren() throws Exception {
		// Three rounds, because events posted while one round drains land behind its empty
		// runnable. Must not be called on the event thread, where invokeAndWait throws.
		for (int i = 0; i < 3; i++) {
			java.awt.Toolkit.getDefaultToolkit().sync();
			SwingUtilities.invokeAndWait(() -> { });
			Thread.sleep(30);
		}
	}

	static void aufEdt(Runnable aktion) throws Exception {
		SwingUtilities.invokeAndWait(aktion);
		leeren();
	}

	/** Klickt wie der Benutzer: ein Dialog, den der Klick öffnet, hält den Test nicht auf. */
	private static void klicken(AbstractButton knopf) throws Exception {
		// invokeLater instead of invokeAndWait: a modal dialog opened by doClick would block
		// invokeAndWait until someone closed it.
		SwingUtilities.invokeLater(knopf::doClick);
		leeren();
	}

	/** Klickt den Knopf mit der Aufschrift im Fenster. */
	static void knopf(Container fenster, String text) throws Exception {
		AbstractButton knopf = finden(fenster, AbstractButton.class, k -> text.equals(k.getText()));
		klicken(knopf);
	}

	/** Wählt einen Menüpunkt über seinen Pfad in der Menüleiste des Fensters, etwa "Tauchgang", "Erster Tauchgang". */
	static void menue(JFrame fenster, String... pfad) throws Exception {
		JMenuItem eintrag = null;
		// Menus are searched left to right, and the first match wins.
		for (int i = 0; i < fenster.getJMenuBar().getMenuCount() && eintrag == null; i++)
			eintrag = menueEintrag(fenster.getJMenuBar().getMenu(i), pfad, 0);
		assertNotNull("Menüpunkt " + String.join(" > ", pfad), eintrag);
		klicken(eintrag);
	}

	private static JMenuItem menueEintrag(JMenuItem eintrag, String[] pfad, int stufe) {
		// getItem returns null for separators. Every path element has to equal the item text
		// exactly.
		if (eintrag == null || !pfad[stufe].equals(eintrag.getText())) return null;
		if (stufe == pfad.length - 1) return eintrag;
		JMenu menue = (JMenu) eintrag;
		for (int i = 0; i < menue.getItemCount(); i++) {
			JMenuItem gefunden = menueEintrag(menue.getItem(i), pfad, stufe + 1);
			if (gefunden != null) return gefunden;
		}
		return null;
	}

	/** Die Textfelder eines Konfigurationsfensters in der Reihenfolge ihres Aufbaus. */
	static List<TextField> textfelder(Container fenster) {
		// Depth-first pre-order, so tests can address fields by index, e.g. get(3) for the air
		// pressure.
		List<TextField> felder = new ArrayList<TextField>();
		alle(fenster, TextField.class, felder);
		return felder;
	}

	static void eingeben(TextField feld, String text) throws Exception {
		aufEdt(() -> feld.setText(text));
	}

	@SuppressWarnings("unchecked")
	static <T> T finden(Container wurzel, Class<T> typ, java.util.function.Predicate<T> passt) {
		List<T> alle = new ArrayList<T>();
		alle(wurzel, typ, alle);
		for (T t : alle) if (passt.test(t)) return t;
		fail(typ.getSimpleName() + " nicht gefunden");
		return null;
	}

	@SuppressWarnings("unchecked")
	private static <T> void alle(Component c, Class<T> typ, List<T> liste) {
		if (typ.isInstance(c)) liste.add((T) c);
		if (c instanceof Container)
			for (Component kind : ((Container) c).getComponents()) alle(kind, typ, liste);
	}

	/** Wählt eine Zeile der Liste wie mit einem Mausklick. */
	static void auswaehlen(java.awt.List liste, int zeile) throws Exception {
		// Neither List.select nor Checkbox.setState fires an ItemEvent, so the event is dispatched
		// by hand to reach the listeners.
		aufEdt(() -> {
			liste.select(zeile);
			liste.dispatchEvent(new java.awt.event.ItemEvent(liste, java.awt.event.ItemEvent.ITEM_STATE_CHANGED, zeile,
					java.awt.event.ItemEvent.SELECTED));
		});
	}

	/** Kreuzt das Kästchen wie mit einem Mausklick an. */
	static void ankreuzen(java.awt.Checkbox kaestchen) throws Exception {
		aufEdt(() -> {
			kaestchen.setState(true);
			kaestchen.dispatchEvent(new java.awt.event.ItemEvent(kaestchen, java.awt.event.ItemEvent.ITEM_STATE_CHANGED,
					kaestchen.getLabel(), java.awt.event.ItemEvent.SELECTED));
		});
	}

	/** Wartet auf den Meldungsdialog mit dem Titel, schließt ihn mit OK und gibt seinen Text zurück. */
	static String dialogSchliessen(String titel) throws Exception {
		// One-element array, because the lambda can only capture effectively final variables. The
		// last matching window wins.
		JDialog[] dialog = new JDialog[1];
		warten(() -> {
			for (Window w : Window.getWindows())
				if (w instanceof JDialog && w.isShowing() && titel.equals(((JDialog) w).getTitle())) dialog[0] = (JDialog) w;
			return dialog[0] != null;
		});
		String text = String.valueOf(finden(dialog[0], JOptionPane.class, p -> true).getMessage());
		// The OK text comes from UIManager, so the lookup matches the label the look and feel
		// shows in any locale.
		knopf(dialog[0], javax.swing.UIManager.getString("OptionPane.okButtonText"));
		return text;
	}

	/** Kein Meldungsdialog ist offen. */
	static boolean keinDialog() {
		// Any showing JDialog counts, not just message dialogs.
		for (Window w : Window.getWindows())
			if (w instanceof JDialog && w.isShowing()) return false;
		return true;
	}

	/** Wählt im Fenster Tauchprofil > Auswahl das Sheet und übernimmt es. */
	static void profilWaehlen(int sheet) throws Exception {
		menue(Tauchsimulator.tgpMenu, "Tauchprofil", "Auswahl");
		// The first java.awt.List in the window; sheet is a zero-based row.
		auswaehlen(finden(Tauchsimulator.frameAuswTgp, java.awt.List.class, l -> true), sheet);
		knopf(Tauchsimulator.frameAuswTgp, "Übernehmen");
	}

	/** Druckluft und Erster Tauchgang: Uhr auf 0, Gewebe auf Startsättigung. */
	static void neuerTauchgang() throws Exception {
		menue(Tauchsimulator.simMenu, "Gaswechsel", "Druckluft");
		menue(Tauchsimulator.simMenu, "Tauchgang", "Erster Tauchgang");
	}

	/** Lässt den Tauchgang mit dem Knopf Vorwärts bis zur Minute laufen und hält ihn mit Stop an. */
	static int vorwaertsBis(int minute) throws Exception {
		knopf(Tauchsimulator.simMenu, "Vorwärts");
		// The counter may already be past minute when Stop lands, so callers get the actual minute
		// back.
		warten(() -> Animator.getCounter() >= minute);
		knopf(Tauchsimulator.simMenu, "Stop");
		// Lets a step already under way finish. At 125 ms per minute this waits 550 ms.
		Thread.sleep(2 * Animator.getMillisekunden() + 300);
		leeren();
		return Animator.getCounter();
	}
}
