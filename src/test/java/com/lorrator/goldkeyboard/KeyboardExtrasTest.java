/*
 * Robolectric tests of the keyboard's extras beyond typing: key vibration and key sounds, the
 * background theme, the emoji popup, and the bar buttons with the ad strip. Each test builds an
 * ImeHarness, changes MyPrefs or a system-service shadow, then presses keys or restarts input with
 * onStartInputView where a setting takes effect when input starts. Sound effects are observed by
 * registering an AudioManager subclass that records each effect. Media players are observed
 * through ShadowMediaPlayer's create listener.
 */
package com.lorrator.goldkeyboard;

import static android.media.AudioManager.FX_KEYPRESS_DELETE;
import static android.media.AudioManager.FX_KEYPRESS_RETURN;
import static android.media.AudioManager.FX_KEYPRESS_SPACEBAR;
import static android.media.AudioManager.FX_KEYPRESS_STANDARD;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;
import android.os.Vibrator;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.PopupWindow;

import java.io.IOException;
import java.io.InputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;

import utils.MyPrefs;

@RunWith(RobolectricTestRunner.class)
public class KeyboardExtrasTest {
    /**
     * Writes go to the application's shared preferences, which the harness's SimpleIME reads as
     * well, so a setting changed here reaches the keyboard.
     */
    final Application app = RuntimeEnvironment.getApplication();
    final MyPrefs prefs = new MyPrefs(app);

    /** Vibration follows its switch; no sound chosen plays the platform effect of each key, else the chosen raw sound, released when done. */
    @Test
    public void keyFeedbackVibratesAndPlaysTheClickOrTheChosenSound() throws Exception {
        final List<Integer> effects = new ArrayList<>();
        // Registered before the harness is built, so any lookup of the audio service by the IME
        // returns this recording manager.
        shadowOf(app).setSystemService(Context.AUDIO_SERVICE, new AudioManager() {
            @Override
            public void playSoundEffect(int effect) {
                effects.add(effect);
            }
        });
        ImeHarness h = new ImeHarness(0);
        Vibrator vibrator = (Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE);
        // With vibration off, pressing q must leave the vibrator shadow at 0 ms. Once it is
        // switched on, space vibrates for 10 ms.
        prefs.isKeyVibrateEnable(false);
        h.press("q");
        assertEquals(0, shadowOf(vibrator).getMilliseconds());
        prefs.isKeyVibrateEnable(true);
        h.press("space");
        assertEquals(10, shadowOf(vibrator).getMilliseconds());
        // DEL is pressed by label and -4 by code. Together with q and space before them, the
        // recorded effects must be standard, spacebar, delete and return in that order, which
        // shows that code -4 plays the return effect.
        h.press("DEL");
        h.press(-4);
        assertEquals(Arrays.asList(FX_KEYPRESS_STANDARD, FX_KEYPRESS_SPACEBAR, FX_KEYPRESS_DELETE, FX_KEYPRESS_RETURN),
                effects);

        final List<ShadowMediaPlayer> players = new ArrayList<>();
        // Every created player reports a 50 ms duration, so a started sound completes once the
        // main looper is advanced by 100 ms below.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(50, 0));
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        // Each pair is a saved sound preference and the raw resource entry that must be loaded for
        // it; the second pair shows that the file name and the resource name can differ.
        for (String[] chosen : new String[][]{{"wood.mp3", "wood"}, {"bell.mp3", "samsung"}}) {
            players.clear();
            prefs.setKeySound(chosen[0]);
            h.press("q");
            // Playback may start asynchronously, so this polls up to 500 times at 10 ms (about 5
            // s) until the first player exists and is STARTED.
            for (int i = 0; i < 500 && (players.isEmpty()
                    || players.get(0).getState() != ShadowMediaPlayer.State.STARTED); i++) {
                Thread.sleep(10);
            }
            assertEquals(chosen[1], app.getResources().getResourceEntryName(players.get(0).getSourceResId()));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            // END rather than merely COMPLETED shows that the player was released after it
            // finished.
            assertEquals(ShadowMediaPlayer.State.END, players.get(0).getState());
        }
        // Still four effects: while a raw sound is chosen, the platform click effect is not played
        // as well.
        assertEquals(4, effects.size());
    }

