/*
 * Edits three settings for the current dive profile in text fields (TIEFENBEGRENZUNG,
 * ANZ_NACHBARPUNKTE and ATEMMINUTENVOLUMEN), checks them, and saves them and the profile points to
 * configuration files. tgpKonfigdatenEinlesen loads the three values from a file into the fields
 * behind the getters, and initTgpKonfigdaten turns them into the accepted texts strAlt and shows
 * them. Text listeners record typed text in strNeu and set textChange flags, and
 * tgpKonfigdatenUebernehmen checks each flagged entry against its range, then accepts it into
 * strAlt or restores the field. tgpKonfigdatenSpeichern applies pending edits before writing.
 * Several steps read or write through Tauchsimulator.konfigTgpPanel rather than this.
 */
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextField;
import java.awt.event.TextEvent;
import java.awt.event.TextListener;

import javax.swing.JOptionPane;
import javax.swing.JPanel;

public class Konfig_22_Panel extends JPanel 
{                     
   private static final long serialVersionUID = 1L;
   
   /**
    * Index 0 holds the depth limit text, 1 ANZ_NACHBARPUNKTE and 2 ATEMMINUTENVOLUMEN; textLabel
    * may have at most three entries, since the loops over it index these arrays.
    */
   private static final int MAX_ANZ_TEXTFELDER = 3;
   private static final int MAX_ANZ_LABEL = 3;
   
   private int hGap = 0;
   private int vGap = 0; 
   
   private String name;   
   private TextField [] textFeld = new TextField [MAX_ANZ_TEXTFELDER];
   private String [] textLabel = new String [MAX_ANZ_TEXTFELDER];
   private TextListener [] textLis = new TextListener [MAX_ANZ_TEXTFELDER];
   /**
    * strAlt keeps the last accepted text per field, which resetKonfigurationsdaten writes back and
    * tgpKonfigdatenSpeichern saves; strNeu keeps the latest typed text, which
    * tgpKonfigdatenUebernehmen parses.
    */
   private String [] strAlt = new String [MAX_ANZ_TEXTFELDER];
   private String [] strNeu = new String [MAX_ANZ_TEXTFELDER];
   /**
    * Set by the listeners; cleared only by resetKonfigurationsdaten or when
    * tgpKonfigdatenUebernehmen accepts the entry, so a refused entry stays flagged.
    */
   private boolean [] textChange = new boolean [MAX_ANZ_TEXTFELDER];
   
   private Label [] labelFeld = new Label [MAX_ANZ_LABEL];
   
   private Panel labelPanelLinks = null;   
   private Panel editPanelLinks = null;
   
   
   private Panel labelPanelRechts = null;   
   private Panel editPanelRechts = null;
   
   private FlowLayout textLayout = null;
        
   private String DIALOG_TITEL = "Tiefenbegrenzug für das aktuelle Tauchprofil";
   private String DIALOG_ERRORTEXT = null;
   
   /**
    * These stay 0 until tgpKonfigdatenEinlesen or a setter runs.
    */
   private int TIEFENBEGRENZUNG = 0;
   private int ANZ_NACHBARPUNKTE = 0;
   private int ATEMMINUTENVOLUMEN = 0;


   protected Konfig_22_Panel()
   {
       ;
   }
      
   protected Konfig_22_Panel(String name, String [] textLabel)
   {
     this.name = name;     
     this.textLabel = textLabel;

     // Each listener stores its field's text in strNeu and flags a difference from strAlt; it
     // never clears the flag.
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


     
     // Runs after the listeners exist because it attaches them to the text fields it creates.
     konfigMenuGruppe();
   }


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
    * Puts each existing field back to its accepted text and clears all flags; the null check
    * matters because konfigMenuGruppe reaches this through initTgpKonfigdaten before creating the
    * text fields.
    */
   protected void resetKonfigurationsdaten()
   {
    for(int i = 0; i < textLabel.length; i++)
    {
      if(textFeld [i] != null)
      {   
        textFeld [i].setText(strAlt [i]);   
      }

      textChange [i]    = false;      
    }
   }
   
   
   protected int getTiefenbegrenzung()
   {
     return TIEFENBEGRENZUNG;
   }      
   
       
   /**
    * Private, but tgpKonfigdatenUebernehmen calls it on konfigTgpPanel, which Java allows inside
    * this class.
    */
   private void setTiefenbegrenzung(int tiefenbegrenzung)
   {
     TIEFENBEGRENZUNG = tiefenbegrenzung;
   }      
   
   
   protected int getAnzNachbarpunkte()
   {
     return ANZ_NACHBARPUNKTE;
   }      
   

