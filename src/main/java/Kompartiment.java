import java.awt.Image;
import java.awt.Toolkit;

/**
 * Kompartiment: Gewebe- bzw. Druckkompartiment des Dekompressionsmodells
 * (Sättigung, Null- und Dekozeiten)
 */
public class Kompartiment {

    // Konstanten
    private static final double EPSILON = 0.001;
    private final double BERGSEE_LUFTDRUCK = 0.93;
    private static final double P_H2O = 0.0627;
    private static final double P_CO2 = 0.0534; // Diese beiden Größen werden für den
    // Alveolen-Druck benötigt.
    private static final double RQ = 0.8; // respiratorischer Quotient
    private static final double ALVEOLARKORREKTUR = -P_H2O + (1.0 - RQ) / RQ * P_CO2;

    private static boolean TOLERIERTE_TIEFE = false;
    
    private static final String GEFAHRENICON = "gefahrenstelle.gif";
    private static final double ANFANGSNULLZEIT = 99.0;
    private static final Image GEFAHRSYMBOL = Toolkit.getDefaultToolkit()
            .createImage(GEFAHRENICON)
            .getScaledInstance(30, 30,
                    java.awt.Image.SCALE_DEFAULT);
    private static final int MAX_ANZAHL_DEKOSTUFEN = 10;
    // Attribute
    private String name;
    private double halbsaettigungszeit;
    private double koeffizient_a;
    private double koeffizient_b;
    private int gradientenfaktorLow = 100;
    private int gradientenfaktorHigh = 100;
    private int gradientenfaktor = 100;

    /**
     * The config value is read twice; a missing key reads as the default 0 and gives 1, otherwise
     * the stored count plus one is used, at most MAX_ANZAHL_DEKOSTUFEN.
     */
    private static int ANZAHL_DEKOSTUFEN_KONFIGURIERT = Math.min(MAX_ANZAHL_DEKOSTUFEN, Tauchsimulator.myio.getDatum(Tauchsimulator.myio.getDatei(Konfiguration.getSimulatorSpeicherdatei(), Konfiguration.getKonfigurationsdatei()), "Anzahl_der_Dekostufen", "0", 'i') != -1.0 ? 1 + (int) Tauchsimulator.myio.getDatum(Tauchsimulator.myio.getDatei(Konfiguration.getSimulatorSpeicherdatei(), Konfiguration.getKonfigurationsdatei()), "Anzahl_der_Dekostufen", "0", 'i') : 1);
    /**
     * These counts are initialised from the configured count and raised per gas during the dive;
     * getAnzahlDekostufenErforderlich maps gas names to them.
     */
    private static int ANZAHL_N2_DEKOSTUFEN_ERFORDERLICH = Math.max(getAnzahlDekostufenKonfiguriert(), 1);
    private static int ANZAHL_He_DEKOSTUFEN_ERFORDERLICH = Math.max(getAnzahlDekostufenKonfiguriert(), 1);
    private static int ANZAHL_TrN2_DEKOSTUFEN_ERFORDERLICH = Math.max(getAnzahlDekostufenKonfiguriert(), 1);
    private static int ANZAHL_TrHe_DEKOSTUFEN_ERFORDERLICH = Math.max(getAnzahlDekostufenKonfiguriert(), 1);
    private static int ANZAHL_Tr_DEKOSTUFEN_ERFORDERLICH = Math.max(getAnzahlDekostufenKonfiguriert(), 1);

    /**
     * Same pattern as above: a missing key reads as the default spacing of 3 metres; the stored
     * value is truncated to int.
     */
    private static int ABSTAND_DEKOSTUFEN = Tauchsimulator.myio.getDatum(Tauchsimulator.myio.getDatei(Konfiguration.getSimulatorSpeicherdatei(), Konfiguration.getKonfigurationsdatei()), "Abstand_der_Dekostufen", "3", 'i') != -1.0 ? (int) Tauchsimulator.myio.getDatum(Tauchsimulator.myio.getDatei(Konfiguration.getSimulatorSpeicherdatei(), Konfiguration.getKonfigurationsdatei()), "Abstand_der_Dekostufen", "3", 'i') : 3;

    /**
     * Start of the ascent phase; shared like the phase flag, so every compartment counts its shunt
     * correction from the same time.
     */
    private static int auftauchzeit = 0;
    private static boolean auftauchphase = false;

    /**
     * The profile is read once when the object is built, so the Saettigung arrays are sized for
     * the profile selected at that moment.
     */
    private Tauchprofilsystem gewTauchprofilsystem = Tauchsimulator.TauchprofilSystemListe.get(Tauchprofilsystem.getAktSheetIndex());
    private Tauchprofil gewTauchprofil = gewTauchprofilsystem.getBasisprofil();

    /**
     * All stage arrays hold MAX_ANZAHL_DEKOSTUFEN entries; stage indices passed in must stay below
     * that.
     */
    private double[] maxDekozeitAufStufe = new double[getMaxAnzahlDekostufen()];
    private double[] dekozeitAufStufe = new double[getMaxAnzahlDekostufen()];
    private double[] tolerierterPartialdruckAufDekostufe = new double[getMaxAnzahlDekostufen()];
    private int[] gradientenfaktorAufDekostufe = new int[getMaxAnzahlDekostufen()];

    private static Mischgas GewebegasInitialsaettigung = new Mischgas();
    /**
     * One entry per profile time point; the index is the second counter, so a counter beyond
     * getAnzZeitpunkte() throws.
     */
    private Mischgas[] Saettigung = new Mischgas[gewTauchprofil.getAnzZeitpunkte()];
    private Mischgas[] Auftauchsaettigung = new Mischgas[gewTauchprofil.getAnzZeitpunkte()];
    private Mischgas Atemgas = Mischgas.getDruckluftgas();

    protected Kompartiment() {

    }

