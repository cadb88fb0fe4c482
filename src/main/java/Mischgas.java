/*
 * Keeps one shared, statically allocated mixture for each gas the simulator knows, each holding
 * volume fractions of oxygen, nitrogen and helium, plus a reference to the gas currently being
 * breathed. atemgaseKonfigurieren fills these objects in place: compressed air first, then the
 * surface and cabin gases derived from it, then the remaining mixtures read from the configuration
 * properties. Because the instances are refilled rather than replaced, references handed out
 * earlier by the getters keep seeing the current values.
 */
import java.util.Properties;

/**
 * Klasse enthält alle Gase, die im Tauchsimulator verwendet werden.
 */
public class Mischgas
{
    /**
     * Package-visible fractions, normally 0 to 1, read directly by other classes (for example
     * gas.O2); an unconfigured instance keeps all three at 0.0.
     */
    double  O2 = 0.0, N2 = 0.0, He = 0.0;

    /**
     * Nitrogen fraction of compressed air; the oxygen fraction is derived as 1 - 0.7907 = 0.2093.
     */
    private static final double DRUCKLUFT = 0.7907;
    
    /**
     * Stays null until atemgaseKonfigurieren runs, so reading getAtemgas().O2 before that throws a
     * NullPointerException.
     */
    private static Mischgas Atemgas = null; // Das aktuelle Atemgas.
    /**
     * Each slot is created once at class load and afterwards only mutated through componentsFill.
     */
    private static Mischgas Oberflaechengas          = new Mischgas();
    private static Mischgas Flugzeuggas              = new Mischgas();
    private static Mischgas Druckluftgas             = new Mischgas();
    private static Mischgas Nitroxgas                = new Mischgas();
    private static Mischgas Helioxgas                = new Mischgas();
    private static Mischgas Bottomgas                = new Mischgas();
    private static Mischgas Reisegas                 = new Mischgas();
    private static Mischgas Dekogas                  = new Mischgas();
    private static Mischgas Sauerstoffgas            = new Mischgas();
    
    /** 
     * Der parameterlose Objektkonstruktor.
     */
    protected Mischgas() {}
    
    /** 
     * Der Objektkonstruktor.
     * 
     * @param fO2 Der volumenmäßige Anteil des Sauerstoffs im Mischgas (relative Zahl: 0 – 1).
     * @param fN2 Der volumenmäßige Anteil des Stickstoffs im Mischgas (relative Zahl: 0 – 1).
     * @param fHe Der volumenmäßige Anteil des Heliums im Mischgas (relative Zahl: 0 – 1).
     */
    protected Mischgas(double fO2, double fN2, double fHe)
    {
        O2 = fO2;
        N2 = fN2;
        He = fHe;
    }
   
    /**
     * Copies all three fractions from another instance, which must not be null.
     */
    protected void structFill(Mischgas mischgas) // Platzieren der Werte der Parameter in den Feldern der Instanz.
    {
        O2 = mischgas.O2;
        N2 = mischgas.N2;
        He = mischgas.He;
    }

    protected void componentsFill(double fO2, double fN2, double fHe)
    {
        O2 = fO2;
        N2 = fN2;
        He = fHe;
    }

    protected static Mischgas getAtemgas() {  return Atemgas;  }
    
    protected static void setAtemgas(Mischgas atemgas) {  Atemgas = atemgas;  }

    protected static Mischgas getOberflaechengas() {  return Oberflaechengas;  }
    protected static Mischgas getFlugzeuggas() {  return Flugzeuggas;  }
    protected static Mischgas getDruckluftgas() {  return Druckluftgas;  }
    protected static Mischgas getNitroxgas() {  return Nitroxgas;  }
    protected static Mischgas getHelioxgas() {  return Helioxgas;  }
    protected static Mischgas getBottomgas() {  return Bottomgas;  }
    protected static Mischgas getReisegas() {  return Reisegas;  }
    protected static Mischgas getDekogas() {  return Dekogas;  }
    protected static Mischgas getSauerstoffgas() {  return Sauerstoffgas;  }

