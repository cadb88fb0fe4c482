import javax.swing.JOptionPane;

/**
 * Objekten dieser Klasse repräsentieren Warnmeldungen des Programms.
 */
public class MyMessage
{
    /**
     * Tolerance for floating-point comparisons and for rounding the maximum operating depth down.
     */
    private final double EPSILON = 0.001;
    
    /**
     * Oxygen partial-pressure limit in bar; gases whose oxygen pressure is at or below it count as
     * safe.
     */
    private final double MOD_SAUERSTOFF = 1.4e+00; /* MOD: (MAXIMUM OPERATING DEPTH) = Maximale Einsatztiefe des Atemgemisches. */
    
    private String  dialogText = null, dialogTitel = null;
    /**
     * Once false, warnungAusgeben shows no further message until setWarnung(true) is called.
     */
    private boolean warnung = true;

        
    /** 
     * Der parameterlose Objektkonstruktor.
     */
    protected MyMessage() {}

    /**
     * Der Objektkonstruktor.
     *
     * @param   titel  Titel des zu öffnenden Dialogfensters.
     */
    protected MyMessage(String titel)
    {
        dialogTitel = titel;
    }
 
    
    protected boolean getWarnung() // Falls false: Es wird keine Warnung mehr ausgegeben.
    {  return warnung;  }

    protected void setWarnung(boolean warnung)
    {  this.warnung= warnung;  }

    
    private double getMOD_SAUERSTOFF()
    {  return MOD_SAUERSTOFF;  }

    /**
     * Entscheidet ob sich der Taucher für das übergebene Gas in einem sicheren Tiefenbereich befindet, bzw. der Sauerstoff-Partialdruck in einem akzeptablen Bereich liegt. 
     * 
     * @param  tiefe Aktuelle Tauchtiefe.
     * @param gas    Das aktuell verwendete Gas.
     * 
     * @return true, falls sich der Taucher in einem sicheren Tiefenbereich befindet, sonst false.
     */
    protected boolean MOD_Okay(double tiefe, Mischgas gas)
    {
        // A depth is allowed when the oxygen partial pressure is at most 1.4, the limit is
        // included.
        if (Kompartiment.getDruck2Alveolardruck(Kompartiment.getWasserdruckVonWassertiefe(tiefe), gas.O2) <= getMOD_SAUERSTOFF())
            return true;
        
        return false;
    }

    private boolean sauerstoffToxizitaetsWarnung() // Die Methode gibt eine Warnmeldung für den Fall aus, dass die Tauchtiefe einem zu hoch werdenden Sauerstoff-Partialdruck der Inspirationsluft gleichkommt.
    {
        String gasname = "";
        
        // For 32 % oxygen this gives (1.4/0.32 - 1)*10 = 33.75, rounded down to 33 m. EPSILON
        // keeps exact results such as 1.4/0.28 from dropping a metre. The result is shown in the
        // dialog only and is not used for the check.
        int max_tiefe = (int) Math.floor(EPSILON + ((getMOD_SAUERSTOFF()/Mischgas.getAtemgas().O2) - 1.0)*10.0); // Maximale Einsatztiefe in Metern: (MOD_SAUERSTOFF/Sauerstoffanteil - 1) * 10 m.
        
        // Checks the depth at the current animation step of the first pressure list entry, using
        // the current breathing gas.
        if (MOD_Okay(Tauchsimulator.DruckListe.get(0).getTauchtiefe(Animator.getCounter()), Mischgas.getAtemgas()) == false)
        {
            Tauchsimulator.ani.setGeschwindigkeit(0); // Animation stoppen:
            
            // The name is taken from the first active menu switch in this order; Sauerstoff is
            // used when no other switch is set.
            if (Tauchsimulator.simMenu.getDruckluftSchalter())        gasname = "Druckluft";
            else
            {
                if (Tauchsimulator.simMenu.getNitroxSchalter())       {  gasname = "Nitrox " + String.valueOf((int) Math.round(100*Mischgas.getAtemgas().O2));  }
                else
                {
                    if (Tauchsimulator.simMenu.getBottomgasSchalter())    gasname = "Bottomgas";
                    else
                    {
                        if (Tauchsimulator.simMenu.getReisegasSchalter())     gasname = "Reisegas";
                        else
                        {
                            if (Tauchsimulator.simMenu.getDekogasSchalter())      gasname = "Dekogas";
                            else
                            {
                                if (Tauchsimulator.simMenu.getHelioxSchalter())       gasname = "Heliox";
                                else                                                  gasname = "Sauerstoff"; // pure oxygen.
                            }
                        }
                    }
                }
            }
            
            // The depth in metres is converted to the chosen unit system and cut to whole units
            // for display.
            dialogText = "Maximale Einsatztiefe von " + ((int) (max_tiefe*Konfiguration.getMeter2FeetFaktor())) + Konfiguration.getMass_System() + " für " + gasname + " überschritten !" + "\n" + "Bitte sofort höher tauchen oder Gaswechsel vornehmen !";
            JOptionPane.showMessageDialog(Tauchsimulator.simMenu, dialogText, dialogTitel, JOptionPane.WARNING_MESSAGE, null);
            return true;
        }

        return false;
    }     

