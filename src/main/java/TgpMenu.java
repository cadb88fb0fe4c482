/*
 * Builds the dive-profile window as a JFrame whose menu bar has three menus: profile selection
 * with Grundprofil and Austauchprofil radio items, the Auftauchprofil on/off switch, and general
 * configuration. The constructor builds the three menus in order. Their listeners keep three
 * boolean switches and the radio selection in step, and reach other windows and the animator
 * through static fields of Tauchsimulator. Before the selection or configuration window is shown,
 * the animator speed is set to 0.
 */
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ButtonGroup;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.WindowConstants;

/**
 **********************************************************************
 **	Tgp = Tauchgangsprofil
 **********************************************************************
 **
 **	Menuestruktur:
 **
 **	Tauchprofil 	-- Auswahl
 **			-- Grundprofil
 **			-- Austauchprofil
 **	Auftauchprofil	-- aus
 **			-- ein
 **	Konfiguration	-- Allgemein
 **/
public class TgpMenu extends JFrame {
	private static final long serialVersionUID = 1L;

	/** Zeichenkettenvariablen */
	private final String strMenue_1     		= "Tauchprofil";
	/**
	 * A menu item's action command defaults to its label, so the listeners compare against these
	 * strings. Renaming a label changes the command that its guard accepts.
	 */
	private final String strMenue_1_1   		=   "Auswahl";	// Tauchprofilauswahlfenster
	private final String strMenue_1_2   		=   "Grundprofil";
	private final String strMenue_1_3   		=   "Austauchprofil";
	private final String strMenue_2     		= "Auftauchprofil";
	private final String strMenue_2_1   		=   "Auftauchprofil";
	private final String strMenue_3     		= "Konfiguration";
	private final String strMenue_3_1   		=   "Allgemein";

	private JMenuBar hauptmenubar            	= null;

	/**
	 * These start values match the initial radio selection: Grundprofil on, Austauchprofil off,
	 * and "aus" selected in menu 2. The Grundprofil and Austauchprofil listeners keep
	 * basisprofilSchalter and dekoprofilSchalter opposite to each other.
	 */
	private boolean auftauchprofilEin           = false;
	private boolean basisprofilSchalter         = true;
	private boolean dekoprofilSchalter          = false;

	/** Auswahlschalter als JRadioButtonMenuItems */
	protected JRadioButtonMenuItem 	radio12Action;
	/**
	 * Kept as fields because the Grundprofil listener resets the selection of both items after the
	 * warning check.
	 */
	protected JRadioButtonMenuItem 	radio13Action;

	/**
	 * createMenu1 reads the two profile switches for its initial selection. Field initializers run
	 * before this body, so they already hold true and false.
	 */
	protected TgpMenu() {
		// Frame initialisieren
		setTitle(Tauchsimulator.getTitelTGProfil());	// Fenstertitel
		setSize(1280, 220);
		setLocation(0, 570);
		setMinimumSize(new Dimension(800,200));
		// Closing this window ends the whole application, not only this frame.
		setDefaultCloseOperation(WindowConstants.EXIT_ON_CLOSE);

		hauptmenubar = new JMenuBar();
		hauptmenubar.add(createMenu1());
		hauptmenubar.add(createMenu2());
		hauptmenubar.add(createMenu3());
		hauptmenubar.setBackground(Konfiguration.getMenueleistenHintergrundfarbe());
		setJMenuBar(hauptmenubar);
	}

	protected boolean getAuftauchprofilEin() {
		return auftauchprofilEin;
	}

	/**
	 * Called only by the menu 2 listeners. They call it on Tauchsimulator.tgpMenu, which is the
	 * frame the menu belongs to only if that field refers to it.
	 */
	private void setAuftauchprofilEin(boolean auftauchprofilSchalter) {
		this.auftauchprofilEin = auftauchprofilSchalter;
	}

	protected boolean getBasisprofilSchalter() {
		return basisprofilSchalter;
	}

	protected void setBasisprofilSchalter(boolean basisprofilSchalter) {
		this.basisprofilSchalter = basisprofilSchalter;
	}

	protected boolean getDekoprofilSchalter() {
		return dekoprofilSchalter;
	}

	protected void setDekoprofilSchalter(boolean dekoprofilSchalter) {
		this.dekoprofilSchalter = dekoprofilSchalter;
	}

