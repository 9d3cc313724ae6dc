/*
 * Robolectric tests of the launcher screen MainActivity and of the Application's start-up font.
 * start() builds the activity and discards the intents fired during setup, so click() returns only
 * what a button press starts, or null when nothing was started. Enabling the keyboard is simulated
 * by listing SimpleIME in the InputMethodManager shadow. PickerShadow records whether the activity
 * asked for the input-method picker.
 */
package com.lorrator.goldkeyboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Typeface;
import android.net.Uri;
import android.provider.Settings;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;

import java.io.File;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowInputMethodManager;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import utils.MyPrefs;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /** Records the input-method picker, which the platform shows outside the app. */
    @Implements(InputMethodManager.class)
    public static class PickerShadow extends ShadowInputMethodManager {
        /**
         * Static so the test can read it after the activity has made the call. It starts false and
         * is only ever set to true here.
         */
        static boolean shown;

        @Implementation
        protected void showInputMethodPicker() {
            shown = true;
        }
    }

    /** Lists this app's input method as enabled, as the system settings would. */
    static void enableKeyboard() {
        // Builds an InputMethodInfo for this package and SimpleIME, which is the entry the
        // activity must find among the enabled input methods for the later steps to change
        // behaviour.
        shadowOf((InputMethodManager) RuntimeEnvironment.getApplication().getSystemService(Context.INPUT_METHOD_SERVICE))
                .setEnabledInputMethodInfoList(Collections.singletonList(new InputMethodInfo(
                        "com.lorrator.goldkeyboard", SimpleIME.class.getName(), "Gold", null)));
    }

    static MainActivity start() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Drops activities started during setup, so the next getNextStartedActivity reflects only
        // a later click.
        shadowOf(main).clearNextStartedActivities();
        return main;
    }

    static Intent click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // Null when the click started nothing, for example when the screen showed a toast instead.
        return shadowOf(activity).getNextStartedActivity();
    }

    /** A first start copies the nine word databases, each answering a prefix query. */
    @Test
    public void firstStartCopiesTheNineWordDatabases() {
        MainActivity main = start();
        // Each pair is a database suffix and one known word. That word must come back first,
        // ordered by word_freq, from a LIKE query on its own prefix, which proves that the copied
        // file holds a readable word_list table.
        String[][] wordOf = {{"en", "hello"}, {"hi", "घर"}, {"jp", "さくら"}, {"ar", "كتاب"}, {"es", "casa"},
                {"fr", "maison"}, {"ur", "کتاب"}, {"it", "ciao"}, {"pr", "obrigado"}};
        for (String[] lang : wordOf) {
            File file = main.getDatabasePath("word_db_" + lang[0] + ".db");
            assertTrue(file.getPath(), file.exists());
            SQLiteDatabase db = SQLiteDatabase.openDatabase(file.getPath(), null, SQLiteDatabase.OPEN_READONLY);
            Cursor cursor = db.rawQuery("SELECT word FROM word_list WHERE word LIKE ? ORDER BY word_freq DESC",
                    new String[]{lang[1] + "%"});
            assertTrue(lang[0], cursor.moveToFirst());
            assertEquals(lang[1], cursor.getString(0));
            cursor.close();
            db.close();
        }
    }

    /** Not enabled, Step 1 opens the input-method settings; enabled there, on return it points to Step 2. */
    @Test
    public void stepOneOpensSettingsThenPointsToStepTwo() {
        MainActivity main = start();
        Intent settings = click(main, R.id.layout_select);
        assertEquals(Settings.ACTION_INPUT_METHOD_SETTINGS, settings.getAction());
        enableKeyboard();
        // The return from settings arrives as a cancelled result, so the activity must re-check
        // enablement whatever the result code; the next click then only toasts.
        shadowOf(main).receiveResult(settings, Activity.RESULT_CANCELED, null);
        assertNull(click(main, R.id.layout_select));
        assertEquals("Enable Gold keyboard from Step 2", ShadowToast.getTextOfLatestToast());
    }

    /** Not enabled, Step 2 points to Step 1; enabled, it opens the input-method picker. */
    @Test
    @Config(shadows = PickerShadow.class)
    public void stepTwoOpensThePickerOnceEnabled() {
        // Two fresh activities are used. The first sees no enabled keyboard and only toasts; the
        // second, built after enableKeyboard, opens the picker and shows no toast.
        start().findViewById(R.id.layout_enable).performClick();
        assertEquals("First select Gold keyboard from Step 1", ShadowToast.getTextOfLatestToast());
        assertFalse(PickerShadow.shown);
        // Cleared so that the later assertNull proves the second click showed no toast.
        ShadowToast.reset();
        enableKeyboard();
        start().findViewById(R.id.layout_enable).performClick();
        assertTrue(PickerShadow.shown);
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    /** The Theme row opens the settings; Share opens a chooser with the text and package link. */
    @Test
    public void themeAndShareRows() {
        MainActivity main = start();
        assertEquals(SettingsActivity.class.getName(), click(main, R.id.layout_theme).getComponent().getClassName());
        Intent chooser = click(main, R.id.shareIt);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the actual share intent in EXTRA_INTENT.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("text/plain", share.getType());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT)
                .endsWith("play.google.com/store/apps/details?id=com.lorrator.goldkeyboard"));
    }

    /** Rate us opens the store page; with no store app a toast says so. */
    @Test
    public void rateUsOpensTheStoreElseSaysSo() {
        MainActivity main = start();
        assertEquals("market://details?id=com.lorrator.goldkeyboard",
                click(main, R.id.rateUs).getDataString());
        // With activity checking on and no store app registered, the market intent cannot start.
        // The screen must handle that and toast instead of starting anything.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        assertNull(click(main, R.id.rateUs));
        assertEquals(" unable to find market app", ShadowToast.getTextOfLatestToast());
    }

    /** More apps opens the store's developer search, else the https search in a browser. */
    @Test
    public void moreAppsOpensTheStoreElseTheWeb() {
        MainActivity main = start();
        // With activity checking off, any intent counts as started, so the market URI comes first.
        // With checking on, only the registered browser resolves, so the screen must fall back to
        // the https search URL.
        assertEquals("market://developer?q=example%20developer", click(main, R.id.moreApp).getDataString());
        String web = "https://play.google.com/store/search?q=example%20developer";
        // The package manager shadow needs an activityInfo with a package and a name to resolve
        // the web intent to this entry.
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = browser.activityInfo.name = "browser";
        shadowOf(main.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(web)), browser);
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        assertEquals(web, click(main, R.id.moreApp).getDataString());
    }

    /** The Application keeps the platform font while none is chosen, else makes the saved one the default. */
    @Test
    public void applicationStartsWithTheSavedFont() {
        Application app = (Application) RuntimeEnvironment.getApplication();
        // Captured to compare by identity: with no font saved, onCreate must leave DEFAULT as the
        // very same object.
        Typeface platform = Typeface.DEFAULT;
        app.onCreate();
        assertTrue(Typeface.DEFAULT == platform);
        new MyPrefs(app).setFontName("Arimo-Bold");
        app.onCreate();
        Typeface chosen = Typeface.DEFAULT;
        // Restored before asserting, so that a failing assertion still leaves the platform default
        // for later tests.
        ReflectionHelpers.setStaticField(Typeface.class, "DEFAULT", platform);
        // The saved name Arimo-Bold must resolve to fonts/Arimo/Arimo-Bold.ttf, where the folder
        // is the family part before the hyphen.
        assertEquals(Typeface.createFromAsset(app.getAssets(), "fonts/Arimo/Arimo-Bold.ttf"), chosen);
        assertNotEquals(platform, chosen);
    }
}
