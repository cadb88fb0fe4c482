import java.awt.Checkbox;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Label;
import java.awt.List;
import java.awt.Panel;
import java.awt.TextField;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.TextEvent;
import java.awt.event.TextListener;
import java.util.ArrayList;

import javax.swing.JPanel;

/**
    <p>Diese Klasse definiert das<br>
    Panel-Konfigurationsr&auml;ume f&uuml;r <br>
    die Gradientenfaktoren der <br>
    Gewebekompartimente anzuzeigen. </p>

**/

public class Konfig_13_Panel extends JPanel {

    /**
     * Versionsidentifikation 
     * f&uuml;r Serialisierung.
    **/ 
    private static final long serialVersionUID = 1L;

    // statische Elementkonstanten 

    /**
     * Die maximal m&ouml;gliche 
     * Anzahl an Textfeldern bzw.<br>
     * Editierfeldern.
    **/ 
    private static final int MAX_ANZ_TEXTFELDER = 4;

    /**
     * Die maximal m&ouml;gliche Anzahl an Labeln.
    **/ 
    private static final int MAX_ANZ_LABEL  = 4;

    /**
     * Abstand einzelner Elemente 
     * des Panels in horizontaler 
     * Richtung.
     * @see java.awt.FlowLayout
    **/ 
    private int hGap = 0;

    /**
     * Abstand einzelner Elemente 
     * des Panels in vertikaler 
     * Richtung.
     * @see java.awt.FlowLayout
    **/ 
    private int vGap = 0;


    // Panelelemente

    /**
     * Name des Panels.
    **/ 
    private String name ;

    /**
     * Das inargumentive 
     * &Auml;nderungsfeld.
    **/ 
    private TextField[] textFeld = new TextField[MAX_ANZ_TEXTFELDER];

    /**
     * Das Textlabel.
    **/ 
    private String[] textLabel = new String[MAX_ANZ_LABEL];

    /**
     * Der Eventhandler f&uuml;r 
     * die &Auml;nderungsfelder.
     * @see java.awt.event.TextListener
     * @see java.awt.event.TextEvent
    **/ 
    private TextListener[] textLis = new TextListener[MAX_ANZ_LABEL]; 

    /**
     * Das Texteingabefeld vor der Eingabe.
    **/ 
    private String[] strAlt = new String[MAX_ANZ_TEXTFELDER];

    /**
     * Das Texteingabefeld nach der Eingabe.
    **/ 
    private String[] strNeu = new String[MAX_ANZ_TEXTFELDER];

    /**
     * Eine Variable f&uuml;r den Vergleich<br>
     * von alter und ge&auml;nderter<br>
     * Eingabe in den Eingabefeldern.
    **/ 
    private boolean[] textChange = new boolean[MAX_ANZ_TEXTFELDER];

    // Werte f&uuml;r die Anzeigefelder

    /**
     * Label der Anzeigefelder.
     * @see java.awt.Label
    **/ 
    private Label[] labelFeld = new Label[MAX_ANZ_LABEL];

    // Panels und Layout
 
    /**
     * Das linke Labelpanel 
     * f&uuml;r die Anzeigefelder.
     * @see java.awt.Panel
     * @see java.awt.Label
    **/ 
    private Panel labelPanelLinks = null;

    /**
     * Das linke Editierpanel 
     * f&uuml;r die Anzeigefelder.
     * @see java.awt.Panel
    **/ 
    private Panel editPanelLinks = null;

    /**
     * Das rechte Labelpanel 
     * f&uuml;r die Anzeigefelder.
     * @see java.awt.Panel
     * @see java.awt.Label
    **/ 
    private Panel labelPanelRechts = null;

    /**
     * Das rechte Editierpanel 
     * f&uuml;r die Anzeigefelder.
     * @see java.awt.Panel
    **/ 
    private Panel editPanelRechts = null;

    /**
     * Das Layout der Textfelder des Panels.
     * @see java.awt.FlowLayout
    **/  
    private FlowLayout textLayout = null;

    /**
     * Die zum selektierten Kompartiment 
     * geh&ouml;rende Listenposition.
     * @see java.awt.List
    **/ 

    private int posSelElement = 0;

