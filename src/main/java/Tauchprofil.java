import java.io.File;
import java.io.IOException;

import jxl.CellType;
import jxl.Workbook;
import jxl.read.biff.BiffException;
import jxl.write.WritableCell;
import jxl.write.WritableSheet;
import jxl.write.WritableWorkbook;
import jxl.write.WriteException;

/**
 * 
 * Einzelnes Tauchprofil der Simulation (verwaltet durch Tauchprofilsystem).
 */
public class Tauchprofil
{
    /**
     * Caps the number of sheet rows that are scanned and the width of intProfilpunktFeld.
     */
    private static final int MAX_ANZ_PROFILPUNKTE = 181; // Maximale Anzahl von Profilpunkten in einem Tauchprofil.
    
    /**
     * Pieces of the error messages: index 0 is the prefix, 1 is for a file not found, 2 is for a
     * file that cannot be created.
     */
    private static final String[] ausgabestring = {"Das System kann die Datei ", " nicht finden!", " nicht erzeugen!", "", "", "", "", "", "", ""}; // Teile der Fehlermeldungen.
    
    private final String STR_TAUCHPROFILINDEX        = "Tauchprofilindex";
    private final String STR_TIEFENBEGRENZUNG        = "Tiefenbegrenzung";
    private final String STR_ANZ_PROFILPUNKTE        = "Anzahl_der_Profilpunkte";
    
    private String   name = null; // Der Name des Tauchprofils = Name des Sheets in der Workbook-Datei.
    private int      index = 0;  // Position des Sheets in der workbook-Datei für das Profil.

    private double   maxTauchtiefe = 0.0, // Maximale Tauchtiefe des Profils.
                     doubleProfilpunktFeld[]; // Daten des Tauchprofils. 
    
    /**
     * Opened when the class loads; if neither file exists, loading the class ends the program.
     */
    private static Workbook inWorkbook = getWorkbook(Konfiguration.getTauchprofilSpeicherdatei(), Konfiguration.getTauchprofilAuswahldatei()); // Profil-Workbook zum Einlesen öffnen.
    /**
     * Only the first sheets are used as profiles, up to the program's maximum.
     */
    private static int ANZ_TAUCHPROFIL_SHEETS = Math.min(inWorkbook.getNumberOfSheets(), Tauchsimulator.getMaxAnzTauchprofile());
    
    private int      ANZ_PROFILPUNKTE = 0, ANZ_ZEITPUNKTE = 0;
    
    private int      intProfilpunktFeld[][] = null; // Ganzzahlige Daten des Tauchprofils (2 Zeilen mit je maximal vielen Profilpunkten).


    /** 
     * Der parameterlose Objektkonstruktor.
     */
    protected Tauchprofil() {}
    
    /**
     * Der Objektkonstruktor. 
     * 
     * @param  index     Position des Sheets in der workbook-Datei für das Tauchprofil.
     * @param  profilsheetname Sheetname im Workbook (wird nicht verwendet).
     */
    protected Tauchprofil(int index, String profilsheetname)
    {
        this.index = index;
        
        // An out-of-range index leaves the profile empty: name and arrays stay null and the counts
        // stay 0.
        if (this.index < getAnzahlTauchprofilSheets())
        {
            this.name = getTauchprofilName(this.index); // Der Name des Tauchprofils = Name des Sheets in der Workbook-Datei.

            ANZ_PROFILPUNKTE = anzGeleseneTauchprofilDateiProfilpunkte();
            // Five time points per profile point.
            ANZ_ZEITPUNKTE = 5*getAnzProfilpunkte();

            doubleProfilpunktFeld = new double[getAnzProfilpunkte()];
            profilpunktfeldBelegen(Math.min(this.index, getAnzahlTauchprofilSheets()-1), doubleProfilpunktFeld); // Aufgrund der Fehlertoleranz wird Min. verwendet. Normalerweise ist this.index ein gültiger Index, also Math.min überflüssig.

            // Always allocated at full capacity, independent of the number of points actually
            // read.
            intProfilpunktFeld = new int[2][getMaxAnzProfilpunkte()];

            maxTauchtiefe = getMaxTauchprofiltiefe(); // Ermitteln der maximalen Tauchtiefe im aktuellen Profil.
        }
    }

    protected int getIndex()
    {  return this.index;  }

    protected String getName()
    {  return this.name;  }

    protected void setName(String name)
    {  this.name = name;  }

    protected double[] getDoubleProfilpunktFeld()
    {  return doubleProfilpunktFeld;  }

    protected void setdoubleProfilpunktFeld(double[] feld)
    {  doubleProfilpunktFeld = feld;  }

    protected int[][] getIntProfilpunktFeld()
    {  return intProfilpunktFeld;  }

    protected void setIntProfilpunktFeld(int[][] feld)
    {  intProfilpunktFeld = feld;  }

    protected int getAnzProfilpunkte()
    {  return ANZ_PROFILPUNKTE;  }

    protected static int getMaxAnzProfilpunkte()
    {  return MAX_ANZ_PROFILPUNKTE;  }

