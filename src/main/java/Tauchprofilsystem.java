/**
 * 
 * Einzelnes Tauchprofilsystem der Simulation, das Basis-, Deko- und Auftauchprofil kombiniert.
 */

public class Tauchprofilsystem
{
    private static final long serialVersionUID = 1L; // Default ID.

    /**
     * Read once when the class loads, from the save file if it exists and otherwise from the
     * default configuration; if the key is missing, 0 is used.
     */
    private static int AKT_SHEET_INDEX =  (int) Tauchsimulator.myio.getDatum(Tauchsimulator.myio.getDatei(Konfiguration.getTauchprofilKonfigurationSpeicherdatei(), Konfiguration.getTauchprofilKonfigurationsdatei()), "Tauchprofilindex", "0", 'i'); // Der Index des gerade aktuellen Profilsystems (aus der Tauchprofil-Konfigurationsdatei gelesen).

    private String   name = null; // Der Name des Tauchprofilsystems.
    /**
     * Any of the three profiles may be null; the constructor does not check them.
     */
    private Tauchprofil basisprofil = null, dekoprofil = null, auftauchprofil = null;
    
    /** 
     * Der parameterlose Objektkonstruktor.
     */
    protected Tauchprofilsystem() {}
    
    /**
     * Der Objektkonstruktor. 
     * 
     * @param name           Name des Tauchprofilsystems.
     * @param basisprofil    Basisprofil.
     * @param dekoprofil     Dekoprofil.
     * @param auftauchprofil Auftauchprofil.
     */
    protected Tauchprofilsystem(String name, Tauchprofil basisprofil, Tauchprofil dekoprofil, Tauchprofil auftauchprofil)
    {
        this.name = name;
        this.basisprofil = basisprofil;
        this.dekoprofil  = dekoprofil;
        this.auftauchprofil = auftauchprofil;
    }
    
    protected static int getAktSheetIndex()
    {  return AKT_SHEET_INDEX;  }
    
    protected static void setAktSheetIndex(int i)
    {  AKT_SHEET_INDEX = Math.min(i, Tauchsimulator.getMaxAnzTauchprofile());  }

    protected String getName()
    {  return this.name;  }

    protected void setName(String name)
    {  this.name = name;  }
    
    protected Tauchprofil getBasisprofil()
    {  return this.basisprofil;  }

    protected Tauchprofil getDekoprofil()
    {  return this.dekoprofil;  }

    protected Tauchprofil getAuftauchprofil()
    {  return this.auftauchprofil;  }
}
