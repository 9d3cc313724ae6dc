package com.lorrator.goldkeyboard;

import android.view.inputmethod.EditorInfo;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app under Robolectric (see README): MainActivity, then the keyboard on a text field,
 * typing -Dtype="..." on the chosen layout's keys and printing the field and the suggestion strip.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
    @Test
    public void start() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        System.out.println("MainActivity started; databases: " + Arrays.toString(main.databaseList()));

        ImeHarness keyboard = new ImeHarness(EditorInfo.IME_ACTION_DONE);
        keyboard.type(System.getProperty("type", "hello world"));
        System.out.println("Typed: " + keyboard.text());
        System.out.println("Suggestions: " + Arrays.toString(keyboard.ime.mSuggestions));
    }
}