    /**
     * Konstruktor, erstellt ein neues Kompartiment
     *
     * @param name das Gewebe wird nach dem jeweiligen Gas benannt
     * @param halbsaettigungszeit einzugebende Halbsättigungszeit bezogen auf
     * das jeweilige Gas
     * @param koeffizientA einzugebender Koeffizient a des Bühlmann-Systems
     * @param koeffizientB einzugebender Koeffizient b des Bühlmann-Systems
     * @param mischgas Anfangssättigung des Gewebes
     * @param gradientenfaktorLow Gradientenfaktor an der ersten (tiefsten)
     * Stoptiefe
     * @param gradientenfaktorHigh Gradientenfaktor an der Oberfläche
     */
    protected Kompartiment(String name, double halbsaettigungszeit, double koeffizientA,
            double koeffizientB, Mischgas mischgas, int gradientenfaktorLow, int gradientenfaktorHigh) {
        this.name = name;
        this.halbsaettigungszeit = halbsaettigungszeit;
        setKoeffizient_a(koeffizientA);
        setKoeffizient_b(koeffizientB);
        // Index 0 is set to the mischgas object itself, not a copy, so later changes to that
        // object show up here.
        setSaettigung(0, mischgas);
        setAuftauchsaettigung(0, mischgas);
        setGradientenfaktorLow(gradientenfaktorLow);
        setGradientenfaktorHigh(gradientenfaktorHigh);
        // The gradient factors must be set first, because the tolerated pressures computed next
        // depend on them and the max deco times depend on those pressures.
        setGradientenfaktorAufAllenDekostufen();
        setGewebegasInitialsaettigung();
        setToleriertenPartialdruckAufAllenDekostufen();
        // The max deco time per stage is derived once from the fraction of the current breathing
        // gas that this tissue takes up: helium for helium tissues, nitrogen for the others.
        setMaxDekozeit(name.equals("He") || name.equals("TrHe") ? Mischgas.getAtemgas().He : Mischgas.getAtemgas().N2);
    }

    /**
     * Anfangsnullzeit für Nullzeitenberechnung
     *
     * @return double, Anfangsnullzeit
     */
    protected static double getAnfangsnullzeit() {
        return ANFANGSNULLZEIT;
    }

    /**
     * Maximale Anzahl Dekostufen
     *
     * @return integer, maximale Anzahl Dekostufen
     */
    protected static int getMaxAnzahlDekostufen() {
        return MAX_ANZAHL_DEKOSTUFEN;
    }

    /**
     * Konfigurierte Anzahl der Dekostufen
     *
     * @return Anzahl der Dekostufen
     */
    protected static int getAnzahlDekostufenKonfiguriert() {
        return Kompartiment.ANZAHL_DEKOSTUFEN_KONFIGURIERT;
    }

    protected static void setAnzahlDekostufenKonfiguriert(int i) {
        ANZAHL_DEKOSTUFEN_KONFIGURIERT = i;
    }

    protected static int getAnzahlDekostufenErforderlich(String gas) {
        switch (gas) {
            case "Tiefe":
                return ANZAHL_N2_DEKOSTUFEN_ERFORDERLICH;
            case "pN2":
                return ANZAHL_N2_DEKOSTUFEN_ERFORDERLICH;
            case "pHe":
                return ANZAHL_He_DEKOSTUFEN_ERFORDERLICH;
            case "O2":
                return ANZAHL_N2_DEKOSTUFEN_ERFORDERLICH;
            case "N2":
                return ANZAHL_N2_DEKOSTUFEN_ERFORDERLICH;
            case "He":
                return ANZAHL_He_DEKOSTUFEN_ERFORDERLICH;
            case "TrN2":
                return ANZAHL_TrN2_DEKOSTUFEN_ERFORDERLICH;
            case "TrHe":
                return ANZAHL_TrHe_DEKOSTUFEN_ERFORDERLICH;
            case "Tr":
                return ANZAHL_Tr_DEKOSTUFEN_ERFORDERLICH;
        }
        // Unknown names fall back to the N2 count.
        return ANZAHL_N2_DEKOSTUFEN_ERFORDERLICH;
    }

    /**
     * Tiefe, pN2, pHe and O2 are accepted but ignored; only the tissue names change a stored
     * count.
     */
    protected static void setAnzahlDekostufenErforderlich(String gas, int i) {
        switch (gas) {
            case "Tiefe":
                break;
            case "pN2":
                break;
            case "pHe":
                break;
            case "O2":
                break;
            case "N2":
                ANZAHL_N2_DEKOSTUFEN_ERFORDERLICH = i;
                break;
            case "He":
                ANZAHL_He_DEKOSTUFEN_ERFORDERLICH = i;
                break;
            case "TrN2":
                ANZAHL_TrN2_DEKOSTUFEN_ERFORDERLICH = i;
                break;
            case "TrHe":
                ANZAHL_TrHe_DEKOSTUFEN_ERFORDERLICH = i;
                break;
            case "Tr":
                ANZAHL_Tr_DEKOSTUFEN_ERFORDERLICH = i;
                break;
        }
    }

    /**
     * Abstand zwischen den Dekostufen
     *
     * @return int, Abstand der Dekostufen
     */
    protected static int getAbstandDekostufen() {
        return ABSTAND_DEKOSTUFEN;
    }

    protected static void setAbstandDekostufen(int i) {
        ABSTAND_DEKOSTUFEN = i;
    }

    /**
     * Mischgas- und Inertgasanteile zu Beginn des Tauchgangs = Grundbelastung
     *
     * @return GewebegasInitialsaettigung, Mischgasanteile und Inertgasanteile
     * im Gewebe
     */
    protected static Mischgas getGewebegasInitialsaettigung() {
        return GewebegasInitialsaettigung;
    }

    /**
     * Berechnet anteilige Partialdrücke der im Gewebe gelösten Gase zu Beginn
     * des Tauchgangs = Grundbelastung
     */
    protected static void setGewebegasInitialsaettigung() {
        // All three fields start from compressed air at surface pressure, not from the current
        // breathing gas.
        GewebegasInitialsaettigung.O2 = getDruck2Alveolardruck(Konfiguration.getLuftdruck(), Mischgas
                .getDruckluftgas().O2);
        GewebegasInitialsaettigung.N2 = getDruck2Alveolardruck(Konfiguration.getLuftdruck(), Mischgas
                .getDruckluftgas().N2);
        GewebegasInitialsaettigung.He = getDruck2Alveolardruck(Konfiguration.getLuftdruck(), Mischgas
                .getDruckluftgas().He);
    }