    /**
     * Ein Wahrheitswert, welcher in der Methode
     * <code>getElementMarkierung</code> 
     * zwischen zuvor und jetzt markierter
     * Elementzeile unterscheidet. 
     * Mithilfe von <code>elementSelected</code>
     * ist undefiniertes Verhalten bei der
     * ersten Auswahl einer Elementzeile
     * verhinderbar.<br>
     * Existiert bereits eine Zeilenmarkierung,
     * so wird der Booelan-Wert <code>elementSelected</code> auf 
     * <code>true</code> gesetzt.
    **/ 
    private boolean elementSelected = false;

    /**
     * Die Auswahlliste.
     * @see java.awt.List
    **/ 
    private List auswahlListe = new List(Math.max(Tauchsimulator.getMaxAnzGewebe(), Tauchsimulator.getMaxAnzTauchprofile()),
            true);

    /**
     * The array is sized to the larger of the compartment and dive-profile maxima, but only the
     * first getMaxAnzGewebe() entries are read or written in this class.
     */
    private boolean[] selectedElements = new boolean[Math.max(Tauchsimulator.getMaxAnzGewebe(), Tauchsimulator.getMaxAnzTauchprofile())];

    /**
     * Die Auswahl alle Elemente markieren.
     * @see java.awt.Checkbox
    **/ 
    private Checkbox checkboxAlleElemente;

    private ItemListener itemListenerAlleElementeWaehlen;
    private ItemListener itemListenerElementWaehlen;

    protected Konfig_13_Panel() {
    }

    /**
         * Konstruktor zum Erzeugen 
         * des zugeordneten Panels.
         *
         * @see #textLis
         * @see #itemListenerAlleElementeWaehlen
         * @see #itemListenerElementWaehlen
         * @see #konfigMenuGruppe
        **/

    protected Konfig_13_Panel(String name, String[] textLabel) {
        super();
        this.name = name;
        this.textLabel = textLabel;

        textLis[0] = new TextListener() {
            public void textValueChanged(TextEvent event) {
                TextField source = (TextField)event.getSource();

                strNeu[0] = source.getText();
                // strAlt[0] must already hold a value before the first event, or equals would fail
                // on null. initGFKonfigdaten fills it in konfigMenuGruppe before the listeners are
                // attached. textChange stays true once set, even if the text is typed back to its
                // old value.
                if ( !strAlt[0].equals( strNeu[0] ) ) 
                    textChange[0] = true;
            }
        };

        textLis[1] = new TextListener() {
            public void textValueChanged(TextEvent event) {
                TextField source = (TextField)event.getSource();

                strNeu[1] = source.getText();
                if ( !strAlt[1].equals( strNeu[1] ) ) 
                    textChange[1] = true;
            }

        };

        textLis[2] = new TextListener() {
            public void textValueChanged(TextEvent event) {
                TextField source = (TextField)event.getSource();

                strNeu[2] = source.getText();
                if ( !strAlt[2].equals( strNeu[2] ) ) 
                    textChange[2] = true;
            }

        };

        itemListenerElementWaehlen = new ItemListener() {
            public void itemStateChanged(ItemEvent event) {

                // The list reference is taken from the event source.
                auswahlListe = (List)(event.getItemSelectable());
                // The item of a java.awt.List item event is the row index as an Integer.
                posSelElement = ((Integer)event.getItem()).intValue();

                // The list allows multiple selection, and each item event flips the state of that
                // row. selectedElements therefore mirrors the list only if every select and
                // deselect of a row produces exactly one event.
                selectedElements[posSelElement] = !selectedElements[posSelElement];
                textfelderBelegen( false );
            } } ;

        itemListenerAlleElementeWaehlen = new ItemListener() {
            public void itemStateChanged(ItemEvent event) {

                // Checking the box selects and marks every compartment row, and
                // textfelderBelegen(true) then empties the fields, because no single compartment
                // is shown. Unchecking it clears all markings.
                if ( checkboxAlleElemente.getState() ) {
                    for(int i=0; i<Tauchsimulator.getMaxAnzGewebe(); i++ ) {
                        auswahlListe.select( i );
                        selectedElements[i] = checkboxAlleElemente.getState();
                    }
                    textfelderBelegen( true );
                }
                else alleElementMarkierungenAufheben();
            } } ;

        konfigMenuGruppe();

    } // Ende Konfig_13_Panel-Konstruktor 

