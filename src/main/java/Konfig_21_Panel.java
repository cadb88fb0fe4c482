/*
 * Lets the user pick one dive profile sheet from an AWT List in multiple mode whose entries are
 * filled in sheet order, so an entry's index is its sheet index. The item listener records the
 * clicked index in posSelElement, and textfelderBelegen then deselects every other entry, which
 * turns the multi-select list into a single choice. tgpAuswahldatenUebernehmen later commits
 * posSelElement as the current sheet and pushes the change to the panel held in
 * Tauchsimulator.konfigTgpPanel and to the animation panels. The constructor must build the
 * listeners before konfigMenueGruppe attaches them to the list.
 */
import java.awt.Checkbox;
import java.awt.FlowLayout;
import java.awt.Frame;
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

import javax.swing.JPanel;

public class Konfig_21_Panel extends JPanel 
{                     
   private static final long serialVersionUID = 1L;
   
   /**
    * Sizes the per-field arrays by the maximum number of dive profiles, while the constructor
    * fills textLis at indices 0 to 3.
    */
   private static final int MAX_ANZ_TEXTFELDER = Tauchsimulator.getMaxAnzTauchprofile();
   
   private static final int MAX_ANZ_LABEL = 2;
   
   private int hGap = 0;
   private int vGap = 0; 
   
   private String name;
   private TextField [] textFeld = new TextField [MAX_ANZ_TEXTFELDER];
   private String [] textLabel = new String [MAX_ANZ_TEXTFELDER];
   private TextListener [] textLis = new TextListener [MAX_ANZ_TEXTFELDER];
   /**
    * strAlt holds the reference text per field and strNeu the latest typed text; textChange[i]
    * turns true when they differ and is cleared only by alleElementMarkierungenAufheben.
    */
   private String [] strAlt = new String [MAX_ANZ_TEXTFELDER];
   private String [] strNeu = new String [MAX_ANZ_TEXTFELDER];
   private boolean [] textChange = new boolean [MAX_ANZ_TEXTFELDER];
   
   private Label [] labelFeld = new Label [MAX_ANZ_LABEL];
   
   private Frame frameVonThis = null;
   
   private Panel labelPanelLinks = null;   
   private Panel editPanelLinks = null;
   
   
   private Panel labelPanelRechts = null;   
   private Panel editPanelRechts = null;
   
   private FlowLayout textLayout = null;
        
   private String DIALOG_TITEL = "Tiefenbegrenzug für das aktuelle Tauchprofil";
   private String DIALOG_ERRORTEXT = null;
   
    /**
     * Index of the list entry, and so of the sheet, that tgpAuswahldatenUebernehmen commits;
     * konfigMenueGruppe starts it at the current sheet.
     */
    private int posSelElement = 0;
    
    private boolean elementSelected = false;    
    /**
     * The visible row count is the larger of the two maxima, and true enables multiple selection,
     * which the listeners narrow back to one entry; selectedElements uses the same bound so any
     * such index can be toggled.
     */
    private List auswahlListe = new List(Math.max(Tauchsimulator.getMaxAnzGewebe(),Tauchsimulator.getMaxAnzTauchprofile()), true);
    private boolean[] selectedElements = new boolean [Math.max(Tauchsimulator.getMaxAnzGewebe(),Tauchsimulator.getMaxAnzTauchprofile())];
    private Checkbox checkboxAlleElemente;
    private ItemListener itemListenerAlleElementeWaehlen;
 
   private ItemListener itemListenerElementWaehlen;


   protected Konfig_21_Panel()
   {
       ;
   }
      
