import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextField;
import java.awt.event.TextEvent;
import java.awt.event.TextListener;

import javax.swing.JPanel;

/**
 * Die Klasse Konfig_11_Panel realisiert die Anzeige von Daten, 
 * welche das gesamte Tauchgangsverfahren zur Berechnung der
 * Tauchg&auml;nge benutzt, von denen aber niemals mehrere Instanzen
 * auftreten, das sind:
 * <ul><li><b> Massystem                    </b>                          </li>
 *     <li><b> Abstand_der_Dekostufen       </b>                          </li>
 *     <li><b> Anzahl_der_Dekostufen        </b>                          </li>
 *     <li><b> Luftdruck                    </b>                          </li>
 *     <li><b> O2_Halbsaettigungszeit       </b>                          </li>
 * </ul>
 **/
public class Konfig_11_Panel extends JPanel {

	private static final long serialVersionUID = 1L;
	private static final int MAX_ANZ_TEXTFELDER = 5;

	private            int hGap         = 0;
	private            int vGap         = 0;
	private         String name;
	private         TextField[]   textFeld = new TextField[MAX_ANZ_TEXTFELDER];
	private         String[]      textLabel = new String[MAX_ANZ_TEXTFELDER];
	private   TextListener[]      textLis = new TextListener[MAX_ANZ_TEXTFELDER];
	private         String[]      strAlt = new String[MAX_ANZ_TEXTFELDER];
	private         String[]      strNeu = new String[MAX_ANZ_TEXTFELDER];
	private         boolean[]  	  textChange = new boolean[MAX_ANZ_TEXTFELDER];
	private         Panel         labelPanelLinks = null;
	private         Panel         editPanelLinks = null;
	private         FlowLayout    textLayout = null;
	/** Nullkonstruktor. */
	protected Konfig_11_Panel() {
	}
	/**
	 * Konstruktor, dient dem Aufbau eines Konfig_11_Panel.<br>
	 * @param   name der anzuzeigenden Fenster.
	 * @param   textLabel Beschreibung eines Feldes.
	 */
	protected Konfig_11_Panel(String name, String[] textLabel) {
		this.name  = name;
		this.textLabel = textLabel;
		textLis[0] = new TextListener() {
			/** Merkt sich Aenderungen im Textfeld. */
			public void textValueChanged(TextEvent event) {
				TextField source = (TextField)event.getSource();
				strNeu[0] = source.getText();
				// The flag is only ever set here, never cleared. Typing a change and then typing
				// the old value back still leaves it true until allgKonfigdatenUebernehmen accepts
				// or resets the field.
				if (!strAlt[0].equals(strNeu[0])) {
					textChange[0] = true;
				}
			}
		};
		textLis[1] = new TextListener() {
			/** Merkt sich Aenderungen im Textfeld. */
			public void textValueChanged(TextEvent event) {
				TextField source = (TextField)event.getSource();
				strNeu[1] = source.getText();
				if (!strAlt[1].equals(strNeu[1])) {
					textChange[1] = true;
				}
			}
		};
		textLis[2] = new TextListener() {
			/** Merkt sich Aenderungen im Textfeld. */
			public void textValueChanged(TextEvent event) {
				TextField source = (TextField)event.getSource();
				strNeu[2] = source.getText();
				if (!strAlt[2].equals(strNeu[2])) {
					textChange[2] = true;
				}
			}
		};
		textLis[3] = new TextListener() {
			/** Merkt sich Aenderungen im Textfeld. */
			public void textValueChanged(TextEvent event) {
				TextField source = (TextField)event.getSource();
				strNeu[3] = source.getText();
				if (!strAlt[3].equals(strNeu[3])) {
					textChange[3] = true;
				}
			}
		};
        textLis[4] = new TextListener() {
			/** Merkt sich Aenderungen im Textfeld. */
			public void textValueChanged(TextEvent event) {
				TextField source = (TextField)event.getSource();
				strNeu[4] = source.getText();
				if (!strAlt[4].equals(strNeu[4])) {
					textChange[4] = true;
				}
			}
		}; 
		this.initKonfig_11_Panel();
	}
	