    /**
     * Prints the old, new and label values per row to standard output.
     */
    private void datenZuTestzweckenAusgeben() {
        for(int i=0; i< textLabel.length; i++ ) {
            System.out.println("strAlt["+i+"]      =  "+ strAlt[i]);
            System.out.println("strNeu["+i+"]      =  "+ strNeu[i]); 
            System.out.println("textLabel["+i+"]   =  "+ textLabel[i]); 
            System.out.println("textFeld["+i+"]    =  "+ textFeld[i]);
            System.out.println("textChange["+i+"]  =  "+ textChange[i] ); 

        }
        System.out.println("TextlabelL\u00e4nge  =  "+ textLabel.length );
        System.out.println("\n");
    }

    /**
     * Only the field contents are restored; strNeu and textChange keep their state until the
     * listeners fire on the new text.
     */
    protected void resetKonfigurationsdaten() {// nur der Reset der eingegebenen Daten im Panel
        for(int i=0; i<textLabel.length; i++ ) {
            if (textFeld[i] != null ) 
                textFeld[i].setText( strAlt[i] );
        }
    } // Ende resetKonfigurationsdaten

    private void konfigMenuGruppe() {
        int i;

        this.textLayout = new FlowLayout( FlowLayout.LEFT, hGap, vGap );
        this.setLayout( textLayout );

        // This runs while posSelElement is still 0, so the starting values come from the first
        // compartment of the active gas list. It must run before the text fields get their
        // listeners.
        initGFKonfigdaten();

        // GridBag

        hGap = 0;
        vGap = 0;

        // The GridBag constraints are recorded, but with a null layout the components are placed
        // only by their setBounds calls.
        GridBagLayout layout = new GridBagLayout();
        // Die Komponenten werden absolut über setBounds positioniert
        this.setLayout( null );

        // Listenelement zur Auswahl
        for (i = 0; i < Tauchsimulator.getMaxAnzGewebe(); i++) 
            auswahlListe.add("Kompartiment " + (i+1) ); 
        GridBagConstraints c0 = makegbc(0, 0, 1, 3);
        c0.weightx = 100.0; // Strecken
        c0.weighty = 100.0;
        c0.fill = GridBagConstraints.BOTH;
        layout.setConstraints(auswahlListe, c0 );
        this.auswahlListe.setBounds(80,0,150,150);

        // Erste Anzeigezeile
        GridBagConstraints ec0 = makegbc(1, 0, 1, 1);
        ec0.fill = GridBagConstraints.NONE;

        // textLabel must hold at least four entries, because the label rows read indices 0 to 3.
        labelFeld[0] = new Label(textLabel[0]); 
        layout.setConstraints( labelFeld[0], ec0 );
        labelFeld[0].setBounds(300,0, 150, 20);

        GridBagConstraints textfc0 = makegbc(2, 0, 1, 1);
        textfc0.weightx = 100.0;
        textfc0.fill = GridBagConstraints.HORIZONTAL; // Strecken
        textFeld[0] = new TextField( " " );
        layout.setConstraints( textFeld[0] , textfc0 ); 
        textFeld[0].setBounds(450,0, 40, 20);
        // The first field shows the compartment number or half-saturation time and is read only.
        // Its listener still runs on setText calls.
        textFeld[0].setEditable(false); 

        // Zweite Anzeigezeile
        GridBagConstraints ec1 = makegbc(1, 1, 1, 1);
        ec1.fill = GridBagConstraints.NONE;

        labelFeld[1] = new Label(textLabel[1]); 
        layout.setConstraints( labelFeld[1], ec1 );
        labelFeld[1].setBounds(300,50, 150, 20);

        GridBagConstraints textfc1 = makegbc(2, 1, 1, 1);
        textfc1.weightx = 100.0;
        textfc1.fill = GridBagConstraints.HORIZONTAL;
        textFeld[1] = new TextField( " " );
        layout.setConstraints( textFeld[1] , textfc1 );
        textFeld[1].setBounds(450,50, 40, 20);

        // Dritte Anzeigezeile
        GridBagConstraints ec2 = makegbc(1, 2, 1, 1);
        ec2.fill = GridBagConstraints.NONE;

        labelFeld[2] = new Label(textLabel[2]); 
        layout.setConstraints( labelFeld[2], ec2 );
        labelFeld[2].setBounds(300,80, 150, 20);

        GridBagConstraints textfc2 = makegbc(2, 2, 1, 1);
        textfc2.weightx = 100.0;
        textfc2.fill = GridBagConstraints.HORIZONTAL;
        textFeld[2] = new TextField( " " );
        layout.setConstraints( textFeld[2], textfc2 );
        textFeld[2].setBounds(450,80, 40, 20);

        // Vierte Anzeigezeile: Checkbox
        GridBagConstraints ec3 = makegbc(1, 3, 1, 1);
        ec3.weightx = 100.0;
        ec3.fill = GridBagConstraints.NONE;

        labelFeld[3] = new Label(textLabel[3]);
        layout.setConstraints( labelFeld[3], ec3 );
        labelFeld[3].setBounds(300,130, 150, 20);

        GridBagConstraints textfc3 = makegbc(2, 3, 1, 1);
        textfc3.weightx = 100.0; //Wird der Wert nicht gesetzt so bleibt die Größe
        // der Komponente immer gleich wobei das auf alle Zellen bezogen wird. Eine eventuell
        //  ohne Wert weight=0 definierte Komponente kann damit auch wachsen. (TextField)
        textfc3.fill = GridBagConstraints.HORIZONTAL;
        checkboxAlleElemente = new Checkbox(" ", false);
        layout.setConstraints( checkboxAlleElemente, textfc3 );
        checkboxAlleElemente.setBounds(460,130, 14, 20);

        // Only the first three rows have text fields; the fourth row pairs its label with the
        // checkbox, so only labels are added for i of 3 or more.
        for (i = 0; i < textLabel.length; i++) {

            if ( i < 3 ) {
                textFeld[i].addTextListener( textLis[i] );
                this.add( textFeld[i] );
            }
            this.add( labelFeld[i] );
        }

        // The listeners are attached after the fields are created and given their initial text, so
        // those initial values do not mark a change.
        auswahlListe.addItemListener(itemListenerElementWaehlen);
        checkboxAlleElemente.addItemListener(itemListenerAlleElementeWaehlen);
        this.add( checkboxAlleElemente );
        this.add( auswahlListe );
        this.setBackground(Konfiguration.getKonfigPanelHintergrundfarbe());
    }