    /**
     * Resets index 0 of every tissue of every system; later indices keep whatever they held.
     */
    protected static void alleGewebeAufStartsaettigungSetzen() {
        Kompartimentsystem Saettigungssystem = null;

        for (int i = 0; i < Tauchsimulator.getMaxAnzGewebe(); i++) {
            Saettigungssystem = Tauchsimulator.KompSystemListe.get(i);
            Saettigungssystem.getN2Gewebe().setSaettigung(0, getGewebegasInitialsaettigung());
            Saettigungssystem.getN2Gewebe().setAuftauchsaettigung(0,
                    getGewebegasInitialsaettigung());
            Saettigungssystem.getHeGewebe().setSaettigung(0, getGewebegasInitialsaettigung());
            Saettigungssystem.getHeGewebe().setAuftauchsaettigung(0,
                    getGewebegasInitialsaettigung());
            Saettigungssystem.getTrGewebe().getN2Anteil().setSaettigung(0, getGewebegasInitialsaettigung());
            Saettigungssystem.getTrGewebe().getN2Anteil().setAuftauchsaettigung(0,
                    getGewebegasInitialsaettigung());
            Saettigungssystem.getTrGewebe().getHeAnteil().setSaettigung(0,
                    getGewebegasInitialsaettigung());
            Saettigungssystem.getTrGewebe().getHeAnteil().setAuftauchsaettigung(0,
                    getGewebegasInitialsaettigung());
            Saettigungssystem.getTrGewebe().setSaettigung(0, getGewebegasInitialsaettigung());
            Saettigungssystem.getTrGewebe().setAuftauchsaettigung(0,
                    getGewebegasInitialsaettigung());
        }
    }

    /**
     * Berechnet den Wasserdruck für eine Dekostufe
     *
     * @param dekostufe Nummer der Dekostufe
     * @return wasserdruck Wasserdruck für eine Dekostufe
     */
    protected static double getWasserdruckVonDekostufe(int dekostufe) {
        // Each deco stage adds getAbstandDekostufen() metres, counted as 0.1 bar per metre; with
        // spacing 3 stage 2 gives air pressure + 0.6.
        return (Konfiguration.getLuftdruck() + (dekostufe * getAbstandDekostufen() / 10.0));
    }

    /**
     * Wasserdruck für eine eingebene Tiefe
     *
     * @param tiefe in Metern
     * @return wasserdruck Wasserdruck für eine bestimmte Tiefe
     */
    protected static double getWasserdruckVonWassertiefe(double tiefe) {
        // Ten metres of water are counted as one bar on top of the configured air pressure.
        return (Konfiguration.getLuftdruck() + (tiefe / 10.0));
    }

    /**
     * Berechnet den aktuellen Alveolardruck
     *
     * @param pamb Umgebungsdruck
     * @param partialdruck Anteil des Gases im Atemgas
     * @return p Alveolendruck
     */
    protected static double getDruck2Alveolardruck(double pamb, double partialdruck) {
        // Alveolar partial pressure = (ambient pressure + ALVEOLARKORREKTUR) times the gas
        // fraction; at 1.0 bar and a fraction of 0.79 this is (1.0 - 0.04935) * 0.79, about 0.751.
        return (pamb + ALVEOLARKORREKTUR) * partialdruck;
    }
    // ----- Kompartiment gewebeDekompressions Methoden -----

    protected double getSaettigungszeit(double druckVorher, double druckNachher, double druckAlveolen) {
        // Rate constant is halbsaettigungszeit / ln 2; the result is the time for the gap to
        // druckAlveolen to shrink from druckVorher to druckNachher. Both differences must be
        // positive on the same side, otherwise Math.log yields NaN.
        return (halbsaettigungszeit / (Math.log(2.0)))
                * (Math.log(druckVorher - druckAlveolen) - Math.log(druckNachher - druckAlveolen));
    }

    // Gesamte Null- bzw. Dekozeit aller Gewebe auf einer Dekostufe
    private static double gesamtNullDekozeit(String gas, int dekostufe) {
        Kompartiment gewebe = null;
        double gesDekozeit = 0.0;
        if (dekostufe >= getMaxAnzahlDekostufen()) {
            return -1;
        }
        if (dekostufe == 0) {
            // Mit der Anfangsnullzeit starten, danach das Minimum ueber alle Gewebe
            gesDekozeit = getAnfangsnullzeit();
        }
        for (int igewebe = 0; igewebe < Tauchsimulator.getMaxAnzGewebe(); igewebe++) {
            if (gas.equals("N2")) {
                gewebe = Tauchsimulator.KompSystemListe.get(igewebe).getN2Gewebe();
            } else if (gas.equals("He")) {
                gewebe = Tauchsimulator.KompSystemListe.get(igewebe).getHeGewebe();
            } else {
                gewebe = Tauchsimulator.KompSystemListe.get(igewebe).getTrGewebe();
            }
            double dekoGewebe = gewebe.getDekozeitAufStufe(dekostufe);
            if (dekostufe == 0) {
                if (gesDekozeit > dekoGewebe) {
                    gesDekozeit = dekoGewebe;
                }
                // If any tissue already needs time on stage 1, the dive is no longer no-deco and
                // the total no-deco time becomes 0.
                if (gewebe.getDekozeitAufStufe(1) != 0) {
                    gesDekozeit = 0;
                }
            } else {
                if (gesDekozeit < dekoGewebe) {
                    gesDekozeit = dekoGewebe;
                }
            }

        }
        return gesDekozeit;
    }

    // Gesamte Null- bzw. Dekozeit je nach Atemgaskennung
    protected static double getGesamtNullDekozeit(int iAtemgas, int kDekostufe) {
        // Breathing gas code 0 and every code other than 2 or 3 use the N2 tissues.
        switch (iAtemgas) {
            case 0:
                return gesamtNullDekozeit("N2", kDekostufe);
            case 2:
                return gesamtNullDekozeit("He", kDekostufe);
            case 3:
                return gesamtNullDekozeit("Tr", kDekostufe);
            default:
                return gesamtNullDekozeit("N2", kDekostufe);

        }
    }

    /**
     * Liefert das Flag für die tolerierte Tiefe
     *
     * @return tolerierte Tiefe
     */
    protected static boolean getTolerierteTiefe() {
        return TOLERIERTE_TIEFE;
    }

    /**
     * Setter Methode für das Flag der tolerierten Tiefe
     *
     * @param tolerierteTiefe tolerierte Tiefe
     */
    protected static void setTolerierteTiefe(boolean tolerierteTiefe) {
        TOLERIERTE_TIEFE = tolerierteTiefe;
    }

    /**
     * Zugriff auf die Tauchtiefe
     *
     * @param zeitpunkt Wert des Sekundenzählers
     * @return Tiefe Integratortiefe
     */
    protected double getTauchtiefe(int zeitpunkt) {
        // Only the Tiefe integrator stores the depth, and it keeps it in the O2 field; every other
        // compartment returns 0.
        if (getName().equals("Tiefe")) {
            return getSaettigung(zeitpunkt).O2;
        }
        return 0.0;
    }

