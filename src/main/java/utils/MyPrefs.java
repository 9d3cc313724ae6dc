/*
 * Wraps one private SharedPreferences file holding the keyboard settings: locale, last opened
 * layout, theme, text colour, font, sound and feature switches. The constructor opens the file and
 * a single editor that every setter reuses. Each setter puts one value and calls apply, which
 * updates the in-memory values at once and writes to disk in the background. Getters read directly
 * with a fixed default, so nothing has to be set before reading.
 */
package utils;

import android.content.Context;
import android.content.SharedPreferences;

public class MyPrefs {
    private static final String TAG = MyPrefs.class.getName();

    Context mContext;
    SharedPreferences mPreferences;
    SharedPreferences.Editor mEditor;

    /**
     * Every key lives in this one file; renaming it makes every stored setting read back as its
     * default.
     */
    private static final String FILE_NAME = "dictionary.example.devuser.mykeyboard.prefs";
    private static final String SELECTED_KEYBOARD = "SelectedKeyboard";
    private final String THEME = "theme";
    private final String IS_CUSTOM_THEME = "isCustomTheme";

    /**
     * Writes under the "lastOpenedKeyboard" key, the same one setLastOpenedKeyboard writes and
     * getLastOpenedKeyboard reads, so a later call to either setter replaces the other's value.
     */
    public void setSelectedKeyboard(String locale) {
        mEditor.putString("lastOpenedKeyboard", locale);
        mEditor.apply();
    }

    public void setLastOpenedKeyboard(String string) {
        mEditor.putString("lastOpenedKeyboard", string);
        mEditor.apply();
    }

    /**
     * Defaults to "english_first", one of the locale names LocaleWrapper maps to a layout.
     */
    public String getLastOpenedKeyboard() {
        return mPreferences.getString("lastOpenedKeyboard", "english_first");
    }

    private static final String LOCALE_KEYBOARD = "LocaleKeyboard";

    private static final String TEXT_COLOR = "textColor";
    private static final String FONT_NAME = "fontName";
    private static final String FONT_SIZE = "fontSize";
    private static final String IS_KEY_VIBRATE_ENABLE = "isKeyVibrateEnable";
    private static final String IS_LEARN_NEW_WORD_ENABLE = "isLearnNewWordEnable";
    private static final String IS_SUGGESTIONS_ENABLE = "isSuggestionsEnable";
    private static final String IS_KEY_SOUND_ENABLE = "isKeySoundEnable";
    private static final String SOUND_NAME = "soundName";

    /**
     * Must run before any other call, as every method uses the preferences and editor created
     * here.
     */
    public MyPrefs(Context mContext) {
        this.mContext = mContext;
        mPreferences = mContext.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        mEditor = mPreferences.edit();
    }

    public void setLocaleKeyboard(String locale) {
        mEditor.putString(LOCALE_KEYBOARD, locale);
        mEditor.apply();
    }

    public String getLocaleKeyboard() {
        return mPreferences.getString(LOCALE_KEYBOARD, "english_first");
    }


    public void setTheme(String fileName) {
        mEditor.putString(THEME, fileName);
        mEditor.apply();
    }

    /**
     * Returns null until a theme is set, as getFontName and getKeySound also do, so callers need a
     * null check.
     */
    public String getTheme() {
        return mPreferences.getString(THEME, null);
    }

    public void setTextColor(String color) {
        mEditor.putString(TEXT_COLOR, color);
        mEditor.apply();
    }

    public boolean isCustomTheme() {
        return mPreferences.getBoolean(IS_CUSTOM_THEME, false);
    }

    /**
     * The boolean parameter makes this overload store the flag rather than read it; the other
     * is...Enable pairs follow the same pattern.
     */
    public void isCustomTheme(boolean isCustomTheme) {
        mEditor.putBoolean(IS_CUSTOM_THEME, isCustomTheme);
        mEditor.apply();
    }

    public void setFontName(String fontName) {
        mEditor.putString(FONT_NAME, fontName);
        mEditor.apply();
    }

    public String getFontName() {
        return mPreferences.getString(FONT_NAME, null);
    }

    public void setFontSize(int fontSize) {
        mEditor.putInt(FONT_SIZE, fontSize);
        mEditor.apply();
    }

    public int getFontSize() {
        return mPreferences.getInt(FONT_SIZE, 16);
    }

    /**
     * Vibration, word learning, suggestions and key sound all default to true when never stored,
     * while the custom-theme flag defaults to false.
     */
    public boolean isKeyVibrateEnable() {
        return mPreferences.getBoolean(IS_KEY_VIBRATE_ENABLE, true);
    }

    public void isKeyVibrateEnable(boolean feedback) {
        mEditor.putBoolean(IS_KEY_VIBRATE_ENABLE, feedback);
        mEditor.apply();
    }

    public boolean isLearnNewWordEnable() {
        return mPreferences.getBoolean(IS_LEARN_NEW_WORD_ENABLE, true);
    }

    public void isLearnNewWordEnable(boolean learnNewWord) {
        mEditor.putBoolean(IS_LEARN_NEW_WORD_ENABLE, learnNewWord);
        mEditor.apply();
    }

    public boolean isSuggestionsEnable() {
        return mPreferences.getBoolean(IS_SUGGESTIONS_ENABLE, true);
    }

    public void isSuggestionsEnable(boolean suggestionEnable) {
        mEditor.putBoolean(IS_SUGGESTIONS_ENABLE, suggestionEnable);
        mEditor.apply();
    }

    public boolean isKeySoundEnable() {
        return mPreferences.getBoolean(IS_KEY_SOUND_ENABLE, true);
    }

    public void isKeySoundEnable(boolean isSoundEnable) {
        mEditor.putBoolean(IS_KEY_SOUND_ENABLE, isSoundEnable);
        mEditor.apply();
    }

    public void setKeySound(String keySound) {
        mEditor.putString(SOUND_NAME, keySound);
        mEditor.apply();
    }

    public String getKeySound() {
        return mPreferences.getString(SOUND_NAME, null);
    }

    /**
     * Returns the key name constant itself, not a stored value; no method in this class writes
     * under that key.
     */
    public static String getSelectedKeyboard() {
        return SELECTED_KEYBOARD;
    }
}
