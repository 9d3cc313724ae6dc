/*
 * Maps a stored locale name to the resource id of that locale's keyboard layout and to a
 * three-letter label, using two switches over the same nine names. Both methods share one fallback
 * rule: any name outside the nine gives the english_cap layout and the label ENG.
 */
package utils;

import com.lorrator.goldkeyboard.R;

public class LocaleWrapper {

    /**
     * Returns the layout id for a locale name; for example "hindi_qwerty" gives
     * R.xml.hindi_qwerty, while "german" gives R.xml.english_cap. A null name throws
     * NullPointerException, because switching on a String calls its hashCode.
     */
    public static int getLocaleKeyboard(String locale) {
        int keyboard;
        switch (locale) {
            case "english_first":
                keyboard = R.xml.english_first;
                break;
            case "hindi_qwerty":
                keyboard = R.xml.hindi_qwerty;
                break;
            case "japanese_first_hiragana":
                keyboard = R.xml.japanese_first_hiragana;
                break;
            case "arabic_keys":
                keyboard = R.xml.arabic_keys;
                break;
            case "spanish_qwerty_first":
                keyboard = R.xml.spanish_qwerty_first;
                break;
            case "french_qwerty_first":
                keyboard = R.xml.french_qwerty_first;
                break;
            case "urdu_qwerty":
                keyboard = R.xml.urdu_qwerty;
                break;
            case "italian_qwerty":
                keyboard = R.xml.italian_qwerty;
                break;
            case "portuguese_qwerty":
                keyboard = R.xml.portuguese_qwerty;
                break;
            default:
                keyboard = R.xml.english_cap;
                break;
        }
        return keyboard;
    }

    /**
     * Returns the label for the same names as getLocaleKeyboard, so a new locale must be added to
     * both switches to keep its layout and label in step.
     */
    public static String getLocaleShortkey(String locale) {
        String shortKey;
        switch (locale) {
            case "english_first":
                shortKey = "ENG";
                break;
            case "hindi_qwerty":
                shortKey = "HIN";
                break;
            case "japanese_first_hiragana":
                shortKey = "JAP";
                break;
            case "arabic_keys":
                shortKey = "ARB";
                break;
            case "spanish_qwerty_first":
                shortKey = "SPN";
                break;
            case "french_qwerty_first":
                shortKey = "FRN";
                break;
            case "urdu_qwerty":
                shortKey = "URD";
                break;
            case "italian_qwerty":
                shortKey = "ITL";
                break;
            case "portuguese_qwerty":
                shortKey = "PTR";
                break;
            default:
                shortKey = "ENG";
                break;
        }
        return shortKey;
    }
}