    /**
     * Setzen der Integratortiefe über die Methode setDruckKompartiment
     *
     * @param profil Tauchgangsprofil
     * @param zeitpos Index im Tauchgangsprofil
     * @param vorzeichen zur Festlegung der Verarbeitungsreihenfolge <0 ab dem
     * Ende ; >0 ab dem Anfang
     * @param tiefe Tiefe im Integratorkompartiment
     */
    protected void setTauchtiefe(Tauchprofil profil, int zeitpos, int vorzeichen, double tiefe) {
        if (getName().equals("Tiefe")) {
            setDruckKompartiment(profil, zeitpos, vorzeichen, tiefe);
        }
    }

    // ----- Kompartiment Methoden für die Anzeige in GUI -----
    /**
     * Übergabe des Gefahrensymbols an die Animation
     *
     * @return symbol Gefahrensymbol
     */
    protected static Image getGefahrsymbol() {
        return GEFAHRSYMBOL;
    }

    /**
     * Setzt die Phase im Animator für den Shuntfaktor
     *
     * @param auftauchphase true in der Auftauchphase
     */
    protected static void setAuftauchphase(boolean auftauchphase) {
        Kompartiment.auftauchphase = auftauchphase;
    }

    /**
     * Berechnet den Wert des Shuntkorrekturfaktors
     *
     * @return 1 plus Korrekturanteil in der Auftauchphase
     */
    protected double shuntkorrekturfaktor() {

        // Default-Werte
        double korrexp = 2.4;
        double parashunt = 0;

        double cshunt = 0.055; // Aendert die Abklingfunktion
        int x = 0;

        // Legt fest, ob sich der Taucher in der Auftauchphase befindet
        if (auftauchphase == false) {
            // The ascent phase starts once the counter is at least 20 at 1 m or less, or at least
            // 30 at 3 m or less; the start time is stored.
            if ((Animator.getCounter() >= 20)
                    && (Tauchsimulator.DruckListe.get(0)
                            .getTauchtiefe(Animator.getCounter()) <= 1.0)
                    || (Animator.getCounter() >= 30)
                    && (Tauchsimulator.DruckListe.get(0)
                            .getTauchtiefe(Animator.getCounter()) <= 3.0)) {
                auftauchzeit = Animator.getCounter();
                auftauchphase = true;

            }
        } else {
            // x is the number of counter steps since the ascent began, counting the current one,
            // so the correction already applies on the first step.
            x = Animator.getCounter() + 1 - auftauchzeit;
            // Air pressure below BERGSEE_LUFTDRUCK uses a steeper, higher curve (0.065 and 0.155
            // instead of 0.055 and 0.115).
            if (Konfiguration.getLuftdruck() >= BERGSEE_LUFTDRUCK) { // Berge und See
                cshunt = 0.055; // Aendert die Abklingfunktion
                parashunt = (0.115) * Math.pow((cshunt / korrexp), korrexp)
                        * Math.exp(korrexp);
            } else {
                cshunt = 0.065; // Macht die Kurve bei Bergen steiler
                parashunt = (0.155) * Math.pow((cshunt / korrexp), korrexp)
                        * Math.exp(korrexp);
            }
            // Going back down to 6 m or deeper ends the ascent phase; this call still returns the
            // correction for this step.
            if (Tauchsimulator.DruckListe.get(0)
                    .getTauchtiefe(Animator.getCounter()) >= 6.0) {
                auftauchphase = false;
            }
        }

        // The term parashunt * x^2.4 * e^(-cshunt * x) is largest at x = 2.4 / cshunt, about 44
        // steps at 0.055, and dies away after that.
        return 1 + parashunt * Math.pow(x, korrexp) * Math.exp(-cshunt * x);
    }

    // Kompartimentmethoden Druck

    /**
     * Berechnung des symptomlosen Gewebeauftauchdrucks
     *
     * @param pos Zeitpunkt
     * @return pmax symptomloser Dekompressionsdruck
     */
    protected double symptomloserGewebeAuftauchdruck(int pos) {
        double druck = 0;
        if (getName().equals("N2")) {
            // Only N2 and He tissues produce a pressure; every other name returns 0.
            druck = Math.max(
                    0.0, getToleriertenZieldruckVonPartialdruck(getGradientenfaktor(),
                            getSaettigung(pos).N2));
        } else if (getName().equals("He")) {
            druck = Math.max(
                    0.0, getToleriertenZieldruckVonPartialdruck(getGradientenfaktor(),
                            getSaettigung(pos).He));
        }
        return druck;
    }

    // Mit dem Gradientenfaktor G abgeminderte Koeffizienten, Gleichung (10.1)
    private double gradientKoeffizient_a(int g, double k_a) {
        // With g = 100 the coefficient is unchanged; g = 50 halves it, e.g. 0.5 becomes 0.25.
        return k_a * g / 100.0;
    }

    // Gleichung (10.2)
    private double gradientKoeffizient_b(int g, double k_b) {
        // With g = 100 this returns k_b unchanged; with g = 50 and k_b = 0.8 it gives 0.8 / (0.5 *
        // 0.2 + 0.8) = 0.889.
        return k_b / (g / 100.0 * (1.0 - k_b) + k_b);
    }

// Gleichung (10.3)
    private double tolerierterPartialdruckVonZieldruck(int g, double k_a, double k_b,
            double zieldruck) {
        double a = gradientKoeffizient_a(g, k_a);
        double b = gradientKoeffizient_b(g, k_b);
        // Inverse of tolerierterZieldruckVonPartialdruck: (ist - a) * b = zieldruck gives ist =
        // zieldruck / b + a.
        return (zieldruck / b + a);
    }

// Gleichung (10.4)
    private double tolerierterZieldruckVonPartialdruck(int g, double ist) {
        double a = gradientKoeffizient_a(g, koeffizient_a);
        double b = gradientKoeffizient_b(g, koeffizient_b);
        // Result is the lowest ambient pressure this tissue tolerates for the saturation ist; it
        // is negative when ist is below a, which callers clamp with Math.max.
        return ((ist - a) * b);
    }

    // ------ Kompartiment Setter und Getter-Methoden & sonstige Methoden ------
    /**
     * Auslesen des Gewebenamens
     *
     * @return name Name des Gewebes
     */
    protected String getName() {
        return name;
    }

