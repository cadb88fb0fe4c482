/*
 * Provides a Swing panel where the user edits the oxygen, nitrogen and helium percentages of five
 * gas mixes, then applies or saves them. Construction loads the current fractions from Mischgas
 * into strAlt as whole-percent strings. It builds text fields into four AWT sub-panels and
 * attaches change listeners only to the fields the user may type in, while the dependent fields
 * stay read-only and are computed. The listeners keep the latest text in strNeu and flag
 * textChange, and gasKonfigdatenUebernehmen then validates each mix, writes accepted values back
 * to Mischgas and the tissue lists, and restores rejected fields. The arrays strAlt, strNeu,
 * textChange, textFeld and textLis share indices 0 to 14, three per gas in O2, N2, He order.
 */
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextField;
import java.awt.event.TextEvent;
import java.awt.event.TextListener;

import javax.swing.JPanel;

/**
 * A working panel needs a label array of exactly 15 entries: with fewer, textFeld[14] stays null
 * and the listener wiring throws a NullPointerException, and with more, the fixed-size arrays are
 * overrun.
 */
public class Konfig_12_Panel extends JPanel  {

  /* ........................................................................................................ */

	private static final long serialVersionUID = 1L;

// =============== globale Konstanten ======================================

  private final        static       int        MAX_ANZ_TEXTFELDER  =  15;

// =============== globale Variablen =======================================

  private               int                    hGap                    = 0;
  /**
   * Both gaps are read only when the FlowLayout is created in konfigMenuGruppe, and both are still
   * zero at that moment.
   */
  private               int                    vGap                    = 0;
  /**
   * Holds the menu entry name passed to the constructor; nothing in this class reads it
   * afterwards.
   */
  private               String                 name;
  /**
   * Slots 2 and 4 stay null because those fields are never created, so any loop over textFeld must
   * check for null.
   */
  private               TextField[]            textFeld                = new TextField[MAX_ANZ_TEXTFELDER];
  /**
   * The constructor replaces this with the caller's array, so its length, not MAX_ANZ_TEXTFELDER,
   * bounds the loops.
   */
  private               String[]               textLabel               = new String[MAX_ANZ_TEXTFELDER];

  /**
   * Has one listener per index, but only the eight editable fields get theirs attached.
   */
  private               TextListener[]         textLis                 = new TextListener[MAX_ANZ_TEXTFELDER];
  /**
   * Holds the last accepted value per field as a whole-percent string; reset restores it and
   * saving writes it.
   */
  private               String[]               strAlt                  = new String[MAX_ANZ_TEXTFELDER];
  /**
   * Holds the latest text seen per field; for the computed N2 and O2 fields it is set by
   * gasKonfigdatenUebernehmen rather than by a listener.
   */
  private               String[]               strNeu                  = new String[MAX_ANZ_TEXTFELDER];
  /**
   * A listener sets a flag once its field's text differs from strAlt; the flag is cleared only
   * when that field's gas group is accepted.
   */
  private               boolean[]              textChange              = new boolean[MAX_ANZ_TEXTFELDER];

  /**
   * The left pair holds the Nitrox and Heliox fields and the right pair the three Trimix mixes;
   * labels and fields sit in parallel grids, so rows line up purely by insertion order.
   */
  private               Panel                  labelPanelLinks         = null;
  private               Panel                  editPanelLinks          = null;
  private               Panel                  labelPanelRechts        = null;
  private               Panel                  editPanelRechts         = null;

  private               FlowLayout             textLayout              = null;
  
  /**
   * Creates an AWT list whose visible row count is the larger of the tissue count and the profile
   * count, with multiple selection enabled.
   */
  private               java.awt.List          auswahlListe             = new java.awt.List(
                                                                               Math.max(Tauchsimulator.getMaxAnzGewebe(),
                                                                               Tauchsimulator.getMaxAnzTauchprofile()),
                                                                               true);

  /* ------------------------------------------------------------------------------------------------ */
  
  protected  Konfig_12_Panel() {
  } // end default constructor

  /* ......................................................... constructor Konfig_12_Panel ............... */