    /**
         * Initialisiert die Ausgangswerte der Textfelder
         * mit den Daten des selektierten Kompartiments.
    **/ 
    protected void initGFKonfigdaten() {
        ArrayList<Kompartiment> gewebeListe = null;
        ArrayList<TrimixKompartiment> trGewebeListe = null;

        if (Tauchsimulator.simMenu.getTrimixSchalter()) {
            trGewebeListe = Tauchsimulator.TrGewebeListe;
            // In trimix mode the first field shows the 1-based compartment number rather than a
            // half-saturation time: posSelElement 2 gives "3".
            strAlt[0] =  String.valueOf( posSelElement+1 ); 
            strAlt[1] =  String.valueOf( trGewebeListe.get(posSelElement).getGradientenfaktorLow() );
            strAlt[2] =  String.valueOf( trGewebeListe.get(posSelElement).getGradientenfaktorHigh() ); 
        }
        else {
            if ( (Tauchsimulator.simMenu.getDruckluftSchalter()) || 
                    (Tauchsimulator.simMenu.getNitroxSchalter()) ||
                    (Tauchsimulator.simMenu.getSauerstoffSchalter()) )
                gewebeListe =  Tauchsimulator.N2GewebeListe;
            else 
            if ( (Tauchsimulator.simMenu.getHelioxSchalter()) )
                gewebeListe =  Tauchsimulator.HeGewebeListe;

            for (int i = 0; i < Tauchsimulator.getMaxAnzGewebe(); i++) {
                strAlt[0] =  String.valueOf( gewebeListe.get(posSelElement).getHalbsaettigungszeit() );
                strAlt[1] =  String.valueOf( gewebeListe.get(posSelElement).getGradientenfaktorLow() );
                strAlt[2] =  String.valueOf( gewebeListe.get(posSelElement).getGradientenfaktorHigh() ); 
            } 
        }

        // strNeu starts equal to strAlt, so a field that is never edited compares as unchanged.
        // This also requires textLabel.length to be no more than 4, the size of both arrays.
        for (int i = 0; i < textLabel.length; i++)
            strNeu[i] = strAlt[i];
    } 

    /**
         * Fragt die Elementzeilenmarkierung
         * ab und regelt die interne Anzeigeaktualisierung.
         *
         * @see #textfelderBelegen(boolean)
         * @see #konfigMenuGruppe
         *
         * @return den Wert von <code>elementSelected</code>
        **/
    private boolean getElementMarkierung() {
        return elementSelected;
    }