	/**
	 * Zur Fehlersuche gibt diese Methode den Inhalt relevanter
	 * Container auf die Standardausgabe.<br>
	 */
	private void datenZuTestzweckenAusgeben() {
		for (int i=0; i < textLabel.length; i++) {
			System.out.println ("strAlt["    +i+"]      =  "+strAlt[i]);
			System.out.println ("strNeu["    +i+"]      =  "+strNeu[i]);
			System.out.println ("textLabel["    +i+"]   =  "+textLabel[i]);
			System.out.println ("textFeld["     +i+"]    =  "+textFeld[i]);
			System.out.println ("textChange["   +i+"]  =  "+textChange[i]);
		}
		System.out.println ("TextlabelL\u00e4nge  =  " + textLabel.length);
		System.out.println("\n");
	}
	/**
	 * Stellt den Zustand, welcher unmittelbar nach dem Aufruf der
	 * Methode, welche das Konfigurationsfenster aufbaut und anzeigt, zum
	 * Aufbau dieses Panels herrschte wieder her.<br> 
	 * <b>Achtung:</b> Diese Methode bezieht sich nicht auf die aktuellen
	 * Inhalte der Datencontainer, sondern 'reset'et auf die anfangs 
	 * ausgelesenen Werte.<br><br>
	 */
	protected void resetKonfigurationsdaten() {
		// After allgKonfigdatenUebernehmen, strAlt holds the last accepted values, so the reset
		// goes back to those. setText fires the listeners, so strNeu follows.
		for (int i=0; i < textLabel.length; i++) {
			if (textFeld[i] != null) {
				textFeld[i].setText (strAlt[i]);
			}
		}
	}
    
	
	/**
	 * initKonfig_11_Panel legt das Aussehen des Panels fest.<br><br>
	 *
	 */
	private void initKonfig_11_Panel() {
		// The gaps are 0 when this layout is built. Setting hGap and vGap further down does not
		// change this FlowLayout.
		this.textLayout = new FlowLayout (FlowLayout.LEFT, hGap, vGap);
		this.setLayout (textLayout); 
		// Must run before the text fields are built. They take their start text from strAlt, and
		// the listeners compare against strAlt, so a null entry there would throw on the first
		// edit.
		initKonfig_11_Daten();
		hGap       = 30;
		vGap       = 10;
		labelPanelLinks = new Panel();
		// Six rows for at most five entries. Labels and fields share the same row count, so each
		// label stays level with its field.
		labelPanelLinks.setLayout(new GridLayout(6,1));
		editPanelLinks = new Panel();
		editPanelLinks.setLayout(new GridLayout(6,1));
		// textLabel.length sets how many fields are built. It must not exceed MAX_ANZ_TEXTFELDER,
		// because textFeld, textLis and the other arrays hold only five entries.
		for (int i=0; i < textLabel.length; i++) {
			textFeld[i] = new TextField (strAlt[i], 4);
			textFeld[i].addTextListener(textLis[i]);
			labelPanelLinks.add(new Label(textLabel[i],Label.RIGHT));
			editPanelLinks.add(textFeld[i]);
		}
		this.add (labelPanelLinks);
		this.add (editPanelLinks);
		this.setBackground(Konfiguration.getKonfigPanelHintergrundfarbe());
	} // Ende von  -- initKonfig_11_Panel --
	
