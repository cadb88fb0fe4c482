/*
 * Builds a row of up to six coloured buttons for one window, identified by its configuration file
 * name, and turns each press into an action code. The tens digit of the code names the window and
 * the units digit the button position, and executeAction carries out the code through panels and
 * frames held statically by Tauchsimulator. In the simulator window the buttons drive the
 * Animator: stop, forward, slower, standard speed, faster, backward. Other windows use them to
 * apply, save or close their data. alteWartezeit holds the wait time to restore after stopping or
 * after closing a configuration window.
 */
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

public class ButtonPanel extends JPanel {

	private static final long serialVersionUID = 1L;
	
	/**
	 * Label arrays longer than this leave the panel without buttons, because the constructor
	 * returns early.
	 */
	private static int MAX_ANZ_BUTTONS = 6;
		
	private int hGap = 0, vGap = 0;
	private String konfigMenueName ;
	private JButton button[] = new JButton[MAX_ANZ_BUTTONS];
	private String buttonLabel[] = new String[MAX_ANZ_BUTTONS]; 
	private ActionListener actionLis[] = new ActionListener[MAX_ANZ_BUTTONS];
	private FlowLayout buttonLayout;
	/**
	 * Captured from the Animator when the panel is built; closing and resuming actions write it
	 * back to the shared wait.
	 */
	private int alteWartezeit = Animator.getMillisekunden();
	/**
	 * While stopped the loop keeps redrawing at the shortest wait, 125 ms.
	 */
	private int stopZeit=Animator.getMinimalzeit();
	
	protected ButtonPanel() {} 
	
	protected ButtonPanel (String konfigMenueName, String buttonLabel[]) { 
		super();
		this.konfigMenueName = konfigMenueName;
		this.buttonLabel=buttonLabel;		
		
		// The simulator window gets left-aligned buttons with tight gaps and the profile window
		// centred ones; any other configuration window gets wide 60/40 gaps.
		if (this.konfigMenueName.equals(Konfiguration.getSimulatordatei())) {
			hGap=22; vGap=10;
			buttonLayout = new FlowLayout(FlowLayout.LEFT, hGap, vGap);			
		}
		else if (this.konfigMenueName.equals(Konfiguration.getTauchprofilDatei())) {
			hGap=30; vGap=10;
			buttonLayout = new FlowLayout(FlowLayout.CENTER, hGap, vGap);		
		}
		else  {// für alle Konfigurationsfenster
			hGap=60; vGap=40;
			buttonLayout = new FlowLayout(FlowLayout.CENTER, hGap, vGap);
		}
		if (this.buttonLabel.length>MAX_ANZ_BUTTONS) return;		
		setLayout (buttonLayout);
		setBackground(Konfiguration.getButtonPanelHintergrundfarbe());

		for (int i=0; i<this.buttonLabel.length; i++) {
			button[i] = new JButton(this.buttonLabel[i]);
			button[i].setForeground (Konfiguration.getButtonTextfarbe());
			button[i].setBackground (Konfiguration.getButtonHintergrundfarbe());
			add(button[i]);
			button[i].addActionListener(actionLis[i]);
		}
		
		// Button 0 maps to codes 1, 11, 21, 31, 41, 51 or 61, depending on the window; a window
		// name matching none of these does nothing.
		actionLis [0] = new ActionListener() {
			public void actionPerformed(ActionEvent arg) {

				if (konfigMenueName.equals  (Konfiguration.getKonfigurationsdatei()))
					executeAction(1);
				else if (konfigMenueName.equals (Konfiguration.getGaszusammensetzungSpeicherdatei()))
					executeAction(11);
				else if (konfigMenueName.equals(Konfiguration.getKompartiment_GF_Speicherdatei()))
					executeAction(21);
				else if (konfigMenueName.equals(Konfiguration.getTauchprofilDatei()))
					executeAction(31);	
				else if (konfigMenueName.equals(Konfiguration.getTauchprofilAuswahldatei()))
					executeAction(41);	
				else if (konfigMenueName.equals(Konfiguration.getTauchprofilKonfigurationsdatei()))
					executeAction(51);
				else if (konfigMenueName.equals(Konfiguration.getSimulatordatei())) // Stop
					executeAction(61);
			}
		};
		actionLis [1] = new ActionListener() {
			public void actionPerformed(ActionEvent arg) {
				if (konfigMenueName.equals(Konfiguration.getKonfigurationsdatei()))
					executeAction(2);  // Daten speichern
				else if (konfigMenueName.equals (Konfiguration.getGaszusammensetzungSpeicherdatei()))
					executeAction(12);
				else if (konfigMenueName.equals(Konfiguration.getKompartiment_GF_Speicherdatei()))
					executeAction(22);
				else if (konfigMenueName.equals(Konfiguration.getTauchprofilDatei()))
					executeAction(32);
				else if (konfigMenueName.equals(Konfiguration.getTauchprofilAuswahldatei()))
					executeAction(42);
				else if (konfigMenueName.equals(Konfiguration.getTauchprofilKonfigurationsdatei()))
					executeAction(52);
				else if (konfigMenueName.equals(Konfiguration.getSimulatordatei())) // Vorwärts
					executeAction(62);
			}
		};

		actionLis [2] = new ActionListener() {
			public void actionPerformed(ActionEvent arg) {
				if (konfigMenueName.equals(Konfiguration.getKonfigurationsdatei()))
					executeAction(3);
				else if (konfigMenueName.equals (Konfiguration.getGaszusammensetzungSpeicherdatei()))
					executeAction(13);
				else if (konfigMenueName.equals(Konfiguration.getKompartiment_GF_Speicherdatei()))
					executeAction(23);
				else if (konfigMenueName.equals(Konfiguration.getTauchprofilDatei()))
					executeAction(33);				
				else if (konfigMenueName.equals(Konfiguration.getTauchprofilAuswahldatei()))
					executeAction(43);
				else if (konfigMenueName.equals(Konfiguration.getTauchprofilKonfigurationsdatei()))
					executeAction(53);
				else if (konfigMenueName.equals(Konfiguration.getSimulatordatei())) // langsamer
					executeAction(63);
			}
		};

		actionLis [3] = new ActionListener() {
			public void actionPerformed(ActionEvent arg) {
				if (konfigMenueName.equals(Konfiguration.getTauchprofilDatei()))
					executeAction(34);
				else if (konfigMenueName.equals(Konfiguration.getSimulatordatei()))
					executeAction(64); // Standardgeschwindigkeit
			}
		};

		actionLis [4] = new ActionListener() {
			public void actionPerformed(ActionEvent arg) {
				if (konfigMenueName.equals(Konfiguration.getSimulatordatei()))
					executeAction(65); // schneller
			}
		};
	
		actionLis [5] = new ActionListener() {
			public void actionPerformed(ActionEvent arg) {
				if (konfigMenueName.equals(Konfiguration.getSimulatordatei()))
					executeAction(66); // Rückwärts
			}
		};

		// Each listener is attached after all listener objects exist, one per label.
		for (int i=0; i<this.buttonLabel.length; i++) {
			button[i].addActionListener(actionLis[i]);
		}
		
	} 
	
