//------------------------------------------------------------------------------
public class CnsO2Kompartiment extends Kompartiment {
//------------------------------------------------------------------------------
   
   private final double EPSILON        = 0.001;
   /**
    * Depth threshold for the surface check in CnsGewebeKompartimentSaettigungSetzen: a depth below
    * 1.0 marks the dive as ended, and 1.0 or deeper marks it as still running.
    */
   private final double MIN_TAUCHTIEFE = 1.0;
   private       String DIALOG_WARNINGTEXT;
   private       String DIALOG_TITEL   =  "Maximum Operating Depth (MOD)";
   
   private final double         MOD_SAUERSTOFF        = 1.4;  // [bar]
   /**
    * Stored by setMODWarnung and read back only through getMODWarnung; it starts as true.
    */
   private       boolean        modWarnung            = true;
   /**
    * Common length of the three parallel tables CNS_Druck, CNS_Wert and CNS_Zeit, so CNS_IndexVon
    * always returns an index from 0 to 59 that is valid in all three.
    */
   private final int            MAX_ANZ_CNS           = 60;
   private final int            MAX_ANZ_FAKTOR        = 10;
   /**
    * Index i of CNS_Druck, CNS_Wert and CNS_Zeit describes the same table row, so an edit to one
    * array needs matching edits in the other two.
    */
   private final double []      CNS_Druck             = new double[MAX_ANZ_CNS];
   private final double []      CNS_Wert              = new double[MAX_ANZ_CNS];
   private final int []         CNS_Zeit              = new int[MAX_ANZ_CNS];
   /**
    * Ten reduction factors, read only by getCnsOberflRedFaktor, which maps pause times to indices
    * 0 through 9.
    */
   private final double []      CNS_Faktor            = new double[MAX_ANZ_FAKTOR];
   /**
    * Returned unchanged by getMaxCnsZeit; the value matches CNS_Zeit[0].
    */
   private       int            maxCnsZeit            = 2000;
   /**
    * Last time point that was still part of the dive, meaning at least MIN_TAUCHTIEFE deep before
    * the step. At the surface it is the base from which the steps since the dive are counted.
    */
   private       int            maxCnsZeitpunkt       = 0;
   /**
    * Saturation at maxCnsZeitpunkt, and the starting value for the decay at the surface; it stays
    * null until the first forward step.
    */
   private       Mischgas       maxSaettigung         = null;
   /**
    * Dive state carried from one forward step to the next. Its value from the previous step
    * decides whether the current step still updates the maximum.
    */
   private       boolean        tauchgangBeendet      = false;
   