	/**
	 * initKonfig_11_Daten liest alle einschlägigen Daten aus den Containern
	 * und weist sie den gewünschten Variablen und Textfeldern zu.
	 *
	 */
	private void initKonfig_11_Daten()  {
		strAlt[0] = Konfiguration.getMass_System();
		strAlt[1] = String.valueOf(Kompartiment.getAbstandDekostufen());
		// The stored count includes one stage more than is shown. For example, 4 configured gives
		// 3 on screen. allgKonfigdatenUebernehmen adds the one back.
		strAlt[2] = String.valueOf(Kompartiment.getAnzahlDekostufenKonfiguriert()-1);
		// Shown in thousandths. For example, 1.013 becomes 1013.0, and the range 200 to 1200
		// checked on apply means 0.2 to 1.2 in the stored unit.
		strAlt[3] = String.valueOf(Konfiguration.getLuftdruck()*1000);
		strAlt[4] = String.valueOf(Tauchsimulator.CnsO2Gewebe.getHalbsaettigungszeit());
		for (int i=0; i < textLabel.length; i++) {
			strNeu[i] = strAlt[i];
		} 
	} // Ende von  -- initKonfig_11_Daten --
	
	
	/**
	 * allgKonfigdatenUebernehmen überträgt die geänderten Daten der 
	 * textFelder in die Container Tabellen.<br><br>
	 *
	 */
	protected void allgKonfigdatenUebernehmen() {
		int     i=0;
		double  puffer = 0;
		// Only "m" or "ft" are accepted. Any other input, or no change, puts the last accepted
		// value back into the field.
		if (    textChange[0] == true 
			&& (    strNeu[0].equals("m")  
				 || strNeu[0].equals("ft")  
			   )
		   ) { 
			Tauchsimulator.animationSimPanel.setLaengeneinheit(strNeu[0]);
			// "ft" switches pressure display to psi, and everything else switches it to bar.
			Tauchsimulator.animationSimPanel.setDruckeinheit(strNeu[0].equals("ft")?" psi":" bar");
			Tauchsimulator.animationTgpPanel.setLaengeneinheit(strNeu[0]);
			Konfiguration.setMass_System(strNeu[0]);
			// The dive-plan settings are rebuilt so they pick up the new unit.
			Tauchsimulator.konfigTgpPanel.initTgpKonfigdaten();
			strAlt[0] = strNeu[0];
			textChange[0] = false;
		}
		else { 
			textFeld[0].setText (strAlt[0]);
		}
		// Integer input is accepted only from 1 to 90.
		i=Tauchsimulator.mynumber.string2PosInt(strNeu[1]);
		if (    textChange[1] == true 
			&& (    1 <= i  
				 && i <= 90  
			   )
		   ) { 
			Kompartiment.setAbstandDekostufen(i);
			// Partial pressures and gradient factors depend on the stage distance, so they are
			// recalculated right after it is set.
			Kompartimentsystem.initPartialdruckUndGradientenfaktoren();
			strAlt[1] = strNeu[1];
			textChange[1] = false;
		}           
		else { 
			textFeld[1].setText (strAlt[1]);
		}
		// Input 0 to 9 means 1 to 10 stages are stored.
		i=Tauchsimulator.mynumber.string2PosInt(strNeu[2]);
		if (    textChange[2] == true 
			&& (    0 <= i  
				 && i <= 9  
			   )
		   ) { 
			Kompartiment.setAnzahlDekostufenKonfiguriert(i+1);
			// The required stage count for N2, He and Tr is set to the same new value as the
			// configured count.
			Kompartiment.setAnzahlDekostufenErforderlich("N2",i+1);
			Kompartiment.setAnzahlDekostufenErforderlich("He",i+1);
			Kompartiment.setAnzahlDekostufenErforderlich("Tr",i+1);
			strAlt[2] = strNeu[2];
			textChange[2] = false;
		}           
		else { 
			textFeld[2].setText (strAlt[2]);
		}
		// Valid input runs from 200 to 1200 in thousandths. For example, 1013 is stored as 1.013.
		puffer=Tauchsimulator.mynumber.string2PosDouble(strNeu[3]);
		if (    textChange[3] == true 
			&& (    200 <= puffer  
				 && puffer <= 1200  
			   )
		   ) { 
			Konfiguration.setLuftdruck(puffer/1000);
			// The initial tissue saturation depends on air pressure, so it is recalculated
			// whenever the pressure changes.
			Kompartiment.setGewebegasInitialsaettigung();
			// The tissues are set back to start saturation only while the counter is 0. Once it
			// has moved on, the current tissue state is kept.
			if (Animator.getCounter() == 0) {
				Kompartiment.alleGewebeAufStartsaettigungSetzen();
			}
			strAlt[3] = strNeu[3];
			textChange[3] = false;
		}           
		else { 
			textFeld[3].setText (strAlt[3]);
		}
		// The half-saturation time is accepted only from 90 to 120.
		puffer=Tauchsimulator.mynumber.string2PosDouble(strNeu[4]);
		if (    textChange[4] == true 
			&& (    90 <= puffer  
				 && puffer <= 120  
			   )
		   ) { 
			Tauchsimulator.CnsO2Gewebe.setHalbsaettigungszeit(puffer);
			strAlt[4] = strNeu[4];
			textChange[4] = false;
		}           
		else { 
			textFeld[4].setText (strAlt[4]);
		}
		// The column scale is refreshed on every apply, whether or not anything changed.
		Tauchsimulator.animationSimPanel.setSaeulenskalierung(Animator.getCounter());
    } // Ende von  -- allgKonfigdatenUebernehmen --
	/**
	 * allgKonfigdatenSpeichern schreibt die gesetzten Konfigda-
	 * ten im Fenster Allgemeine Konfiguration als Text in die 
	 * Konfigurationsdatei.<br> 
	 */
	protected void allgKonfigdatenSpeichern() {
		// Applying first means only accepted values, which are kept in strAlt, reach the file.
		// Rejected input is never written.
		this.allgKonfigdatenUebernehmen();
		// This first call passes false, and all later calls pass true to add lines after it.
		Tauchsimulator.myio.setDatum(Konfiguration.getSimulatorSpeicherdatei(), "",
											false);
		Tauchsimulator.myio.setDatum(Konfiguration.getSimulatorSpeicherdatei(), 
				"#**************************************************************************",
				true);
		Tauchsimulator.myio.setDatum(Konfiguration.getSimulatorSpeicherdatei(), 
				"# Allgemeine Konfigurationsdaten:",
				true);
		Tauchsimulator.myio.setDatum(Konfiguration.getSimulatorSpeicherdatei(), 
				"#**************************************************************************",
				true);
		Tauchsimulator.myio.setDatum(Konfiguration.getSimulatorSpeicherdatei(), "",true);
		Tauchsimulator.myio.setDatum(Konfiguration.getSimulatorSpeicherdatei(), 
				"Laengeneinheit          = "+strAlt[0],true);
		Tauchsimulator.myio.setDatum(Konfiguration.getSimulatorSpeicherdatei(), "",true);
		Tauchsimulator.myio.setDatum(Konfiguration.getSimulatorSpeicherdatei(), 
				"Abstand_der_Dekostufen  = "+strAlt[1],true);
		Tauchsimulator.myio.setDatum(Konfiguration.getSimulatorSpeicherdatei(), "",true);
		Tauchsimulator.myio.setDatum(Konfiguration.getSimulatorSpeicherdatei(), 
				"Anzahl_der_Dekostufen   = "+strAlt[2],true);
		Tauchsimulator.myio.setDatum(Konfiguration.getSimulatorSpeicherdatei(), "",true);
		// The field holds thousandths, so dividing by 1000 writes the pressure in the unit it is
		// stored in. For example, 1013.0 is written as 1.013.
		Tauchsimulator.myio.setDatum(Konfiguration.getSimulatorSpeicherdatei(), 
				"Luftdruck               = "
				+String.valueOf(Double.parseDouble(strAlt[3])/1000),true);
		Tauchsimulator.myio.setDatum(Konfiguration.getSimulatorSpeicherdatei(), "",true);
		Tauchsimulator.myio.setDatum(Konfiguration.getSimulatorSpeicherdatei(), 
				"O2_Halbsaettigungszeit  = "+strAlt[4],true);
	} // Ende von  -- allgKonfigdatenSpeichern --
}