  protected Konfig_12_Panel(String menuPunktName, String[] textLabelStr){
    
    // Both fields must be set before konfigMenuGruppe runs, because it loops over textLabel and
    // passes the labels into the UI.
    name            = menuPunktName;
    textLabel       = textLabelStr;
    
  	/* ============ Listenerobjekte erschaffen ============ */
    
    textLis[0] = new TextListener() {
  	  // Each listener copies its source field's text into its strNeu slot and flags a change when
  	  // that text differs from the accepted value. The flag is not cleared if the old value is
  	  // typed back. Example: strAlt[0] is "21" and the user types "32", so strNeu[0] becomes "32"
  	  // and textChange[0] becomes true.
  	  public void textValueChanged(TextEvent e) {
  	  	TextField result   = (TextField) e.getSource();
  	  	strNeu[0]          = result.getText();
  	  	if(!(strAlt[0].equals(strNeu[0]))) textChange[0]  = true;
  	  }
  	};	    	
    
    // Listeners 1, 2, 3, 4, 7, 10 and 13 are built like the others but never attached, because
    // their fields are either read-only or absent.
    textLis[1] = new TextListener() {
  	  public void textValueChanged(TextEvent e) {
  	  	TextField result   = (TextField) e.getSource();
  	  	strNeu[1]          = result.getText();
  	  	if(!(strAlt[1].equals(strNeu[1]))) textChange[1]  = true;
  	  }
  	};	    
    
    textLis[2] = new TextListener() {
  	  public void textValueChanged(TextEvent e) {
  	  	TextField result   = (TextField) e.getSource();
  	  	strNeu[2]          = result.getText();
  	  	if(!(strAlt[2].equals(strNeu[2]))) textChange[2]  = true;
  	  }
  	};	    
    
    textLis[3] = new TextListener() {
  	  public void textValueChanged(TextEvent e) {
  	  	TextField result   = (TextField) e.getSource();
  	  	strNeu[3]          = result.getText();
  	  	if(!(strAlt[3].equals(strNeu[3]))) textChange[3]  = true;
  	  }
  	};	    
    
    textLis[4] = new TextListener() {
  	  public void textValueChanged(TextEvent e) {
  	  	TextField result   = (TextField) e.getSource();
  	  	strNeu[4]          = result.getText();
  	  	if(!(strAlt[4].equals(strNeu[4]))) textChange[4]  = true;
  	  }
  	};	    
    
    textLis[5] = new TextListener() {
  	  public void textValueChanged(TextEvent e) {
  	  	TextField result   = (TextField) e.getSource();
  	  	strNeu[5]          = result.getText();
  	  	if(!(strAlt[5].equals(strNeu[5]))) textChange[5]  = true;
  	  }
  	};	    
    
    textLis[6] = new TextListener() {
  	  public void textValueChanged(TextEvent e) {
  	  	TextField result   = (TextField) e.getSource();
  	  	strNeu[6]          = result.getText();
  	  	if(!(strAlt[6].equals(strNeu[6]))) textChange[6]  = true;
  	  }
  	};	    
    
    textLis[7] = new TextListener() {
  	  public void textValueChanged(TextEvent e) {
  	  	TextField result   = (TextField) e.getSource();
  	  	strNeu[7]          = result.getText();
  	  	if(!(strAlt[7].equals(strNeu[7]))) textChange[7]  = true;
  	  }
  	};	    
    
    textLis[8] = new TextListener() {
  	  public void textValueChanged(TextEvent e) {
  	  	TextField result   = (TextField) e.getSource();
  	  	strNeu[8]          = result.getText();
  	  	if(!(strAlt[8].equals(strNeu[8]))) textChange[8]  = true;
  	  }
  	};	    
    
    textLis[9] = new TextListener() {
  	  public void textValueChanged(TextEvent e) {
  	  	TextField result   = (TextField) e.getSource();
  	  	strNeu[9]          = result.getText();
  	  	if(!(strAlt[9].equals(strNeu[9]))) textChange[9]  = true;
  	  }
  	};	    
    
    textLis[10] = new TextListener() {
  	  public void textValueChanged(TextEvent e) {
  	  	TextField result   = (TextField) e.getSource();
  	  	strNeu[10]         = result.getText();
  	  	if(!(strAlt[10].equals(strNeu[10]))) textChange[10]  = true;
  	  }
  	};	    
    
    textLis[11] = new TextListener() {
  	  public void textValueChanged(TextEvent e) {
  	  	TextField result   = (TextField) e.getSource();
  	  	strNeu[11]         = result.getText();
  	  	if(!(strAlt[11].equals(strNeu[11]))) textChange[11]  = true;
  	  }
  	};	    
    
    textLis[12] = new TextListener() {
  	  public void textValueChanged(TextEvent e) {
  	  	TextField result   = (TextField) e.getSource();
  	  	strNeu[12]         = result.getText();
  	  	if(!(strAlt[12].equals(strNeu[12]))) textChange[12]  = true;
  	  }
  	};	    
    
    textLis[13] = new TextListener() {
  	  public void textValueChanged(TextEvent e) {
  	  	TextField result   = (TextField) e.getSource();
  	  	strNeu[13]         = result.getText();
  	  	if(!(strAlt[13].equals(strNeu[13]))) textChange[13]  = true;
  	  }
  	};	    
    
    textLis[14] = new TextListener() {
  	  public void textValueChanged(TextEvent e) {
  	  	TextField result   = (TextField) e.getSource();
  	  	strNeu[14]         = result.getText();
  	  	if(!(strAlt[14].equals(strNeu[14]))) textChange[14]  = true;
  	  }
  	};	    
    
    // The listeners must exist before this call, since it attaches them to the freshly built
    // fields.
    konfigMenuGruppe();

  } // end of constructor Konfig_12_Panel

