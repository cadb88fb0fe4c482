//------------------------------------------------------------------------------
public class Kompartimentsystem  {
//------------------------------------------------------------------------------

   private static final long       serialVersionUID           = 1;
   /**
    * Threshold in bar that decides whether a saturation or an excess over the tolerated pressure
    * counts as present in gesamtFlugverbotszeit.
    */
   private       static final double       EPSILON              =  0.001;     // Vergleichsgenauigkeit in [bar]
   private              String       Name                       = null;       // Der Name des Gewebesystems (: Parametername)
   /**
    * One of the three tissues that getPassendesGewebe chooses from, by breathing-gas code.
    */
   private      Kompartiment         N2Gewebe                   = null;       // N2-Gewebe
   private      Kompartiment         HeGewebe                   = null;       // He-Gewebe
   private      TrimixKompartiment   TrGewebe                   = null;       // Trimix-Gewebe
   /**
    * Static fields are set when the class is loaded. Tauchsimulator.TauchprofilSystemListe and the
    * current sheet index must already be available before Kompartimentsystem is first used.
    */
   private static Tauchprofilsystem  gewTauchprofilsystem       = (Tauchsimulator.TauchprofilSystemListe.get(Tauchprofilsystem.getAktSheetIndex()));
   private static Tauchprofil        gewTauchprofil             = gewTauchprofilsystem.getBasisprofil();
   /**
    * The length is fixed at class load from the number of time points in the base profile, so
    * every index given to setFlugverbotszeit must be below that count.
    */
   private static double[]           Flugverbotszeit            = new double[gewTauchprofil.getAnzZeitpunkte()];
   
   //------------------------------------------------------------------------------
   protected Kompartimentsystem() {
   }
   //------------------------------------------------------------------------------
   protected Kompartimentsystem(String inName, Kompartiment n2Kompartiment, Kompartiment heKompartiment, TrimixKompartiment trKompartiment) {
   //------------------------------------------------------------------------------
      Name        = inName;
      // The tissue objects are stored by reference, so changes made through the getters act on the
      // objects the caller passed in.
      N2Gewebe    = n2Kompartiment;
      HeGewebe    = heKompartiment;
      TrGewebe    = trKompartiment;
   }
   //------------------------------------------------------------------------------
   protected String getName() {
   //------------------------------------------------------------------------------
      return Name;
   }
   //------------------------------------------------------------------------------
   protected Kompartiment getN2Gewebe() {
   //------------------------------------------------------------------------------
      return N2Gewebe;
   }
   //------------------------------------------------------------------------------
   protected Kompartiment getHeGewebe() {
   //------------------------------------------------------------------------------
      return HeGewebe;
   }
   //------------------------------------------------------------------------------
   protected TrimixKompartiment getTrGewebe() {
   //------------------------------------------------------------------------------
      return TrGewebe;
   }