   /**
    * Shared instance handed out by getCnsInitialsaettigung; setCnsInitialsaettigung zeroes its
    * fields in place.
    */
   private       Mischgas       CnsInitialsaettigung  = new Mischgas();
   //---------------------------------------------------------------------------
   protected CnsO2Kompartiment() {
   }
   //---------------------------------------------------------------------------
   /**
    * Der Konstruktor.
    */
   protected CnsO2Kompartiment(String name, int nummer, Mischgas mischgas) {
      // The half-saturation time of 120.0 passed here is replaced at once by the configured value
      // on the next line.
      super(name, 120.0, 0.000, 0.000, mischgas, 100, 100);
      // The configuration reader returns the default of 120.0 when the key is missing. The value is
      // read twice: once for the test and once for the result.
      super.setHalbsaettigungszeit(Tauchsimulator.myio.getDatum(Tauchsimulator.myio.getDatei(Konfiguration.getSimulatorSpeicherdatei(), Konfiguration.getKonfigurationsdatei()), "O2_Halbsaettigungszeit", "120.0", 'd') != -1.0 ? Tauchsimulator.myio.getDatum(Tauchsimulator.myio.getDatei(Konfiguration.getSimulatorSpeicherdatei(), Konfiguration.getKonfigurationsdatei()), "O2_Halbsaettigungszeit", "120.0", 'd') : 120.0); 
      // Time point 0 starts from the given gas, and every later forward step adds its table value
      // to the previous point.
      this.setSaettigung(0, mischgas);
      // The tables must be filled before any saturation step, because CNS_IndexVon and
      // CnsGewebeZielsaettigung read them.
      this.init_CNS_Tabelle();
      this.setCnsInitialsaettigung();
   }      
   //------------------------------------------------------------------------------
   private void init_CNS_Tabelle(){
   //------------------------------------------------------------------------------
      CNS_Druck[ 0] = 0.50;
      // CNS_IndexVon needs these pressures in strictly ascending order. The steps are uneven, for
      // example 0.50 to 0.60 and 1.62 to 1.65.
      CNS_Druck[ 1] = 0.60;
      CNS_Druck[ 2] = 0.64;
      CNS_Druck[ 3] = 0.66;
      CNS_Druck[ 4] = 0.68;
      CNS_Druck[ 5] = 0.70;
      CNS_Druck[ 6] = 0.74;
      CNS_Druck[ 7] = 0.76;
      CNS_Druck[ 8] = 0.78;
      CNS_Druck[ 9] = 0.80;
      CNS_Druck[10] = 0.82;
      CNS_Druck[11] = 0.84;
      CNS_Druck[12] = 0.86;
      CNS_Druck[13] = 0.88;
      CNS_Druck[14] = 0.90;
      CNS_Druck[15] = 0.92;
      CNS_Druck[16] = 0.94;
      CNS_Druck[17] = 0.96;
      CNS_Druck[18] = 0.98;
      CNS_Druck[19] = 1.00;
      CNS_Druck[20] = 1.02;
      CNS_Druck[21] = 1.04;
      CNS_Druck[22] = 1.06;
      CNS_Druck[23] = 1.08;
      CNS_Druck[24] = 1.10;
      CNS_Druck[25] = 1.12;
      CNS_Druck[26] = 1.14;
      CNS_Druck[27] = 1.16;
      CNS_Druck[28] = 1.18;
      CNS_Druck[29] = 1.20;
      CNS_Druck[30] = 1.22;
      CNS_Druck[31] = 1.24;
      CNS_Druck[32] = 1.26;
      CNS_Druck[33] = 1.28;
      CNS_Druck[34] = 1.30;
      CNS_Druck[35] = 1.32;
      CNS_Druck[36] = 1.34;
      CNS_Druck[37] = 1.36;
      CNS_Druck[38] = 1.38;
      CNS_Druck[39] = 1.40;
      CNS_Druck[40] = 1.42;
      CNS_Druck[41] = 1.44;
      CNS_Druck[42] = 1.46;
      CNS_Druck[43] = 1.48;
      CNS_Druck[44] = 1.50;
      CNS_Druck[45] = 1.52;
      CNS_Druck[46] = 1.54;
      CNS_Druck[47] = 1.56;
      CNS_Druck[48] = 1.58;
      CNS_Druck[49] = 1.60;
      CNS_Druck[50] = 1.62;
      CNS_Druck[51] = 1.65;
      CNS_Druck[52] = 1.67;
      CNS_Druck[53] = 1.70;
      CNS_Druck[54] = 1.72;
      CNS_Druck[55] = 1.74;
      CNS_Druck[56] = 1.76;
      CNS_Druck[57] = 1.78;
      CNS_Druck[58] = 1.80;
      CNS_Druck[59] = 1.82;
      
      // From index 1 on, each value equals 100 divided by CNS_Zeit at the same index, rounded to
      // two decimals. For example, 100 / 714 gives 0.14 and 100 / 20 gives 5.00. Index 0 adds 0.00
      // per step.
      CNS_Wert[ 0] =   0.00;
      CNS_Wert[ 1] =   0.14;
      CNS_Wert[ 2] =   0.15;
      CNS_Wert[ 3] =   0.16;
      CNS_Wert[ 4] =   0.17;
      CNS_Wert[ 5] =   0.18;
      CNS_Wert[ 6] =   0.19;
      CNS_Wert[ 7] =   0.20;
      CNS_Wert[ 8] =   0.21;
      CNS_Wert[ 9] =   0.22;
      CNS_Wert[10] =   0.23;
      CNS_Wert[11] =   0.24;
      CNS_Wert[12] =   0.25;
      CNS_Wert[13] =   0.26;
      CNS_Wert[14] =   0.28;
      CNS_Wert[15] =   0.29;
      CNS_Wert[16] =   0.30;
      CNS_Wert[17] =   0.31;
      CNS_Wert[18] =   0.32;
      CNS_Wert[19] =   0.33;
      CNS_Wert[20] =   0.35;
      CNS_Wert[21] =   0.36;
      CNS_Wert[22] =   0.38;
      CNS_Wert[23] =   0.40;
      CNS_Wert[24] =   0.42;
      CNS_Wert[25] =   0.43;
      CNS_Wert[26] =   0.43;
      CNS_Wert[27] =   0.44;
      CNS_Wert[28] =   0.46;
      CNS_Wert[29] =   0.47;
      CNS_Wert[30] =   0.48;
      CNS_Wert[31] =   0.51;
      CNS_Wert[32] =   0.52;
      CNS_Wert[33] =   0.54;
      CNS_Wert[34] =   0.56;
      CNS_Wert[35] =   0.57;
      CNS_Wert[36] =   0.60;
      CNS_Wert[37] =   0.62;
      CNS_Wert[38] =   0.63;
      CNS_Wert[39] =   0.65;
      CNS_Wert[40] =   0.68;
      CNS_Wert[41] =   0.71;
      CNS_Wert[42] =   0.74;
      CNS_Wert[43] =   0.78;
      CNS_Wert[44] =   0.83;
      CNS_Wert[45] =   0.93;
      CNS_Wert[46] =   1.04;
      CNS_Wert[47] =   1.19;
      CNS_Wert[48] =   1.47;
      CNS_Wert[49] =   2.22;
      CNS_Wert[50] =   5.00;
      CNS_Wert[51] =   6.25;
      CNS_Wert[52] =   7.69;
      CNS_Wert[53] =  10.00;
      CNS_Wert[54] =  12.50;
      CNS_Wert[55] =  20.00;
      CNS_Wert[56] =  25.00;
      CNS_Wert[57] =  33.33;
      CNS_Wert[58] =  50.00;
      CNS_Wert[59] = 100.00;
      
      // Paired with CNS_Druck row by row; the values fall as the pressure rises, from 2000 down to
      // 1.
      CNS_Zeit[ 0] = 2000;
      CNS_Zeit[ 1] =  714;
      CNS_Zeit[ 2] =  667;
      CNS_Zeit[ 3] =  625;
      CNS_Zeit[ 4] =  588;
      CNS_Zeit[ 5] =  556;
      CNS_Zeit[ 6] =  526;
      CNS_Zeit[ 7] =  500;
      CNS_Zeit[ 8] =  476;
      CNS_Zeit[ 9] =  455;
      CNS_Zeit[10] =  435;
      CNS_Zeit[11] =  417;
      CNS_Zeit[12] =  400;
      CNS_Zeit[13] =  385;
      CNS_Zeit[14] =  357;
      CNS_Zeit[15] =  345;
      CNS_Zeit[16] =  333;
      CNS_Zeit[17] =  323;
      CNS_Zeit[18] =  313;
      CNS_Zeit[19] =  303;
      CNS_Zeit[20] =  286;
      CNS_Zeit[21] =  278;
      CNS_Zeit[22] =  263;
      CNS_Zeit[23] =  250;
      CNS_Zeit[24] =  238;
      CNS_Zeit[25] =  233;
      CNS_Zeit[26] =  233;
      CNS_Zeit[27] =  227;
      CNS_Zeit[28] =  217;
      CNS_Zeit[29] =  213;
      CNS_Zeit[30] =  208;
      CNS_Zeit[31] =  196;
      CNS_Zeit[32] =  192;
      CNS_Zeit[33] =  185;
      CNS_Zeit[34] =  179;
      CNS_Zeit[35] =  175;
      CNS_Zeit[36] =  167;
      CNS_Zeit[37] =  161;
      CNS_Zeit[38] =  159;
      CNS_Zeit[39] =  154;
      CNS_Zeit[40] =  147;
      CNS_Zeit[41] =  141;
      CNS_Zeit[42] =  135;
      CNS_Zeit[43] =  128;
      CNS_Zeit[44] =  120;
      CNS_Zeit[45] =  108;
      CNS_Zeit[46] =   96;
      CNS_Zeit[47] =   84;
      CNS_Zeit[48] =   68;
      CNS_Zeit[49] =   45;
      CNS_Zeit[50] =   20;
      CNS_Zeit[51] =   16;
      CNS_Zeit[52] =   13;
      CNS_Zeit[53] =   10;
      CNS_Zeit[54] =    8;
      CNS_Zeit[55] =    5;
      CNS_Zeit[56] =    4;
      CNS_Zeit[57] =    3;
      CNS_Zeit[58] =    2;
      CNS_Zeit[59] =    1;
      
      // Factors fall with pause length, from 0.80 to 0.00, and are returned by
      // getCnsOberflRedFaktor.
      CNS_Faktor[0] = 0.80;
      CNS_Faktor[1] = 0.63;
      CNS_Faktor[2] = 0.50;
      CNS_Faktor[3] = 0.40;
      CNS_Faktor[4] = 0.31;
      CNS_Faktor[5] = 0.25;
      CNS_Faktor[6] = 0.16;
      CNS_Faktor[7] = 0.10;
      CNS_Faktor[8] = 0.06;
      CNS_Faktor[9] = 0.00;
   }
   //------------------------------------------------------------------------------
   private double getMOD_SAUERSTOFF(){
   //------------------------------------------------------------------------------
      return MOD_SAUERSTOFF;    
   }
   //------------------------------------------------------------------------------
   private boolean getMODWarnung(){
   //------------------------------------------------------------------------------
      return modWarnung;    
   }
   //------------------------------------------------------------------------------
   protected void setMODWarnung( boolean modWarnung) {
   //------------------------------------------------------------------------------
      this.modWarnung = modWarnung;
   }
   //------------------------------------------------------------------------------
   private int CNS_IndexVon(double druck){
   //------------------------------------------------------------------------------
   // Sucht in der Tabelle CNS_Druck[] den Index, hinter dem der CNS O2-Druck liegt.
   //------------------------------------------------------------------------------
   
      if (druck <= CNS_Druck[0]) 
         return 0;
      
      // Any pressure at or above 1.82 is clamped to the last row. Together with the check above
      // it, the loop only sees values between the first and last table pressure.
      if (druck >= CNS_Druck[MAX_ANZ_CNS - 1]) 
         return (MAX_ANZ_CNS - 1);

      for (int zaehler = 1; zaehler < MAX_ANZ_CNS; zaehler++) {
         // A pressure between two table values rounds up to the upper row. For example, 0.65 lies
         // after 0.64 and at or below 0.66, so index 3 is returned, the same as for exactly 0.66.
         if ((CNS_Druck[zaehler - 1] < druck) && (druck <= CNS_Druck[zaehler])) {
            return zaehler;
         }            
      }
      // Reached only if the table is not ascending. Inputs above 0.50 and below 1.82 are all caught
      // by the loop.
      return (MAX_ANZ_CNS - 1); //Zur Sicherheit
   }
   //------------------------------------------------------------------------------
   protected Mischgas getCnsInitialsaettigung(){
   //------------------------------------------------------------------------------
      return CnsInitialsaettigung;    
   }
   
