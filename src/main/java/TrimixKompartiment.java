/**
 **********************************************************************
 **	Trimix-Kompartiment, zusammengesetzt aus den Komponenten
 **
 **	N2Anteil:		Kompartiment
 **	HeAnteil:		Kompartiment
 **********************************************************************
 */
public class TrimixKompartiment extends Kompartiment {
	//////////////////////////////////////////////////////////////////////////////////////////////////////////
	/**	Klassenkonstanten                                                                               */
	//////////////////////////////////////////////////////////////////////////////////////////////////////////
	private static final double EPSILON   = 0.001;	// Mindestpartialdruck fuer die Gewichtung der Koeffizienten
	/**
	 * Tolerance on the summed N2+He pressure difference; the iteration stops once it lies within
	 * plus or minus 0.1.
	 */
	private static final double RECHENGENAUIGKEIT   = 0.1;	// Rechengenauigkeit

	/**
	 * Start step of the time iteration. Each refinement halves it down to the minimum: 1.024 / 2^9
	 * = 0.002048, so at most 9 halvings.
	 */
	private static final double ZEITITERATIONSSCHRITT 	   = 1.024;
	private static final double MIN_ZEITITERATIONSSCHRITT  = 0.002048;

	//////////////////////////////////////////////////////////////////////////////////////////////////////////
	/**	Instanzvariablen                                                                                */
	//////////////////////////////////////////////////////////////////////////////////////////////////////////
	/** Aktuell gewaehltes Tauchprofilsystem */
	private Tauchprofilsystem gewTauchprofilsystem
		= Tauchsimulator.TauchprofilSystemListe.get(Tauchprofilsystem.getAktSheetIndex());

	/** Basisprofil des gewaehlten Tauchprofilsystems */
	private Tauchprofil gewTauchprofil = gewTauchprofilsystem.getBasisprofil();

	/** angewaehlte Maximaltiefe */
	private final double MAX_TAUCHPROFILTIEFE = gewTauchprofil.getMaxTauchtiefe();

	/** Kompartimentobjekte fuer jedes der Inertgase */
	private Kompartiment N2Anteil = new Kompartiment();
	private Kompartiment HeAnteil = new Kompartiment();

	/** Maximal vertraegliche Gewebsaetttigung am Ende einer Dekostufe */
	private Mischgas MaxTrSaettigungAufDekostufe[] = new Mischgas[getMaxAnzahlDekostufen()];

	//////////////////////////////////////////////////////////////////////////////////////////////////////////
	/**	Konstruktoren                                                                                   */
	//////////////////////////////////////////////////////////////////////////////////////////////////////////
	protected TrimixKompartiment() {
	}

	/**
	 * The base constructor receives 0.0 for both coefficients; the weighted coefficients are set
	 * later from the gas mix via aStern/bStern.
	 */
	protected TrimixKompartiment(String name,
								 int gradientenfaktor,
								 Kompartiment n2Anteil,
								 Kompartiment heAnteil,
								 Mischgas gewebezielsaettigungDruck,
								 int umgebungsdruck,
								 int zeitIndex) {
		super(name,gradientenfaktor,0.0,0.0,gewebezielsaettigungDruck,umgebungsdruck,zeitIndex);

		N2Anteil = n2Anteil;
		HeAnteil = heAnteil;

		setSaettigung(0,gewebezielsaettigungDruck);
		setGewebegasInitialsaettigung();

		// Every stage starts with the tolerated pressure of the initial saturation. Stage 0 holds
		// the no-deco time and all other stages start at 0.
		for (int i=0; i<getMaxAnzahlDekostufen(); i++) {
			setToleriertenTrPartialdruckAufDekostufe(i,getSaettigung(0));

			if (i == 0) {			// Stufe 0 enthaelt die Nullzeit
				setTrDekozeitAufStufe(i,getNullzeit(Animator.getCounter()));
			} else {
				setTrDekozeitAufStufe(i,0.0);
			}
		}
	}

	//////////////////////////////////////////////////////////////////////////////////////////////////////////
	/**	get- und set-Operationen                                                                        */
	//////////////////////////////////////////////////////////////////////////////////////////////////////////
	protected double getZeititerationsschritt() {
		return ZEITITERATIONSSCHRITT;
	}

	protected Kompartiment getN2Anteil() {
		return N2Anteil;
	}

	private void setN2Anteil(Kompartiment n2Anteil) {
		N2Anteil = n2Anteil;
	}