    /**
     * Auslesen der Halbsättigungszeiten
     *
     * @return halbsaettigungszeit
     */
    protected double getHalbsaettigungszeit() {
        return halbsaettigungszeit;
    }

    /**
     * Setzt die Halbsättigungszeiten des Gewebes
     *
     * @param halbsaettigungszeit
     */
    protected void setHalbsaettigungszeit(double halbsaettigungszeit) {
        this.halbsaettigungszeit = halbsaettigungszeit;
    }

    /**
     * Auslesen des Koeffizienten a nach Bühlmann
     *
     * @return koeffizient_a Koeffizient a
     */
    protected double getKoeffizient_a() {
        return koeffizient_a;
    }

    /**
     * Setzt den Koeffizienten a nach Bühlmann
     *
     * @param koeffizient_a
     */
    protected void setKoeffizient_a(double koeffizient_a) {
        this.koeffizient_a = koeffizient_a;
    }

    /**
     * Auslesen des Koeffizienten b nach Bühlmann
     *
     * @return koeffizient_b Koeffizient b
     */
    protected double getKoeffizient_b() {
        return this.koeffizient_b;
    }

    /**
     * Setzt den Koeffizienten b nach Bühlmann
     *
     * @param koeffizient_b
     */
    protected void setKoeffizient_b(double koeffizient_b) {
        this.koeffizient_b = koeffizient_b;
    }

    /**
     * Auslesen des Gradientenfaktors an der ersten (tiefsten) Stoptiefe
     *
     * @return gradientenfaktorLow
     */
    protected int getGradientenfaktorLow() {
        return gradientenfaktorLow;
    }

    /**
     * Setzt den Gradientenfaktor an der ersten (tiefsten) Stoptiefe
     *
     * @param gradientenfaktorLow
     */
    protected void setGradientenfaktorLow(int gradientenfaktorLow) {
        this.gradientenfaktorLow = gradientenfaktorLow;
    }

    /**
     * Auslesen des Gradientenfaktors an der Oberfläche
     *
     * @return gradientenfaktorHigh
     */
    protected int getGradientenfaktorHigh() {
        return gradientenfaktorHigh;
    }

    /**
     * Setzt den Gradientenfaktor an der Oberfläche
     *
     * @param gradientenfaktorHigh
     */
    protected void setGradientenfaktorHigh(int gradientenfaktorHigh) {
        this.gradientenfaktorHigh = gradientenfaktorHigh;
    }

    /**
     * Auslesen des aktuellen Gradientenfaktors
     *
     * @return gradientenfaktor aktueller Gradientenfaktor
     */
    protected int getGradientenfaktor() {
        return gradientenfaktor;
    }

    /**
     * Returns the highest stage i + offset1 whose tolerated pressure at stage i - 1 is exceeded by
     * the current saturation, or 0 if none is. The offset is 0 when decozeit is true and 1
     * otherwise.
     */
    protected int tiefsteDekostufe(int pos, boolean decozeit) {
        int dekozeitstufe = 0;
        double tiefenstufe = 0.0;
        int offset1 = 1;
        if (decozeit) {
            offset1 = 0; // Versatz der Stufennummer
        }
        if (getName().equals("N2") || getName().equals("TrN2")) {
            if (getSaettigung(pos) != null) {
                tiefenstufe = getSaettigung(pos).N2;
            }
        } else if (getName().equals("He") || getName().equals("TrHe")) {
            if (getSaettigung(pos) != null) {
                tiefenstufe = getSaettigung(pos).He;
            }
        } else if (getName().equals("Tr")) {
            if (getSaettigung(pos) != null) { // zwei inerte Gase
                // For Trimix both inert gases are added and compared against one tolerated
                // pressure.
                tiefenstufe = getSaettigung(pos).N2 + getSaettigung(pos).He; // Dekostufenbestimmung bei Trimix:
            }// die beiden Inertgase verrechnen !!
        }
        for (int i = 1; i < getMaxAnzahlDekostufen(); i++) {
            if ((getName().equals("N2") || getName().equals("He") || getName().equals("TrN2")
                    || getName().equals("TrHe") || getName().equals("Tr"))
                    && tiefenstufe > getToleriertenPartialdruckAufDekostufe(i - 1)) {
                dekozeitstufe = i + offset1;
            }
        }
        return dekozeitstufe;
    }

    private double getErsteStoptiefe() {
        // The deepest stage number times the stage spacing, in metres.
        return tiefsteDekostufe(Animator.getCounter(), true) * getAbstandDekostufen();
    }

    protected void setGradientenfaktor() {
        double stoptiefe = getErsteStoptiefe();
        // At or below the first stop GF low applies; with no stop (stoptiefe 0) every depth from 0
        // up lands here.
        if (Tauchsimulator.DruckListe.get(0).getTauchtiefe(Animator.getCounter()) >= stoptiefe) {
            gradientenfaktor = getGradientenfaktorLow();
        } else {
            // Linear step from GF low at the first stop to GF high at the surface; with low 30,
            // high 85, stop 9 m and depth 3 m this gives floor(85 - 55 * 1/3) = 66.
            gradientenfaktor = (int) (Math.floor(getGradientenfaktorHigh() - (getGradientenfaktorHigh() - getGradientenfaktorLow()) * (Tauchsimulator.DruckListe.get(0).getTauchtiefe(Animator.getCounter()) / stoptiefe)));
        }
    }

    protected void setGradientenfaktorAufDekostufe(int dekostufe) {
        double stoptiefe = getErsteStoptiefe();
        // With no decompression obligation every stage gets GF high; the stage number is compared
        // with a depth in metres.
        if (stoptiefe <= EPSILON || dekostufe > stoptiefe) { // Kein Deco-gebiet
            gradientenfaktorAufDekostufe[dekostufe] = getGradientenfaktorHigh();
        } else {
            gradientenfaktorAufDekostufe[dekostufe] = (int) (Math.floor(getGradientenfaktorHigh() - (getGradientenfaktorHigh() - getGradientenfaktorLow()) * (Tauchsimulator.DruckListe.get(0).getTauchtiefe(Animator.getCounter()) / stoptiefe)));
        }
    }

    protected void setGradientenfaktorAufAllenDekostufen() {
        for (int i = 0; i < getMaxAnzahlDekostufen(); i++) {
            this.setGradientenfaktorAufDekostufe(i);
        }
    }

    /**
     * Liefert die Sättigung des Gewebes zu einem Zeitpunkt
     *
     * @param index Zeitpunkt im Tauchprofil
     */
    protected Mischgas getSaettigung(int index) {
        return Saettigung[index];
    }