  /* ......................................................... datenZuTestzweckenAusgeben ............... */

  private void datenZuTestzweckenAusgeben(){
    
    // Prints every slot to standard output; for indices 2 and 4 the text field entry prints as
    // null.
    for(int cnt0 = 0; cnt0 < textLabel.length; cnt0++){
      System.out.println("strAlt["   + cnt0  + "]      =  " +   strAlt[cnt0]);
      System.out.println("strNeu["   + cnt0  + "]      =  " +   strNeu[cnt0]);
      System.out.println("textLabel[" + cnt0  + "]   =  " +  textLabel[cnt0]);
      System.out.println("textFeld["   + cnt0  + "]    =  " +   textFeld[cnt0]);
      System.out.println("textChange[" + cnt0 + "]  =  " + textChange[cnt0]);
    }
    System.out.println("TextlabelLänge  =  " +  textLabel.length);
    System.out.println("\n");
    
  } // end of Konfig_12_Panel::datenZuTestzweckenAusgeben()

  /* ......................................................... resetKonfigurationsdaten .................. */
  
  protected void resetKonfigurationsdaten(){
    
    // Puts each displayed field back to its last accepted value, and the null check skips indices
    // 2 and 4. This method does not touch the textChange flags or strNeu directly.
    for(int cnt = 0; cnt < textLabel.length; cnt++){
    	if(textFeld[cnt] != null) textFeld[cnt].setText(strAlt[cnt]);
    }
    
  } // end of Konfig_12_Panel::resetKonfigurationsdaten()
  
  /* ......................................................... konfigMenuGruppe .......................... */