   protected void setAnzNachbarpunkte(int anzNachbarpunkte)
   {
     ANZ_NACHBARPUNKTE = anzNachbarpunkte;
   }      
 
   
   protected int getAtemminutenvolumen()
   {
     return ATEMMINUTENVOLUMEN;
   }      
          

   protected void setAtemminutenvolumen(int atemminutenvolumen)
   {
     ATEMMINUTENVOLUMEN = atemminutenvolumen;
   }      
   
      
   /**
    * Places two three-row grid panels side by side under the left-aligned FlowLayout:
    * right-aligned labels on the left and fields on the right, with row i pairing textLabel[i]
    * with field i.
    */
   private void konfigMenuGruppe()
   {              
    textLayout = new FlowLayout(FlowLayout.LEFT, hGap, vGap);
    setLayout(textLayout);
   
    
    // Must come before the loop below, which creates each TextField with strAlt[i] as its text.
    initTgpKonfigdaten();
    
    // textLayout was already built with gaps of 0, and FlowLayout keeps those values, so these
    // assignments do not change its spacing.
    hGap = 30;      
    vGap = 10;    

    labelPanelLinks = new Panel(); 
    labelPanelLinks.setLayout(new GridLayout(3,1,0,0));
   
    editPanelLinks = new Panel();
    editPanelLinks.setLayout(new GridLayout(3,1,0,0));
    
    for(int i =0; i < textLabel.length; i++)
    {        
         // Two columns wide, with the accepted text as the starting content.
         textFeld [i]  = new TextField(strAlt [i], 2);
         textFeld [i].addTextListener(textLis [i]); 
         labelPanelLinks.add(new Label(textLabel [i], Label.RIGHT));
         editPanelLinks.add(textFeld [i]);                           
    }  
    
    add(labelPanelLinks);
    add(editPanelLinks);    
     
    setBackground(Konfiguration.getKonfigPanelHintergrundfarbe());	
   }
  

   protected void tgpKonfigdatenEinlesen()
   {     
       // Reads from the file that myio.getDatei picks from the two configured names.
       String datei = Tauchsimulator.myio.getDatei(Konfiguration.getTauchprofilKonfigurationSpeicherdatei(),Konfiguration.getTauchprofilKonfigurationsdatei());
       
       // getString is called twice per key, once to test for null and once for the value; a
       // missing key falls back to "40", "2" or "20" before string2PosInt converts the text.
       String moeglicheTiefenbegrenzungText = (Tauchsimulator.myio.getString(datei,"Tiefenbegrenzung",null)) != null  ?  Tauchsimulator.myio.getString(datei,"Tiefenbegrenzung",null) : "40";       
       setTiefenbegrenzung(Tauchsimulator.mynumber.string2PosInt(moeglicheTiefenbegrenzungText)); 
               
       String anzNachbarpunkteText = (Tauchsimulator.myio.getString(datei,"Anzahl_der_Nachbarpunkte_auf_einer_Seite",null)) != null  ?  Tauchsimulator.myio.getString(datei,"Anzahl_der_Nachbarpunkte_auf_einer_Seite",null) : "2";  
       setAnzNachbarpunkte(Tauchsimulator.mynumber.string2PosInt(anzNachbarpunkteText)); 

       String atemminutenvolumenText = (Tauchsimulator.myio.getString(datei,"Atemminutenvolumen",null)) != null  ?  Tauchsimulator.myio.getString(datei,"Atemminutenvolumen",null) : "20";  
       setAtemminutenvolumen(Tauchsimulator.mynumber.string2PosInt(atemminutenvolumenText));        
   } 
   
   
   protected void initTgpKonfigdaten()
   {
     // Example: a current profile max depth of 47.8 truncates to 47, and with a stored limit of 40
     // the depth field shows "47" because the larger wins.
     int maxTauchprofiltiefe = (int)Tauchsimulator.TauchprofilSystemListe.get(Tauchprofilsystem.getAktSheetIndex()).getBasisprofil().getMaxTauchprofiltiefe();     
     int moeglicheTiefenbegrenzung = (maxTauchprofiltiefe > getTiefenbegrenzung()) ? maxTauchprofiltiefe : getTiefenbegrenzung();
     
     strAlt [0] = String.valueOf(moeglicheTiefenbegrenzung);
     strAlt [1] = String.valueOf(getAnzNachbarpunkte());
     strAlt [2] = String.valueOf(getAtemminutenvolumen());
         
     // strNeu starts equal to strAlt, so the listeners begin with no difference to report.
     for(int i = 0; i < textLabel.length; i++)
     {
       strNeu [i] = strAlt [i];
     }
     
     resetKonfigurationsdaten();     
   }