    protected void setSaettigung(int index, Mischgas saettigung) {
        Saettigung[index] = saettigung;
    }

    protected Mischgas getAuftauchsaettigung(int index) {
        return Auftauchsaettigung[index];
    }

    protected void setAuftauchsaettigung(int index, Mischgas saettigung) {
        Auftauchsaettigung[index] = saettigung;
    }

    /**
     * Liefert den tolerierten Partialdruck auf einer Dekostufe
     *
     * @param dekostufe Nummer der Dekostufe
     * @return double
     */
    protected double getToleriertenPartialdruckAufDekostufe(int dekostufe) {
        return tolerierterPartialdruckAufDekostufe[dekostufe];
    }

    // Berechnung nach Gleichung (10.3)
    protected double getToleriertenPartialdruckVonZieldruck(int g, double k_a, double k_b,
            double zieldruck) {
        return (tolerierterPartialdruckVonZieldruck(g, k_a, k_b, zieldruck));
    }

    // Berechnung nach Gleichung (10.4)
    protected double getToleriertenZieldruckVonPartialdruck(int g, double ist) {
        return (tolerierterZieldruckVonPartialdruck(g, ist));
    }

    protected void setToleriertenPartialdruckAufDekostufe(int stufe) {
        // The spacing is converted to bar using the meter-to-feet factor, so with metric units
        // (factor 1) 3 m gives 0.3 bar.
        double abstand = getAbstandDekostufen() / (10.0 * Konfiguration.getMeter2FeetFaktor());
        if (getName().equals("N2") || getName().equals("He") || getName().equals("TrN2") || getName().equals("TrHe")
                || getName().equals("Tr")) {
            // Every stage uses the current gradient factor, not gradientenfaktorAufDekostufe.
            tolerierterPartialdruckAufDekostufe[stufe]
                    = getToleriertenPartialdruckVonZieldruck(getGradientenfaktor(),
                            getKoeffizient_a(),
                            getKoeffizient_b(),
                            Konfiguration.getLuftdruck() + (stufe * abstand));
        } else if (getName().equals("O2")) {
        }
    }

    protected void setToleriertenPartialdruckAufAllenDekostufen() {
        for (int i = 0; i < getMaxAnzahlDekostufen(); i++) {
            setToleriertenPartialdruckAufDekostufe(i);
        }
    }

    // ----- Kompartiment Methoden für Berechnung Druck -----
    // Berechnung der Nullzeit zum Zeitpunkt pos
    protected double getNullzeit(int pos) {

        // Default-Werte
        double nullzeit = getAnfangsnullzeit();
        double tolerierterPartialdruck = 0;

        // Without a saturation at pos the initial no-deco time is returned unchanged.
        Mischgas saettigung = getSaettigung(pos);
        if (saettigung == null) {
            return nullzeit;
        }
        double startDruck = 0.0;

        if (getName().equals("N2")) {
            startDruck = getGewebegasInitialsaettigung().N2;
        } else if (getName().equals("He")) {
            startDruck = getGewebegasInitialsaettigung().He;
        } else if (getName().equals("TrN2")) {
            // Trimix part tissues start from 0 but then return 0 as their no-deco time below.
            startDruck = 0.0;
        } else if (getName().equals("TrHe")) {
            startDruck = 0.0;
        } else {
            startDruck = getGewebegasInitialsaettigung().N2 + getGewebegasInitialsaettigung().He;
        }
        // The tolerated pressures are recomputed here, so calling this also changes the stored
        // stage tables.
        setGradientenfaktorAufDekostufe(0);
        setToleriertenPartialdruckAufAllenDekostufen();
        tolerierterPartialdruck = getToleriertenPartialdruckAufDekostufe(0);
        double aktuellerSaettigungsDruck = 0;
        if (getName().equals("N2")) {
            aktuellerSaettigungsDruck = saettigung.N2;
        } else if (getName().equals("He")) {
            aktuellerSaettigungsDruck = saettigung.He;
        } else if (getName().equals("TrN2")) {
            return 0.0;
        } else if (getName().equals("TrHe")) {
            return 0.0;
        } else {
            aktuellerSaettigungsDruck = saettigung.N2 + saettigung.He;
        }
        if (aktuellerSaettigungsDruck < tolerierterPartialdruck) {
            // Scales ANFANGSNULLZEIT by the square root of the remaining share of margin; with
            // half of the margin left this gives 99 * sqrt(0.5), about 70.
            nullzeit
                    = (getAnfangsnullzeit())
                    * Math.pow(((tolerierterPartialdruck - aktuellerSaettigungsDruck) / (tolerierterPartialdruck - startDruck)), 0.5);
        } else {
            nullzeit = 0.0;
        }
        // The result never exceeds ANFANGSNULLZEIT and is 0 once the tolerated pressure is
        // reached.
        return Math.min(nullzeit, getAnfangsnullzeit());
    }

    protected double getDekozeit(int pos, int dekostufe) {

        // Default-Werte
        double dekozeit = 0.0;
        double aktuellerSaettigungsDruck = 0.0;
        double aktuelleDekostufenDruck = 0.0;
        double tolerierterPartialdruck = 0.0;
        Mischgas saettigung = getSaettigung(pos);
        // Stage 0 is the no-deco time and is handled by getNullzeit, so it returns 0 here; too
        // high a stage returns -1, Trimix part tissues -1 and other names -2.
        if (dekostufe < 1) {
            return 0;
        }
        if (dekostufe >= getMaxAnzahlDekostufen()) {
            return -1.0;
        }

        if (getName().equals("N2")) {
            aktuellerSaettigungsDruck = saettigung.N2;
            // The alveolar pressure is taken one stage shallower, at (dekostufe - 1) times the
            // spacing in metres.
            aktuelleDekostufenDruck = getDruck2Alveolardruck(getWasserdruckVonWassertiefe(getAbstandDekostufen() * (dekostufe - 1)), Mischgas.getAtemgas().N2);
        } else if (getName().equals("He")) {
            aktuellerSaettigungsDruck = saettigung.He;
            aktuelleDekostufenDruck = getDruck2Alveolardruck(getWasserdruckVonWassertiefe(getAbstandDekostufen() * (dekostufe - 1)), Mischgas.getAtemgas().He);
        } else if (getName().equals("TrN2") || getName().equals("TrHe")) {

            return -1;
        } else {
            return -2;
        }

        // The bound is read before the tables are recomputed on the next two lines, so it uses the
        // values from the earlier call.
        tolerierterPartialdruck = getToleriertenPartialdruckAufDekostufe(dekostufe - 1);
        setGradientenfaktorAufDekostufe(dekostufe);
        setToleriertenPartialdruckAufAllenDekostufen();

        // If the saturation is above what this stage tolerates, the precomputed maximum time for
        // the stage is used.
        if (aktuellerSaettigungsDruck > getToleriertenPartialdruckAufDekostufe(dekostufe)) { // Dekozeit auf dieser Stufe nicht moeglich
            dekozeit = getMaxDekozeitAufStufe(dekostufe);
        } else if (aktuellerSaettigungsDruck >= tolerierterPartialdruck) {
            // Off-gassing toward the tolerated pressure only works while the alveolar pressure is
            // below it; otherwise the time stays 0.
            if (aktuelleDekostufenDruck < tolerierterPartialdruck) {
                dekozeit = getSaettigungszeit(aktuellerSaettigungsDruck, tolerierterPartialdruck, aktuelleDekostufenDruck);

            }
        } else {
            dekozeit = 0.0;
        }

        return dekozeit;
    }

