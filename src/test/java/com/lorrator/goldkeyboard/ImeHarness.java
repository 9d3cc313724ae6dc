package com.lorrator.goldkeyboard;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.inputmethodservice.Keyboard;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/**
 * Test helper: drives SimpleIME as the framework does, on an EditText of a set-up activity, and
 * presses the loaded layout's own keys.
 */
class ImeHarness {
    final ActivityController<Activity> activity = Robolectric.buildActivity(Activity.class).setup();
    final EditText edit = new EditText(activity.get());
    final EditorInfo info = new EditorInfo();
    final SimpleIME ime = Robolectric.buildService(SimpleIME.class).create().get();
    final View inputView;

    ImeHarness(int imeOptions) {
        SimpleIME.currWord = "";
        activity.get().setContentView(edit);
        edit.requestFocus();
        activity.windowFocusChanged(true);
        edit.setImeOptions(imeOptions);
        inputView = ime.onCreateInputView();
        ime.onCreateInputMethodInterface().startInput(edit.onCreateInputConnection(info), info);
        ime.onStartInputView(info, false);
    }

    Keyboard keyboard() {
        return SimpleIME.mKeyboardView.getKeyboard();
    }

    /** The key of the loaded layout whose label, or first code for word-less keys, matches. */
    Keyboard.Key key(String label) {
        for (Keyboard.Key key : keyboard().getKeys()) {
            if (key.label != null && label.contentEquals(key.label)) {
                return key;
            }
        }
        throw new AssertionError("no key " + label);
    }

    void press(int code) {
        ime.onKey(code, new int[]{code});
        shadowOf(Looper.getMainLooper()).idle();
    }

    void press(String label) {
        press(key(label).codes[0]);
    }

    /** Types each character by its key on the current layout, a space by the space key. */
    void type(String text) {
        for (int i = 0; i < text.length(); i++) {
            String c = text.substring(i, i + 1);
            press(c.equals(" ") ? -32 : key(c).codes[0]);
        }
    }

    String text() {
        return edit.getText().toString();
    }
}