    protected int getAnzZeitpunkte()
    {  return ANZ_ZEITPUNKTE;  }

    /**
     * 
     * @return Anzahl der im Sheet gefundenen Profilpunkte des Tauchprofils (mindestens 1).
     */
    private int anzGeleseneTauchprofilDateiProfilpunkte()
    {
        int     hilfsindex = 0, anz_modus = 0;
        String  string = null;

        if ((inWorkbook != null) && (this.index < getAnzahlTauchprofilSheets()))
        {
            do  // Alle Zeilen der Profilspalte durchlaufen (Zeilen hinter dem Ende des Sheets sind leer):
            {
                string = (hilfsindex + 1 < inWorkbook.getSheet(this.index).getRows() && inWorkbook.getSheet(this.index).getColumns() > 1) ? inWorkbook.getSheet(this.index).getCell(1, hilfsindex + 1).getContents() : "";
                if (Tauchsimulator.mynumber.isNonnegativeNumber(string))  anz_modus++;
            }
            while (hilfsindex++ < (MAX_ANZ_PROFILPUNKTE - 1));

            anz_modus = Math.max(anz_modus, 1); // Mindestens ein Profilpunkt. 

            return anz_modus;
        }

        return Math.max(anz_modus, 1);
    }

    /**
     * Diese Methode liest die Tauchtiefen des Profils aus dem Sheet
     * und schreibt sie in das übergebene Feld.
     * 
     * @param profilindex Index des Sheets des Profils.
     * @param profilpunktFeld Tauchtiefenfeld des aktuellen Profils.
     */
    private void profilpunktfeldBelegen(int profilindex, double[] profilpunktFeld)
    {
        String buffer = null;
        int punkteindex = 0, hilfsindex = 0; // Punkteindex: 0 bis (getAnzProfilpunkte() - 1); hilfsindex: Anzahl übersprungener Zeilen.

        if (inWorkbook == null) return;

        while ((punkteindex < getAnzProfilpunkte()) && (hilfsindex < MAX_ANZ_PROFILPUNKTE)) // Fehlertoleranz.
        {
            buffer = (punkteindex + 1 + hilfsindex < inWorkbook.getSheet(profilindex).getRows() && inWorkbook.getSheet(profilindex).getColumns() > 1) ? inWorkbook.getSheet(profilindex).getCell(1, punkteindex + 1 + hilfsindex).getContents() : "";
            if (Tauchsimulator.mynumber.isNonnegativeNumber(buffer)) // Gefundene Tiefenangabe.
            {
                profilpunktFeld[punkteindex] = Tauchsimulator.mynumber.string2PosDouble(buffer);
                punkteindex++;
            }   
            else hilfsindex++; // Zeile ohne Tiefenangabe überspringen.
        }
    }
    
    /**
     * 
     * @return Anzahl der Tauchprofile der Konfigurationsdatei (höchstens Tauchsimulator.getMaxAnzTauchprofile()).
     */
    protected static int getAnzahlTauchprofilSheets()
    {
        return ANZ_TAUCHPROFIL_SHEETS;
    }
    
    /**
     * 
     * @param i Index des Sheets mit dem interessierenden Profil in der Excel-Datei.
     * 
     * @return name des Tauchprofilsystems im Sheet des Indexes i.
     */
    private String getTauchprofilSystemName(int i)
    {
        return inWorkbook.getSheet(i).getName();
    }

    /**
     * 
     * @param tauchprofillistenindex Position des Sheets in inWorkbook, von dem der interessierende Profilname stammt.
     * 
     * @return Name des Tauchlisteneintrags.
     */
    protected String getTauchprofilName(int tauchprofillistenindex)
    {
        return inWorkbook.getSheet(tauchprofillistenindex).getName();
    }
    
    /**
     * 
     * @return Index des Tauchprofils.
     */
    private int getTauchprofilIndex()
    {
        return this.index;
    }

    protected double getMaxTauchtiefe()
    {  return this.maxTauchtiefe;  }

    protected void setMaxTauchtiefe(double d)
    {  this.maxTauchtiefe = d;  }
    
    /**
     * Diese Methode bestimmt die maximale Tauchtiefe im aktuell ausgewählten
     * Profil.
     * 
     * @return Maximale Tauchtiefe im aktuellen Profil.
     */
    protected double getMaxTauchprofiltiefe()
    {
        double maxTauchprofiltiefe = 0.0;

        for (int i = 0; i < getAnzProfilpunkte(); i++)
            if (doubleProfilpunktFeld[i] > maxTauchprofiltiefe)
                maxTauchprofiltiefe = doubleProfilpunktFeld[i];

        return maxTauchprofiltiefe;
    }
    