    /**
     * Bestimmt die Dekompressionszeit einer Dekostufe
     *
     * @param dekostufe
     * @return double
     */
    protected double getDekozeitAufStufe(int dekostufe) {
        // The stored value is returned only for the five tissue names; integrator and O2
        // compartments always give 0.
        if (getName().equals("N2") || getName().equals("He") || getName().equals("TrN2") || getName().equals("TrHe")
                || getName().equals("Tr")) {
            // Kompartiment gehoert zum Stickstoffsystem, sonst immer Null !!
            return dekozeitAufStufe[dekostufe];
        } else {
            return 0.0;
        }
    }

    protected void setDekozeitAufStufe(int dekostufe, double dekozeit) {
        dekozeitAufStufe[dekostufe] = dekozeit;
    }

    /**
     * Bestimmt die maximale Dekozeit auf einer Dekostufe
     *
     * @param dekostufe
     * @return maxDekozeitAufStufe[dekostufe]
     */
    protected double getMaxDekozeitAufStufe(int dekostufe) {
        return maxDekozeitAufStufe[dekostufe];
    }

    // Maximal mögliche Dekozeit auf einer Dekostufe
    private void setMaxDekozeitAufStufe(int dekostufe, double atemgaspartialdruck) {
        double maxdekozeit = 0.0;
        double endsaettigungsdruck = 0.0;
        double startDruck = 0.0;
        double startDekostufenDruck = 0.0;
        // Stage 0 holds the no-deco limit, not a deco time.
        if (dekostufe == 0) { // Stufe 0: Anfangsnullzeit
            maxDekozeitAufStufe[dekostufe] = getAnfangsnullzeit();


        } else {
            startDekostufenDruck = getDruck2Alveolardruck(getWasserdruckVonWassertiefe(getAbstandDekostufen() * (dekostufe - 1)), atemgaspartialdruck);
            endsaettigungsdruck = getToleriertenPartialdruckAufDekostufe(dekostufe);
            startDruck = getToleriertenPartialdruckAufDekostufe(dekostufe - 1);

            if (getName().equals("N2") || getName().equals("TrN2")) {
                // Time to off-gas from the pressure tolerated on this stage to the one tolerated
                // on the stage above. Tr compartments keep 0.
                maxdekozeit = getSaettigungszeit(endsaettigungsdruck, startDruck, startDekostufenDruck);

            } else if (getName().equals("He") || getName().equals("TrHe")) {
                maxdekozeit = getSaettigungszeit(endsaettigungsdruck, startDruck, startDekostufenDruck);
            } else if (getName().equals("Tr")) {
            }
            maxDekozeitAufStufe[dekostufe] = maxdekozeit;
        }
    }

    protected void setMaxDekozeit(double atemgaspartialdruck) {
        for (int i = 0; i < getMaxAnzahlDekostufen(); i++) {
            setMaxDekozeitAufStufe(i, atemgaspartialdruck);
        }
    }

    /**
     * Sättigungsberechnung für Integratorkompartiments
     *
     * @param profil Tauchgangsprofil
     * @param pos aktueller Wert des Sekundenzählers
     * @param schritt Inkrement oder Dekrement oder Stop
     * @param tiefe aktuelle Tauchtiefe in Metern
     */
    protected void setDruckKompartiment(Tauchprofil profil, int pos, int schritt, double tiefe) {

        // Only the three integrator compartments are written here; all tissue compartments return
        // at once.
        if (!(getName().equals("Tiefe") || getName().equals("pN2") || getName().equals("pHe"))) {
            return;
        }

        double druck = getWasserdruckVonWassertiefe(tiefe);

        if (getName().equals("Tiefe")) {
            // Sonderwert: Tiefe wird im O2-Feld gespeichert
            setSaettigung(pos, new Mischgas(tiefe, 0.0, 0.0));
        } else if (getName().equals("pN2")) {
            setSaettigung(pos, new Mischgas(
                    getDruck2Alveolardruck(druck, Mischgas.getAtemgas().O2),
                    getDruck2Alveolardruck(druck, Mischgas.getAtemgas().N2),
                    getDruck2Alveolardruck(druck, Mischgas.getAtemgas().He)));
        } else if (getName().equals("pHe")) {
            setSaettigung(pos, new Mischgas(
                    getDruck2Alveolardruck(druck, Mischgas.getAtemgas().O2),
                    getDruck2Alveolardruck(druck, Mischgas.getAtemgas().N2),
                    getDruck2Alveolardruck(druck, Mischgas.getAtemgas().He)));
        }

        if (schritt > 0) {
            // While counting forward the previous pN2 or pHe entry is cleared, so only the newest
            // pressure is kept; indices 0 and 1 stay.
            if ((getName().equals("pN2") || getName().equals("pHe")) && pos >= 2) {
                // Veraltete Saettigung am vorherigen Eintrag loeschen
                setSaettigung(pos - 1, null);
            }
        }

        if (schritt < 0) { // Vorwaertszaehlung negativ (absteigend): Zurueckrechnen
            // Datenfeld auf NULL setzen
            setSaettigung(Math.min(pos + 1, profil.getAnzZeitpunkte() - 1), null);
        }

    }