	protected Kompartiment getHeAnteil() {
		return HeAnteil;
	}

	private void setHeAnteil(Kompartiment heAnteil) {
		HeAnteil = heAnteil;
	}

	//////////////////////////////////////////////////////////////////////////////////////////////////////////
	/**	Operationen                                                             */
	//////////////////////////////////////////////////////////////////////////////////////////////////////////
	/** Nach N2- und He-Partialdruck gewichteter Koeffizient a */
	private double aStern(Mischgas aktuellqumischgassaettigungDruck) {
		double aStern			= N2Anteil.getKoeffizient_a()
			* aktuellqumischgassaettigungDruck.N2
			+ HeAnteil.getKoeffizient_a()
			* aktuellqumischgassaettigungDruck.He;
		double saettigungDruck	= aktuellqumischgassaettigungDruck.N2
			+ aktuellqumischgassaettigungDruck.He;

		if (saettigungDruck > EPSILON) {
			aStern /= saettigungDruck;
		}
		return aStern;
	}

	/** Nach N2- und He-Partialdruck gewichteter Koeffizient b */
	private double bStern(Mischgas aktuellqumischgassaettigungDruck) {
		double bStern			= N2Anteil.getKoeffizient_b()
			* aktuellqumischgassaettigungDruck.N2
			+ HeAnteil.getKoeffizient_b()
			* aktuellqumischgassaettigungDruck.He;
		double saettigungDruck	= aktuellqumischgassaettigungDruck.N2
			+ aktuellqumischgassaettigungDruck.He;

		if (saettigungDruck > EPSILON) {
			bStern /= saettigungDruck;
		}
		return bStern;
	}

	/**
	 ******************************************************************
	 **	Die Zeit wird in Zeitschritten aufaddiert, bis die tolerierte
	 **	Saettigung erreicht ist. Wird sie unterschritten, wird mit dem
	 **	halben Zeitschritt weitergerechnet.
	 ******************************************************************
	 */
	protected double getTrIterationszeit(Mischgas aktuellerqumischgassaettigungDruck,
										 double zeititerationsschritt,
										 double wasserdruck,
										 int dekostufenIndex) {
		double deltaSaettigungDruck,
			ftoleriertTrPartialdruck	= 0.0,
			aktuelleqdekozeitMinuten	= 0.0;
		Mischgas zgev_neu				= null;
		Mischgas zgev_alt				= null;

		if (dekostufenIndex == -1) {
			ftoleriertTrPartialdruck	= getToleriertenTrPartialdruckVonZieldruck(
				getGradientenfaktor(),
				aktuellerqumischgassaettigungDruck,
				wasserdruck);
		} else {
			ftoleriertTrPartialdruck = getToleriertenTrPartialdruckAufDekostufe(dekostufenIndex-1);		// Vorhergehende Stufe
		}

		///////////////////////////////////////////////////////////////////////
		/** Programmschleife                                                */
		///////////////////////////////////////////////////////////////////////
		do {
			zgev_neu = TrGewebeZielsaettigung(aktuellerqumischgassaettigungDruck,		// Gewebspartialdruecke
				Mischgas.getAtemgas(),	// Atemgas
				wasserdruck,			// Wasserdruck
				zeititerationsschritt);		// Zeitschritt -> neue Gewebsaettigung

			///////////////////////////////////////////////////////////////////
			/** Berechnung der Partialdruckdifferenz zwischen
			 **	Gewebsaettigung im Zeitschritt und der
			 **	gewebevertraeglichen Gewebsaettigung fuer
			 **	den naechsten Dekostop.                                   */
			///////////////////////////////////////////////////////////////////
			zgev_alt = aktuellerqumischgassaettigungDruck;
			aktuellerqumischgassaettigungDruck = zgev_neu;

			deltaSaettigungDruck = zgev_neu.N2 + zgev_neu.He
				- ftoleriertTrPartialdruck;

			// If the tissue is already below the limit in the no-deco case, the time accumulated
			// so far is returned and the current step is not counted.
			if (dekostufenIndex == -1 && deltaSaettigungDruck < -RECHENGENAUIGKEIT) {
				return aktuelleqdekozeitMinuten;
			}

			///////////////////////////////////////////////////////////////////
			/** Die Dekozeit iteriert sich...                             */
			///////////////////////////////////////////////////////////////////
			aktuelleqdekozeitMinuten 	       += zeititerationsschritt;

		} while (deltaSaettigungDruck > RECHENGENAUIGKEIT );

		// Inside the tolerance band. For the no-deco case the last step is taken back. For a
		// stage, the reached saturation becomes the stage maximum.
		if (deltaSaettigungDruck > -RECHENGENAUIGKEIT) {				// Erlaubte Sattigung erreicht
			if (dekostufenIndex == -1) {
				aktuelleqdekozeitMinuten -= zeititerationsschritt;
			} else {
				MaxTrSaettigungAufDekostufe[dekostufenIndex-1] = zgev_neu;
			}
		} else {
			// The last step overshot by more than the tolerance. It is removed, the saturation
			// goes back one step, and the rest is computed with half the step until
			// MIN_ZEITITERATIONSSCHRITT. Below that the time ends one step short.
			aktuelleqdekozeitMinuten -= zeititerationsschritt;
			zgev_neu = zgev_alt;
			if (zeititerationsschritt > MIN_ZEITITERATIONSSCHRITT) {
				aktuelleqdekozeitMinuten += getTrIterationszeit(zgev_neu,	// Gewebsinertgaskomponenten
					zeititerationsschritt/2.0,		// Halber Dekozeititervall
					wasserdruck,		// Wasserdruck
					dekostufenIndex);		// Mogliche Decostufenindex
			}
		}
		return aktuelleqdekozeitMinuten;
	}