   protected Konfig_21_Panel(String name, String [] textLabel)
   {
     this.name = name;     
     this.textLabel = textLabel;
     

     // Each text listener copies its field's text into strNeu at its own index and flags a change
     // when it differs from strAlt; nothing here clears the flag, so typing the old text back
     // keeps it set.
     this.textLis [0] = new TextListener()
                        {
                          public void textValueChanged(TextEvent e)
                          {
                            TextField txt = (TextField)e.getSource();
                            strNeu [0] = txt.getText();

                            if (!strAlt [0].equals(strNeu [0]))
                            {
                              textChange [0] = true;                                                                          
                            }                            
                          }
                        };

     this.textLis [1] = new TextListener()
                        {
                          public void textValueChanged(TextEvent e)
                          {
                            TextField txt = (TextField)e.getSource();
                            strNeu [1] = txt.getText();

                            if (!strAlt [1].equals(strNeu [1]))
                            {
                              textChange [1] = true;                              
                            }                            
                          }
                        };

     this.textLis [2] = new TextListener()
                        {
                          public void textValueChanged(TextEvent e)
                          {
                            TextField txt = (TextField)e.getSource();
                            strNeu [2] = txt.getText();

                            if (!strAlt [2].equals(strNeu [2]))
                            {
                              textChange [2] = true;                              
                            }                            
                          }
                        };


     this.textLis [3] = new TextListener()
                        {
                          public void textValueChanged(TextEvent e)
                          {
                            TextField txt = (TextField)e.getSource();
                            strNeu [3] = txt.getText();

                            if (!strAlt [3].equals(strNeu [3]))
                            {
                              textChange [3] = true;                              
                            }                            
                          }
                        };


     itemListenerElementWaehlen  = new ItemListener()
                  {                        
                     public void itemStateChanged(ItemEvent e)
                     { 
                       // The event source is the list this listener was attached to in
                       // konfigMenueGruppe.
                       auswahlListe = (List)e.getItemSelectable();
                       // The item of an ItemEvent from an AWT List is the Integer index of the
                       // entry, not its label text. Deselecting an entry leaves the current sheet.
                       posSelElement = (e.getStateChange() == ItemEvent.SELECTED) ? ((Integer)e.getItem()).intValue() : Tauchprofilsystem.getAktSheetIndex();      
                       
                       selectedElements[posSelElement] = !selectedElements[posSelElement];                         

                       // Example: with sheet 2 current, clicking entry 0 sets posSelElement to 0,
                       // and textfelderBelegen deselects entries 1, 2 and the rest, leaving only
                       // entry 0 highlighted.
                       textfelderBelegen(false);
                     }
                  };
                
        this.itemListenerAlleElementeWaehlen = new ItemListener()
                                               {
                                                  public void itemStateChanged(ItemEvent e)
                                                  {
                                                    // Ticking the checkbox selects and flags every entry
                                                    // up to getMaxAnzGewebe, but textfelderBelegen(true)
                                                    // then deselects all except posSelElement, so only
                                                    // that entry stays highlighted; unticking clears all
                                                    // marks.
                                                    if(checkboxAlleElemente.getState())
                                                    {
                                                      for(int index = 0; index < Tauchsimulator.getMaxAnzGewebe(); index++)
                                                      {
                                                        auswahlListe.select(index);
                                                        selectedElements[index] = checkboxAlleElemente.getState();
                                                      }
                                                    
                                                      textfelderBelegen(true);   
                                                    }
                                                    else
                                                    {
                                                      alleElementMarkierungenAufheben();  
                                                    } 
                                                  }
                                               };        


     
     // Runs last because it attaches itemListenerElementWaehlen, which must already exist.
     konfigMenueGruppe();
   }