  private void konfigMenuGruppe() {
    
    // The layout is created with hGap and vGap while both are still zero.
    textLayout     = new FlowLayout(FlowLayout.LEFT, hGap, vGap);
    this.setLayout(textLayout);
    
    // This must run before the fields are built, because each TextField starts out with its strAlt
    // text.
    initGasKonfigdaten();
    
    /* ======== Komponenten erschaffen ======= */
    
    hGap   = 30;
    vGap   = 0;
    
    // The left grids have seven rows, but only four fields land there: 0, 1, 3 and 5.
    labelPanelLinks  = new Panel();
    labelPanelLinks.setLayout(new GridLayout(7, 1));
    editPanelLinks   = new Panel();
    editPanelLinks.setLayout(new GridLayout(7,1));
    
    // The right 9x2 grids take the nine Trimix entries, indices 6 to 14, filled row by row with
    // two per row.
    labelPanelRechts = new Panel();
    labelPanelRechts.setLayout(new GridLayout(9, 2));
    editPanelRechts  = new Panel();
    editPanelRechts.setLayout(new GridLayout(9,2));
    
    for(int cnt = 0; cnt < textLabel.length; cnt++){
      // Indices below 6 go to the left panels; 2 and 4 are skipped, so no label or field exists
      // for them.
      if(cnt < 6){
    	  /* Nitroxgas-Helium (2) und Helioxgas-Stickstoff (4) werden nicht angezeigt */
    	  if(cnt == 2 || cnt == 4){
    		  
    	  }else{
    	    labelPanelLinks.add(new Label(textLabel[cnt], Label.LEFT));
    	    // Creates a two-column field seeded with the accepted percentage.
    	    textFeld[cnt]  = new TextField(strAlt[cnt],2);
    	    editPanelLinks.add(textFeld[cnt]);
    	  }
      }else{
    		labelPanelRechts.add(new Label(textLabel[cnt], Label.LEFT));
    		textFeld[cnt]  = new TextField(strAlt[cnt],2);
    		editPanelRechts.add(textFeld[cnt]);
      }
    } /* end of for() */
    
    // This has to follow the loop, because it dereferences fields 0, 1, 3 and 5 through 14, which
    // exist only once the loop has created them.
    gasKonfigMenueListenerZuordnen();
    
    /* ============ Komponenten dem UI-Layout zuweisen ============ */
    this.add(labelPanelLinks);
    // Panels are added in flow order: left labels, left fields, right labels, right fields.
    this.add(editPanelLinks);
    this.add(labelPanelRechts);
    this.add(editPanelRechts);

    this.setBackground(Konfiguration.getKonfigPanelHintergrundfarbe());
    
  } /* end of Konfig_12_Panel::konfigMenuGruppe() */
  
  /* ......................................................... initGasKonfigdaten ................. */

  private void initGasKonfigdaten(){
    
    // The fractions are scaled to whole percent and rounded, e.g. 0.29 becomes "29". Field 2 and
    // field 4 are filled even though they are not displayed, because they are written to the save
    // file.
    strAlt[0]  = String.valueOf(Math.round(100.0*(Mischgas.getNitroxgas().O2)));
    strAlt[1]  = String.valueOf(Math.round(100.0*(Mischgas.getNitroxgas().N2)));
    strAlt[2]  = String.valueOf(Math.round(100.0*(Mischgas.getNitroxgas().He)));
    strAlt[3]  = String.valueOf(Math.round(100.0*(Mischgas.getHelioxgas().O2)));
    strAlt[4]  = String.valueOf(Math.round(100.0*(Mischgas.getHelioxgas().N2)));
    strAlt[5]  = String.valueOf(Math.round(100.0*(Mischgas.getHelioxgas().He)));
    strAlt[6]  = String.valueOf(Math.round(100.0*(Mischgas.getBottomgas().O2)));
    strAlt[7]  = String.valueOf(Math.round(100.0*(Mischgas.getBottomgas().N2)));
    strAlt[8]  = String.valueOf(Math.round(100.0*(Mischgas.getBottomgas().He)));
    strAlt[9]  = String.valueOf(Math.round(100.0*(Mischgas.getReisegas().O2)));
    strAlt[10] = String.valueOf(Math.round(100.0*(Mischgas.getReisegas().N2)));
    strAlt[11] = String.valueOf(Math.round(100.0*(Mischgas.getReisegas().He)));
    strAlt[12] = String.valueOf(Math.round(100.0*(Mischgas.getDekogas().O2)));
    strAlt[13] = String.valueOf(Math.round(100.0*(Mischgas.getDekogas().N2)));
    strAlt[14] = String.valueOf(Math.round(100.0*(Mischgas.getDekogas().He)));
    
    // strNeu starts out equal to strAlt, so an untouched field compares as unchanged in the
    // listeners.
    for(int cnt0 = 0; cnt0 < textLabel.length; cnt0++) strNeu[cnt0] = strAlt[cnt0];
    
  } /* end of Konfig_12_Panel::initGasKonfigdaten() */
  
  /* ......................................................... gasKonfigMenueListenerZuordnen ........... */

