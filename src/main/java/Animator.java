/**
 * Runs a background loop that waits for an adjustable interval, picks the current profile system's
 * deco or base profile, and steps a shared time counter forward or back by the sign of the speed.
 * It then asks the simulation panel and the profile panel to recompute and repaint. Wait time and
 * counter are static volatile fields, so button and menu handlers on other threads change them and
 * the loop sees the change on its next pass. start() launches the thread once, and the loop runs
 * until isRunning is cleared.
 */
public class Animator implements Runnable {
	/**
	 * Upper bound when zooming out: starting from 1000 ms, doubling gives 2000, 4000, 8000, and
	 * every later doubling stays at 8000.
	 */
	private final int MAXIMALZEIT = 8000;
	/**
	 * Lower bound when zooming in: halving 1000 gives 500, 250, 125, and stays there.
	 */
	private static final int MINIMALZEIT = 125;	
	volatile boolean isRunning=false;
	Thread thread;
	protected SimPanel panSim;
	private TgpPanel panTgp;
	
	// Written by the buttons and menus, read by the animation thread.
	private static volatile int millisekunden=1000;
	private static volatile int nanosekunden=0;
	private static volatile int counter=0;
	
	/**
	 * Sign decides the step: above 0 the counter rises, below 0 it falls but not under 0, and at 0
	 * it holds and the tissue compartments are not recomputed.
	 */
	private volatile int geschwindigkeit=0;
	/**
	 * Set once when the class loads and refreshed by run() on every cycle; getCounter() clamps
	 * against its base profile.
	 */
	private static Tauchprofilsystem aktTauchprofilsystem = Tauchsimulator.TauchprofilSystemListe.get(Tauchprofilsystem.getAktSheetIndex());
		
	protected Animator(SimPanel simP, TgpPanel tP) {		
		this.panSim=simP;
		this.panTgp=tP;
	}
	
	protected static int getMillisekunden() {
		return millisekunden;
	}
	
	protected static void setMillisekunden(int ms) {
		millisekunden=ms;
	}
	
	private int getNanosekunden() {
		return nanosekunden;
	}	

	protected void setNanosekunden(int ns) {
		nanosekunden=ns;
	}
	
	protected static int getCounter() {  // Korrektur des counters auf den Wert der letzten Nullzeit des aktuellen Profils
		// Clamps only the value read, not the stored one: with 50 time points a stored counter of
		// 57 reads as 49.
		return Math.min(aktTauchprofilsystem.getBasisprofil().getAnzZeitpunkte() - 1, counter); 
	}
	
	protected static void setCounter(int count) {
		counter = count;
	}

	protected int getGeschwindigkeit() {
		return geschwindigkeit;
	}

	protected void setGeschwindigkeit(int geschwindigk) {
		geschwindigkeit = geschwindigk;
	}
	
	protected static int getMinimalzeit() {
		return MINIMALZEIT;
	}
	
	/**
	 * m is the caller's remembered wait time; the result goes into the shared static wait, and the
	 * nanosecond part is reset.
	 */
	protected void aendereWartezeit(int m, boolean zoomRaus) {
		if (zoomRaus) {
			setMillisekunden(Math.min(2 * m, MAXIMALZEIT));		
		}
		else {
			setMillisekunden(Math.max(m / 2, MINIMALZEIT));			
		}
		setNanosekunden(0);			
	}
	
	private void warten(int ms,int ns) {
	  try {
	    // An interrupt is only logged; the loop carries on with the next cycle.
	    Thread.sleep(ms,ns);
	  }
	  catch(InterruptedException e) {
	    System.out.println("Interrupted Exception in der Methode 'warten'.");
	  }
	}
	
	/**
	 * Two-step sequence after switching to the deco profile: 11 moves the counter back one and
	 * sets speed 1, then returns 12; the next cycle, 12 sets speed 0 and returns 13. Any other
	 * value passes through unchanged.
	 */
	private int getAufruf(int stufe) {
		switch (stufe) {
		case 11: // Decoprofil: von 'Basis' auf 'Anlauftiefe' zurückschalten 
			// The loop adds one again in the same cycle because speed is now 1, so the counter
			// ends where it was while the compartments get a full recompute.
			setCounter(getCounter() - 1);
			setGeschwindigkeit(1);
			return 12;
		case 12: // Decoprofil: Austausch beendet
			setGeschwindigkeit(0);
			return 13;
		}
		return stufe;
		
	}
	
	private void neuBerechnenUndZeichnen (int counter, int readspeed, Tauchprofil schrittprofil, int aufruf) {
		panSim.drucklistenKompartimenteSetzen (schrittprofil, counter, readspeed);
		if (geschwindigkeit!=0)  // steht das Profil nicht still erfolgt vollständige Neuberechnung der Kompartimente
			panSim.gewebeKompartimenteSetzen (schrittprofil, counter, readspeed);		

		// Profile points are not rebuilt during the exchange step or while a profile point is
		// being captured.
		if ((aufruf!=12) && (Tauchsimulator.animationTgpPanel.getFangmodus() == 0)) { //nicht bei Austausch und ohne fangmodus
			panTgp.profilpunktNeuaufbau();
		}
		panSim.myRepaint(schrittprofil, counter, readspeed);		
	}
	
	public void run() {
		int aufruf=0; 		// beim start vollständige Darstellung 
		Tauchprofil interimprofil=null; 
		// True means the previous cycle ran the base profile, so the next deco cycle starts the
		// exchange sequence.
		boolean DecomodeOld = false;
			
		while (isRunning) {
	      warten(millisekunden,nanosekunden);
			// Re-read on every cycle so that a sheet change takes effect on the next tick.
			aktTauchprofilsystem = Tauchsimulator.TauchprofilSystemListe.get(Tauchprofilsystem.getAktSheetIndex());
			Tauchprofil schrittprofil;
				if (Tauchsimulator.tgpMenu.getDekoprofilSchalter()) {
				schrittprofil=aktTauchprofilsystem.getDekoprofil();
				if (DecomodeOld == true) { //im Vergleich zum letzten Zyklus wird 'Decomode' inzwischen simuliert 
					aufruf = getAufruf(11);
					DecomodeOld = false;
				}
				else {
					aufruf = getAufruf(aufruf);
				}
			}
			else {
				schrittprofil = aktTauchprofilsystem.getBasisprofil();
				DecomodeOld = true;
			}
			if (getGeschwindigkeit()>0) {
				// No upper bound here; the clamped read keeps the stored value at most one past
				// the last index.
				setCounter(getCounter() + 1);
			}
			else if (getGeschwindigkeit()<0) {
				setCounter(Math.max(getCounter() - 1,0));
			}
			neuBerechnenUndZeichnen (getCounter(), getGeschwindigkeit(), schrittprofil, aufruf);
		}		
	}

	protected void start() {
		// The guard keeps repeated calls from starting a second loop thread.
		if(!isRunning) {
			isRunning = true;
			thread = new Thread(this);
			thread.setPriority(Thread.NORM_PRIORITY);
			thread.start();
		}	
	}
	
	@SuppressWarnings("unused")
	private void stop() {
		// The loop ends only after its current sleep and drawing pass finish.
		isRunning = false;
		thread = null;
	}
}
