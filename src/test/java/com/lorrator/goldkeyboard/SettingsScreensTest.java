/*
 * Robolectric tests of the settings screens: the main settings switches and rows, the font,
 * key-sound and language pickers, and the help page. Each screen is built fresh with start() and
 * driven by clicks. The results are checked against what the screen wrote to MyPrefs, the toast it
 * showed, whether it finished, and the typeface or intent it produced. font() rebuilds the
 * expected Typeface from a saved font name, so a screen's result can be compared against the same
 * asset.
 */
package com.lorrator.goldkeyboard;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.support.v7.app.ActionBar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Switch;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import utils.LocaleWrapper;
import utils.MyPrefs;
import utils.RawWrapper;

@RunWith(RobolectricTestRunner.class)
public class SettingsScreensTest {
    final MyPrefs prefs = new MyPrefs(RuntimeEnvironment.getApplication());

    static <T extends Activity> T start(Class<T> screen) {
        return Robolectric.buildActivity(screen).setup().get();
    }

    static Typeface font(String name) {
        // Splits on hyphens and keeps the first part as the folder: "SourceCodePro-Bold" becomes
        // fonts/SourceCodePro/SourceCodePro-Bold.ttf, and a name without a hyphen uses its own
        // name as the folder.
        return Typeface.createFromAsset(RuntimeEnvironment.getApplication().getAssets(),
                "fonts/" + name.split("-")[0] + "/" + name + ".ttf");
    }

    /** The four switches are seen, show and save their settings; they use the chosen font, and no font leaves them be. */
    @Test
    public void settingsSwitchesShowSaveAndUseTheFont() {
        // Two switches are set off and the other two keep their defaults. The expected shown
        // values false, true, false, true therefore also assert that vibration and suggestions
        // default to on.
        prefs.isKeySoundEnable(false);
        prefs.isLearnNewWordEnable(false);
        SettingsActivity settings = start(SettingsActivity.class);
        // The first switch must be visible on screen, not merely inflated.
        assertTrue(settings.findViewById(R.id.switch_key_sound).getGlobalVisibleRect(new Rect()));
        int[] ids = {R.id.switch_key_sound, R.id.switch_key_vibration, R.id.switch_lear_new_words,
                R.id.switch_show_suggestions};
        boolean[] shown = new boolean[4];
        for (int i = 0; i < 4; i++) {
            TextView toggle = settings.findViewById(ids[i]);
            shown[i] = ((Switch) toggle).isChecked();
            // No font has been saved yet, so no switch may use Arimo-Bold.
            assertNotEquals(font("Arimo-Bold"), toggle.getTypeface());
            // Each click flips one setting, so the saved values must be the exact inverse of those
            // shown.
            toggle.performClick();
        }
        assertArrayEquals(new boolean[]{false, true, false, true}, shown);
        assertArrayEquals(new boolean[]{true, false, true, false}, new boolean[]{prefs.isKeySoundEnable(),
                prefs.isKeyVibrateEnable(), prefs.isLearnNewWordEnable(), prefs.isSuggestionsEnable()});
        prefs.setFontName("Arimo-Bold");
        // A fresh screen is started after the font is saved, so the check covers the font being
        // applied when the screen is created.
        settings = start(SettingsActivity.class);
        for (int id : ids) {
            assertEquals(font("Arimo-Bold"), ((TextView) settings.findViewById(id)).getTypeface());
        }
    }

    /** The rows open font, key sound, themes, help, the privacy policy in a browser and language. */
    @Test
    public void settingsRowsOpenTheirScreens() {
        SettingsActivity settings = start(SettingsActivity.class);
        int[] rows = {R.id.layout_font_family, R.id.layout_key_sound, R.id.layout_keyboard_themes, R.id.layout_help,
                R.id.layout_privacy, R.id.locale_locale};
        String[] opened = new String[rows.length];
        for (int i = 0; i < rows.length; i++) {
            settings.findViewById(rows[i]).performClick();
            Intent intent = shadowOf(settings).getNextStartedActivity();
            // Explicit intents are recorded by their short class name. The privacy row's intent
            // has no component, so it is recorded as its action plus its data URI.
            opened[i] = intent.getComponent() != null ? intent.getComponent().getShortClassName()
                    : intent.getAction() + " " + intent.getData();
        }
        assertArrayEquals(new String[]{".FontSettingsActivity", ".SoundSettingsActivity", ".ThemeActivity",
                ".HelpActivity", Intent.ACTION_VIEW + " https://privacy.example/privacy-policy.html",
                ".LocaleKeyboard"}, opened);
    }