    // Gewebesättigung nach der Zeit dauer (Halbsättigungsgleichung mit Shuntkorrektur)
    protected Mischgas gewebeZielsaettigung(Mischgas saettigungAnfang,
            Mischgas atemgas, double druckUmgebung, double dauer) {

        Mischgas druckAlv = new Mischgas(
                getDruck2Alveolardruck(druckUmgebung, atemgas.O2),
                getDruck2Alveolardruck(druckUmgebung, atemgas.N2),
                getDruck2Alveolardruck(druckUmgebung, atemgas.He));
        Mischgas saettigungEnde = new Mischgas();

        // Inert-Gase     
        // Berechnung des Anteils inerter Gase, die unter Beruecksichtigung des Shuntfaktors dem Gewebe zugefuehrt werden
        double fK = 1.0 - Math.pow(2.0, -dauer / getHalbsaettigungszeit());  // Konstante K wird Berechnet
        // Only the field for this tissue's gas is filled; the others stay as new Mischgas() leaves
        // them, and names like Tr get no update.
        switch (getName()) {
            case "N2":
                // The alveolar target is raised by the shunt factor, which also moves the
                // ascent-phase state forward on each call.
                saettigungEnde.N2 = saettigungAnfang.N2
                        + (druckAlv.N2 * shuntkorrekturfaktor() - saettigungAnfang.N2) * fK;
                break;
            case "He":
                saettigungEnde.He = saettigungAnfang.He
                        + (druckAlv.He * shuntkorrekturfaktor() - saettigungAnfang.He) * fK;
                break;
            case "O2":
                saettigungEnde.O2 = saettigungAnfang.O2
                        + (druckAlv.O2 * shuntkorrekturfaktor() - saettigungAnfang.O2) * fK;
                break;
            case "TrN2":
                saettigungEnde.N2 = saettigungAnfang.N2
                        + (druckAlv.N2 * shuntkorrekturfaktor() - saettigungAnfang.N2) * fK;
                break;
            case "TrHe":
                saettigungEnde.He = saettigungAnfang.He
                        + (druckAlv.He * shuntkorrekturfaktor() - saettigungAnfang.He) * fK;
                break;
        }
        return saettigungEnde;
    }

    /**
     * Setzt die Sättigungswerte im Vorwärtszählbetrieb sowie die Null- und
     * Dekozeiten
     *
     * @param profil Tauchgangsprofil
     * @param pos aktuelle Werte des Sekundenzählers
     * @param schritt Inkrement oder Dekrement oder Stop
     */
    protected void gewebeKompartimentSaettigungSetzen(Tauchprofil profil, int pos, int schritt) {

        int maximaleGesamtDekostufe = 0;

        // aktuellen Gradientenfaktor berechnen
        setGradientenfaktor();
        // Sind bereits Drücke zu berechnen ?
        if (schritt > 0) {
            // schritt is passed as the time step, so the increment size is the time advanced; pos 0
            // builds on itself.
            setSaettigung(pos, gewebeZielsaettigung(getSaettigung(Math.max((pos - 1), 0)), Mischgas.getAtemgas(),
                    getWasserdruckVonWassertiefe(Tauchsimulator.DruckListe.get(0).getTauchtiefe(Animator.getCounter())),
                    schritt));
        } else if (schritt < 0) { // Vorwaertszaehlung negativ (absteigend): Zurueckrechnen
            // Datenfeld auf NULL setzen
            setSaettigung(Math.min(pos + 1, profil.getAnzZeitpunkte() - 1), null);
        }

        // Wieviel Dekostufen sind erforderlich ?
        maximaleGesamtDekostufe = Kompartimentsystem.getMaximaleGesamtDekostufe(pos, Tauchsimulator.simMenu.getAtemgaskennung(), false);
        // The computed count is stored and then raised to at least the configured count;
        // integrator names are ignored by the setter.
        setAnzahlDekostufenErforderlich(getName(), maximaleGesamtDekostufe);
        setAnzahlDekostufenErforderlich(getName(), Math.max(getAnzahlDekostufenKonfiguriert(), getAnzahlDekostufenErforderlich(getName())));
        // No-deco and deco times must be set before the rounding pass, which zeroes stages that
        // are not needed.
        gewebeNullDekozeitSetzen(pos);
        rundungsfehlerBeseitigen();
    }

    // Jetzt die Nullzeiten der Dekostufen setzen
    private void gewebeNullDekozeitSetzen(int pos) {

        setDekozeitAufStufe(0, getNullzeit(pos));
        for (int j = 1; j < getAnzahlDekostufenErforderlich(getName());
                j++) {
            // Only stages whose upper neighbour's tolerated pressure is exceeded are updated;
            // other stages keep their earlier values.
            if ((getName().equals("N2") && getSaettigung(pos).N2
                    > getToleriertenPartialdruckAufDekostufe(j - 1))
                    || (getName().equals("He") && getSaettigung(pos).He
                    > getToleriertenPartialdruckAufDekostufe(j - 1))) {
                setDekozeitAufStufe(j, getDekozeit(pos, j));
            }
        }
    }

    // Rundungsfehler fuer Dekostufen beseitigen.
    protected void rundungsfehlerBeseitigen() {
        // The animator counter, not pos, picks the saturation here.
        if (getSaettigung(Animator.getCounter()) == null) {
            return;
        }

        // Die Nullzeit (Stufe 0) bleibt unveraendert, gesetzt wird ab Stufe 1.
        for (int i = 0; i < getAnzahlDekostufenErforderlich(getName()) - 1; i++) {
            if ((getName().equals("N2")
                    && getSaettigung(Animator.getCounter()).N2
                    < getToleriertenPartialdruckAufDekostufe(i))
                    || (getName().equals("He")
                    && getSaettigung(Animator.getCounter()).He
                    < getToleriertenPartialdruckAufDekostufe(i))
                    || (getName().equals("TrN2")
                    && getSaettigung(Animator.getCounter()).N2
                    < getToleriertenPartialdruckAufDekostufe(i))
                    || (getName().equals("TrHe")
                    && getSaettigung(Animator.getCounter()).He
                    < getToleriertenPartialdruckAufDekostufe(i))
                    || (getName().equals("Tr")
                    && getSaettigung(Animator.getCounter()).N2
                    + getSaettigung(Animator.getCounter()).He
                    < getToleriertenPartialdruckAufDekostufe(i))) {
                // Keine Dekozeit auf der naechsten Stufe
                setDekozeitAufStufe(i + 1, 0);
            }
        }
    }

} //Kompartiment