	protected double getTrDekozeit(int zeitIndex,
								   int dekostufenIndex) {
		Mischgas akt_qumischgas_gewebegassaettigungDruck = getSaettigung(zeitIndex);
		double tolerierterTrDruckGewebegassaettigungDruck		= 0.0;
		//  dekostufenindex geht von 1 .. n
		double aktuellerTrDekostufenumgebungsdruck	= 0.0;
		double vorhergehenderTrDekostufenUmgebungsdruck	= 0.0;
		double aktuelleqdekozeit				= 0.0;

		// Valid indices are 1 to max-1: below 1 the result is 0.0, from max upward it is -1.0.
		if (dekostufenIndex < 1) {
			return 0.0;
		} else if (dekostufenIndex >= getMaxAnzahlDekostufen()) {
			return -1.0;
		}

		/** Aktuellen Inertgasdruck ermitteln */
		tolerierterTrDruckGewebegassaettigungDruck
			= akt_qumischgas_gewebegassaettigungDruck.N2
			+ akt_qumischgas_gewebegassaettigungDruck.He;

		/** Tolerierter Partialdruck der vorherigen Dekostufe */
		vorhergehenderTrDekostufenUmgebungsdruck = getToleriertenTrPartialdruckAufDekostufe(dekostufenIndex-1);

		/** Tolerierter Partialdruck der aktuellen Dekostufe */
		aktuellerTrDekostufenumgebungsdruck = getToleriertenTrPartialdruckAufDekostufe(dekostufenIndex);

		/** Gradientenfaktor fuer die Dekostufe setzen */
		setGradientenfaktorAufDekostufe(dekostufenIndex);

		// Above the stage tolerance the time comes from the stored stage maximum. Between the
		// previous and the current tolerance it is iterated. Below both no time is needed.
		if (tolerierterTrDruckGewebegassaettigungDruck > aktuellerTrDekostufenumgebungsdruck) {
			aktuelleqdekozeit = getMaxTrDekozeitAufDekostufe(dekostufenIndex);
		} else if (tolerierterTrDruckGewebegassaettigungDruck >= vorhergehenderTrDekostufenUmgebungsdruck) {
			aktuelleqdekozeit = getTrIterationszeit(akt_qumischgas_gewebegassaettigungDruck,	// Gewebspartialdruecke
				getZeititerationsschritt(),				// Dekozeit Iterationsschritt
				getWasserdruckVonDekostufe(dekostufenIndex), // Wasserdruck der Dekostufe
				dekostufenIndex);		// Aktuelle Dekostufe
		} else {
			aktuelleqdekozeit =  0.0;
		}
		return aktuelleqdekozeit;
	}

	private double getTrDekozeitAufStufe(int dekostufenIndex) {
		return getDekozeitAufStufe(dekostufenIndex);
	}

	private void setTrDekozeitAufStufe(int dekostufenIndex, double dekozeit) {
		setDekozeitAufStufe(dekostufenIndex,dekozeit);
	}