   /**
    * Prints strAlt, strNeu, the label, the field and the change flag for each label index to
    * standard output.
    */
   private void datenZuTestzweckenAusgeben()
   {
     for(int i = 0; i < textLabel.length; i++)
     {
       System.out.println("strAlt["+i+"]      =  "+strAlt[i]);
       System.out.println("strNeu["+i+"]      =  "+strNeu[i]);
       System.out.println("textLabel["+i+"]   =  "+textLabel[i]);
       System.out.println("textFeld["+i+"]    =  "+textFeld[i]);       
       System.out.println("textChange["+i+"]  =  "+textChange[i]);       
     }
     
     System.out.println("TextlabelLänge  =  "+textLabel.length);   
     System.out.println("\n");    
   }
    
   
   /**
    * Fills the list, places the two labels and the list, attaches the selection listener and
    * highlights the current sheet.
    */
   private void konfigMenueGruppe()
   {              
      textLayout = new FlowLayout(FlowLayout.LEFT, hGap, vGap);
      setLayout(textLayout);

      hGap = 0;
      vGap = 0;
      
      GridBagLayout gbl = new GridBagLayout();
      // With the layout set to null, the setBounds coordinates below decide where each component
      // sits; this call replaces the FlowLayout set above.
      setLayout(null);
      
      // Entries are added in sheet order from 0, so list index i names sheet i; the item listener
      // and tgpAuswahldatenUebernehmen rely on this.
      for(int index = 0; index < Tauchprofil.getAnzahlTauchprofilSheets(); index++)
      {
        auswahlListe.add(Tauchsimulator.TauchprofilSystemListe.get(index).getBasisprofil().getTauchprofilName(index));
      }
      
      GridBagConstraints gbc = makegbc(0,0,1,0);
      
      gbc.weightx = 100;
      gbc.weighty = 100;
      gbc.fill = GridBagConstraints.BOTH;      
      gbl.setConstraints(auswahlListe,gbc);
      auswahlListe.setBounds(80,0,150,150);

      
      GridBagConstraints gbc01 = makegbc(1,0,1,1);     
      gbc01.fill = GridBagConstraints.NONE;
      // textLabel must have exactly two entries: index 1 is read below, and the add loop indexes
      // labelFeld, which holds two.
      labelFeld [0] = new Label(textLabel[0]);
      gbl.setConstraints(labelFeld [0],gbc01);      
      labelFeld [0].setBounds(300,40,200,20);

      
      GridBagConstraints gbc02 = makegbc(1,1,1,1);            
      gbc02.fill = GridBagConstraints.NONE;
      labelFeld [1] = new Label(textLabel[1]);
      gbl.setConstraints(labelFeld [1],gbc02);            
      labelFeld [1].setBounds(300,70,200,20);
      
      
      for(int index = 0; index < textLabel.length; index++)
      {
        add(labelFeld[index]);
      }
      
      auswahlListe.addItemListener(itemListenerElementWaehlen);
      add(auswahlListe);
      
      // The listener is attached before this select call; a programmatic select does not fire an
      // ItemEvent, so posSelElement is set to the highlighted current sheet here.
      auswahlListe.select(Tauchprofilsystem.getAktSheetIndex());
      posSelElement = Tauchprofilsystem.getAktSheetIndex();
          
    
      setBackground(Konfiguration.getKonfigPanelHintergrundfarbe());
   }
  
   
   /**
    * Clears the first three text fields, all four change flags, the checkbox and every list mark
    * up to getMaxAnzGewebe.
    */
   private void alleElementMarkierungenAufheben()
   {
     textFeld [0].setText("");
     textFeld [1].setText("");            
     textFeld [2].setText("");  

     textChange[0] = false;      
     textChange[1] = false;                       
     textChange[2] = false;                       
     textChange[3] = false; 
     
     checkboxAlleElemente.setState(false);
      
     for(int index = 0; index < Tauchsimulator.getMaxAnzGewebe(); index++)
     {
 		   auswahlListe.deselect(index);
       selectedElements[index] = false;
     }     
   }
   
   
   /**
    * Returns new constraints for grid cell (x, y) spanning w by h; every other field keeps the
    * GridBagConstraints defaults.
    */
   private GridBagConstraints makegbc(int x, int y, int w, int h)
   {
     GridBagConstraints gbc = new GridBagConstraints();
     gbc.gridx  = x;
     gbc.gridy = y;
   
     gbc.gridwidth = w;
     gbc.gridheight = h;
     return gbc;
   }
   
   
   /**
    * Deselects every list entry except posSelElement; the alle argument is not used.
    */
   private void textfelderBelegen(boolean alle)
   { 
     // nur das zuletzt gewaehlte Tauchprofil bleibt markiert
     for(int index = 0; index < Tauchsimulator.TauchprofilSystemListe.size(); index++)
     {
       // Example: with posSelElement 1 and three sheets, entries 0 and 2 are deselected and their
       // flags cleared, while entry 1 keeps its selection state.
       if(index == posSelElement)
       {         
       }
       else
       {
 		     auswahlListe.deselect(index);     
         selectedElements[index] = false;
       }
     }   
          
   }   


   protected void tgpAuswahldatenUebernehmen()
   { 
       // The sheet index must be set first, because initTgpKonfigdaten and
       // tgpKonfigdatenUebernehmen read it to find the profile whose depth they show and change.
       Tauchprofilsystem.setAktSheetIndex(posSelElement);            

       // initTgpKonfigdaten reloads the field texts for the new sheet and clears the change flags,
       // so tgpKonfigdatenUebernehmen then only rewrites the depth field with the larger of the
       // sheet's max depth and the stored limit.
       Tauchsimulator.konfigTgpPanel.initTgpKonfigdaten();
       Tauchsimulator.konfigTgpPanel.tgpKonfigdatenUebernehmen();

       // After the sheet change the column scaling is reset from the animator's counter and the
       // profile animation panel is rebuilt.
       Tauchsimulator.animationSimPanel.setSaeulenskalierung(Animator.getCounter());
       Tauchsimulator.animationTgpPanel.initTgpPanel();
   }  
}