    /**
     * 
     * @param speicherdatei Speicherdatei.
     * @param auswahldatei  Auswahldatei (hilfsdatei).
     * 
     * @return Speicherdatei (eigentlich) oder Hilfsdatei, falls Speicherdatei nicht gefunden wurde. <br>
     * (Das Programm stoppt mit der Ausgabe in der Konsole, falls keine der Dateien existiert oder gelesen werden kann.)
     */
    private static Workbook getWorkbook(String speicherdatei, String auswahldatei)
    {
        Workbook workbook = null;
        File speicher = null, auswahl = null, datei = null;
            
        speicher = new File(speicherdatei);
        auswahl = new File(auswahldatei);
        
        if (speicher.exists()) datei = speicher;
        else
        {
            if (auswahl.exists())  datei = auswahl;
            else
            {
                System.out.println("\n" + ausgabestring[0] + auswahldatei + ausgabestring[1]);
                System.exit(0);
            }
        }

        try {  workbook = Workbook.getWorkbook(datei); }
        catch (IOException e)
        {
            System.err.println(e.toString());
        
            if (workbook == null)
            {
                System.out.println("\n" + ausgabestring[0] + speicherdatei + ausgabestring[1]);
                System.exit(0);
            }
        } 
        catch (BiffException e)
        {
            System.err.println(e.toString());
        
            if (workbook == null)
            {
                System.out.println("\n" + ausgabestring[0] + auswahldatei + ausgabestring[1]);
                System.exit(0);
            }
        } 
        
        return workbook;
    }
    
    /**
     * Diese Methode erzeugt eine beschreibbare Kopie eines Workbooks in der angegebenen Datei.
     * 
     * @param    originaldatei Datei, in die die Kopie geschrieben werden soll.
     * @param workbook         Workbook, das in die Datei, deren Name als String über den Parameter <code>originaldatei</code> übergeben wird, gesichert werden soll.
     * 
     * @return Die geöffnete Kopie oder null.
     */
    private static WritableWorkbook oeffneWorkbookKopie(String originaldatei, Workbook workbook)
    {
        WritableWorkbook kopie = null;
        
        try { kopie = Workbook.createWorkbook(new File(originaldatei), workbook); }
        catch (IOException e)
        {
            System.err.println(e.toString());
            
            if (kopie == null)
            {
                System.out.println("\n" + ausgabestring[0] + originaldatei + ausgabestring[2]);
                System.exit(0);
            }
        }

        return kopie;
    }
    
    /**
     * Speichern und Schließen des beschreibbaren Workbooks.
     * 
     * @param writableWorkbook zu speicherndes Workbook.
     */
    private static void schliesseWritableWorkbook(WritableWorkbook writableWorkbook)
    {
        try { writableWorkbook.write(); } // Workbook schreiben.
        catch (IOException e)
        {
            System.err.println(e.toString());

            if (writableWorkbook == null) // Abbruch. Datei wurde nicht angelegt:
                System.exit(0);
        }
        
        try { writableWorkbook.close(); } // Workbook schließen.
        catch (IOException e)
        {
            System.err.println(e.toString());

            if (writableWorkbook == null) // Abbruch. Datei wurde nicht angelegt:
                System.exit(0);
        }
        catch (WriteException e)
        {
            System.err.println(e.toString());

            if (writableWorkbook == null) // Abbruch. Datei wurde nicht angelegt:
                System.exit(0);
        }
    }
    
    /**
     *  Diese Methode kopiert den Inhalt des Tauchprofilfeldes in das zugehörige Sheet des Tauchprofil-Workbooks
     *  und schreibt dieses in die Tauchprofil-Speicherdatei.
     */
    protected void profilpunktfeld2AktWorkbookSheet()
    {
        /* Originaleinträge öffnen. */
        Workbook inWorkbook = getWorkbook(Konfiguration.getTauchprofilSpeicherdatei(), Konfiguration.getTauchprofilAuswahldatei());
 
        WritableWorkbook writableWorkbook = oeffneWorkbookKopie(Konfiguration.getTauchprofilSpeicherdatei(), inWorkbook); // Kopie des Workbooks in neuem Workbook-Objekt.

        WritableSheet writableSheet = writableWorkbook.getSheet(this.getTauchprofilIndex());
        
        WritableCell  writableCell;
        int           zeile = 0; // Zeile des Punktes im Sheet: Zeilen ohne Tiefenangabe werden wie beim Einlesen übersprungen.

        for (int i = 0; i < this.doubleProfilpunktFeld.length; i++) // Zeile für Zeile:
        {
            jxl.write.Number number; 

            do  zeile++;
            while ((zeile < MAX_ANZ_PROFILPUNKTE) && !Tauchsimulator.mynumber.isNonnegativeNumber(writableSheet.getWritableCell(1, zeile).getContents()));
            writableCell = writableSheet.getWritableCell(1, zeile);
            if (writableCell.getType() == CellType.NUMBER)
            {
                number = (jxl.write.Number) writableCell;
                number.setValue(this.doubleProfilpunktFeld[i]);
            }
        }
        
        // Must be done before inWorkbook is closed, because the writable copy was built from it.
        schliesseWritableWorkbook(writableWorkbook); // Speichern (Zurückschreiben der Änderungen).

        inWorkbook.close(); // Freigeben.
    }
}
