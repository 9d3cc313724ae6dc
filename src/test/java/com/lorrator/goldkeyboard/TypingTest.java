/*
 * Drives SimpleIME through ImeHarness under Robolectric by pressing keys of the loaded layouts. It
 * checks the committed text, the static current word, the suggestions and the word databases.
 * LANGS, DBS and BASE are read by the same index, so entry 2 is the saved layout name
 * japanese_first_hiragana, the file word_db_jp.db and R.xml.japanese_first_hiragana. Each test
 * calls open, which saves the language before the harness starts the IME. Layouts are compared by
 * their key codes through codes, and frequencies are read straight from the copied database files.
 * restoreStatics clears the static fields that SimpleIME and DbHelper keep between tests.
 */
package com.lorrator.goldkeyboard;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.inputmethodservice.Keyboard;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.MeasureSpec;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import data.DbHelper;
import utils.MyPrefs;

/** Typing: SimpleIME on a text field, pressing the loaded layouts' own keys. */
@RunWith(RobolectricTestRunner.class)
public class TypingTest {
    static final String[] LANGS = {"english_first", "hindi_qwerty", "japanese_first_hiragana", "arabic_keys",
            "spanish_qwerty_first", "french_qwerty_first", "urdu_qwerty", "italian_qwerty", "portuguese_qwerty"};
    static final String[] DBS = {"en", "hi", "jp", "ar", "es", "fr", "ur", "it", "pr"};
    static final int[] BASE = {R.xml.english_first, R.xml.hindi_qwerty, R.xml.japanese_first_hiragana,
            R.xml.arabic_keys, R.xml.spanish_qwerty_first, R.xml.french_qwerty_first, R.xml.urdu_qwerty,
            R.xml.italian_qwerty, R.xml.portuguese_qwerty};
    /**
     * Settings are changed through this object in the middle of tests (language, learning,
     * suggestions). The next open or key press sees the change, as the space and delete tests
     * show.
     */
    final MyPrefs prefs = new MyPrefs(RuntimeEnvironment.getApplication());

    /** The first start of the app copies the word databases, as a user's does before the keyboard opens. */
    @Before
    public void firstStart() {
        // freq opens the database files by path, so they must be on disk before any test starts;
        // setup takes the activity through create, start and resume.
        Robolectric.buildActivity(MainActivity.class).setup();
    }