	/**
	 * Codes follow window*10+button. Code 3, the third button of the general configuration window,
	 * has no case of its own and reaches the default branch.
	 */
	private void executeAction (int aktion) {
		switch (aktion) {
		case 1:
			Tauchsimulator.konfigAllgPanel.allgKonfigdatenUebernehmen();
			Tauchsimulator.konfigTgpPanel.resetKonfigurationsdaten(); 
			break;
		case 2:
			Tauchsimulator.konfigAllgPanel.allgKonfigdatenSpeichern();
			break;
			
		case 11:
			Tauchsimulator.konfigGasPanel.gasKonfigdatenUebernehmen();
			break;
		case 12:
			Tauchsimulator.konfigGasPanel.gasKonfigdatenSpeichern();			
			break;
		case 13: 
			Tauchsimulator.konfigGasPanel.resetKonfigurationsdaten();
			Tauchsimulator.frameKonfigGas.dispose();
			// Closing a configuration window restores the animation speed that was remembered
			// before it opened.
			Animator.setMillisekunden(this.getAlteWartezeit());
			break;  
			
		case 21: // Uebernehmen
			Tauchsimulator.konfigGFPanel.GF_KonfigdatenUebernehmen();
			break; 
		case 22: // Speichern
			Tauchsimulator.konfigGFPanel.GF_KonfigdatenSpeichern();
			break;
		case 23: // Fenster schließen
			Tauchsimulator.konfigGFPanel.setElementMarkierung(false);
			Tauchsimulator.konfigGFPanel.alleElementMarkierungenAufheben();
			Tauchsimulator.frameKonfigGF.dispose();	
			Animator.setMillisekunden(this.getAlteWartezeit());
			break;
			
		case 31: // Einfangen eines Tauchprofilpunktes
			// Profile points may not be changed while the deco profile is shown; the capture mode
			// stays unchanged.
			if (Tauchsimulator.tgpMenu.getDekoprofilSchalter()) {
				JOptionPane.showMessageDialog ( Tauchsimulator.tgpMenu, 
						"Die Änderung des Tauchprofils im \n" +
					    "Austauchmodus ist nicht zulässig !",
					    "Änderung des Tauchprofils", JOptionPane.ERROR_MESSAGE, null);
				return;
			}
			// Capture mode 10 starts point selection; 20 accepts and 30 cancels. The Animator
			// skips rebuilding profile points while the mode is non-zero.
			Tauchsimulator.animationTgpPanel.setFangmodus(10);
			Tauchsimulator.animationTgpPanel.meldung("Bitte Punkt identifizieren; Verändern mit rechter Maustaste!");
			break;
		case 32: // Übernahme Tauchprofilpunkt
			Tauchsimulator.animationTgpPanel.setFangmodus(20);
			Tauchsimulator.animationTgpPanel.profilpunktNeuaufbau();
			break;
		case 33: // Cancel
			Tauchsimulator.animationTgpPanel.setFangmodus(30);
			Tauchsimulator.animationTgpPanel.profilpunktNeuaufbau();
			break;
		case 34:
			Animator.setMillisekunden(this.getAlteWartezeit());
			Tauchsimulator.animationTgpPanel.profilpunktNeuaufbau();
			break;
			
		case 41: // Einlesen der ausgesuchten Daten
			Tauchsimulator.konfigAuswPanel.tgpAuswahldatenUebernehmen();
			break;  
		case 42: // Zurückschreiben der aktuellen Ausgangsdaten der Wahltabelle
			Tauchsimulator.konfigTgpPanel.tgpKonfigdatenSpeichern();
			break;
		case 43:	
			Tauchsimulator.frameAuswTgp.setVisible(false);	 
			Tauchsimulator.frameAuswTgp.dispose();	
			Animator.setMillisekunden(this.getAlteWartezeit());
			break;
			
		case 51: // Einlesen der Daten
			Tauchsimulator.konfigTgpPanel.tgpKonfigdatenUebernehmen();
			break;
		case 52: 
			Tauchsimulator.konfigTgpPanel.tgpKonfigdatenSpeichern();
			break;
		case 53:
			Tauchsimulator.frameKonfigTgp.dispose();	
			Animator.setMillisekunden(this.getAlteWartezeit());
			break;
			
		case 61:
			// Stop keeps the loop redrawing at the shortest wait with speed 0, then unhooks its
			// own listener, so further stop presses do nothing until forward or backward hooks it
			// up again.
			Animator.setMillisekunden(this.stopZeit);
			Tauchsimulator.ani.setGeschwindigkeit(0);
			this.setAlteWartezeit(this.alteWartezeit);
			button[0].removeActionListener(actionLis[0]);
			break;				
		case 62:
			// Resuming restores the remembered wait, so the pace set before the stop comes back.
			Animator.setMillisekunden(this.getAlteWartezeit());
			Tauchsimulator.ani.setGeschwindigkeit(1);
			button[0].addActionListener(actionLis[0]);
			break;			
		case 63:
			// Slower doubles the remembered wait, for example 1000 to 2000 ms (capped at 8000),
			// and stores the result as the new remembered wait.
			Tauchsimulator.ani.aendereWartezeit(this.getAlteWartezeit(), true);
			this.setAlteWartezeit(Animator.getMillisekunden());
			break;
		case 64:
			// Standard speed resets both the shared wait and the remembered one to 1000 ms.
			Animator.setMillisekunden(1000);
			this.setAlteWartezeit(Animator.getMillisekunden());
			break;
		case 65:
			// Faster halves the remembered wait, for example 1000 to 500 ms, with a floor of 125
			// ms.
			Tauchsimulator.ani.aendereWartezeit(this.getAlteWartezeit(), false);
			this.setAlteWartezeit(Animator.getMillisekunden());
			break;
		case 66:
			Animator.setMillisekunden(this.getAlteWartezeit());
			Tauchsimulator.ani.setGeschwindigkeit(-1);
			button[0].addActionListener(actionLis[0]);
			break;		
		
		default :
			// Discards the general configuration input and closes its frame without saving.
			Tauchsimulator.konfigAllgPanel.resetKonfigurationsdaten();
			Tauchsimulator.frameKonfigAllg.dispose();	
			Animator.setMillisekunden(this.getAlteWartezeit()); // Daten schliesen ohne speichern			
		}			
	}

	private int getAlteWartezeit() {
		return alteWartezeit;
	}

	private void setAlteWartezeit(int alteWartezeit) {
		this.alteWartezeit = alteWartezeit;
	}
	
} // ButtonPanel