   /**
    * Clears the fields of the existing object rather than creating a new one, so a reference
    * obtained earlier from getCnsInitialsaettigung also sees zeros.
    */
   protected void setCnsInitialsaettigung() {
      this.CnsInitialsaettigung.O2 = 0.0;
      this.CnsInitialsaettigung.N2 = 0.0;
      this.CnsInitialsaettigung.He = 0.0;
   }
   //------------------------------------------------------------------------------
   private double getCnsOberflRedFaktor(double pausenzeit){
   //------------------------------------------------------------------------------
      if (pausenzeit >= 900.0) {       //  15 min oder darueber
         // Pauses of 900 s or more get CNS_Faktor[9], which is 0.00.
         return CNS_Faktor[MAX_ANZ_FAKTOR - 1];
      }
      if (pausenzeit >= 360.0) {       //   6 min oder darueber
         // The checks run from the longest threshold down, so the first match wins. For example, a
         // pause of 200 s fails 900, 360, 300 and 240, passes 180, and gets CNS_Faktor[5] = 0.25.
         return CNS_Faktor[8];
      }
      if (pausenzeit >= 300.0) {       //   5 min oder darueber
         return CNS_Faktor[7];
      }
      if (pausenzeit >= 240.0) {       //   4 min oder darueber
         return CNS_Faktor[6];
      }
      if (pausenzeit >= 180.0) {       //   3 min oder darueber
         return CNS_Faktor[5];
      }
      if (pausenzeit >= 150.0) {       // 2,5 min oder darueber
         return CNS_Faktor[4];
      }
      if (pausenzeit >= 120.0) {       //   2 min oder darueber
         return CNS_Faktor[3];
      }
      if (pausenzeit >=  90.0) {       // 1,5 min oder darueber
         return CNS_Faktor[2];
      }
      if (pausenzeit >=  60.0) {       //   1 min oder darueber
         return CNS_Faktor[1];
      }
      if (pausenzeit >=  30.0) {       //  30 s  oder darueber
         return CNS_Faktor[0];
      }

      // Pauses shorter than 30 s, including 0 and negative values, give factor 1.0.
      return 1.0;
   }
   //------------------------------------------------------------------------------
   protected double getMaxCnsZeit(){
   //------------------------------------------------------------------------------
      return (maxCnsZeit);
   }   
   //------------------------------------------------------------------------------
   private Mischgas CnsGewebeZielsaettigung(Mischgas bisherigeSaettigung, double tiefe){
   //------------------------------------------------------------------------------
   // Liefert die neue CNS O2-Saettigung: bisheriger O2-Wert plus der CNS-Tabellenwert
   // fuer den alveolaren O2-Partialdruck in der angegebenen Tiefe. N2 und He sind 0.
   //------------------------------------------------------------------------------
      double        alveolarerO2Druck     = 0.0;
      // The depth is converted to water pressure first, because the alveolar O2 pressure is
      // derived from the water pressure and not directly from the depth.
      double        wasserdruck      = Kompartiment.getWasserdruckVonWassertiefe(tiefe);
      Mischgas      zielMischgas     = new Mischgas();  //Saettigungsmischgas
      
      // Uses the O2 fraction of the current breathing gas from Mischgas.getAtemgas(), not a gas
      // passed in as a parameter.
      alveolarerO2Druck   = Kompartiment.getDruck2Alveolardruck(wasserdruck, Mischgas.getAtemgas().O2);
      // Adds one table value per call, whatever the length of the time step. For example, an
      // alveolar O2 pressure of 1.21 lies after 1.20 and at or below 1.22, so CNS_IndexVon gives
      // 30 and 0.48 is added.
      zielMischgas.O2 = bisherigeSaettigung.O2 + CNS_Wert[CNS_IndexVon(alveolarerO2Druck)];
      // Only O2 is carried; the N2 and He of the result are always 0.
      zielMischgas.N2 = 0.000;
      zielMischgas.He = 0.000;
      
      return (zielMischgas);
   }
   //------------------------------------------------------------------------------
   protected void CnsGewebeKompartimentSaettigungSetzen(Tauchprofil aktProfil, int zeitpunkt, int schritt) {
   //------------------------------------------------------------------------------
   /*
    * Setzt die CNS O2-Saettigung fuer den Zeitpunkt. Bei Vorwaertsschritt wird
    * waehrend des Tauchgangs aufgesaettigt, nach dem Auftauchen von der maximalen
    * Saettigung aus entsaettigt. Bei Rueckwaertsschritt wird der Folgezeitpunkt geloescht.
    */
      if (schritt > 0) {
         // Builds on the saturation of the previous point; for point 0 the index is clamped to 0,
         // so it builds on the gas set in the constructor. The depth comes from the first entry of
         // Tauchsimulator.DruckListe at the animator counter, not from aktProfil or zeitpunkt.
         this.setSaettigung(zeitpunkt, CnsGewebeZielsaettigung(getSaettigung(Math.max(zeitpunkt - 1, 0)), Tauchsimulator.DruckListe.get(0).getTauchtiefe(Animator.getCounter())));               // Mischgas: Saettigung alt -> Saettigung neu
         
         
         // This check runs before the flag is updated below. So the step that first reaches the
         // surface is still recorded as the maximum, and on that step the decay below runs over 0
         // steps. On the next surface step it runs over 1 step.
         if (tauchgangBeendet != true){
            // Wir sind noch im Tauchgang
            maxCnsZeitpunkt = zeitpunkt;
            maxSaettigung   = getSaettigung(maxCnsZeitpunkt);
         }
         // Going back to 1.0 or deeper resets the flag, so building up and updating the maximum
         // resume on the next forward step.
         if (Tauchsimulator.DruckListe.get(0).getTauchtiefe(Animator.getCounter()) < MIN_TAUCHTIEFE){
            tauchgangBeendet = true;
         } else {
            tauchgangBeendet = false;
         }
         
         if (tauchgangBeendet == true) {
            // The built-up value is replaced: at the surface the value decays from maxSaettigung over the number of steps since
            // the last dive step (zeitpunkt - maxCnsZeitpunkt). It does not decay from the
            // previous point.
            this.setSaettigung(zeitpunkt, gewebeZielsaettigung(maxSaettigung, Mischgas.getAtemgas(), Kompartiment.getWasserdruckVonWassertiefe(Tauchsimulator.DruckListe.get(0).getTauchtiefe(Animator.getCounter())), zeitpunkt - maxCnsZeitpunkt)); 
         }
         
      } else if (schritt < 0) {
         // A backward step clears the point after zeitpunkt, clamped to the last point of the
         // profile. A schritt of 0 changes nothing.
         this.setSaettigung(Math.min(zeitpunkt + 1, aktProfil.getAnzZeitpunkte() - 1), null);
      }
    }
   
}
//------------------------------------------------------------------------------