    /**
     * Passing false makes the next textfelderBelegen call only re-arm the flag without filling the
     * fields.
     */
    protected void setElementMarkierung( boolean elementSelected ) {
        this.elementSelected = elementSelected;
    }

    /**
         * Vereinfacht das Erzeugen von GridBagConstraints.<br>
         *
         * @param gridx   Die Spaltenposition.
         * @param gridy   Die Zeilenposition.
         * @param gridwidth  Die Zellenbreite.
         * @param gridheight Die Zellenh&ouml;he.
         * @return c Ein Objekt von GridBagConstraints.
        **/
    private GridBagConstraints makegbc(int gridx, int gridy, int gridwidth, int gridheight) {
        // Only position and span are set; fill, weights and insets keep the GridBagConstraints
        // defaults.
        GridBagConstraints c = new GridBagConstraints();
        c.gridx = gridx; c.gridy = gridy;
        c.gridwidth = gridwidth; c.gridheight = gridheight;
        return c;
    }

    /**
         * Belegt die einzelnen Textfelder in Abh&auml;ngigkeit 
         * des ausgew&auml;hlten Kompartiments.<br>
         * Sind alle Kompartimente ausgew&auml;hlt, werden die
         * Textfelder geleert.
         *
         * @param alleElemente <code>true</code>, wenn alle Kompartimente ausgew&auml;hlt sind.
         * @see #itemListenerElementWaehlen
         * @see #itemListenerAlleElementeWaehlen
         * @see java.awt.List
         * @see java.awt.Checkbox
        **/
    protected void textfelderBelegen( boolean alleElemente ) {
        String wert = "";
        String wertLow = "";
        String wertHigh = "";
        ArrayList<Kompartiment> gewebeListe = null;
        ArrayList<TrimixKompartiment> trGewebeListe = null;

        // The first call after construction or after setElementMarkierung(false) only sets the
        // flag and returns, so the text fields are filled only from the second selection event on.
        if ( !getElementMarkierung() ) {
            setElementMarkierung( true );
            return;
        }

        if ( !alleElemente ) { // nur für ein Kompartiment
            if (Tauchsimulator.simMenu.getTrimixSchalter()) {
                trGewebeListe = Tauchsimulator.TrGewebeListe;
                wert = String.valueOf( posSelElement+1 );
                wertLow = String.valueOf(trGewebeListe.get(posSelElement).getN2Anteil().getGradientenfaktorLow()); 
                wertHigh = String.valueOf(trGewebeListe.get(posSelElement).getN2Anteil().getGradientenfaktorHigh()); 
            }
            else {
                if ( (Tauchsimulator.simMenu.getDruckluftSchalter()) || 
                        (Tauchsimulator.simMenu.getNitroxSchalter()) ||
                        (Tauchsimulator.simMenu.getSauerstoffSchalter()) )
                    gewebeListe = Tauchsimulator.N2GewebeListe;
                else
                if ( (Tauchsimulator.simMenu.getHelioxSchalter()) )
                    gewebeListe = Tauchsimulator.HeGewebeListe;

                wert = String.valueOf( gewebeListe.get(posSelElement).getHalbsaettigungszeit() );
                wertLow = String.valueOf( gewebeListe.get(posSelElement).getGradientenfaktorLow() );
                wertHigh = String.valueOf( gewebeListe.get(posSelElement).getGradientenfaktorHigh() );
            }
        }

        textFeld[0].setText( wert );
        textFeld[1].setText( wertLow );
        textFeld[2].setText( wertHigh );
    }

    /**
         * Pr&uuml;ft mithilfe von <code>gfAlleKompartimenteSelektiert</code>, 
         * ob die Checkbox "Alle Kompartimente ausw&auml;hlen" 
         * markiert sein soll.<br/>
         *
         * @return true - wenn alle Gewebekompartimente selektiert sind.
         *         false - wenn nicht alle Gewebekompartimente selektiert sind.
         *
         * @see #gfAlleKompartimenteSelektiert()
        **/ 
    private boolean gfCheckboxAnpassen() {
        // Returns true only when every compartment row up to getMaxAnzGewebe() is marked.
        if ( gfAlleKompartimenteSelektiert() ) return true;
        return false;
    }
    /**
         * Pr&uuml;ft, ob alle Kompartimente selektiert sind.<br/>
         *
         * @return true - wenn alle Kompartimente selektiert sind.
         *         false - wenn nicht alle Kompartimente selektiert sind.
        **/ 
    private boolean gfAlleKompartimenteSelektiert() {
        // With zero compartments the loop is skipped and the result is true.
        for (int i = 0; i < Tauchsimulator.getMaxAnzGewebe(); i++) {
            if ( !selectedElements[i] ) {
                return false;
            }
        }
        return true;
    }