    /**
     * Static fields keep their values from one test to the next. Without this, a test could start
     * with the last test's word, keyboard view or database name. Clearing the DbHelper singleton
     * makes the next getInstance build one for the language saved then. The singleton is set
     * through reflection, which works whatever its access is.
     */
    @After
    public void restoreStatics() throws Exception {
        SimpleIME.currWord = "";
        SimpleIME.mKeyboardView = null;
        DbHelper.DB_NAME = "word_db_en.db";
        Field instance = DbHelper.class.getDeclaredField("mDbHelper");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    /**
     * The language is saved before the harness is made, because the layout and database are chosen
     * when the harness starts the IME, as opensWithChosenLayoutDictionaryAndActionKey checks.
     */
    ImeHarness open(String lang, int imeOptions) {
        prefs.setLocaleKeyboard(lang);
        return new ImeHarness(imeOptions);
    }

    /**
     * Builds a layout's fingerprint: the first code of each key in order, each followed by a
     * space, so keys with codes 113 and 119 give "113 119 ". Two keyboards match only with the
     * same keys in the same order; labels, icons and sizes are not compared. The expected Keyboard
     * is built on the IME itself, so both read the same resources.
     */
    static String codes(Keyboard keyboard) {
        StringBuilder s = new StringBuilder();
        for (Keyboard.Key key : keyboard.getKeys()) {
            s.append(key.codes[0]).append(' ');
        }
        return s.toString();
    }

    /** Presses the key labelled so and checks the layout it leads to. */
    static void tap(ImeHarness h, String label, int xml) {
        h.press(label);
        // The label is the assertion message, so a failure names the key that led to the wrong
        // page.
        assertEquals(label, codes(new Keyboard(h.ime, xml)), codes(h.keyboard()));
    }

    /** word_freq of the word in that language's database, 0 when it is not there. */
    static int freq(String lang, String word) {
        String path = RuntimeEnvironment.getApplication().getDatabasePath("word_db_" + lang + ".db").getPath();
        // Opened read-only on a separate connection and closed at once, so the check reads what
        // the IME has written so far. A missing word gives no row, hence 0. For freq("fr", "zorp")
        // the file is word_db_fr.db.
        SQLiteDatabase db = SQLiteDatabase.openDatabase(path, null, SQLiteDatabase.OPEN_READONLY);
        Cursor c = db.rawQuery("SELECT word_freq FROM word_list WHERE word = ?", new String[]{word});
        int freq = c.moveToFirst() ? c.getInt(0) : 0;
        c.close();
        db.close();
        return freq;
    }

    /** The chosen language's layout and dictionary, and an action key for the field's action. */
    @Test
    public void opensWithChosenLayoutDictionaryAndActionKey() {
        int[] actions = {EditorInfo.IME_ACTION_DONE, EditorInfo.IME_ACTION_SEARCH, EditorInfo.IME_ACTION_NEXT,
                EditorInfo.IME_ACTION_GO};
        String[] labels = {null, null, "Next", "Go"};
        int[] icons = {R.drawable.ic_keyboard_key_enter, android.R.drawable.ic_menu_search,
                R.drawable.ic_keyboard_key_enter, 0};
        // i % 4 spreads the four actions over the nine languages: DONE goes to English, Spanish
        // and Portuguese, SEARCH to Hindi and French, NEXT to Japanese and Urdu, GO to Arabic and
        // Italian. The action key checked is each layout's last key. DONE and SEARCH show only an
        // icon, NEXT both the word and the enter icon, GO only the word.
        for (int i = 0; i < LANGS.length; i++) {
            ImeHarness h = open(LANGS[i], actions[i % 4]);
            assertEquals(LANGS[i], codes(new Keyboard(h.ime, BASE[i])), codes(h.keyboard()));
            assertEquals("word_db_" + DBS[i] + ".db", DbHelper.DB_NAME);
            List<Keyboard.Key> keys = h.keyboard().getKeys();
            Keyboard.Key action = keys.get(keys.size() - 1);
            assertEquals(labels[i % 4], action.label == null ? null : action.label.toString());
            // getCreatedFromResId gives the drawable resource the key's icon was loaded from; a
            // key with no icon counts as 0, which GO expects.
            assertEquals(icons[i % 4], action.icon == null ? 0 : shadowOf(action.icon).getCreatedFromResId());
        }
    }

    /**
     * In every language a word typed on the base page is committed, is the current word and brings
     * that dictionary's suggestions; every letter key of the base and second page commits its letter and
     * grows the current word, punctuation (but French ' and ?) leaves it alone.
     */
    @Test
    public void everyLanguageTypesWordsAndSuggests() {
        // The first word of each row is typed and the rest are the suggestions expected, in order.
        // English "the" must bring there, they, the, while Japanese and Spanish expect only two.
        String[][] typed = {{"the", "there", "they", "the"}, {"कर", "करता", "करना", "कर"}, {"せん", "せん", "せんせい"},
                {"كل", "كلمة", "كلب", "كل"}, {"año", "año", "años"}, {"mon", "monde", "montrer", "mon"},
                {"کر", "کرتا", "کرنا", "کر"}, {"con", "contro", "conoscere", "con"}, {"com", "comer", "como", "com"}};
        // The key that opens each language's second page; Hindi and Arabic have none, so the loop
        // below walks only their base page.
        String[] second = {"SHIFT", null, "KATA", null, "SHIFT", "SHIFT", "MORE", "SHIFT", "SHIFT"};
        for (int i = 0; i < LANGS.length; i++) {
            ImeHarness h = open(LANGS[i], 0);
            String word = typed[i][0];
            h.type(word);
            assertEquals(word, h.text());
            assertEquals(word, SimpleIME.currWord);
            assertArrayEquals(word, Arrays.copyOfRange(typed[i], 1, typed[i].length), h.ime.mSuggestions);
            for (String page : second[i] == null ? new String[]{""} : new String[]{"", second[i]}) {
                if (!page.isEmpty()) {
                    h.press(page);
                }
                for (Keyboard.Key key : h.keyboard().getKeys()) {
                    String label = String.valueOf(key.label);
                    // Skips function keys with negative codes and labels of two or more printable
                    // ASCII characters, such as ?123 or EN. A key with no label turns into the
                    // string null, which the same pattern skips.
                    if (key.codes[0] < 0 || label.matches("[!-~]{2,}")) {
                        continue;
                    }
                    String before = h.text();
                    // Resetting the word to w before each key makes every check independent of
                    // earlier keys: a letter must make it w plus the letter, for example wa.
                    SimpleIME.currWord = "w";
                    h.press(key.codes[0]);
                    assertEquals(before + label, h.text());
                    int type = Character.getType(label.codePointAt(0));
                    // Non-spacing marks are combining signs that Character.isLetter does not
                    // count, but they still join the word; digits and other symbols have only
                    // their text checked.
                    if (Character.isLetter(label.codePointAt(0)) || type == Character.NON_SPACING_MARK) {
                        assertEquals("w" + label, SimpleIME.currWord);
                    } else if (label.matches("[\\p{P}&&[^'?]]")) {
                        assertEquals(label, "w", SimpleIME.currWord);
                    }
                }
            }
        }
    }

    /**
     * English one-shot (its dictionary too; ?123 ends it), one-shot capitals, caps lock and back, numbers,
     * more symbols, back to the chosen language; each language's second page and number page and back; a new
     * field drops a pending one-shot.
     */
    @Test
    public void pageKeysSwitchLayouts() {
        // Starts in Spanish, then EN gives one capital in English. ?123 ends that one-shot, 1
        // stays on numbers, and ABC returns to Spanish, not English. After a second EN, H comes
        // out capital and the layout drops to small English. el continues the word and brings
        // English suggestions, so the dictionary followed the layout. SHIFT, A, SHIFT, then CAPS
        // locks capitals for BC, and abc ends that. The last ABC returns to Spanish and its
        // database.
        ImeHarness h = open("spanish_qwerty_first", 0);
        tap(h, "EN", R.xml.eng_cap_temp);
        tap(h, "?123", R.xml.number_symbols);
        h.type("1");
        assertEquals(codes(new Keyboard(h.ime, R.xml.number_symbols)), codes(h.keyboard()));
        tap(h, "ABC", R.xml.spanish_qwerty_first);
        tap(h, "EN", R.xml.eng_cap_temp);
        h.type("H");
        assertEquals(codes(new Keyboard(h.ime, R.xml.english_first)), codes(h.keyboard()));
        h.type("el");
        assertArrayEquals(new String[]{"held", "help", "hello"}, h.ime.mSuggestions);
        tap(h, "SHIFT", R.xml.eng_cap_temp);
        h.type("A");
        tap(h, "SHIFT", R.xml.eng_cap_temp);
        tap(h, "CAPS", R.xml.english_cap);
        h.type("BC");
        tap(h, "abc", R.xml.english_first);
        h.type("d");
        tap(h, "?123", R.xml.number_symbols);
        h.type("1");
        tap(h, "=<", R.xml.symbols_more);
        h.type("§");
        tap(h, "?123", R.xml.number_symbols);
        tap(h, "ABC", R.xml.spanish_qwerty_first);
        assertEquals("1HelABCd1§", h.text());
        assertEquals("word_db_es.db", DbHelper.DB_NAME);

        // Per language, the keys to the second page, back to base, to the number page and back
        // from it; the blank ones belong to languages without a second page.
        String[][] keys = {{"", "", "?123", "ABC"}, {"", "", "123", "BACK"}, {"KATA", "HIRA", "123", "HIRA"},
                {"", "", "123", "BACK"}, {"SHIFT", "abc", "123", "abc"}, {"SHIFT", "abc", "123", "abc"},
                {"MORE", "BACK", "123", "BACK"}, {"SHIFT", "abc", "123", "abc"}, {"SHIFT", "abc", "123", "abc"}};
        // Per language, the second page (0 when there is none) and the number page. For Japanese
        // the walk is KATA to japanese_second_katanka, HIRA to base, 123 to japanese_123, typing
        // 4, then HIRA to base.
        int[][] pages = {{0, R.xml.number_symbols}, {0, R.xml.hindi_123},
                {R.xml.japanese_second_katanka, R.xml.japanese_123}, {0, R.xml.arabic_123},
                {R.xml.spanish_capitals, R.xml.spanish_123}, {R.xml.french_capitals, R.xml.french_123},
                {R.xml.urdu_more_alphabets, R.xml.urdu_123}, {R.xml.italian_capitals, R.xml.italian_123},
                {R.xml.portuguese_capitals, R.xml.potuguese_123}};
        for (int i = 0; i < LANGS.length; i++) {
            h = open(LANGS[i], 0);
            if (pages[i][0] != 0) {
                tap(h, keys[i][0], pages[i][0]);
                tap(h, keys[i][1], BASE[i]);
            }
            tap(h, keys[i][2], pages[i][1]);
            h.type("4");
            tap(h, keys[i][3], BASE[i]);
            // open makes a new field each time, so the text is only this language's 4, typed on
            // its number page.
            assertEquals("4", h.text());
        }
        h = open("english_first", 0);
        tap(h, "SHIFT", R.xml.eng_cap_temp);
        // A new field started with restarting false must drop the pending one-shot capital, so a
        // comes out small.
        h.ime.onStartInputView(h.info, false);
        h.type("a");
        assertEquals("a", h.text());
    }

    /** Space types a space, learns the word while learning is on, not when off, and starts a new word. */
    @Test
    public void spaceLearnsTheWordOnlyWhileLearningIsOn() {
        ImeHarness h = open("french_qwerty_first", 0);
        // Learning is on here, so the space stores zorp with frequency 1. Turning learning off in
        // the middle of quix keeps the current word, but the space after it stores nothing, since
        // the setting is read when space is pressed.
        h.type("zorp ");
        prefs.isLearnNewWordEnable(false);
        h.type("qu");
        assertEquals("qu", SimpleIME.currWord);
        h.type("ix ");
        assertEquals("zorp quix ", h.text());
        assertEquals("", SimpleIME.currWord);
        assertEquals(1, freq("fr", "zorp"));
        assertEquals(0, freq("fr", "quix"));
    }

    /**
     * Enter sends a one-line field's Go, Search or Next action, else an Enter press and release (a new
     * line in a multi-line field); it learns the word.
     */
    @Test
    public void enterSendsTheFieldsActionOrANewLineAndLearns() {
        int[] actions = {EditorInfo.IME_ACTION_GO, EditorInfo.IME_ACTION_SEARCH, EditorInfo.IME_ACTION_NEXT,
                EditorInfo.IME_ACTION_UNSPECIFIED};
        // The first three passes use single-line fields with GO, SEARCH and NEXT; the last uses a
        // multi-line field with no action, which gets a new line. Each pass types a different
        // unknown word (zqx, zoqx, zorqx, zorpqx), so each can be checked to be stored with
        // frequency 1.
        for (int i = 0; i < actions.length; i++) {
            ImeHarness h = open("english_first", actions[i]);
            h.edit.setSingleLine(i < 3);
            // onCreateInputConnection refills h.info from the field as it now is, single- or
            // multi-line, and the IME is started again on that connection, so Enter sees the
            // changed field.
            h.ime.onCreateInputMethodInterface().startInput(h.edit.onCreateInputConnection(h.info), h.info);
            // A one-element array lets the listener record the action id; -1 remains if no action
            // arrives.
            int[] sent = {-1};
            h.edit.setOnEditorActionListener((view, id, event) -> {
                sent[0] = id;
                return false;
            });
            String word = "zorp".substring(0, i + 1) + "qx";
            h.type(word);
            h.press(Keyboard.KEYCODE_DONE);
            assertEquals(i < 3 ? word : word + "\n", h.text());
            if (i < 3) {
                assertEquals(actions[i], sent[0]);
            }
            assertEquals(word, 1, freq("en", word));
            assertEquals("", SimpleIME.currWord);
        }
        ImeHarness done = open("english_first", EditorInfo.IME_ACTION_DONE);
        done.edit.setSingleLine(true);
        done.ime.onCreateInputMethodInterface().startInput(done.edit.onCreateInputConnection(done.info), done.info);
        List<Integer> keyActions = new ArrayList<>();
        // List.add returns true, so this listener reports each event handled. The list must end as
        // a key down then a key up, so DONE comes as an Enter press.
        done.edit.setOnEditorActionListener((view, id, event) -> keyActions.add(event.getAction()));
        done.press(Keyboard.KEYCODE_DONE);
        assertEquals(Arrays.asList(KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP), keyActions);
        // With learning off, Enter stores nothing either.
        prefs.isLearnNewWordEnable(false);
        ImeHarness h = open("english_first", 0);
        h.type("zzqx");
        h.press(Keyboard.KEYCODE_DONE);
        assertEquals(0, freq("en", "zzqx"));
    }

    /** Delete removes a character and shortens the word; it refreshes suggestions only when on. */
    @Test
    public void deleteShortensTheWordAndRefreshesSuggestionsOnlyWhenOn() {
        // With suggestions off, delete still edits the text and shortens the current word, and the
        // list stays one empty string. Turned on between presses, the next delete brings hel's
        // suggestions, so the setting is read at each press.
        prefs.isSuggestionsEnable(false);
        ImeHarness h = open("english_first", 0);
        h.type("hello");
        h.press(Keyboard.KEYCODE_DELETE);
        assertEquals("hell", h.text());
        assertEquals("hell", SimpleIME.currWord);
        assertArrayEquals(new String[]{""}, h.ime.mSuggestions);
        prefs.isSuggestionsEnable(true);
        h.press(Keyboard.KEYCODE_DELETE);
        assertEquals("hel", h.text());
        assertEquals("hel", SimpleIME.currWord);
        assertArrayEquals(new String[]{"held", "help", "hello"}, h.ime.mSuggestions);
    }

    /**
     * With the keys within the input window, a tapped suggestion replaces the typed word with itself
     * and a space, leaving the text after it, and its frequency rises.
     */
    @Test
    public void tappedSuggestionReplacesTheWordAndRaisesItsFrequency() {
        ImeHarness h = open("english_first", 0);
        int before = freq("en", "hello");
        // The field starts as ! with the cursor before it, so everything typed goes in front of
        // it, and the replacement must keep it after the new word.
        h.edit.setText("!");
        h.edit.setSelection(0);
        h.type("say hel");
        // Measured 1080 pixels wide and at most 1200 high, then laid out, so the strip and keys
        // get real sizes. The third cell holds hello, the last of the three suggestions for hel.
        h.inputView.measure(MeasureSpec.makeMeasureSpec(1080, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(1200, MeasureSpec.AT_MOST));
        h.inputView.layout(0, 0, 1080, h.inputView.getMeasuredHeight());
        ViewGroup strip = h.inputView.findViewById(R.id.list_suggestions);
        TextView cell = (TextView) strip.getChildAt(2);
        assertEquals("hello", cell.getText().toString());
        View keys = h.inputView.findViewById(R.id.keyboardView);
        assertTrue(keys.getHeight() > 0 && keys.getBottom() <= h.inputView.getHeight());
        cell.performClick();
        // Idling the main looper runs whatever the click posted before the text is read. The
        // expected result has hel replaced by hello plus a space, with ! kept after it.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("say hello !", h.text());
        assertEquals(before + 1, freq("en", "hello"));
    }
}