  private void gasKonfigMenueListenerZuordnen(){
    
    // Listeners go only on the fields the user types in: Nitrox O2, Heliox He, and the O2 and He
    // of each Trimix mix.
    textFeld[0].addTextListener(textLis[0]);
    textFeld[5].addTextListener(textLis[5]);
    textFeld[6].addTextListener(textLis[6]);
    textFeld[8].addTextListener(textLis[8]);
    textFeld[9].addTextListener(textLis[9]);
    textFeld[11].addTextListener(textLis[11]);
    textFeld[12].addTextListener(textLis[12]);
    textFeld[14].addTextListener(textLis[14]);
    
    // These derived fields are read-only because their values are computed on apply as 100 minus
    // the other inputs.
    textFeld[1].setEditable(false);
    textFeld[3].setEditable(false);
    textFeld[7].setEditable(false);
    textFeld[10].setEditable(false);
    textFeld[13].setEditable(false);
    
  } /* end of Konfig_12_Panel::gasKonfigMenueListenerZuordnen() */
  
  /* ......................................................... gasKonfigdatenUebernehmen ................ */

  protected void gasKonfigdatenUebernehmen() {
    
    // Processes the five groups in order, and each is accepted only if one of its input fields was
    // flagged and the parsed values are in range. A rejected or unchanged group has its fields
    // rewritten from strAlt.
    int          sauerstoff       = 0;
    int          stickstoff       = 0;
    int          helium           = 0;
    double       delta            = 0.0d;
    
    // A single scratch object is reused across all groups to build each new composition before it
    // is copied into the static mix.
    Mischgas     mischgas         = new Mischgas();

    /* --------------------------------------------------------------------- *
    * erste Gasgruppe: Nitroxgas
    * --------------------------------------------------------------------- */   
    
    sauerstoff        = Tauchsimulator.mynumber.string2PosInt(strNeu[0]);
    // Example: an O2 entry of 32 gives N2 68.
    stickstoff        = 100-sauerstoff;
    
    // Requires an edit and O2 between 1 and 99, which keeps N2 between 1 and 99 as well.
    if(textChange[0] && 1 <= sauerstoff && sauerstoff <= 99){
    	// The current Nitrox mix is copied first, so componentsFill keeps its existing helium; the
    	// result is then copied back into the static mix.
    	mischgas.structFill(Mischgas.getNitroxgas());
		  mischgas.componentsFill(0.01d*sauerstoff, 0.01d*stickstoff, mischgas.He);
		  Mischgas.getNitroxgas().structFill(mischgas);
		  
		  textFeld[0].setText(String.valueOf(sauerstoff));
		  textFeld[1].setText(String.valueOf(stickstoff));
  
	    // strAlt[1] is set directly from the computed value, while strNeu[1] keeps its previous
	    // text.
	    strAlt[0]      = strNeu[0];
	    strAlt[1]      = String.valueOf(stickstoff);
	    // After this, every N2 tissue's maximum deco time is recomputed from the N2 fraction of
	    // Mischgas.getAtemgas().
	    textChange[0]  = false;
	    /* maximale Dekozeit der Gewebe neu setzen */
	    for(int cnt = 0; cnt < Tauchsimulator.getMaxAnzGewebe(); cnt++) Tauchsimulator.N2GewebeListe.get(cnt).setMaxDekozeit(Mischgas.getAtemgas().N2);
    }else{
    	// This branch also runs when nothing changed, and it does not clear textChange[0].
    	textFeld[0].setText(strAlt[0]);
    }
    
    /* --------------------------------------------------------------------- *
    * zweite Gasgruppe: Helioxgas
    * --------------------------------------------------------------------- */   
    
    helium            = Tauchsimulator.mynumber.string2PosInt(strNeu[5]);
    // Example: a He entry of 79 gives O2 21, and nitrogen keeps the Heliox mix's existing
    // fraction.
    sauerstoff        = 100-helium;
    
    // Accepts only an edit with He between 1 and 99, which keeps O2 between 1 and 99.
    if(textChange[5] && 1 <= helium && helium <= 99){
    	mischgas.structFill(Mischgas.getHelioxgas());
		  mischgas.componentsFill(0.01d*sauerstoff, mischgas.N2, 0.01d*helium);
		  Mischgas.getHelioxgas().structFill(mischgas);
		  
		  textFeld[5].setText(String.valueOf(helium));
		  textFeld[3].setText(String.valueOf(sauerstoff));
  
		  // The derived O2 goes into both strNeu[3] and strAlt[3], so later comparisons and saving
		  // see it.
		  strNeu[3]     = String.valueOf(sauerstoff);
    	strAlt[5]     = strNeu[5];
    	strAlt[3]     = strNeu[3];   
	    // After this, the He tissues are reset from the He fraction of Mischgas.getAtemgas().
	    textChange[5] = false;
	    /* maximale Dekozeit der Gewebe neu setzen */
	    for(int cnt = 0; cnt < Tauchsimulator.getMaxAnzGewebe(); cnt++) Tauchsimulator.HeGewebeListe.get(cnt).setMaxDekozeit(Mischgas.getAtemgas().He);
    }else{
    	// Only the input field reverts here; the derived O2 field keeps whatever it showed.
    	textFeld[5].setText(strAlt[5]);
    }
    
    /* --------------------------------------------------------------------- *
    * dritte Gasgruppe: Trimix-Bottomgas
    * --------------------------------------------------------------------- */   
    
    sauerstoff        = Tauchsimulator.mynumber.string2PosInt(strNeu[6]);
    helium            = Tauchsimulator.mynumber.string2PosInt(strNeu[8]);
    // Example: O2 21 and He 35 give N2 44, while O2 21 and He 90 give -11, which fails the check
    // below.
    stickstoff        = 100-sauerstoff-helium;
    
    // An edit in either input field counts. O2 must be 1 to 99, and both He and the remainder N2
    // must be 0 to 99.
    if((textChange[6] || textChange[8]) && (1 <= sauerstoff && sauerstoff <= 99) && (0 <= helium && helium <= 99) && (0 <= stickstoff && stickstoff <= 99)){
		  // componentsFill is given all three fractions here, so no copy of the bottom gas is
		  // loaded into mischgas first.
		  mischgas.componentsFill(0.01d*sauerstoff, 0.01d*stickstoff, 0.01d*helium);
		  Mischgas.getBottomgas().structFill(mischgas);
  
	    textFeld[7].setText(String.valueOf(stickstoff));
	    strNeu[7]      = String.valueOf(stickstoff);
    	strAlt[6]      = strNeu[6];
    	strAlt[7]      = strNeu[7];
    	strAlt[8]      = strNeu[8];
    	textChange[6]  = false;
    	// After this, the Trimix tissues are reset from the sum of N2 and He in
    	// Mischgas.getAtemgas().
    	textChange[8]  = false;
	    /* maximale Dekozeit der Gewebe neu setzen */
	    for(int cnt = 0; cnt < Tauchsimulator.getMaxAnzGewebe(); cnt++) Tauchsimulator.TrGewebeListe.get(cnt).setMaxDekozeit(Mischgas.getAtemgas().N2+Mischgas.getAtemgas().He);
    }else{
      // All three fields revert, including the derived N2, and the textChange flags stay as they
      // were.
      textFeld[6].setText(strAlt[6]);
      textFeld[7].setText(strAlt[7]);
      textFeld[8].setText(strAlt[8]);
    }
    
    /* --------------------------------------------------------------------- *
    * vierte Gasgruppe: Reisegas Trimix
    * --------------------------------------------------------------------- */   
    
    sauerstoff        = Tauchsimulator.mynumber.string2PosInt(strNeu[9]);
    helium            = Tauchsimulator.mynumber.string2PosInt(strNeu[11]);
    // The same rule as for the bottom gas applies: N2 is the remainder and must land in 0 to 99.
    stickstoff        = 100-sauerstoff-helium;
    
    if((textChange[9] || textChange[11]) && (1 <= sauerstoff && sauerstoff <= 99) && (0 <= helium && helium <= 99) && (0 <= stickstoff && stickstoff <= 99)){
    	mischgas.componentsFill(0.01d*sauerstoff, 0.01d*stickstoff, 0.01d*helium);
		  Mischgas.getReisegas().structFill(mischgas);
		  
		  textFeld[10].setText(String.valueOf(stickstoff));
		  strNeu[10]      = String.valueOf(stickstoff);
		  strAlt[9]       = strNeu[9];
		  strAlt[10]      = strNeu[10];
		  strAlt[11]      = strNeu[11];
		  textChange[9]   = false;
		  // The Trimix tissues are recomputed exactly as after a bottom gas change.
		  textChange[11]  = false;
		  /* maximale Dekozeit der Gewebe neu setzen */
		  for(int cnt = 0; cnt < Tauchsimulator.getMaxAnzGewebe(); cnt++) Tauchsimulator.TrGewebeListe.get(cnt).setMaxDekozeit(Mischgas.getAtemgas().N2+Mischgas.getAtemgas().He);
	  }else{
	  	// Reverts O2, the derived N2 and He of the travel gas from their accepted values.
	  	textFeld[9].setText(strAlt[9]);
	  	textFeld[10].setText(strAlt[10]);
	  	textFeld[11].setText(strAlt[11]);
	  }
    
    /* --------------------------------------------------------------------- *
    * fünfte Gasgruppe: Dekogas Trimix
    * --------------------------------------------------------------------- */   
    
    sauerstoff        = Tauchsimulator.mynumber.string2PosInt(strNeu[12]);
    helium            = Tauchsimulator.mynumber.string2PosInt(strNeu[14]);
    // Example: O2 50 and He 0 give N2 50, which passes; O2 100 fails the O2 limit whatever the
    // helium is.
    stickstoff        = 100-sauerstoff-helium;
    
    if((textChange[12] || textChange[14]) && (1 <= sauerstoff && sauerstoff <= 99) && (0 <= helium && helium <= 99) && (0 <= stickstoff && stickstoff <= 99)){
    	mischgas.componentsFill(0.01d*sauerstoff, 0.01d*stickstoff, 0.01d*helium);
		  Mischgas.getDekogas().structFill(mischgas);
		  
		  textFeld[13].setText(String.valueOf(stickstoff));
		  strNeu[13]      = String.valueOf(stickstoff);
		  strAlt[12]      = strNeu[12];
		  strAlt[13]      = strNeu[13];
		  strAlt[14]      = strNeu[14];
		  textChange[12]  = false;
		  // The Trimix tissues are recomputed exactly as in the two groups above.
		  textChange[14]  = false;
		  /* maximale Dekozeit der Gewebe neu setzen */
		  for(int cnt = 0; cnt < Tauchsimulator.getMaxAnzGewebe(); cnt++) Tauchsimulator.TrGewebeListe.get(cnt).setMaxDekozeit(Mischgas.getAtemgas().N2+Mischgas.getAtemgas().He);
	  }else{
	  	// Reverts all three deco gas fields from strAlt.
	  	textFeld[12].setText(strAlt[12]);
	  	textFeld[13].setText(strAlt[13]);
	  	textFeld[14].setText(strAlt[14]);
	  }

    // Runs once after all five groups, whether or not any group was accepted.
    Tauchsimulator.animationSimPanel.setSaeulenskalierung(Animator.getCounter());

  } /* end of Konfig_12_Panel::gasKonfigdatenUebernehmen() */
   