    /**
         * Diese Methode hebt die Markierung aller Kompartimente 
         * auf und leert die Textfelder.
         *
         * @see #konfigMenuGruppe
        **/
    protected void alleElementMarkierungenAufheben() {
        textFeld[0].setText( "" );
        textFeld[1].setText( "" );
        textFeld[2].setText( "" );

        textChange[0] = false;
        textChange[1] = false;
        textChange[2] = false;
        textChange[3] = false;
        checkboxAlleElemente.setState(false );

        for (int i = 0; i < Tauchsimulator.getMaxAnzGewebe(); i++) {
            auswahlListe.deselect( i );
            selectedElements[i] = false;
        }  
    }

    protected void GF_KonfigdatenSetzen( Kompartiment kompartiment, TrimixKompartiment trKompartiment, boolean trimix ) {

        // The N2 and He parts are recomputed before the combined compartment, and the combined
        // tolerated pressure is based on the saturation at the current Animator counter. Only the
        // argument matching the trimix flag is used; the other may be null.
        if (  trimix ) {
            trKompartiment.getN2Anteil().setGradientenfaktor();
            trKompartiment.getN2Anteil().setToleriertenPartialdruckAufAllenDekostufen();
            trKompartiment.getHeAnteil().setGradientenfaktor();
            trKompartiment.getHeAnteil().setToleriertenPartialdruckAufAllenDekostufen();
            trKompartiment.setGradientenfaktor();
            trKompartiment.setToleriertenTrPartialdruckAufAllenDekostufen(trKompartiment.getSaettigung( Animator.getCounter() ));
        }
        else {
            // The gradient factor must be set before the tolerated partial pressure at the deco
            // stops is recomputed from it.
            kompartiment.setGradientenfaktor();
            kompartiment.setToleriertenPartialdruckAufAllenDekostufen();
        }
    }
    /**
         * Methode zum Übernehmen der geänderten Konfigurationsdaten in die Datenhaltungsklassen.
        **/ 
    protected void GF_KonfigdatenUebernehmen() {

        ArrayList<Kompartiment> gewebeListe = null;
        ArrayList<TrimixKompartiment> trGewebeListe = null;
        int                         gfLow          = 0,
                gfHigh         = 0;

        // Both values are parsed once before the loops, so every selected compartment receives the
        // same factor. A value outside 0 to 100 is not written to any compartment.
        gfLow   = ( Tauchsimulator.mynumber.string2PosInt( strNeu[1] ) );
        gfHigh  = ( Tauchsimulator.mynumber.string2PosInt( strNeu[2] ) );

        // Übergabe der geänderten Konfigurationsdaten des jeweiligen Reiters in das Datenhaltungsobjekt
        if ( (Tauchsimulator.simMenu.getDruckluftSchalter()) || 
                (Tauchsimulator.simMenu.getNitroxSchalter()) ||
                (Tauchsimulator.simMenu.getSauerstoffSchalter()) )
            gewebeListe = Tauchsimulator.N2GewebeListe;
        else
        if ( (Tauchsimulator.simMenu.getHelioxSchalter()) )
            gewebeListe = Tauchsimulator.HeGewebeListe;
        else
        if ( (Tauchsimulator.simMenu.getTrimixSchalter()) )
            trGewebeListe = Tauchsimulator.TrGewebeListe;

        // Only an edit of the GF-low field triggers this branch. Without an edit, the field is
        // reset to the last accepted value.
        if ( textChange[1] ) { // Überprüfen ob eine Änderung im Gewebekompartimente-Reiter stattgefunden hat

            for (int i = 0; i < Tauchsimulator.getMaxAnzGewebe(); i++) {
                if ( selectedElements[i] ) {
                    if ( (0 <= gfLow) && (gfLow <= 100) ) { 
                        if (Tauchsimulator.simMenu.getTrimixSchalter()) {
                            trGewebeListe.get(i).getN2Anteil().setGradientenfaktorLow(gfLow);
                            trGewebeListe.get(i).getHeAnteil().setGradientenfaktorLow(gfLow);
                            trGewebeListe.get(i).setGradientenfaktorLow(gfLow);
                            // After the new factor is stored in the N2 part, the He part and the
                            // trimix compartment itself, GF_KonfigdatenSetzen recomputes the
                            // derived tolerated pressures from those stored values.
                            GF_KonfigdatenSetzen( null, trGewebeListe.get(i), true );

                        }
                        else {
                            gewebeListe.get(i).setGradientenfaktorLow(gfLow);
                            GF_KonfigdatenSetzen( gewebeListe.get(i), null, false );

                        }
                    }
                }
            }
            // An accepted value becomes the new baseline that later edits and
            // resetKonfigurationsdaten compare against or restore.
            if ( (0 <= gfLow) && (gfLow <= 100) ) strAlt[1] = strNeu[1];
        }
        else textFeld[1].setText( strAlt[1] );

        if ( textChange[2] ) {
            for (int i = 0; i < Tauchsimulator.getMaxAnzGewebe(); i++) {
                if ( selectedElements[i] ) {
                    if ( (0 <= gfHigh) && (gfHigh <= 100) ) {
                        if (Tauchsimulator.simMenu.getTrimixSchalter()) {
                            trGewebeListe.get(i).getN2Anteil().setGradientenfaktorHigh(gfHigh);
                            trGewebeListe.get(i).getHeAnteil().setGradientenfaktorHigh(gfHigh);
                            trGewebeListe.get(i).setGradientenfaktorHigh(gfHigh);
                            GF_KonfigdatenSetzen( null, trGewebeListe.get(i), true );
                        }
                        else { gewebeListe.get(i).setGradientenfaktorHigh(gfHigh);
                        GF_KonfigdatenSetzen( gewebeListe.get(i), null, false );

                        }
                    }
                }
            }
            if ( (0 <= gfHigh) && (gfHigh <= 100) ) strAlt[2] = strNeu[2];
        }
        else textFeld[2].setText( strAlt[2] );
        // This clears the selection, the checkbox, the text fields and all change flags, so the
        // next apply needs a new selection and new edits.
        alleElementMarkierungenAufheben(); // Rücksetzen der Checkbox
    }