    /**
     * Initialisiert die verschiedenen Atemgase nach der durch die Konfigurationsdatei repräsentierten Ausgangskonfiguration.
     * 
     * @param properties Properties-Instanz, in der die Properties der Konfigurationsdatei gespeichert sind.
     */
    protected static void atemgaseKonfigurieren(Properties properties)
    {
        // Stores the compressed-air object itself, not a copy, so the current breathing gas and
        // Druckluftgas are the same object until setAtemgas is called again.
        Mischgas.setAtemgas(Mischgas.getDruckluftgas());
        Mischgas.getDruckluftgas().componentsFill(1.0e+00 - DRUCKLUFT, DRUCKLUFT, 0.0e+00); // Sauerstoffanteil = 20,93 %. 
        
        // Must follow the compressed-air fill because it reads those fractions. The results are
        // air fractions scaled by the configured air pressure; a pressure of 0.8 gives O2 = 0.8 *
        // 0.2093 = 0.16744.
        Mischgas.getOberflaechengas().componentsFill(Konfiguration.getLuftdruck()*Mischgas.getDruckluftgas().O2, Konfiguration.getLuftdruck()*Mischgas.getDruckluftgas().N2, 0.0e+00);
        Mischgas.getFlugzeuggas().componentsFill(Konfiguration.getMinKabinendruck()*Mischgas.getDruckluftgas().O2, Konfiguration.getMinKabinendruck()*Mischgas.getDruckluftgas().N2, 0.0e+00);
        
        // Each key falls back to its default string; the read value is multiplied by 0.01, so "32"
        // becomes 0.32. The three fractions are stored as read, so they sum to 1 only if the
        // configuration makes them do so.
        Mischgas.getNitroxgas().componentsFill(1.0e-02*Tauchsimulator.myio.getDoubleAusGeoeffneterDatei(properties, "Nitroxgas-Sauerstoff", "32", 'i'), 1.0e-02*Tauchsimulator.myio.getDoubleAusGeoeffneterDatei(properties, "Nitroxgas-Stickstoff", "68", 'i'), 1.0e-02*Tauchsimulator.myio.getDoubleAusGeoeffneterDatei(properties, "Nitroxgas-Helium", "00", 'i'));
        Mischgas.getHelioxgas().componentsFill(1.0e-02*Tauchsimulator.myio.getDoubleAusGeoeffneterDatei(properties, "Helioxgas-Sauerstoff", "15", 'i'), 1.0e-02*Tauchsimulator.myio.getDoubleAusGeoeffneterDatei(properties, "Helioxgas-Stickstoff", "00", 'i'), 1.0e-02*Tauchsimulator.myio.getDoubleAusGeoeffneterDatei(properties, "Helioxgas-Helium", "85", 'i'));
        Mischgas.getBottomgas().componentsFill(1.0e-02*Tauchsimulator.myio.getDoubleAusGeoeffneterDatei(properties, "Bottomgas-Sauerstoff", "12", 'i'), 1.0e-02*Tauchsimulator.myio.getDoubleAusGeoeffneterDatei(properties, "Bottomgas-Stickstoff", "28", 'i'), 1.0e-02*Tauchsimulator.myio.getDoubleAusGeoeffneterDatei(properties, "Bottomgas-Helium", "60", 'i'));
        Mischgas.getReisegas().componentsFill(1.0e-02*Tauchsimulator.myio.getDoubleAusGeoeffneterDatei(properties, "Reisegas-Sauerstoff", "21", 'i'), 1.0e-02*Tauchsimulator.myio.getDoubleAusGeoeffneterDatei(properties, "Reisegas-Stickstoff", "44", 'i'), 1.0e-02*Tauchsimulator.myio.getDoubleAusGeoeffneterDatei(properties, "Reisegas-Helium", "35", 'i'));
        Mischgas.getDekogas().componentsFill(1.0e-02*Tauchsimulator.myio.getDoubleAusGeoeffneterDatei(properties, "Dekogas-Sauerstoff", "80", 'i'), 1.0e-02*Tauchsimulator.myio.getDoubleAusGeoeffneterDatei(properties, "Dekogas-Stickstoff", "20", 'i'), 1.0e-02*Tauchsimulator.myio.getDoubleAusGeoeffneterDatei(properties, "Dekogas-Helium", "00", 'i'));
        // Pure oxygen is fixed and not read from the properties.
        Mischgas.getSauerstoffgas().componentsFill(1.0e+00, 0.0e+00, 0.0e+00);
    }  // void atemgaseKonfigurieren(Properties properties)
}