   /**
    * Applies flagged edits in field order; each accepted value goes to konfigTgpPanel, becomes the
    * new strAlt and has its flag cleared.
    */
   protected void tgpKonfigdatenUebernehmen()
   { 
       int moeglicheTiefenbegrenzung = 0;
       
    int anzNachbarpunkte = 0;             
    int atemminutenvolumen = 0;             
    
    Tauchprofil myTauchprofil = Tauchsimulator.TauchprofilSystemListe.get(Tauchprofilsystem.getAktSheetIndex()).getBasisprofil();
    
    if(textChange [0])
    {
      moeglicheTiefenbegrenzung = Tauchsimulator.mynumber.string2PosInt(strNeu [0]);
     
      // A depth is accepted only from 0 to 200 and not below the profile's unrounded max depth, so
      // 47 is refused for a max of 47.8.
      if(moeglicheTiefenbegrenzung >= 0 && moeglicheTiefenbegrenzung <= 200)
      {                 
        if(moeglicheTiefenbegrenzung >= myTauchprofil.getMaxTauchprofiltiefe())
        {
          // The profile's max depth is set first and then shown back as an int, so the field
          // matches what the profile stores.
          myTauchprofil.setMaxTauchtiefe(moeglicheTiefenbegrenzung);                              
          textFeld [0].setText(String.valueOf((int)myTauchprofil.getMaxTauchtiefe()));
          
          Tauchsimulator.konfigTgpPanel.setTiefenbegrenzung(moeglicheTiefenbegrenzung); 
          strAlt [0]  = String.valueOf(moeglicheTiefenbegrenzung);
          textChange [0] = false;         
        }
        else
        {           
          // Converts the refused value with getMeter2FeetFaktor, rounds it, and appends the unit
          // from getMass_System.
          DIALOG_ERRORTEXT = "Eine Tiefenbegrenzung von "+((int)Math.round(moeglicheTiefenbegrenzung*Konfiguration.getMeter2FeetFaktor()))+Konfiguration.getMass_System()+"\n" +          
                             "ist für dieses Tauchprofil zu klein!\n";                                                      
          
          JOptionPane.showMessageDialog(Tauchsimulator.simMenu, 
                                        DIALOG_ERRORTEXT, 
                                        DIALOG_TITEL,
                                        JOptionPane.ERROR_MESSAGE, 
                                        null);                                                                                                                  
          // Returning here leaves textChange[0] set and skips fields 1 and 2, so their pending
          // edits wait for the next call.
          return;
        }
      }
      else
      {
        // For an out-of-range depth the field shows the last accepted text and the flag stays set.
        textFeld [0].setText(strAlt [0]);                    
      } 
    }    
    else
    {
      // Without an edit the field is refreshed to the larger of the profile's max depth and the
      // stored limit, truncated to int.
      textFeld [0].setText(String.valueOf((int)Math.max(myTauchprofil.getMaxTauchtiefe(), Tauchsimulator.konfigTgpPanel.getTiefenbegrenzung())));
    }  
    

    if(textChange [1])
    {
      anzNachbarpunkte = Tauchsimulator.mynumber.string2PosInt(strNeu [1]);
    
      // Values from 0 to 9 are accepted, and strAlt takes the typed text as is, unlike fields 0
      // and 2, which store the parsed number.
      if(anzNachbarpunkte >= 0 && anzNachbarpunkte <= 9)
      {                                            
        Tauchsimulator.konfigTgpPanel.setAnzNachbarpunkte(anzNachbarpunkte);                              
          
        strAlt [1]  = strNeu[1];
        textChange [1] = false;
      }
      else
      {
        textFeld [1].setText(strAlt [1]);                    
      } 
    }      
      
    if(textChange [2])
    {
      // Parsed as a double and rounded, so "22.5" becomes 23, which lies in 10 to 80 and is stored
      // as "23".
      atemminutenvolumen = (int)(Math.round(Tauchsimulator.mynumber.string2PosDouble(strNeu [2])));                         
     
      if(atemminutenvolumen >= 10 && atemminutenvolumen <= 80)
      {                                            
        Tauchsimulator.konfigTgpPanel.setAtemminutenvolumen(atemminutenvolumen);                              
          
        strAlt [2]  = String.valueOf(atemminutenvolumen);
        textChange [2] = false;
      }
      
      // Runs for both outcomes: an accepted value is shown in its normalised form, and a refused
      // one is replaced by the last accepted text.
      textFeld [2].setText(strAlt [2]); 
    }     
          
   }
   

   
   protected void tgpKonfigdatenSpeichern()
   { 
    // Pending edits are applied first; if the depth is refused, the dialog appears and saving
    // continues, so the depth and the unapplied fields 1 and 2 are written with their earlier
    // strAlt values.
    tgpKonfigdatenUebernehmen();     
        
     
    Tauchsimulator.myio.setDatum(Konfiguration.getTauchprofilKonfigurationSpeicherdatei(),"",false);  
    
    Tauchsimulator.myio.setDatum(Konfiguration.getTauchprofilKonfigurationSpeicherdatei(),"#**************************************************************************",true);
    Tauchsimulator.myio.setDatum(Konfiguration.getTauchprofilKonfigurationSpeicherdatei(),"# Allgemeine Tauchgangsprofil-Konfigurationsdaten:",true);
    Tauchsimulator.myio.setDatum(Konfiguration.getTauchprofilKonfigurationSpeicherdatei(),"#**************************************************************************",true);               
    
    Tauchsimulator.myio.setDatum(Konfiguration.getTauchprofilKonfigurationSpeicherdatei(),"",true);                   
    // Writes strAlt, the last accepted values, not rejected text still standing in a field.
    Tauchsimulator.myio.setDatum(Konfiguration.getTauchprofilKonfigurationSpeicherdatei(),"Tiefenbegrenzung                          = "+String.valueOf(Tauchsimulator.konfigTgpPanel.strAlt[0]),true);      
    
    Tauchsimulator.myio.setDatum(Konfiguration.getTauchprofilKonfigurationSpeicherdatei(),"",true);            
    // Also records the current sheet index.
    Tauchsimulator.myio.setDatum(Konfiguration.getTauchprofilKonfigurationSpeicherdatei(),"Tauchprofilindex                          = "+String.valueOf(Tauchprofilsystem.getAktSheetIndex()),true);       
    
    Tauchsimulator.myio.setDatum(Konfiguration.getTauchprofilKonfigurationSpeicherdatei(),"",true);            
    Tauchsimulator.myio.setDatum(Konfiguration.getTauchprofilKonfigurationSpeicherdatei(),"Anzahl_der_Nachbarpunkte_auf_einer_Seite  = "+String.valueOf(Tauchsimulator.konfigTgpPanel.strAlt[1]),true);      
         
    Tauchsimulator.myio.setDatum(Konfiguration.getTauchprofilKonfigurationSpeicherdatei(),"",true);         
    Tauchsimulator.myio.setDatum(Konfiguration.getTauchprofilKonfigurationSpeicherdatei(),"Atemminutenvolumen                        = "+String.valueOf(Tauchsimulator.konfigTgpPanel.strAlt[2]),true);      

    Tauchsimulator.myio.setDatum(Konfiguration.getTauchprofilKonfigurationSpeicherdatei(),"",true);               
    Tauchsimulator.myio.setDatum(Konfiguration.getTauchprofilKonfigurationSpeicherdatei(),"",true);               
   }
   
   
   /**
    * Writes each point of the current sheet's profile as aktuelle_Tauchtiefe_i; a blank line
    * follows indices 0, 10, 20 and so on, so the first group has one line and later groups ten.
    */
   protected void tgpProfilpunkteSpeichern()
   {
    Tauchsimulator.myio.setDatum(Konfiguration.getTauchprofilpunkteSpeicherdatei(),"",false);  
    
    Tauchsimulator.myio.setDatum(Konfiguration.getTauchprofilpunkteSpeicherdatei(),"#**************************************************************************",true);
    Tauchsimulator.myio.setDatum(Konfiguration.getTauchprofilpunkteSpeicherdatei(),"# Profilpunkte des Tauchganges:",true);
    Tauchsimulator.myio.setDatum(Konfiguration.getTauchprofilpunkteSpeicherdatei(),"#**************************************************************************",true);               
    
    Tauchsimulator.myio.setDatum(Konfiguration.getTauchprofilpunkteSpeicherdatei(),"",true);               
         
    
    // The point array is looked up again through the sheet list on every pass, both for the bound
    // and for the value.
    for (int i = 0; i < Tauchsimulator.TauchprofilSystemListe.get(Tauchprofilsystem.getAktSheetIndex()).getBasisprofil().getDoubleProfilpunktFeld().length; i++)          
    {            
      Tauchsimulator.myio.setDatum(Konfiguration.getTauchprofilpunkteSpeicherdatei(),"aktuelle_Tauchtiefe_"+i+" = "+Tauchsimulator.TauchprofilSystemListe.get(Tauchprofilsystem.getAktSheetIndex()).getBasisprofil().getDoubleProfilpunktFeld()[i],true);  
      
      if(i % 10 == 0)
      {
        Tauchsimulator.myio.setDatum(Konfiguration.getTauchprofilpunkteSpeicherdatei(),"",true);                   
      }      
         
    }        

    Tauchsimulator.myio.setDatum(Konfiguration.getTauchprofilpunkteSpeicherdatei(),"",true);               
   } 
}