	private double getMaxTrDekozeitAufDekostufe(int dekostufenIndex) {
		/** Ermittelt, ausgehend von der maximal vertraeglichen Gewebesaettigung
		 **	auf der Dekostufe, die Zeit, bis die Gewebesaettigung das
		 **	gewebevertraegliche Gleichgewicht auf der Dekostufe erreicht hat. */
		double retWert	= 0.0;

		// A null slot yields 0.0, because no maximum was stored for this stage yet.
		if (MaxTrSaettigungAufDekostufe[dekostufenIndex] != null) {
			retWert = getTrIterationszeit(MaxTrSaettigungAufDekostufe[dekostufenIndex],		// Gewebspartialdruecke
				getZeititerationsschritt(),		// Dekozeit Iterationsschritt
				getWasserdruckVonDekostufe(dekostufenIndex), // Wasserdruck
				dekostufenIndex);		// Aktuelle Dekostufe
		}
		return retWert;
	}

	private double tolerierterTrPartialdruckVonZieldruck(int gradientenfaktor,
														 Mischgas aktuellerqumischgassaettigungDruck,
														 double umgebungsdruck) {
		// Coefficients a and b are overwritten with the mix-weighted values as a side effect
		// before the base calculation uses them; tolerierterZieldruckVonTrPartialdruck and
		// setToleriertenTrPartialdruckAufDekostufe do the same.
		setKoeffizient_a(aStern(aktuellerqumischgassaettigungDruck));
		setKoeffizient_b(bStern(aktuellerqumischgassaettigungDruck));
		return getToleriertenPartialdruckVonZieldruck(
			gradientenfaktor,
			getKoeffizient_a(),
			getKoeffizient_b(),
			umgebungsdruck);
	}

	private double getToleriertenTrPartialdruckVonZieldruck(int gradientenfaktor,
															Mischgas aktuellerqumischgassaettigungDruck,
															double aktuellerGasdrucksaettigungDruck) {
		return tolerierterTrPartialdruckVonZieldruck(
			gradientenfaktor,
			aktuellerqumischgassaettigungDruck,
			aktuellerGasdrucksaettigungDruck);
	}

	private double tolerierterZieldruckVonTrPartialdruck(int gradientenfaktor,
														 Mischgas aktuellerqumischgassaettigungDruck) {
		setKoeffizient_a(aStern(aktuellerqumischgassaettigungDruck));
		setKoeffizient_b(bStern(aktuellerqumischgassaettigungDruck));
		return getToleriertenZieldruckVonPartialdruck(
			gradientenfaktor,
			(aktuellerqumischgassaettigungDruck.N2+aktuellerqumischgassaettigungDruck.He));
	}

	private double getToleriertenZieldruckVonTrPartialdruck(int gradientenfaktor,
															Mischgas aktuellerGasDrucksaettigungDruck) {
		return tolerierterZieldruckVonTrPartialdruck(gradientenfaktor,aktuellerGasDrucksaettigungDruck);
	}

	private double getToleriertenTrPartialdruckAufDekostufe(int dekostufenIndex) {
		return getToleriertenPartialdruckAufDekostufe(dekostufenIndex);
	}

	private void setToleriertenTrPartialdruckAufDekostufe(int dekostufenIndex, Mischgas
	gewebezielsaettigungDruck) {
		setKoeffizient_a(aStern(gewebezielsaettigungDruck));
		setKoeffizient_b(bStern(gewebezielsaettigungDruck));
		setToleriertenPartialdruckAufDekostufe(dekostufenIndex);
	}

	protected void setToleriertenTrPartialdruckAufAllenDekostufen(Mischgas qumischgas) {
		// alle Stufen aktualisieren, unabhaengig vom Dekoindex
		for (int i=0; i<getMaxAnzahlDekostufen(); i++) {
			setToleriertenTrPartialdruckAufDekostufe(i,qumischgas);
		}
	}

	protected double symptomloserTrGewebeAuftauchdruck(int zeitIndex) {
		return Math.max(0.0,getToleriertenZieldruckVonTrPartialdruck(
			getGradientenfaktor(),
			getSaettigung(zeitIndex)));
	}