    /**
         * Übernimmt die geänderten Gradientenfaktoren
         * und speichert die Gewebedaten in der
         * zugehörigen Konfigurationsdatei.
         *
         * @see #GF_KonfigdatenUebernehmen()
        **/ 
    protected void GF_KonfigdatenSpeichern() {

        // The edits are applied to the in-memory lists first, so the file receives the updated
        // factors.
        GF_KonfigdatenUebernehmen();

        ArrayList<Kompartiment> gewebeListe = null;
        ArrayList<TrimixKompartiment> trGewebeListe = null;

        // Übergabe der geänderten Konfigurationsdaten des jeweiligen Reiters in das Datenhaltungsobjekt
        if ( (Tauchsimulator.simMenu.getDruckluftSchalter()) || 
                (Tauchsimulator.simMenu.getNitroxSchalter()) ||
                (Tauchsimulator.simMenu.getSauerstoffSchalter()) )
            gewebeListe = Tauchsimulator.N2GewebeListe;
        else
        if ( (Tauchsimulator.simMenu.getHelioxSchalter()) )
            gewebeListe = Tauchsimulator.HeGewebeListe;
        else
        if ( (Tauchsimulator.simMenu.getTrimixSchalter()) )
            trGewebeListe = Tauchsimulator.TrGewebeListe;
        // Trimix data and the other gases go to separate storage files with different output
        // strings.
        if (Tauchsimulator.simMenu.getTrimixSchalter())
            Konfiguration.trimixDatenSpeichern( trGewebeListe, Tauchsimulator.CnsO2Gewebe, Konfiguration.getKompartiment_Tr_GF_Speicherdatei(),
                    Konfiguration.getAusgabestring(35) );
        else
            Konfiguration.gewebeDatenSpeichern( gewebeListe, gewebeListe, Tauchsimulator.CnsO2Gewebe, Konfiguration.getKompartiment_GF_Speicherdatei(),
                    Konfiguration.getAusgabestring(25) );
    } // Ende GF_KonfigdatenSpeichern

} // Ende Klasse Konfig_13_Panel