    //------------------------------------------------------------------------------
    protected Kompartiment getPassendesGewebe(int atemgaskennung) {
        //------------------------------------------------------------------------------

        switch (atemgaskennung) {  // 2: He-Gewebe, 3: Trimix-Gewebe, sonst N2-Gewebe
            // Code 0, code 1 and any unknown code all use the N2 tissue.
            case 0:
                return (this.getN2Gewebe());
            case 2:
                return (this.getHeGewebe());
            // Code 3 returns the trimix tissue; only the codes 2 and 3 leave the N2 tissue.
            case 3:
                return (this.getTrGewebe());
            default:
                return (this.getN2Gewebe());
        }
    }
   //------------------------------------------------------------------------------
   private int maximaleGewebeDekostufe(int index, int atemgaskennung, boolean wantND) { //Gibt die "höchste" Deko (Zahlenwert) aus
   //------------------------------------------------------------------------------
      
      // The result comes only from the tissue that fits the breathing gas.
      return (getPassendesGewebe(atemgaskennung).tiefsteDekostufe(index, wantND));
   }
   //------------------------------------------------------------------------------
   protected static int getMaximaleGesamtDekostufe(int zeitIndex, int atemgaskennung, boolean wantND){
   //------------------------------------------------------------------------------

      int                  zaehler     = 0;     // Zählt auf die Anzahl der Kompartimente
      // Starting at 0 means the result is never negative, and it stays 0 when getMaxAnzGewebe()
      // returns 0.
      int                  dekostufe   = 0;     // Schrittvariable für die Dekostufen
      Kompartimentsystem   gewSystem   = null;  // Gewebesystem
   
      // Only the first getMaxAnzGewebe() entries of Tauchsimulator.KompSystemListe are checked, so
      // the list must hold at least that many systems.
      for (zaehler = 0; zaehler < Tauchsimulator.getMaxAnzGewebe(); zaehler++) {
         gewSystem = (Tauchsimulator.KompSystemListe.get(zaehler));
         // Keeps the highest stage over all systems. For example, stages 2, 5 and 3 give 5.
         dekostufe = Math.max(dekostufe, gewSystem.maximaleGewebeDekostufe(zeitIndex, atemgaskennung, wantND));
      }
   
      return (dekostufe);
   } 
   //------------------------------------------------------------------------------
   private static double gesamtFlugverbotszeit(int timeIndex) {
   //------------------------------------------------------------------------------
   /**
    * Ermittelt die groesste Flugverbotszeit ueber alle Gewebesysteme zum angegebenen Zeitpunkt,
    * bezogen auf den minimalen Kabinendruck.
    */
      
      int             gradientenfaktor  =  100;
      // With no system counted, the result is 0.
      double            maxZeit           =  0;
      double            kompFlugverbotszeit =  0;
      Kompartimentsystem gewSystem        =  null;
      Kompartiment    gewComp            =  null;
      
      for (int celIndex = 0; celIndex < Tauchsimulator.getMaxAnzGewebe(); celIndex++) {
         gewSystem   = Tauchsimulator.KompSystemListe.get(celIndex);
        // Only systems whose N2 tissue holds more than 0.001 bar of N2 at this time point are
        // evaluated.
        if (gewSystem.getN2Gewebe().getSaettigung(timeIndex).N2 > Kompartimentsystem.EPSILON) {
            // He above the threshold selects the trimix tissue, which computes the time by
            // iterating toward the minimum cabin pressure; otherwise only the N2 tissue is used.
            if (gewSystem.getHeGewebe().getSaettigung(timeIndex).He > Kompartimentsystem.EPSILON) {
               // Trimix
               kompFlugverbotszeit   = gewSystem.getTrGewebe().getTrIterationszeit(gewSystem.getTrGewebe().getSaettigung(timeIndex), gewSystem.getTrGewebe().getZeititerationsschritt(), Konfiguration.getMinKabinendruck(), -1);
            } else {
               // A gradient factor of 100 is used here, independent of any configured gradient
               // factors.
               gewComp        = (gewSystem.getN2Gewebe());
               // If the N2 saturation exceeds the tolerated pressure at the minimum cabin pressure
               // by less than EPSILON, this system is skipped. Its time would be zero, so it
               // cannot raise the maximum.
               if ((gewComp.getSaettigung(timeIndex).N2 - gewComp.getToleriertenPartialdruckVonZieldruck(gradientenfaktor, (gewComp.getKoeffizient_a()), gewComp.getKoeffizient_b(), Konfiguration.getMinKabinendruck())) < Kompartimentsystem.EPSILON) continue;
               // nur N2
               kompFlugverbotszeit =  gewComp.getSaettigungszeit(gewComp.getSaettigung(timeIndex).N2, gewComp.getToleriertenPartialdruckVonZieldruck(gradientenfaktor, gewComp.getKoeffizient_a(), gewComp.getKoeffizient_b(), Konfiguration.getMinKabinendruck()), Kompartiment.getGewebegasInitialsaettigung().N2);
            }
         }
         // Keeps the largest time over all systems. For example, times of 40, 0 and 75 give 75.
         maxZeit = Math.max(maxZeit, kompFlugverbotszeit);
      }
      // The result is the value that getFlugverbotszeit stores for a forward step.
      return maxZeit;
   }   
   //------------------------------------------------------------------------------
   protected static double getFlugverbotszeit(int index, int actualSteptime) {
   //------------------------------------------------------------------------------
      if (actualSteptime >= 0){
         // An actualSteptime of 0 counts as forward, so the stored time is recomputed. A negative
         // step keeps the stored value and writes 0.0 to the following index.
         Kompartimentsystem.setFlugverbotszeit(index, gesamtFlugverbotszeit(index));
         //Bei Vorwaertsschritt wird die Flugverbotszeit neu berechnet und gespeichert
      } else {
         //Behaelt die fuer den aktuellen Zeitpunkt gespeicherte Flugverbotszeit bei
         Kompartimentsystem.setFlugverbotszeit(index, Flugverbotszeit[index]);
         //Setzt die FLugverbotszeit für den nächsten Zeitpunkt auf 0
         Kompartimentsystem.setFlugverbotszeit((index + 1), 0.0);
      }
      // The value is always read back from the static array, so both branches return what is
      // stored for this index.
      return Flugverbotszeit[index];
   }
   //------------------------------------------------------------------------------
   protected static void setFlugverbotszeit(int index, double value) {
   //------------------------------------------------------------------------------
      Kompartimentsystem.Flugverbotszeit[index] = value;
   }
   //------------------------------------------------------------------------------
   protected static void initPartialdruckUndGradientenfaktoren() {
   //------------------------------------------------------------------------------
      Kompartimentsystem      gewSystem               = null;
            
      // For each system, the tolerated partial pressures and gradient factors are set up for its
      // N2, He and trimix tissue.
      for (int systemIndex = 0; systemIndex < Tauchsimulator.getMaxAnzGewebe(); systemIndex++) {
         gewSystem   =  Tauchsimulator.KompSystemListe.get(systemIndex);
         // For every tissue, the tolerated partial pressures are set before the gradient factors.
         gewSystem.getN2Gewebe().setToleriertenPartialdruckAufAllenDekostufen();
         gewSystem.getN2Gewebe().setGradientenfaktorAufAllenDekostufen();
         gewSystem.getHeGewebe().setToleriertenPartialdruckAufAllenDekostufen();    // He-Partialdrücke initialisieren
         gewSystem.getHeGewebe().setGradientenfaktorAufAllenDekostufen();            // He-Gradientenfaktoren initialisieren
         gewSystem.getTrGewebe().setToleriertenPartialdruckAufAllenDekostufen();  // Trimix-Partialdrücke initialisieren
         gewSystem.getTrGewebe().setGradientenfaktorAufAllenDekostufen();         // Trimix-Gradientenfaktoren initialisieren
        }
   }
   //------------------------------------------------------------------------------
   protected static void initKompartimentSystem() {
   // Funktionsprozedur:
   // 1. Alle Dekozeit-Stufen auf 0 setzen
   // 2. Nullzeiten auf Stufe 0 setzen
   // 3. erforderliche Anzahl Dekostufen setzen
   //------------------------------------------------------------------------------
   
      double                  dekozeit                = 0.000;
      // Reused for every system; it is reassigned at each stage before use, so no value carries
      // over between systems.
      Kompartimentsystem      gewSystem               = null;
   
      // Reset runs over the first getMaxAnzGewebe() systems and, within each, over all
      // Kompartiment.getMaxAnzahlDekostufen() stages.
      for (int systemIndex = 0; systemIndex < Tauchsimulator.getMaxAnzGewebe(); systemIndex++) {
         gewSystem   =  Tauchsimulator.KompSystemListe.get(systemIndex);
        
         // 1. Alle Kompartiment-Stufen auf 0 setzen
         for (int stufe = 0; stufe < Kompartiment.getMaxAnzahlDekostufen(); stufe++) {
            //Alle Kompartimentstufen auf 0 setzen
            if (stufe == 0) dekozeit =  Kompartiment.getAnfangsnullzeit(); // Dekozeit auf Anfangsnullzeit setzen
            else            dekozeit =  0.000;                             // Dekozeit auf 0 setzen
            // Stage 0 gets the initial no-decompression time, and all higher stages get 0. Five
            // tissues receive the same value: N2, He, trimix, and the trimix N2 and He parts.
            gewSystem.getN2Gewebe().setDekozeitAufStufe(stufe, dekozeit);
            gewSystem.getHeGewebe().setDekozeitAufStufe(stufe, dekozeit);
            // Alle Kompartimentstufen im Trimixgewebe auf 0 setzen
            gewSystem.getTrGewebe().setDekozeitAufStufe(stufe, dekozeit);
            // Untergewebe:
            gewSystem.getTrGewebe().getN2Anteil().setDekozeitAufStufe(stufe, dekozeit);
            // The trimix sub-tissues are reset separately, because resetting the trimix tissue
            // itself does not reach them here.
            gewSystem.getTrGewebe().getHeAnteil().setDekozeitAufStufe(stufe, dekozeit);
            }                  
      }
   
      //Erforderliche Anzahl Dekostufen je Kompartiment: konfigurierte Anzahl, mindestens 1
      Kompartiment.setAnzahlDekostufenErforderlich("N2",   Math.max(Kompartiment.getAnzahlDekostufenKonfiguriert(), 1));
      // These static settings are made once after the loop, not per system. A configured count of
      // 0 becomes 1, and 3 stays 3.
      Kompartiment.setAnzahlDekostufenErforderlich("He",   Math.max(Kompartiment.getAnzahlDekostufenKonfiguriert(), 1));
      Kompartiment.setAnzahlDekostufenErforderlich("Tr",   Math.max(Kompartiment.getAnzahlDekostufenKonfiguriert(), 1)); // Trimix-Hauptgewebe
      Kompartiment.setAnzahlDekostufenErforderlich("TrN2", Math.max(Kompartiment.getAnzahlDekostufenKonfiguriert(), 1));
      Kompartiment.setAnzahlDekostufenErforderlich("TrHe", Math.max(Kompartiment.getAnzahlDekostufenKonfiguriert(), 1));
   }
   
}
//------------------------------------------------------------------------------
