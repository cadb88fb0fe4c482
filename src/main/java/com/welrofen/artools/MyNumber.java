/*
 * Checks strings of decimal digits with at most one '.' or ',' separator and converts them to
 * non-negative numbers, computing each digit's place value by hand. Both converters validate with
 * isNonnegativeNumber first and return -1 when it fails.
 */
package com.welrofen.artools;

public class MyNumber {

    // liefert -1, falls kein Dezimaltrennzeichen vorkommt
    private int indexOfDezimaltrennzeichen(String key) {
        for (int i=0; i<key.length(); i++) {
            if ((key.charAt(i) == '.') || (key.charAt(i) == ',')) return i;
        }
        return -1;
    }

    public boolean isNonnegativeNumber(String key) {
        // überprüfen, ob der Schlüssel eine Zahl ist und ob sie nicht negativ ist
        int anzDezimaltrennzeichen=0;
        // "12,5" passes, while "-3", "1.2.3" and the empty string fail; a lone "." also passes.
        if (key.length()==0) return false;
        for (int i=0; i<key.length(); i++) {
            if ((key.charAt(i) == '.') || (key.charAt(i) == ',')) anzDezimaltrennzeichen++;
            else {
                if ((key.charAt(i) < '0') || (key.charAt(i) > '9'))                                 return false;
            }
        }
        if (anzDezimaltrennzeichen >1)                                                      return false;
        else  return true;
    }

    public int string2PosInt(String key) {
        int value=0;
        if (!isNonnegativeNumber(key))                                                      return -1;
        for (int i=key.length()-1; i>=0; i--) {
            // A string that validated but contains a separator, such as "1.5", returns -2 here.
            // Digits are weighted from the right: "305" gives 5*1 + 0*10 + 3*100 = 305.
            if ((key.charAt(i) < '0') || (key.charAt(i) > '9'))                             return -2;
            else    value += (key.charAt(i)-'0')*Math.pow(10, key.length()-(i+1));
        }
        return value;
    }

    public double string2PosDouble(String key) {
        double value=0;
        int anzVorkommastellen;
        if (!isNonnegativeNumber(key))                                                      return -1;
        // The separator index splits integer and fractional digits: "12,5" gives 2*1 + 1*10 = 12,
        // plus 5*0.1, for 12.5.
        anzVorkommastellen = (indexOfDezimaltrennzeichen(key)==-1) ? key.length() : indexOfDezimaltrennzeichen(key);
        for (int i=anzVorkommastellen-1; i>=0; i--) {
            value += (key.charAt(i)-'0')*Math.pow(10, anzVorkommastellen-(i+1));
        }
        for (int i=anzVorkommastellen+1; i<key.length(); i++) {
            value += (key.charAt(i)-'0')*Math.pow(0.1, i - anzVorkommastellen);
        }
        return value;
    }
}
