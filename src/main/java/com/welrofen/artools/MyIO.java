/*
 * Resolves file names against a directory, reads key-value settings from a properties file, and
 * opens writers for output files. getDatei, getDateiOptions, setDatum and generiereFileWriter
 * resolve names against the "home" system property, while getDateiMitEndung uses "user.dir".
 * getString and getDatum both go through getDateiOptions, which reopens and reparses the file on
 * every call; getDatum passes the result to getDoubleAusGeoeffneterDatei for numeric conversion.
 * generiereFileWriter and generiereBufferedWriter return null instead of throwing, so a failed
 * open is passed from the first to the second as null.
 */
package com.welrofen.artools;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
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
        // Only existence is checked: nameDateiA is returned as given, not as a resolved path, so
        // the caller must resolve it against the same directory. If the "home" property is unset,
        // the parent is null and the name is taken relative to the working directory.
        File configfileA = new File(homedir, nameDateiA);
        if (configfileA.exists()) return nameDateiA;
        else return nameDateiB;
    }

    public String getDateiMitEndung(String datei, String defaultDatei, boolean kennung, String endung) {
        //kennung gibt an, ob endung mitbetrachtet werden soll
        //endung soll zB .xls, .txxt sein
        String userDir = System.getProperty("user.dir");
        File homeDir   = new File(userDir);
        // When kennung is set, the directory listing is only printed to standard output and does
        // not influence the returned name.
        if (kennung) {
            File excelFiles = new File(userDir);
            FilenameFilter textFilter = new FilenameFilter() {
                @Override
                public boolean accept(File userDir, String name) {
                    // Only the file name is lowercased, so endung must be written in lower case to
                    // match; for example ".xls" matches "Report.XLS".
                    String lowercaseName = name.toLowerCase();
                    if (lowercaseName.endsWith(endung)) return true;
                    else                                return false;
                }
            };
            File[] files = excelFiles.listFiles(textFilter);
            for (File file  :  files) {
                if (file.isDirectory()) System.out.print("directory:");
                else {
                    System.out.print("\n");
                    System.out.print("     file:  =  " + file);
                }
            }
        }

        File aktFile = new File (homeDir, datei);
        if (aktFile.exists())    return datei;
        else                     return defaultDatei;
    }

    public Properties getDateiOptions(String datei) {
        String homedir = System.getProperty("home");
        Properties dateiFile = new  Properties();
        File configfile = new File(homedir, datei);
        try (FileInputStream eingabe = new FileInputStream(configfile)) {
            dateiFile.load(eingabe);           //Alle in einem Property-Set vereinen
        }
        catch (IOException ex){
            System.err.println(ex.toString());
            // Callers must handle null; getString and getDatum then use the default.
            return null;
        }
        return dateiFile;
    }

    public String getString(String datei, String key, String defaultString) {
        Properties options = getDateiOptions(datei);
        if (options == null) return defaultString;
        return options.getProperty(key, defaultString);

    }

    public double getDatum(String datei, String key, String defaultString, char typ) {
        Properties options = getDateiOptions(datei);
        // A missing file is replaced by empty Properties so the default still applies: default
        // "2.5" gives 2.5, an empty default gives -1.
        return getDoubleAusGeoeffneterDatei(options != null ? options : new Properties(), key, defaultString, typ);
    }

    public void setDatum (String datei, String key, boolean append) {
        String homedir = System.getProperty("home");
        File configfile = new File(homedir, datei);
        try {
            // With append false the file is truncated; the given text is written as one line
            // ending in a newline.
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
        FileWriter       fileWriter   = null;
        String           homedir      = System.getProperty("home");
        File             configfile   = new File(homedir, aktDatei);

        try{
            // On failure the writer stays null, which callers must check before writing.
            fileWriter = new FileWriter(configfile, append);
        }
        catch (IOException ex) {
            System.err.println(ex.toString());
        }
        return           fileWriter;
    }

    public BufferedWriter generiereBufferedWriter (Writer aktWriter) {
        BufferedWriter  buffWriter   = null;
        try {
            // The BufferedWriter constructor throws NullPointerException for a null writer, so a
            // null from generiereFileWriter yields null here as well.
            buffWriter = new BufferedWriter(aktWriter);
        }
        catch (NullPointerException ex) {
            System.err.println(ex.toString());
        }
        return buffWriter;
   }

}