	private Mischgas TrGewebeZielsaettigung(Mischgas aktuellerGewebegasDrucksaettigungDruck,
											Mischgas zielGasdruck,
											double umgebungsdruck,
											double zeitschritt) {
		Mischgas momentaneGewebesaettigungDruck = new Mischgas();
		Mischgas MomentaneGewebesaettigungN2 	= new Mischgas();
		Mischgas MomentaneGewebesaettigungHe 	= new Mischgas();

		//////////////////////////////////////////////////////////////////////
		/** Gewebesaettigung der N2- und He-Anteile berechnen                */
		MomentaneGewebesaettigungN2 = N2Anteil.gewebeZielsaettigung(
			aktuellerGewebegasDrucksaettigungDruck,		// Gewebserstsaettigung
			zielGasdruck,	// Atemgas
			umgebungsdruck,		// Wasserdruck
			zeitschritt);		// Zeitschritt

		MomentaneGewebesaettigungHe = HeAnteil.gewebeZielsaettigung(
			aktuellerGewebegasDrucksaettigungDruck,		// Gewebserstsaettigung
			zielGasdruck,	// Atemgas
			umgebungsdruck,		// Wasserdruck
			zeitschritt);		// Zeitschritt
		//////////////////////////////////////////////////////////////////////
		/** Trimix-Gewebesaettigung zusammensetzen                            */

		momentaneGewebesaettigungDruck.O2 = MomentaneGewebesaettigungN2.O2;
		momentaneGewebesaettigungDruck.N2 = MomentaneGewebesaettigungN2.N2;
		momentaneGewebesaettigungDruck.He = MomentaneGewebesaettigungHe.He;

		return momentaneGewebesaettigungDruck;
	}

	private void TrGewebeNullDekozeitBerechnenUndSetzen(int zeitIndex) {
		setTrDekozeitAufStufe(0,getNullzeit(zeitIndex));

		int maxDekostufenIndex = getAnzahlDekostufenErforderlich(getName());

		// Stages run from the highest required one down to 1; stage 0 was set just before from the
		// no-deco time.
		for (int aktuellerDekostufenIndex = maxDekostufenIndex-1;
			 aktuellerDekostufenIndex >= 1;
			 aktuellerDekostufenIndex--) {
			setTrDekozeitAufStufe(aktuellerDekostufenIndex,getTrDekozeit(zeitIndex,aktuellerDekostufenIndex));
		}
	}

	protected void trimixKompartimentSaettigungSetzen(Tauchprofil tauchprofil,    // Tauchprofil
													  int zeitIndex,     // Zeitpunktindex
													  int updownTGFlag) {// Richtungskennung

		setGradientenfaktor();

		// A positive flag combines the saturation from both parts, O2 and N2 from the N2 part as
		// in TrGewebeZielsaettigung. A negative flag clears the next time point, with the index
		// capped at the last one. Zero leaves the saturation unchanged.
		if (updownTGFlag > 0) {
			Mischgas MomentaneSaettigungDruckAberDekostufenumgebungsdruck = new Mischgas();
			// Saettigung aus den N2- und He-Anteilen zusammensetzen
			MomentaneSaettigungDruckAberDekostufenumgebungsdruck.
				componentsFill(getN2Anteil().getSaettigung(zeitIndex).O2,
			getN2Anteil().getSaettigung(zeitIndex).N2,
			getHeAnteil().getSaettigung(zeitIndex).He);
			setSaettigung(zeitIndex,MomentaneSaettigungDruckAberDekostufenumgebungsdruck);
		} else if (updownTGFlag < 0) {
			/** Saettigung des folgenden Zeitpunkts zuruecksetzen */
			setSaettigung(Math.min(zeitIndex+1,tauchprofil.getAnzZeitpunkte()-1),null);
		}

		// A null saturation, for example one cleared earlier when going back, ends the call with
		// nothing computed.
		if (getSaettigung(zeitIndex) == null) {
			return;
		}

		/** Tolerierte Partialdruecke auf allen Dekostufen setzen */
		setToleriertenTrPartialdruckAufAllenDekostufen(getSaettigung(zeitIndex));

		Kompartiment.setAnzahlDekostufenErforderlich("Tr",
			Kompartimentsystem.getMaximaleGesamtDekostufe(zeitIndex,
				Tauchsimulator.simMenu.getAtemgaskennung(),false));

		/** Mindestens die konfigurierte Anzahl Dekostufen */
		Kompartiment.setAnzahlDekostufenErforderlich("Tr",
			Math.max(Kompartiment.getAnzahlDekostufenKonfiguriert(),
				Kompartiment.getAnzahlDekostufenErforderlich("Tr")));

		/** Berechnung und Setzen der Nullzeit, der Dekozeiten auf die einzelnen Dekostufen
		 **	(sofern erforderlich) */
		TrGewebeNullDekozeitBerechnenUndSetzen(zeitIndex);

		rundungsfehlerBeseitigen();
	}
}
