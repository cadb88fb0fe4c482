package com.welrofen.artools;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.Writer;
import java.util.Properties;

public class MyIO {
    // falls die Datei nameDateiA existiert, wird sie als Quelle genutzt, ansonsten wird nameDateiB hergenommen
    public String getDatei(String nameDateiA, String nameDateiB) {
        // gibt es die configfile1 ?
        String homedir = System.getProperty("home");
        Properties configFile1 = System.getProperties();
        Properties options1 = new Properties();
        File configfileA = new File(homedir, nameDateiA);
        File configFileB = new File(homedir, nameDateiB);
        // Only nameDateiA is checked; nameDateiB is returned without checking that it exists.
        if (configfileA.exists()) return nameDateiA;
        else return nameDateiB;
    }

    public String getDateiMitEndung(String datei, String defaultDatei, boolean kennung, String endung) {
        //kennung gibt an, ob endung mitbetrachtet werden soll
        //endung soll zB .xls, .txxt sein
        String userDir = System.getProperty("user.dir");
        File homeDir   = new File(userDir);
        if (kennung) {
            final String aktEndung    = endung;
            File excelFiles = new File(userDir);
            FilenameFilter textFilter = new FilenameFilter() {
                @Override
                public boolean accept(File userDir, String name) {
                    String lowercaseName = name.toLowerCase();
                    // Only the file name is lowercased, so endung must be given in lowercase to
                    // match, e.g. ".xls" matches "Daten.XLS" but ".XLS" matches nothing.
                    if (lowercaseName.endsWith(aktEndung)) return true;
                    else                                return false;
                }
            };
            // listFiles returns null if user.dir cannot be listed, and the loop then throws.
            File[] files = excelFiles.listFiles(textFilter);
            for (File file  :  files) {
                if (file.isDirectory()) System.out.print("directory:");
                else {
                    System.out.print("\n");
                    System.out.print("     file:  =  " + file);
                }
            }
        }

        // The extension listing above prints only and never changes the result; existence is
        // checked against user.dir, not the "home" property used elsewhere.
        File aktFile = new File (homeDir, datei);
        if (aktFile.exists())    return datei;
        else                     return defaultDatei;
    }

    public Properties getDateiOptions(String datei) {
        FileReader       fr          = (FileReader)       null;
        BufferedReader   br          = (BufferedReader)   null;
        String           tempLine    = (String)           null;
        String homedir = System.getProperty("home");
        Properties dateiFile = System.getProperties();
        dateiFile = new  Properties();
        File configfile = new File(homedir, datei);
        try (FileInputStream eingabe = new FileInputStream(configfile)) {
            dateiFile.load(eingabe);           //Alle in einem Property-Set vereinen
        }
        catch (IOException ex){
            System.err.println(ex.toString());
            // Callers must handle null; getString and getDatum then use the default.
            return (Properties)null;
        }
        return dateiFile;
    }

    public String getString(String datei, String key, String defaultString) {
        Properties options = getDateiOptions(datei);
        if (options == null) return defaultString;
        String obj = options.getProperty(key, defaultString);
        return obj;

    }

    public double getDatum(String datei, String key, String defaultString, char typ) {
        Properties options = getDateiOptions(datei);
        double obj = getDoubleAusGeoeffneterDatei(options != null ? options : new Properties(), key, defaultString, typ);
        return obj;
    }

    public void setDatum (String datei, String key, boolean append) {
        String homedir = System.getProperty("home");
        Properties configFile = System.getProperties();
        File configfile = new File(homedir, datei);
        try {
            // With append false the file is truncated first; key is written as one raw line, not
            // as a property entry.
            FileWriter fileWr1 = new FileWriter(configfile, append);
            fileWr1.flush();
            fileWr1.write(key+"\n");
            fileWr1.close();
        }
        catch (IOException ex){
            System.err.println(ex.toString());
        }
    }

    public double getDoubleAusGeoeffneterDatei(Properties options, String key, String defaultString, char typ) {
        switch (typ) {
            case 'i':
                // A missing key gives the default, or -1 when the default is empty; an unparsable
                // value throws NumberFormatException. The typ value does not change the result.
                if (options.getProperty(key) == null && defaultString.isEmpty()) return -1;
                else return Double.parseDouble(options.getProperty(key, defaultString));
            default:
                if (options.getProperty(key) == null && defaultString.isEmpty()) return -1;
                else return Double.parseDouble(options.getProperty(key, defaultString));
        }
    }

    public FileWriter generiereFileWriter (String aktDatei, boolean append) {
        FileWriter       fileWriter   = (FileWriter)       null;
        String           homedir      = System.getProperty("home");
        Properties       configFile1  = System.getProperties();
        Properties       options1     = new Properties();
        File             configfile   = new File(homedir, aktDatei);

        try{
            fileWriter = new FileWriter(configfile, append);
        }
        catch (IOException ex) {
            System.err.println(ex.toString());
        }
        // Returns null if the file cannot be opened, so callers must check before writing.
        return           fileWriter;
    }

    public BufferedWriter generiereBufferedWriter (Writer aktWriter) {
        BufferedWriter  buffWriter   = (BufferedWriter)    null;
        try {
            buffWriter = new BufferedWriter(aktWriter);
        }
        catch (NullPointerException ex) {
            System.err.println(ex.toString());
        }
        return buffWriter;
   }

}