	private JMenu createMenu1() {
		JMenu menu1                  	= new JMenu(strMenue_1);
		JMenuItem menu11             	= new JMenuItem(strMenue_1_1);
		// The ButtonGroup lets at most one of the two items be selected, so the switches should
		// never both be true.
		radio12Action                	= new JRadioButtonMenuItem(strMenue_1_2,getBasisprofilSchalter());
		radio13Action                	= new JRadioButtonMenuItem(strMenue_1_3,getDekoprofilSchalter());
		ButtonGroup group1           	= new ButtonGroup();

		group1.add(radio12Action);
		group1.add(radio13Action);

		menu11.setBackground(Konfiguration.getMenueleistenHintergrundfarbe());
		radio12Action.setBackground(Konfiguration.getMenueleistenHintergrundfarbe());
		radio13Action.setBackground(Konfiguration.getMenueleistenHintergrundfarbe());

		menu1.add(menu11);		// Menuepunkt Auswahl
		menu1.addSeparator();	// Trennlinie
		menu1.add(radio12Action);	// RadioButton Grundprofil
		menu1.add(radio13Action);	// RadioButton Austauchprofil

		/** Aktion Tauchprofil auswaehlen */
		menu11.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				if (e.getActionCommand().equals(strMenue_1_1)) {
					Tauchsimulator.ani.setGeschwindigkeit(0);
					Tauchsimulator.frameAuswTgp.setVisible(true);
				}
			}
		});

		/** Aktion Grundprofil anzeigen */
		radio12Action.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				if (e.getActionCommand().equals(strMenue_1_2)) {
					// This listener acts only when the deco profile is active; clicking
					// Grundprofil while it is already shown changes nothing. Otherwise a warning
					// is issued, and getWarnung decides the outcome: if it is true, the deco
					// profile stays and the selection is moved back; if not, the switch to the
					// basic profile happens and the deco profile is reinitialised.
					if (getDekoprofilSchalter()) {
						Tauchsimulator.dekompressionsfehler.warnungAusgeben("Dekompressionsfehler");
						if (Tauchsimulator.dekompressionsfehler.getWarnung()) {
							setBasisprofilSchalter(false);
							setDekoprofilSchalter(true);
							// By the time this listener runs, the click has already selected
							// Grundprofil, so the selection must be put back on Austauchprofil.
							radio12Action.setSelected(false);
							radio13Action.setSelected(true);
						} else {
							setBasisprofilSchalter(true);
							setDekoprofilSchalter(false);
							radio12Action.setSelected(true);
							radio13Action.setSelected(false);
							Tauchsimulator.simMenu.initDekotauchprofil();
						}
					}
				}
			}
		});

		/** Aktion Austauchprofil anzeigen */
		radio13Action.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				if (e.getActionCommand().equals(strMenue_1_3)) {
					if ( Tauchsimulator.tgpMenu.getBasisprofilSchalter() ) {
						Animator.setCounter(Animator.getCounter());
						}
					// The warning is set on every selection of the Austauchprofil, so a later
					// switch back to the basic profile goes through the warning path of the Grundprofil
					// action.
					Tauchsimulator.dekompressionsfehler.setWarnung(true);
					// Marking the deco profile active sends the next Grundprofil click through the
					// warning check.
					setBasisprofilSchalter(false);
					setDekoprofilSchalter(true);
				}
			}
		});

		return menu1;
	}

	private JMenu createMenu2() {
		JMenu menu2                  	= new JMenu(strMenue_2);
		JRadioButtonMenuItem radio21  	= new JRadioButtonMenuItem("aus",true);
		JRadioButtonMenuItem radio22  	= new JRadioButtonMenuItem("ein",false);
		ButtonGroup group2             	= new ButtonGroup();

		radio21.setBackground(Konfiguration.getMenueleistenHintergrundfarbe());
		radio22.setBackground(Konfiguration.getMenueleistenHintergrundfarbe());
		group2.add(radio21);
		group2.add(radio22);
		menu2.add(radio21);
		menu2.add(radio22);
		// Neither listener checks the action command, so each click writes the flag again, even
		// when the item is already selected.
		radio21.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				Tauchsimulator.tgpMenu.setAuftauchprofilEin(false);
			}
		});
		radio22.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				Tauchsimulator.tgpMenu.setAuftauchprofilEin(true);
			}
		});
		return menu2;
	}

	private JMenu createMenu3() {
		JMenu menu3 = new JMenu(strMenue_3);
		JMenuItem menu31 = new JMenuItem(strMenue_3_1);
		menu31.setBackground(Konfiguration.getMenueleistenHintergrundfarbe());
		menu3.add(menu31);

		/** Aktion Konfigurationseinstellungen allgemein anzeigen */
		menu31.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				if (e.getActionCommand().equals(strMenue_3_1)) {
					Tauchsimulator.ani.setGeschwindigkeit(0);
					// The configuration data is loaded into the panel before the frame is shown,
					// so the panel shows current values and not those from its last opening.
					Tauchsimulator.konfigTgpPanel.initTgpKonfigdaten();
					Tauchsimulator.frameKonfigTgp.setVisible(true);
				}
			}
		});
		return menu3;
	}
	// Ende Menue3

}