    /** The platform's getBitmap (Robolectric's stand-in never opens the picture): open the stream and decode it. */
    @Implements(MediaStore.Images.Media.class)
    public static class PlatformGetBitmap {
        @Implementation
        protected static Bitmap getBitmap(ContentResolver resolver, Uri uri) throws IOException {
            try (InputStream input = resolver.openInputStream(uri)) {
                return BitmapFactory.decodeStream(input);
            }
        }
    }

    /** A built-in theme name puts that drawable behind the keys, the custom flag the picture, an unreadable one none. */
    @Test
    @Config(shadows = PlatformGetBitmap.class)
    public void backgroundIsTheChosenThemeOrTheCustomPicture() {
        // Set before the harness is built, so the first onStartInputView already applies ic_07.
        prefs.setTheme("ic_07");
        ImeHarness h = new ImeHarness(0);
        assertEquals(R.drawable.ic_07, shadowOf(SimpleIME.mKeyboardView.getBackground()).getCreatedFromResId());

        Uri picture = Uri.parse("content://media/external/images/media/7");
        // The bytes of a built-in drawable are used as the picture content. assertSame then proves
        // that the bitmap was decoded from exactly this registered stream.
        InputStream png = app.getResources().openRawResource(R.drawable.ic_02);
        shadowOf(app.getContentResolver()).registerInputStream(picture, png);
        prefs.setTheme(picture.toString());
        prefs.isCustomTheme(true);
        h.ime.onStartInputView(h.info, false);
        assertSame(png, shadowOf(((BitmapDrawable) SimpleIME.mKeyboardView.getBackground()).getBitmap())
                .getCreatedFromStream());

        // The custom flag is still set, but no stream is registered for this URI, so loading
        // fails. The keyboard must then clear its background instead of keeping the previous
        // picture.
        prefs.setTheme("file:///gone/picture.png");
        h.ime.onStartInputView(h.info, false);
        assertNull(SimpleIME.mKeyboardView.getBackground());
    }

    /** The emoji button opens the popup; a tapped emoji is typed, its backspace deletes it. */
    @Test
    public void emojiPopupTypesAndDeletes() {
        ImeHarness h = new ImeHarness(0);
        // Text is typed first, so the emoji is appended after it and the check after backspace
        // shows that only the emoji is removed.
        h.type("hi");
        h.inputView.findViewById(R.id.img_icon_sample).performClick();
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        ViewGroup content = (ViewGroup) popup.getContentView();
        ((GridView) content.getChildAt(1)).performItemClick(null, 0, 0);
        assertEquals("hi\uD83D\uDE00", h.text());
        content.getChildAt(0).performClick();
        // The delete may be posted to the main looper, so the looper is drained before the text is
        // checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("hi", h.text());
    }

    /** The Settings and Themes buttons start those screens; the ad strip shows online only. */
    @Test
    public void barButtonsOpenScreensAndAdShowsOnlyOnline() {
        ImeHarness h = new ImeHarness(0);
        // Each pair is a bar button id and the activity class it must start.
        // FLAG_ACTIVITY_NEW_TASK is required because the start comes from a service context.
        for (Object[] button : new Object[][]{{R.id.img_settings, SettingsActivity.class},
                {R.id.img_themes, ThemeActivity.class}}) {
            h.inputView.findViewById((Integer) button[0]).performClick();
            Intent started = shadowOf(app).getNextStartedActivity();
            assertEquals(((Class<?>) button[1]).getName(), started.getComponent().getClassName());
            assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        }
        View ad = h.inputView.findViewById(R.id.adView);
        ShadowConnectivityManager network = shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE));
        // Both network types reported as absent counts as offline, so the ad view must be GONE
        // after input restarts; a connected Wi-Fi entry then makes it VISIBLE.
        network.setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
        network.setNetworkInfo(ConnectivityManager.TYPE_WIFI, null);
        h.ime.onStartInputView(h.info, false);
        assertEquals(View.GONE, ad.getVisibility());
        network.setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        h.ime.onStartInputView(h.info, false);
        assertEquals(View.VISIBLE, ad.getVisibility());
    }
}
