/*
 * Robolectric tests of ThemeActivity: the nine built-in previews with a tap on one, and the
 * picture button's pick-and-save round trip. Both tests check MyPrefs after the action and the
 * confirmation toast. The preview test also reads the text colour from a named shared-preferences
 * file.
 */
package com.lorrator.goldkeyboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import utils.MyPrefs;

@RunWith(RobolectricTestRunner.class)
public class ThemeActivityTest {
    final MyPrefs prefs = new MyPrefs(RuntimeEnvironment.getApplication());

    /** Nine previews are shown; a tap saves that theme and its text colour and clears the custom flag. */
    @Test
    @Config(qualifiers = "h1500dp")
    public void previewTapSavesThemeAndTextColour() throws InterruptedException {
        // Set before the screen starts, so the tap must clear it.
        prefs.isCustomTheme(true);
        ThemeActivity themes = Robolectric.buildActivity(ThemeActivity.class).setup().get();
        RecyclerView list = themes.findViewById(R.id.list_themes);
        assertEquals(9, list.getChildCount());
        for (int i = 0; i < 9; i++) {
            ImageView preview = (ImageView) list.getChildAt(i);
            // Previews load asynchronously, so this polls up to 1000 times at 10 ms, draining the
            // main looper each time, until the drawable arrives.
            for (int wait = 0; preview.getDrawable() == null && wait < 1000; wait++) {
                Thread.sleep(10);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertNotNull("preview " + i, preview.getDrawable());
        }
        // Child 6 is ic_07 in THEMES order. The tap must save that name, store red under
        // textColor, and clear the custom flag.
        list.getChildAt(6).performClick();
        assertEquals("ic_07", prefs.getTheme());
        assertEquals("red", themes.getSharedPreferences("dictionary.example.devuser.mykeyboard.prefs",
                Context.MODE_PRIVATE).getString("textColor", null));
        assertFalse(prefs.isCustomTheme());
        assertEquals("Theme has been updated successfully", ShadowToast.getTextOfLatestToast());
    }

    /** The picture button asks for an image and saves the chosen one, kept readable, as the custom theme. */
    @Test
    public void pictureButtonSavesTheCustomTheme() {
        ThemeActivity themes = Robolectric.buildActivity(ThemeActivity.class).setup().get();
        themes.findViewById(R.id.btn_custom_theme).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(themes).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, pick.intent.getAction());
        assertEquals("image/*", pick.intent.getType());
        Uri picture = Uri.parse("content://pictures/7");
        // The result is delivered for the same intent the activity started, so its request code
        // matches REQ_PICTURE and the save path runs.
        shadowOf(themes).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(picture));
        assertEquals(picture.toString(), prefs.getTheme());
        assertTrue(prefs.isCustomTheme());
        // The persisted permission list shows that takePersistableUriPermission was called for
        // exactly this URI.
        assertEquals(picture, themes.getContentResolver().getPersistedUriPermissions().get(0).getUri());
        assertEquals("Theme has been updated successfully", ShadowToast.getTextOfLatestToast());
    }
}