  /* ......................................................... gasKonfigdatenSpeichern ................. */
  
protected void gasKonfigdatenSpeichern(){
   
	// Applying first means strAlt holds only accepted values, and rejected edits have already been
	// reverted before anything is written.
	gasKonfigdatenUebernehmen(); // vor dem Speichern übernehmen

  // The first write passes false and every later one passes true; a header block follows, then the
  // 15 entries in index order with a blank line after each gas.
  Tauchsimulator.myio.setDatum(Konfiguration.getGaszusammensetzungSpeicherdatei(),"",false);
  Tauchsimulator.myio.setDatum(Konfiguration.getGaszusammensetzungSpeicherdatei(),"#**************************************************************************",true);
  Tauchsimulator.myio.setDatum(Konfiguration.getGaszusammensetzungSpeicherdatei(),"# Daten für die Gaszusammensetzung:",true);
  Tauchsimulator.myio.setDatum(Konfiguration.getGaszusammensetzungSpeicherdatei(),"#**************************************************************************",true);
  Tauchsimulator.myio.setDatum(Konfiguration.getGaszusammensetzungSpeicherdatei(),"",true);
  
  // Each line pairs a gas and component name with its strAlt value, for example
  // "Nitroxgas-Sauerstoff = 21".
  Tauchsimulator.myio.setDatum(Konfiguration.getGaszusammensetzungSpeicherdatei(),"Nitroxgas-Sauerstoff                       = " +    strAlt[0],true);
  Tauchsimulator.myio.setDatum(Konfiguration.getGaszusammensetzungSpeicherdatei(),"Nitroxgas-Stickstoff                       = " +    strAlt[1],true);
  // Indices 2 and 4 have no field and are never updated after construction, so they are written
  // with the values loaded from Mischgas then.
  Tauchsimulator.myio.setDatum(Konfiguration.getGaszusammensetzungSpeicherdatei(),"Nitroxgas-Helium                           = " +    strAlt[2],true);
  Tauchsimulator.myio.setDatum(Konfiguration.getGaszusammensetzungSpeicherdatei(),"",true);
  Tauchsimulator.myio.setDatum(Konfiguration.getGaszusammensetzungSpeicherdatei(),"Helioxgas-Sauerstoff                       = " +    strAlt[3],true);
  Tauchsimulator.myio.setDatum(Konfiguration.getGaszusammensetzungSpeicherdatei(),"Helioxgas-Stickstoff                       = " +    strAlt[4],true);
  Tauchsimulator.myio.setDatum(Konfiguration.getGaszusammensetzungSpeicherdatei(),"Helioxgas-Helium                           = " +    strAlt[5],true);
  Tauchsimulator.myio.setDatum(Konfiguration.getGaszusammensetzungSpeicherdatei(),"",true);
  Tauchsimulator.myio.setDatum(Konfiguration.getGaszusammensetzungSpeicherdatei(),"Bottomgas-Sauerstoff                       = " +    strAlt[6],true);
  Tauchsimulator.myio.setDatum(Konfiguration.getGaszusammensetzungSpeicherdatei(),"Bottomgas-Stickstoff                       = " +    strAlt[7],true);
  Tauchsimulator.myio.setDatum(Konfiguration.getGaszusammensetzungSpeicherdatei(),"Bottomgas-Helium                           = " +    strAlt[8],true);
  Tauchsimulator.myio.setDatum(Konfiguration.getGaszusammensetzungSpeicherdatei(),"",true);
  Tauchsimulator.myio.setDatum(Konfiguration.getGaszusammensetzungSpeicherdatei(),"Reisegas-Sauerstoff                        = " +    strAlt[9],true);
  Tauchsimulator.myio.setDatum(Konfiguration.getGaszusammensetzungSpeicherdatei(),"Reisegas-Stickstoff                        = " +   strAlt[10],true);
  Tauchsimulator.myio.setDatum(Konfiguration.getGaszusammensetzungSpeicherdatei(),"Reisegas-Helium                            = " +   strAlt[11],true);
  Tauchsimulator.myio.setDatum(Konfiguration.getGaszusammensetzungSpeicherdatei(),"",true);
  Tauchsimulator.myio.setDatum(Konfiguration.getGaszusammensetzungSpeicherdatei(),"Dekogas-Sauerstoff                         = " +   strAlt[12],true);
  Tauchsimulator.myio.setDatum(Konfiguration.getGaszusammensetzungSpeicherdatei(),"Dekogas-Stickstoff                         = " +   strAlt[13],true);
  Tauchsimulator.myio.setDatum(Konfiguration.getGaszusammensetzungSpeicherdatei(),"Dekogas-Helium                             = " +   strAlt[14],true);
  // Ends the file with a blank line after the deco gas block.
  Tauchsimulator.myio.setDatum(Konfiguration.getGaszusammensetzungSpeicherdatei(),"",true);
  
}

  /* ........................................................................................................ */

} /* end of ==================================================== class Konfig_12_Panel */

/* ............................................................................................................ */
