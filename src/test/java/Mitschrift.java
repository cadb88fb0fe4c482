/*
 * A Graphics that a panel's paintComponent can draw into: drawString appends each text to texte
 * and drawLine counts lines and records each start height in linienhoehen, while every other
 * drawing call does nothing and returns at once. von creates one, runs the panel's painting on the
 * event dispatch thread through Programm.aufEdt and returns it, so a test can inspect exactly what
 * one paint pass drew.
 */
import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.image.ImageObserver;
import java.text.AttributedCharacterIterator;
import java.util.ArrayList;
import java.util.List;

/** Testhilfe: ein Graphics, das die gezeichneten Texte und die Zahl der Linien mitschreibt und sonst nichts tut. */
public class Mitschrift extends Graphics {
	final List<String> texte = new ArrayList<String>();
	int linien = 0;
	/** Die Höhen der gezeichneten Linien, in der Reihenfolge des Zeichnens. */
	final List<Integer> linienhoehen = new ArrayList<Integer>();
	private Color farbe = Color.BLACK;
	private Font schrift = new Font("sansserif", Font.PLAIN, 12);

	/** Lässt das Panel des Programms in die Mitschrift zeichnen. */
	static Mitschrift von(javax.swing.JPanel panel) throws Exception {
		Mitschrift m = new Mitschrift();
		Programm.aufEdt(() -> {
			// Only SimPanel and TgpPanel are handled; any other panel fails the cast to TgpPanel.
			if (panel instanceof SimPanel) ((SimPanel) panel).paintComponent(m);
			else ((TgpPanel) panel).paintComponent(m);
		});
		return m;
	}

	/** Der erste gezeichnete Text, der so beginnt. */
	String text(String anfang) {
		// Returns the first match in drawing order, or null when no text starts with anfang, which
		// tests use to check that a label is gone.
		for (String t : texte) if (t.startsWith(anfang)) return t;
		return null;
	}

	public void drawString(String str, int x, int y) {  texte.add(str);  }
	/**
	 * Only y1 is stored; for a horizontal line y1 equals y2, so this is its height.
	 */
	public void drawLine(int x1, int y1, int x2, int y2) {  linien++;  linienhoehen.add(y1);  }
	/**
	 * Returns itself, so drawing done through a derived Graphics is recorded in the same lists.
	 */
	public Graphics create() {  return this;  }
	public Color getColor() {  return farbe;  }
	public void setColor(Color c) {  farbe = c;  }
	public Font getFont() {  return schrift;  }
	public void setFont(Font font) {  schrift = font;  }
	public FontMetrics getFontMetrics(Font f) {  return null;  }
	public Rectangle getClipBounds() {  return null;  }
	public Shape getClip() {  return null;  }
	public void translate(int x, int y) {}
	public void setPaintMode() {}
	public void setXORMode(Color c1) {}
	public void clipRect(int x, int y, int width, int height) {}
	public void setClip(int x, int y, int width, int height) {}
	public void setClip(Shape clip) {}
	public void copyArea(int x, int y, int width, int height, int dx, int dy) {}
	public void fillRect(int x, int y, int width, int height) {}
	public void clearRect(int x, int y, int width, int height) {}
	public void drawRoundRect(int x, int y, int width, int height, int arcWidth, int arcHeight) {}
	public void fillRoundRect(int x, int y, int width, int height, int arcWidth, int arcHeight) {}
	public void drawOval(int x, int y, int width, int height) {}
	public void fillOval(int x, int y, int width, int height) {}
	public void drawArc(int x, int y, int width, int height, int startAngle, int arcAngle) {}
	public void fillArc(int x, int y, int width, int height, int startAngle, int arcAngle) {}
	public void drawPolyline(int[] xPoints, int[] yPoints, int nPoints) {}
	public void drawPolygon(int[] xPoints, int[] yPoints, int nPoints) {}
	public void fillPolygon(int[] xPoints, int[] yPoints, int nPoints) {}
	public void drawString(AttributedCharacterIterator iterator, int x, int y) {}
	/**
	 * Image calls report true, the value for a fully drawn image, without drawing anything.
	 */
	public boolean drawImage(Image img, int x, int y, ImageObserver observer) {  return true;  }
	public boolean drawImage(Image img, int x, int y, int width, int height, ImageObserver observer) {  return true;  }
	public boolean drawImage(Image img, int x, int y, Color bgcolor, ImageObserver observer) {  return true;  }
	public boolean drawImage(Image img, int x, int y, int width, int height, Color bgcolor, ImageObserver observer) {  return true;  }
	public boolean drawImage(Image img, int dx1, int dy1, int dx2, int dy2, int sx1, int sy1, int sx2, int sy2, ImageObserver observer) {  return true;  }
	public boolean drawImage(Image img, int dx1, int dy1, int dx2, int dy2, int sx1, int sy1, int sx2, int sy2, Color bgcolor, ImageObserver observer) {  return true;  }
	public void dispose() {}
}
