/*
 * Maps a layout file name to its XML resource id, covering the locale layouts, their variant
 * pages, and the shared method, number_symbols and symbols_more layouts. Names must match exactly,
 * including their spelling, since the switch compares whole strings.
 */
package utils;

import com.lorrator.goldkeyboard.R;

public class XmlWrapper {

    public static int getXml(String fileName) {
        // This initial value is the fallback: "english_first" has no case of its own and reaches
        // R.xml.english_first through it, as does any unknown name such as "german_qwerty".
        // LocaleWrapper.getLocaleKeyboard falls back to english_cap instead.
        int xml = R.xml.english_first;
        // With no default branch, a name matching no case leaves xml unchanged; a null name throws
        // NullPointerException before any case is tried.
        switch (fileName) {
            case "english_cap":
                xml = R.xml.english_cap;
                break;
            case "method":
                xml = R.xml.method;
                break;
            case "number_symbols":
                xml = R.xml.number_symbols;
                break;
            case "hindi_qwerty":
                xml = R.xml.hindi_qwerty;
                break;
            case "symbols_more":
                xml = R.xml.symbols_more;
                break;
            case "japanese_first_hiragana":
                xml = R.xml.japanese_first_hiragana;
                break;
            case "japanese_second_katanka":
                xml = R.xml.japanese_second_katanka;
                break;
            case "spanish_qwerty_first":
                xml = R.xml.spanish_qwerty_first;
                break;
            case "spanish_capitals":
                xml = R.xml.spanish_capitals;
                break;
            case "arabic_keys":
                xml = R.xml.arabic_keys;
                break;
            case "french_qwerty_first":
                xml = R.xml.french_qwerty_first;
                break;
            case "french_capitals":
                xml = R.xml.french_capitals;
                break;
            case "urdu_qwerty":
                xml = R.xml.urdu_qwerty;
                break;
            case "urdu_more_alphabets":
                xml = R.xml.urdu_more_alphabets;
                break;
            case "italian_qwerty":
                xml = R.xml.italian_qwerty;
                break;
            case "italian_capitals":
                xml = R.xml.italian_capitals;
                break;
            case "portuguese_qwerty":
                xml = R.xml.portuguese_qwerty;
                break;
            case "portuguese_capitals":
                xml = R.xml.portuguese_capitals;
                break;
            case "arabic_123":
                xml = R.xml.arabic_123;
                break;
            case "hindi_123":
                xml = R.xml.hindi_123;
                break;
            case "urdu_123":
                xml = R.xml.urdu_123;
                break;
            case "spanish_123":
                xml = R.xml.spanish_123;
                break;
            case "french_123":
                xml = R.xml.french_123;
                break;
            case "italian_123":
                xml = R.xml.italian_123;
                break;
            case "potuguese_123":
                xml = R.xml.potuguese_123;
                break;
            case "japanese_123":
                xml = R.xml.japanese_123;
                break;
        }
        // Never returns -1 or another marker value: an unknown name gets the english_first id,
        // unlike RawWrapper.getRaw, which returns -1.
        return xml;
    }
}