    /**
     * Returns true once the base and deco profiles differ at this time unit, meaning decompression
     * has started. The index must be valid for both profile arrays.
     */
    private boolean isDekompressionsfehler(int taucheinheit)
    {
        Tauchprofilsystem tps = Tauchsimulator.TauchprofilSystemListe.get(Tauchprofilsystem.getAktSheetIndex());

        // Falls die Dekompression angefangen hat, dann liegen ungleiche Tiefenangaben in den beiden Tauchprofilen:
        if (Math.abs(tps.getBasisprofil().getDoubleProfilpunktFeld()[taucheinheit] - tps.getDekoprofil().getDoubleProfilpunktFeld()[taucheinheit]) > EPSILON)
            // Dekompression hat angefangen:
            return true;
        
        return false;
    }

    private boolean dekompressionsfehler(int taucheinheit)
    {
        // Stops the animation and shows an error when a started decompression would be
        // interrupted.
        if (isDekompressionsfehler(taucheinheit))
        {
            Tauchsimulator.ani.setGeschwindigkeit(0); // Stoppe die Animation:
                        
            dialogText = "Eine begonnene Dekompression \nkann nicht unterbrochen werden !";
            
            JOptionPane.showMessageDialog(Tauchsimulator.tgpMenu, dialogText, dialogTitel, JOptionPane.ERROR_MESSAGE, null);
            return true;
        }

        return false;
    }

    /**
     * Returns true and stops the animation when no options can be read from the current saturation
     * save file.
     */
    private boolean aktSaettigungSpeichernfehler()
    {
        if (Tauchsimulator.myio.getDateiOptions(Konfiguration.getSaettAktSpeicherdatei()) == null)
        {
            Tauchsimulator.ani.setGeschwindigkeit(0); // Animation stoppen.
            
            // Ausgabefenster öffnen:
            dialogText = "Bitte die aktuelle Sättigung zuerst speichern !";
            JOptionPane.showMessageDialog(Tauchsimulator.simMenu, dialogText, dialogTitel, JOptionPane.ERROR_MESSAGE, null);

            return true;
        }

        return false;
    }
    
    /** Diese Methode gibt diejenige Warnnachricht aus, deren Name an sie übergeben wird.
     * 
     * @param warnungsName   Name der Warnung.
     * 
     * @return Rückgabewert < 0 bedeutet: Der weitere Verlauf des Programms soll unterbrochen werden. 
     *         Rückgabewert = 0 bedeutet: Es wird trotzdem weiter verfahren.
     */
    protected int warnungAusgeben(String warnungsName)
    {
        // Once a warning has been handled, no further warnings are shown, of any kind, until the
        // flag is reset.
        if (getWarnung()) // Die Meldung muss nur einmal pro Auftreten ausgegeben werden.
        {
            switch (warnungsName)
            {
                case "Sauerstoff-Toxizitäts Warnung" : if (sauerstoffToxizitaetsWarnung()) setWarnung(false); break;
                // Here the flag is cleared only when there is no error, the reverse of the oxygen
                // case.
                case "Dekompressionsfehler"          : if (dekompressionsfehler(Animator.getCounter()) == false) setWarnung(false); break;
                // Only this warning returns -1 to halt the caller; the flag stays set so the check
                // runs again next time.
                case "Aktuelle Sättigung speichern"  : if (aktSaettigungSpeichernfehler()) return -1;  setWarnung(false); break;
                default : break;
            }
        }
        
        return 0;
    }
}