    /** The 19 fonts are listed with family, style and a sample in that font; a tap saves it, says so,
     * closes and makes it the default typeface. */
    @Test
    public void fontTapSavesItAndMakesItTheDefault() {
        FontSettingsActivity fonts = start(FontSettingsActivity.class);
        ListView list = fonts.findViewById(R.id.list_fonts);
        // The loop builds all 19 row views and keeps the last one, which must show SourceCodePro,
        // Bold and the sample in that font.
        assertEquals(19, list.getCount());
        View row = null;
        for (int i = 0; i < 19; i++) {
            row = list.getAdapter().getView(i, null, list);
        }
        assertEquals("SourceCodePro", ((TextView) row.findViewById(R.id.text_font_name)).getText().toString());
        assertEquals("Bold", ((TextView) row.findViewById(R.id.text_font_desc)).getText().toString());
        TextView sample = row.findViewById(R.id.text_font_demonst);
        assertEquals(fonts.getString(R.string.font_sample), sample.getText().toString());
        assertEquals(font("SourceCodePro-Bold"), sample.getTypeface());
        // DEFAULT is saved and restored around the tap, because choosing a font replaces that
        // static field and the change would otherwise carry into later tests.
        Typeface platform = Typeface.DEFAULT;
        // Row 2 is Arimo-Bold in the list's order.
        list.getAdapter().getView(2, null, list).performClick();
        Typeface chosen = Typeface.DEFAULT;
        ReflectionHelpers.setStaticField(Typeface.class, "DEFAULT", platform);
        assertEquals("Arimo-Bold", prefs.getFontName());
        assertEquals("Arimo-Bold has been selected", ShadowToast.getTextOfLatestToast());
        assertTrue(fonts.isFinishing());
        assertEquals(font("Arimo-Bold"), chosen);
    }

    /** A tap on each of the seven sounds saves the sound the keyboard plays, says so and closes. */
    @Test
    public void soundTapSavesItAndCloses() {
        // rows and raws are parallel arrays: a tap on rows[i] must save a name that RawWrapper
        // maps back to raws[i].
        int[] rows = {R.id.text_android, R.id.text_samsung, R.id.text_iphone, R.id.text_water, R.id.text_wood,
                R.id.text_hard, R.id.text_typewriter};
        int[] raws = {R.raw.android, R.raw.samsung, R.raw.iphone, R.raw.water, R.raw.wood, R.raw.hard,
                R.raw.typewriter};
        for (int i = 0; i < rows.length; i++) {
            // A new screen is built on each pass because a tap finishes the screen.
            SoundSettingsActivity sounds = start(SoundSettingsActivity.class);
            sounds.findViewById(rows[i]).performClick();
            assertEquals(raws[i], RawWrapper.getRaw(prefs.getKeySound()));
            assertEquals("Key sound has been updated", ShadowToast.getTextOfLatestToast());
            assertTrue(sounds.isFinishing());
        }
    }

    /** A tap on each of the nine languages saves the layout the keyboard opens, says so and closes;
     * the last row scrolls into view; the up arrow goes back. */
    @Test
    public void languageTapSavesItsLayoutAndCloses() {
        // rows and layouts are parallel arrays. The saved locale value is checked through
        // LocaleWrapper, which gives the XML keyboard layout opened for that language.
        int[] rows = {R.id.locale_english, R.id.locale_hindi, R.id.locale_japanese, R.id.locale_arabic,
                R.id.locale_spanish, R.id.locale_french, R.id.locale_urdu, R.id.locale_italian,
                R.id.locale_portuguese};
        int[] layouts = {R.xml.english_first, R.xml.hindi_qwerty, R.xml.japanese_first_hiragana, R.xml.arabic_keys,
                R.xml.spanish_qwerty_first, R.xml.french_qwerty_first, R.xml.urdu_qwerty, R.xml.italian_qwerty,
                R.xml.portuguese_qwerty};
        for (int i = 0; i < rows.length; i++) {
            // A new screen is built on each pass because a tap finishes the screen.
            LocaleKeyboard languages = start(LocaleKeyboard.class);
            languages.findViewById(rows[i]).performClick();
            assertEquals(layouts[i], LocaleWrapper.getLocaleKeyboard(prefs.getLocaleKeyboard()));
            assertEquals("Keyboard language has been updated", ShadowToast.getTextOfLatestToast());
            assertTrue(languages.isFinishing());
        }
        LocaleKeyboard languages = start(LocaleKeyboard.class);
        View urdu = languages.findViewById(R.id.locale_urdu);
        ((View) urdu.getParent().getParent()).scrollTo(0, 10000);
        assertTrue(urdu.getGlobalVisibleRect(new Rect()));
        // android.R.id.home is the up arrow; handling it must return true and finish the screen.
        assertTrue(languages.onOptionsItemSelected(new RoboMenuItem(android.R.id.home)));
        assertTrue(languages.isFinishing());
    }

    /** The help screen shows the help text with an up arrow. */
    @Test
    public void helpShowsTheTextWithAnUpArrow() {
        HelpActivity help = start(HelpActivity.class);
        // The content view's first child is the screen layout. Its first child is the scroll
        // container, whose first child must be the help TextView.
        ViewGroup screen = (ViewGroup) ((ViewGroup) help.findViewById(android.R.id.content)).getChildAt(0);
        ViewGroup scroll = (ViewGroup) screen.getChildAt(0);
        assertEquals(help.getString(R.string.help_text), ((TextView) scroll.getChildAt(0)).getText().toString());
        ActionBar bar = help.getSupportActionBar();
        assertTrue((bar.getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);
    }
}
