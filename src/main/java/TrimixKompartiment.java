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
								 int halbsaettigungszeit,
								 Kompartiment n2Anteil,
								 Kompartiment heAnteil,
								 Mischgas mischgas,
								 int gradientenfaktorLow,
								 int gradientenfaktorHigh) {
		super(name,halbsaettigungszeit,0.0,0.0,mischgas,gradientenfaktorLow,gradientenfaktorHigh);

		N2Anteil = n2Anteil;
		HeAnteil = heAnteil;

		setSaettigung(0,mischgas);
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
	private double aStern(Mischgas mischgassaettigungDruck) {
		double aStern			= N2Anteil.getKoeffizient_a()
			* mischgassaettigungDruck.N2
			+ HeAnteil.getKoeffizient_a()
			* mischgassaettigungDruck.He;
		double saettigungDruck	= mischgassaettigungDruck.N2
			+ mischgassaettigungDruck.He;

		if (saettigungDruck > EPSILON) {
			aStern /= saettigungDruck;
		}
		return aStern;
	}

	/** Nach N2- und He-Partialdruck gewichteter Koeffizient b */
	private double bStern(Mischgas mischgassaettigungDruck) {
		double bStern			= N2Anteil.getKoeffizient_b()
			* mischgassaettigungDruck.N2
			+ HeAnteil.getKoeffizient_b()
			* mischgassaettigungDruck.He;
		double saettigungDruck	= mischgassaettigungDruck.N2
			+ mischgassaettigungDruck.He;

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
	protected double getTrIterationszeit(Mischgas mischgassaettigungDruck,
										 double zeititerationsschritt,
										 double wasserdruck,
										 int dekostufenIndex) {
		double deltaSaettigungDruck,
			tolerierterTrPartialdruck	= 0.0,
			aktuelleDekozeitMinuten	= 0.0;
		Mischgas gewebesaettigungNeu				= null;
		Mischgas gewebesaettigungAlt				= null;

		if (dekostufenIndex == -1) {
			tolerierterTrPartialdruck	= getToleriertenTrPartialdruckVonZieldruck(
				getGradientenfaktor(),
				mischgassaettigungDruck,
				wasserdruck);
		} else {
			tolerierterTrPartialdruck = getToleriertenTrPartialdruckAufDekostufe(dekostufenIndex-1);		// Vorhergehende Stufe
		}

		///////////////////////////////////////////////////////////////////////
		/** Programmschleife                                                */
		///////////////////////////////////////////////////////////////////////
		do {
			gewebesaettigungNeu = TrGewebeZielsaettigung(mischgassaettigungDruck,		// Gewebspartialdruecke
				Mischgas.getAtemgas(),	// Atemgas
				wasserdruck,			// Wasserdruck
				zeititerationsschritt);		// Zeitschritt -> neue Gewebsaettigung

			///////////////////////////////////////////////////////////////////
			/** Berechnung der Partialdruckdifferenz zwischen
			 **	Gewebsaettigung im Zeitschritt und der
			 **	gewebevertraeglichen Gewebsaettigung fuer
			 **	den naechsten Dekostop.                                   */
			///////////////////////////////////////////////////////////////////
			gewebesaettigungAlt = mischgassaettigungDruck;
			mischgassaettigungDruck = gewebesaettigungNeu;

			deltaSaettigungDruck = gewebesaettigungNeu.N2 + gewebesaettigungNeu.He
				- tolerierterTrPartialdruck;

			// If the tissue is already below the limit in the no-deco case, the time accumulated
			// so far is returned and the current step is not counted.
			if (dekostufenIndex == -1 && deltaSaettigungDruck < -RECHENGENAUIGKEIT) {
				return aktuelleDekozeitMinuten;
			}

			///////////////////////////////////////////////////////////////////
			/** Die Dekozeit iteriert sich...                             */
			///////////////////////////////////////////////////////////////////
			aktuelleDekozeitMinuten 	       += zeititerationsschritt;

		} while (deltaSaettigungDruck > RECHENGENAUIGKEIT );

		// Inside the tolerance band. For the no-deco case the last step is taken back. For a
		// stage, the reached saturation becomes the stage maximum.
		if (deltaSaettigungDruck > -RECHENGENAUIGKEIT) {				// Erlaubte Sattigung erreicht
			if (dekostufenIndex == -1) {
				aktuelleDekozeitMinuten -= zeititerationsschritt;
			} else {
				MaxTrSaettigungAufDekostufe[dekostufenIndex-1] = gewebesaettigungNeu;
			}
		} else {
			// The last step overshot by more than the tolerance. It is removed, the saturation
			// goes back one step, and the rest is computed with half the step until
			// MIN_ZEITITERATIONSSCHRITT. Below that the time ends one step short.
			aktuelleDekozeitMinuten -= zeititerationsschritt;
			gewebesaettigungNeu = gewebesaettigungAlt;
			if (zeititerationsschritt > MIN_ZEITITERATIONSSCHRITT) {
				aktuelleDekozeitMinuten += getTrIterationszeit(gewebesaettigungNeu,	// Gewebsinertgaskomponenten
					zeititerationsschritt/2.0,		// Halber Dekozeititervall
					wasserdruck,		// Wasserdruck
					dekostufenIndex);		// Mogliche Decostufenindex
			}
		}
		return aktuelleDekozeitMinuten;
	}

	protected double getTrDekozeit(int zeitIndex,
								   int dekostufenIndex) {
		Mischgas aktuelleGewebesaettigungDruck = getSaettigung(zeitIndex);
		double aktuellerInertgasdruck		= 0.0;
		//  dekostufenindex geht von 1 .. n
		double tolerierterDruckAktuelleStufe	= 0.0;
		double tolerierterDruckVorherigeStufe	= 0.0;
		double aktuelleDekozeit				= 0.0;

		// Valid indices are 1 to max-1: below 1 the result is 0.0, from max upward it is -1.0.
		if (dekostufenIndex < 1) {
			return 0.0;
		} else if (dekostufenIndex >= getMaxAnzahlDekostufen()) {
			return -1.0;
		}

		/** Aktuellen Inertgasdruck ermitteln */
		aktuellerInertgasdruck
			= aktuelleGewebesaettigungDruck.N2
			+ aktuelleGewebesaettigungDruck.He;

		/** Tolerierter Partialdruck der vorherigen Dekostufe */
		tolerierterDruckVorherigeStufe = getToleriertenTrPartialdruckAufDekostufe(dekostufenIndex-1);

		/** Tolerierter Partialdruck der aktuellen Dekostufe */
		tolerierterDruckAktuelleStufe = getToleriertenTrPartialdruckAufDekostufe(dekostufenIndex);

		/** Gradientenfaktor fuer die Dekostufe setzen */
		setGradientenfaktorAufDekostufe(dekostufenIndex);

		// Above the stage tolerance the time comes from the stored stage maximum. Between the
		// previous and the current tolerance it is iterated. Below both no time is needed.
		if (aktuellerInertgasdruck > tolerierterDruckAktuelleStufe) {
			aktuelleDekozeit = getMaxTrDekozeitAufDekostufe(dekostufenIndex);
		} else if (aktuellerInertgasdruck >= tolerierterDruckVorherigeStufe) {
			aktuelleDekozeit = getTrIterationszeit(aktuelleGewebesaettigungDruck,	// Gewebspartialdruecke
				getZeititerationsschritt(),				// Dekozeit Iterationsschritt
				getWasserdruckVonDekostufe(dekostufenIndex), // Wasserdruck der Dekostufe
				dekostufenIndex);		// Aktuelle Dekostufe
		} else {
			aktuelleDekozeit =  0.0;
		}
		return aktuelleDekozeit;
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
														 Mischgas mischgassaettigungDruck,
														 double umgebungsdruck) {
		// Coefficients a and b are overwritten with the mix-weighted values as a side effect
		// before the base calculation uses them; tolerierterZieldruckVonTrPartialdruck and
		// setToleriertenTrPartialdruckAufDekostufe do the same.
		setKoeffizient_a(aStern(mischgassaettigungDruck));
		setKoeffizient_b(bStern(mischgassaettigungDruck));
		return getToleriertenPartialdruckVonZieldruck(
			gradientenfaktor,
			getKoeffizient_a(),
			getKoeffizient_b(),
			umgebungsdruck);
	}

	private double getToleriertenTrPartialdruckVonZieldruck(int gradientenfaktor,
															Mischgas mischgassaettigungDruck,
															double umgebungsdruck) {
		return tolerierterTrPartialdruckVonZieldruck(
			gradientenfaktor,
			mischgassaettigungDruck,
			umgebungsdruck);
	}

	private double tolerierterZieldruckVonTrPartialdruck(int gradientenfaktor,
														 Mischgas mischgassaettigungDruck) {
		setKoeffizient_a(aStern(mischgassaettigungDruck));
		setKoeffizient_b(bStern(mischgassaettigungDruck));
		return getToleriertenZieldruckVonPartialdruck(
			gradientenfaktor,
			(mischgassaettigungDruck.N2+mischgassaettigungDruck.He));
	}

	private double getToleriertenZieldruckVonTrPartialdruck(int gradientenfaktor,
															Mischgas mischgassaettigungDruck) {
		return tolerierterZieldruckVonTrPartialdruck(gradientenfaktor,mischgassaettigungDruck);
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

	protected void setToleriertenTrPartialdruckAufAllenDekostufen(Mischgas mischgas) {
		// alle Stufen aktualisieren, unabhaengig vom Dekoindex
		for (int i=0; i<getMaxAnzahlDekostufen(); i++) {
			setToleriertenTrPartialdruckAufDekostufe(i,mischgas);
		}
	}

	protected double symptomloserTrGewebeAuftauchdruck(int zeitIndex) {
		return Math.max(0.0,getToleriertenZieldruckVonTrPartialdruck(
			getGradientenfaktor(),
			getSaettigung(zeitIndex)));
	}

	private Mischgas TrGewebeZielsaettigung(Mischgas aktuelleGewebesaettigungDruck,
											Mischgas atemgas,
											double umgebungsdruck,
											double zeitschritt) {
		Mischgas momentaneGewebesaettigungDruck = new Mischgas();
		Mischgas MomentaneGewebesaettigungN2 	= new Mischgas();
		Mischgas MomentaneGewebesaettigungHe 	= new Mischgas();

		//////////////////////////////////////////////////////////////////////
		/** Gewebesaettigung der N2- und He-Anteile berechnen                */
		MomentaneGewebesaettigungN2 = N2Anteil.gewebeZielsaettigung(
			aktuelleGewebesaettigungDruck,		// Gewebserstsaettigung
			atemgas,	// Atemgas
			umgebungsdruck,		// Wasserdruck
			zeitschritt);		// Zeitschritt

		MomentaneGewebesaettigungHe = HeAnteil.gewebeZielsaettigung(
			aktuelleGewebesaettigungDruck,		// Gewebserstsaettigung
			atemgas,	// Atemgas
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
													  int schritt) {// Richtungskennung

		setGradientenfaktor();

		// A positive flag combines the saturation from both parts, O2 and N2 from the N2 part as
		// in TrGewebeZielsaettigung. A negative flag clears the next time point, with the index
		// capped at the last one. Zero leaves the saturation unchanged.
		if (schritt > 0) {
			Mischgas momentaneSaettigungDruck = new Mischgas();
			// Saettigung aus den N2- und He-Anteilen zusammensetzen
			momentaneSaettigungDruck.
				componentsFill(getN2Anteil().getSaettigung(zeitIndex).O2,
			getN2Anteil().getSaettigung(zeitIndex).N2,
			getHeAnteil().getSaettigung(zeitIndex).He);
			setSaettigung(zeitIndex,momentaneSaettigungDruck);
		} else if (schritt < 0) {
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
