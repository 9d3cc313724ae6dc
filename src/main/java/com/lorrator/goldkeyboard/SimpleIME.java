/*
 * Implements a soft keyboard as an input method service that draws keys with KeyboardView, commits
 * text to whichever editor has focus, and shows a strip of word suggestions above the keys.
 * onCreateInputView must run first: it builds the view, the suggestion adapter and the button
 * handlers that onStartInputView and onKey later use. onStartInputView reloads the keyboard,
 * dictionary, theme and ad banner for each new field. onKey first handles action and layout-switch
 * codes, and otherwise maps the key code to a string, commits it according to the one-shot flag,
 * grows the static currWord and asks DbHelper for suggestions. The adapter reads mSuggestions, and
 * tapping a suggestion replaces currWord in the editor and bumps that word's frequency in the
 * database.
 */
package com.lorrator.goldkeyboard;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.inputmethodservice.InputMethodService;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Vibrator;
import android.provider.MediaStore;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import data.DbHelper;

import github.ankushsachdeva.emojicon.EmojiconGridView;
import github.ankushsachdeva.emojicon.EmojiconsPopup;
import github.ankushsachdeva.emojicon.emoji.Emojicon;

import java.util.List;

import utils.LocaleWrapper;
import utils.MyPrefs;
import utils.Network;
import utils.RawWrapper;

/**
 * Acts as both the input method service and the key listener, so all key codes from every layout
 * arrive in onKey on this one instance. Layout, connection, dictionary and suggestion state live
 * in fields that several callbacks read and rewrite, and most of them are set up only in
 * onCreateInputView.
 */
public class SimpleIME extends InputMethodService implements KeyboardView.OnKeyboardActionListener
{
    /**
     * Banner inside the inflated layout; onStartInputView loads a fresh request when the device is
     * online and hides the banner when it is offline.
     */
    AdView mAdview;
    /**
     * The string committed for the current key. Every branch of the character switch, including
     * default, assigns it before the commit step, so a value from an earlier key is never
     * committed again.
     */
    String urduChar = "";

    /**
     * Horizontal list under the adapter below; it is told to scroll back to the start after each
     * suggestion refresh.
     */
    RecyclerView mList;
    /**
     * Backs the suggestion adapter. It is replaced wholesale from DbHelper.getSuggestions, and a
     * null array makes the list show zero items.
     */
    String[] mSuggestions;
    /**
     * Created once in onCreateInputView; onStartInputView calls into it without a null check, so
     * that method depends on the view having been built first.
     */
    CustomAdapter mListAdapter;

    /**
     * Characters typed since the last space, Enter or suggestion tap. It is the prefix sent to
     * getSuggestions and the count of characters removed when a suggestion is picked. It is
     * static, so it is shared across instances and outlives the service object inside one process.
     */
    static String currWord = "";

    /**
     * Re-fetched at the start of onKey and in click handlers, because the framework hands out a
     * new connection whenever the focused editor changes.
     */
    InputConnection mInputConnection;

    /**
     * Public and static, so code elsewhere in the process can reach the current view; the touch
     * listener and every layout switch go through it.
     */
    public static KeyboardView mKeyboardView;
    /**
     * The layout on screen. Each switch builds a new Keyboard from XML, and updateDoneButton
     * changes the last key of whatever object this field holds at that moment.
     */
    private Keyboard mKeyboard;

    /**
     * Emoji popup. showEmoticons creates a new one on every tap and overwrites this reference, and
     * the keyboard-close listener dismisses it through this field.
     */
    private EmojiconsPopup popupWindow = null;
    /**
     * Buffer used only by the emoji popup. An emoji is appended and then flushed at once by
     * commitTyped, so the buffer is empty between taps.
     */
    private StringBuilder mComposing = new StringBuilder();

    /**
     * Preferences wrapper giving the locale, theme, sound, vibration, learning and suggestion
     * switches; onKey reads it on every key.
     */
    MyPrefs mPrefs;

    /**
     * Dictionary for the active locale, obtained with DbHelper.getInstance. Callers open it before
     * each query or update and close it right after.
     */
    DbHelper mDbHelper;

    // 0: commit as typed, 1: commit upper-cased and return to english_first, 2: commit once and reset
    int flag = 0;
    /**
     * Runs each time the keyboard is shown for a field. It reloads the locale's base layout, swaps
     * in that locale's dictionary, refreshes the action key, applies the theme background, clears
     * old suggestions and shows or hides the ad. It reads mListAdapter without a guard, so
     * onCreateInputView must have finished before this runs.
     */
    @Override
    public void onStartInputView(EditorInfo info, boolean restarting)
    {
        // Created lazily so the reads below have preferences even when onCreateInputView did not
        // set them.
        if (mPrefs == null) {
            mPrefs = new MyPrefs(this);
        }

        // One locale key drives both the layout XML, through LocaleWrapper, and the dictionary,
        // through DbHelper. A language change made in settings takes effect at the next field.
        String selectedLangLocale = mPrefs.getLocaleKeyboard();

        // The dictionary is swapped on every start, so a layout-switch key that changed it during
        // the last field does not carry over to this one.
        mDbHelper = DbHelper.getInstance(this,selectedLangLocale);

        // Rebuilding here drops any temporary layout left from the last field, such as symbols or
        // the one-shot capitals, and returns to the locale's base keys.
        if(mKeyboardView!=null) {
            flag = 0;
            if (mPrefs != null) {

                mKeyboard = new Keyboard(this, LocaleWrapper.getLocaleKeyboard(selectedLangLocale));

                if (mKeyboard == new Keyboard(this, R.xml.english_first)) {
                    Keyboard.Key changeKey = mKeyboard.getKeys().get(mKeyboard.getKeys().size() - 5);
                    changeKey.text = changeKey.label = LocaleWrapper.getLocaleShortkey(mPrefs.getLocaleKeyboard());
                    mKeyboard.getKeys().add(mKeyboard.getKeys().size() - 5, changeKey);

                }

            } else {
                mKeyboard = new Keyboard(this, R.xml.english_first);
            }
            // The new keyboard must be set on the view before updateDoneButton changes its last
            // key below, so the key drawn is the one being changed.
            mKeyboardView.setKeyboard(mKeyboard);
        }

        // Matches the action key to this field's imeOptions; the editor info changes between
        // fields while the layout object may not.
        updateDoneButton();

        if (mKeyboardView != null)
        {
            // The theme string is either a content URI, when the custom flag is set, or the name
            // of a drawable resource in this package.
            String strTheme = mPrefs.getTheme();

            if (strTheme != null)
            {
                // Custom theme path: the picture the user chose is loaded through the content
                // resolver.
                if (mPrefs.isCustomTheme())
                {
                    BitmapDrawable globalbg = null;
                    try
                    {
                        Uri uri = Uri.parse(strTheme);
                        // MediaStore.Images.Media.getBitmap decodes the whole image and throws
                        // when the URI can no longer be opened, for example after the file is
                        // deleted; the catch below handles that case.
                        Bitmap bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), uri);
                        if (bitmap != null)
                            globalbg = new BitmapDrawable(getResources(), bitmap);
                        if (globalbg != null)
                            mKeyboardView.setBackground(globalbg);
                    }
                    catch (Exception ex)
                    {
                        // Fallback: the same string is looked up as a drawable name. getIdentifier
                        // returns 0 when nothing matches, and setBackgroundResource(0) removes the
                        // background instead of failing.
                        ex.printStackTrace();
                        int resID = getResources().getIdentifier(strTheme, "drawable", getPackageName());
                        mKeyboardView.setBackgroundResource(resID);
                    }
                }
                else
                {
                    // Built-in theme: the stored string is a drawable name. An unknown name gives
                    // id 0, which clears the background.
                    int resID = getResources().getIdentifier(strTheme, "drawable", getPackageName());
                    mKeyboardView.setBackgroundResource(resID);
                }
            }

        }

        // Replaces the suggestions with a single empty entry, so the strip shows one blank cell
        // and not words from the last field.
        if(mListAdapter!=null)
        {
            mSuggestions = new String[]{""};
            mListAdapter.notifyDataSetChanged();
        }

        mListAdapter.notifyDataSetChanged();

        // The ad is requested only when Network.isOnline says so; offline, the banner is set to
        // GONE so it takes no room above the keys.
        if(Network.isOnline(this))
        {
            if(mAdview!=null) {
                mAdview.setVisibility(View.VISIBLE);
                // A new request is built each time the input view starts, so the banner reloads
                // every time the keyboard opens for a field.
                AdRequest.Builder adRequest = new AdRequest.Builder();
                mAdview.loadAd(adRequest.build());
            }
        }
        else
        {
            if(mAdview!=null)
                mAdview.setVisibility(View.GONE);
        }

        // Passes the call to the framework only after this class's own setup is finished.
        super.onStartInputView(info, restarting);
    }

    /**
     * Builds the whole input view once per creation: keyboard, suggestion list, ad slot and the
     * settings, themes and emoji buttons. Any exception in this setup is logged and null is
     * returned, so the framework gets no view.
     */
    @Override
    public View onCreateInputView()
    {
        try {

            // Preferences are created here, before anything below reads the locale.
            mPrefs = new MyPrefs(SimpleIME.this);
            View lay = getLayoutInflater().inflate(R.layout.keyboard, null);

            // Found in the inflated layout; onStartInputView handles a null banner but not a
            // missing list or keyboard view.
            mAdview = lay.findViewById(R.id.adView);

            mKeyboardView = lay.findViewById(R.id.keyboardView);

            // The starting layout comes from the saved locale in the same way onStartInputView
            // does it.
            if (mPrefs != null) {
                String locale = mPrefs.getLocaleKeyboard();
                mKeyboard = new Keyboard(this, LocaleWrapper.getLocaleKeyboard(locale));

            } else {
                mKeyboard = new Keyboard(this, R.xml.english_first);
            }

            // On ACTION_DOWN, KeyboardView.closing() dismisses any preview or popup mini-keyboard
            // still open from the last touch. Returning false lets the view go on to handle the
            // same touch as a key press.
            mKeyboardView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent event)
                {
                    if (event.getAction() == MotionEvent.ACTION_DOWN)
                    {
                        mKeyboardView.closing();
                    }
                    return false;
                }
            });

            // The keyboard must be set before the view can draw or report keys.
            mKeyboardView.setKeyboard(mKeyboard);

            // Routes every key code to onKey and the other listener methods on this same instance.
            mKeyboardView.setOnKeyboardActionListener(this);

            mList = lay.findViewById(R.id.list_suggestions);
            // Suggestions scroll horizontally, left to right, in one row.
            mList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));

            // The adapter reads mSuggestions on each bind, so later code only has to replace that
            // array and call notifyDataSetChanged.
            mListAdapter = new CustomAdapter();
            if (mListAdapter != null)
                mList.setAdapter(mListAdapter);

            // The inline emoji area stays hidden; emoji are shown in the popup that showEmoticons
            // opens.
            LinearLayout layoutEmoji = lay.findViewById(R.id.layout_emoji);
            layoutEmoji.setVisibility(View.GONE);


            ImageView imgSettings = lay.findViewById(R.id.img_settings);
            imgSettings.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view)
                {
                    // FLAG_ACTIVITY_NEW_TASK is required because the activity is started from a
                    // Service context and not from an Activity.
                    Intent intent = new Intent(SimpleIME.this, SettingsActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                }
            });

            ImageView imgThemes = lay.findViewById(R.id.img_themes);
            imgThemes.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view)
                {
                    // Opens the theme picker; the chosen theme string is applied by
                    // onStartInputView the next time the keyboard is shown.
                    Intent intent = new Intent(SimpleIME.this, ThemeActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                }
            });

            ImageView imgEmoji = lay.findViewById(R.id.img_icon_sample);
            imgEmoji.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view)
                {
                    try {
                        // The connection is refreshed before the popup opens, and any exception,
                        // such as the popup failing to attach, is logged and not thrown.
                        mInputConnection = getCurrentInputConnection();
                        showEmoticons();
                    } catch (Exception e) {
                        Log.d("SimpleIME", e.toString());
                    }
                }
            });

            // The inflated root is both the view the framework places on screen and the tree
            // searched for the child views above.
            return lay;
        }
        catch (Exception e)
        {
            Log.d("SimpleIME",e.toString());
        }
        // Reached only after a logged exception; the framework then has no input view to show.
        return null;
    }

    /**
     * Passes straight through to the framework; it is kept only as an override.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onCreate() {
        super.onCreate();

    }

    /**
     * Returning null means no separate candidates window is shown; suggestions live in the input
     * view's own list.
     */
    @Override
    public View onCreateCandidatesView() {
        return null;
    }

    /**
     * Outside fullscreen mode, the content inset is raised to the visible inset. The app then lays
     * out above the whole visible area of the keyboard, including the suggestion and ad strip.
     */
    @Override
    public void onComputeInsets(Insets outInsets)
    {
        super.onComputeInsets(outInsets);
        if (!isFullscreenMode()) {
            outInsets.contentTopInsets = outInsets.visibleTopInsets;
        }
    }

    /**
     * Treats the last key of the current layout as the action key and sets its icon or label from
     * the field's imeOptions. Callers in onKey build a new Keyboard first, so a label set here
     * does not carry over into the next layout. Any exception, such as an empty key list or no
     * editor info, is logged and ignored.
     */
    public void updateDoneButton()
    {
        if(mKeyboard!=null) {
            try {
                List<Keyboard.Key> keyList = mKeyboard.getKeys();
                // Depends on every layout XML putting the action key last; if a layout is
                // reordered, another key's look changes.
                Keyboard.Key done = keyList.get(keyList.size() - 1);
                // IME_MASK_ACTION keeps only the action bits. For imeOptions = IME_ACTION_SEARCH |
                // IME_FLAG_NO_EXTRACT_UI, the mask drops the flag and leaves IME_ACTION_SEARCH,
                // which picks the search icon.
                switch (getCurrentInputEditorInfo().imeOptions & EditorInfo.IME_MASK_ACTION) {
                    case EditorInfo.IME_ACTION_DONE:
                        done.icon = getResources().getDrawable(R.drawable.ic_keyboard_key_enter);
                        break;

                    case EditorInfo.IME_ACTION_SEARCH:
                        done.icon = getResources().getDrawable(android.R.drawable.ic_menu_search);
                        break;

                    case EditorInfo.IME_ACTION_NEXT:
                        // Next and Go set a text label; the Next branch puts the enter icon back
                        // after clearing it, while Go leaves the icon null so only the label
                        // shows.
                        done.label = "Next";
                        done.icon = null;
                        done.icon = getResources().getDrawable(R.drawable.ic_keyboard_key_enter);
                        break;

                    case EditorInfo.IME_ACTION_GO:
                        done.label = "Go";
                        done.icon = null;
                        break;

                    default:
                        // Any other action, including none, shows the enter icon.
                        done.icon = getResources().getDrawable(R.drawable.ic_keyboard_key_enter);
                        break;
                }

            } catch (Exception e) {

                Log.d("SimpleIME", e.toString());
            }
        }
    }

    /**
     * Plays feedback for keyCode. With no custom sound saved, it uses the platform's key-press
     * effects chosen by code. Otherwise it plays a raw resource on a new thread so media setup
     * does not block key handling. Each press makes a new thread and a new MediaPlayer.
     */
    private void playClick(int keyCode)
    {
        // A null sound name selects the system effects; any non-null name, even one that matches
        // no resource, goes to the media branch.
        final String soundName = mPrefs.getKeySound();

        try
        {
            AudioManager mAudioManager = (AudioManager) getSystemService(AUDIO_SERVICE);

            if (soundName == null)
            {
                // The space key (-32) gets the spacebar effect, KEYCODE_DONE the return effect,
                // KEYCODE_DELETE the delete effect, and all other codes the standard click.
                switch (keyCode) {
                    case -32:
                        mAudioManager.playSoundEffect(AudioManager.FX_KEYPRESS_SPACEBAR);
                        break;
                    case Keyboard.KEYCODE_DONE:
                        mAudioManager.playSoundEffect(AudioManager.FX_KEYPRESS_RETURN);

                        break;
                    case Keyboard.KEYCODE_DELETE:
                        mAudioManager.playSoundEffect(AudioManager.FX_KEYPRESS_DELETE);
                        break;
                    default:
                        mAudioManager.playSoundEffect(AudioManager.FX_KEYPRESS_STANDARD);
                        break;
                }
            }
            else
            {
                new Thread(new Runnable() {
                    @Override
                    public void run()
                    {
                        try
                        {
                            // RawWrapper returns -1 when no raw resource has that name, which
                            // the check below catches.
                            int resID = RawWrapper.getRaw(soundName);

                            MediaPlayer mPlayer;

                            // When the saved name has no matching resource, a fixed raw file is
                            // played instead.
                            if (resID < 1)
                                mPlayer = MediaPlayer.create(getApplicationContext(), RawWrapper.getRaw("samsung.mp3"));
                            else
                                mPlayer = MediaPlayer.create(getApplicationContext(), RawWrapper.getRaw(soundName));
                            // MediaPlayer.create returns null when it cannot set up the player;
                            // the calls below then throw and the catch below logs it. Each player
                            // is released once its sound has played.
                            mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                                @Override
                                public void onCompletion(MediaPlayer mp) {
                                    mp.release();
                                }
                            });
                            mPlayer.start();
                        }
                        catch (Exception e)
                        {
                            Log.d("SimpleIME",e.toString());
                        }
                    }
                }).start();
            }
        }
        catch(Exception e)
        {
            Log.d("SimpleIME",e.toString());
        }
    }

    /**
     * Gives a 10-millisecond pulse. A missing vibrator service or permission shows up as an
     * exception, which is logged.
     */
    private void vibratePhone()
    {
        try {
            ((Vibrator)getSystemService(VIBRATOR_SERVICE)).vibrate(10l);
        }
        catch (Exception e)
        {
            Log.d("SimpleIME",e.toString());
        }
    }

    /**
     * Empty: sound and vibration happen in onKey, which fires on release and not on press.
     */
    @Override
    public void onPress(int primaryCode)
    {
    }

    @Override
    public void onRelease(int primaryCode)
    {

    }

    /**
     * Handles every key code in two passes. The first switch takes action keys and layout
     * switches, sets handled and returns early. Every other code goes through the character
     * switch, which picks the string to commit and whether currWord grows. That string is then
     * committed according to flag, and the suggestions are refreshed. Each pass has its own catch,
     * so a failure in one key never reaches the framework.
     */
    @Override
    public void onKey(int primaryCode, int[] keyCodes)
    {
        // True once the first switch has consumed the code; the character mapping and commit below
        // are then skipped.
        boolean handled = false;

        try
        {
            // Taken fresh on every key because the focused editor, and so its connection, can
            // change between keys.
            mInputConnection = getCurrentInputConnection();

            // Feedback runs before any handling, so layout-switch keys vibrate and click as well.
            if(mPrefs.isKeyVibrateEnable())
                vibratePhone();

            if(mPrefs.isKeySoundEnable())
                playClick(primaryCode);

            switch (primaryCode)
            {
                // Enter key: editors that ask for Go, Search or Next get their action through
                // sendDefaultEditorAction. All others get an Enter press and release, which for a
                // multi-line field starts a new line.
                case Keyboard.KEYCODE_DONE:
                    try
                    {
                        int myOptions = (getCurrentInputEditorInfo().imeOptions) & EditorInfo.IME_MASK_ACTION;
                        switch (myOptions) {

                            case EditorInfo.IME_ACTION_GO:
                                sendDefaultEditorAction(true);
                                break;
                            case EditorInfo.IME_ACTION_SEARCH:
                                sendDefaultEditorAction(true);
                                break;
                            case EditorInfo.IME_ACTION_NEXT:
                                sendDefaultEditorAction(true);
                                break;
                            default:
                                mInputConnection.sendKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN,KeyEvent.KEYCODE_ENTER));
                                mInputConnection.sendKeyEvent(new KeyEvent(KeyEvent.ACTION_UP,KeyEvent.KEYCODE_ENTER));
                                break;


                        }

                        // When learning is on, the word typed so far is stored before currWord is
                        // reset. addWord is called even when currWord is empty, for example on a
                        // second Enter in a row.
                        if(mPrefs!=null&&mPrefs.isLearnNewWordEnable())
                        {
                            mDbHelper.openDatabase();
                            mDbHelper.addWord(currWord);
                            mDbHelper.close();
                        }
                        // mSuggestions is not replaced here, so the strip redraws the suggestions
                        // that were already there.
                        mListAdapter.notifyDataSetChanged();
                        currWord = "";
                        mList.scrollTo(0,0);
                    }
                    catch(Exception e)
                    {
                        Log.d("SimpleIME",e.toString());
                    }
                    handled = true;
                    break;
                // Backspace: a DEL key event deletes one character in the editor, and currWord
                // loses its last character to match. When suggestions are on, they are then
                // re-queried. Example: currWord "cat" becomes "ca", and the list is filled with the
                // database's suggestions for "ca".
                case Keyboard.KEYCODE_DELETE:
                    try
                    {
                        getCurrentInputConnection().sendKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN,KeyEvent.KEYCODE_DEL));
                        mInputConnection.deleteSurroundingText(0, 0);
                        // The length check keeps substring from running on an empty currWord; with
                        // "" the query still runs with an empty prefix.
                        if(currWord.length()>0)
                            if(currWord!=null)
                                if(currWord.length() >0)
                                    currWord = currWord.substring(0, currWord.length()-1);

                        if (mPrefs != null && mPrefs.isSuggestionsEnable()) {
                            mDbHelper.openDatabase();
                            mSuggestions = mDbHelper.getSuggestions(currWord);
                            mDbHelper.close();
                        }

                        mListAdapter.notifyDataSetChanged();
                        mList.scrollTo(0,0);
                    }
                    catch(Exception e)
                    {
                        Log.d("SimpleIME",e.toString());
                    }
                    handled = true;
                break;
                // Custom space key: it sends a full down and up pair for SPACE and not committed
                // text, so the editor handles it as a real key press.
                case -32:
                    try
                    {
                        mInputConnection.sendKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_SPACE));
                        mInputConnection.sendKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_SPACE));
                        mInputConnection.getTextAfterCursor(1, 0);

                        // Same learning step as Enter. The finished word goes into the dictionary
                        // before currWord is cleared for the next word.
                        if (mPrefs != null && mPrefs.isLearnNewWordEnable())
                        {
                            mDbHelper.openDatabase();
                            mDbHelper.addWord(currWord);
                            mDbHelper.close();
                        }

                        mListAdapter.notifyDataSetChanged();
                        currWord = "";
                        mList.scrollTo(0,0);
                    }
                    catch (Exception e)
                    {
                        Log.d("SimpleIME",e.toString());
                    }
                    handled = true;
                    break;
                // Switches to the capitals layout as a lasting choice: flag 0 commits later keys
                // as typed, and the choice is saved as the last opened keyboard. 888 is 0x378,
                // which has no case in the character switch.
                case 888:
                    flag = 0;
                    try
                    {
                        mKeyboard = new Keyboard(this, R.xml.english_cap);
                        mKeyboardView.setKeyboard(mKeyboard);
                        mKeyboardView.setOnKeyboardActionListener(this);
                        updateDoneButton();
                        mPrefs.setLastOpenedKeyboard("english_cap");
                    }
                    catch (Exception e)
                    {
                        Log.d("SimpleIME",e.toString());
                    }
                    handled = true;
                    break;
                // Returns to the lowercase base layout and sets flag 2, so the next character is
                // committed once and flag goes back to 0. 999 is 0x3E7, outside the character
                // table.
                case 999:
                    flag = 2;
                    try
                    {
                        mKeyboard = new Keyboard(this, R.xml.english_first);
                        mKeyboardView.setKeyboard(mKeyboard);
                        mKeyboardView.setOnKeyboardActionListener(this);
                        updateDoneButton();
                        mPrefs.setLastOpenedKeyboard("english_first");
                    }
                    catch (Exception ex)
                    {
                        Log.d("SimpleIME",ex.toString());
                    }
                    handled = true;
                    break;
                // Reloads the saved locale's base layout and dictionary in the middle of a field,
                // then re-queries suggestions for the current word against that dictionary when
                // suggestions are on.
                case 121210: {
                    flag = 0;
                    try {
                        String selectedLangLocale = mPrefs.getLocaleKeyboard();

                        mKeyboard = new Keyboard(this, LocaleWrapper.getLocaleKeyboard(selectedLangLocale));
                        mKeyboardView.setKeyboard(mKeyboard);
                        mKeyboardView.setOnKeyboardActionListener(this);

                        mDbHelper = DbHelper.getInstance(this,selectedLangLocale);

                        if (mPrefs != null && mPrefs.isSuggestionsEnable()) {
                            mDbHelper.openDatabase();
                            mSuggestions = mDbHelper.getSuggestions(currWord);
                            mDbHelper.close();
                        }

                        updateDoneButton();
                    } catch (Exception ex) {
                        Log.d("SimpleIME", ex.toString());
                    }
                    handled = true;
                    break;
                }

                // One-shot capitals: flag 1 makes the next character commit upper-cased and then
                // restores english_first. The dictionary is switched by passing "english_first" as
                // the locale key. If the temporary layout fails to load, the old mKeyboard object
                // stays in place and is set again.
                case 121211:
                case 121212:
                {
                    try {
                        flag = 1;
                        try {
                            mKeyboard = new Keyboard(this, R.xml.eng_cap_temp);
                        } catch (Exception ex) {
                            ex.toString();
                        }
                        mKeyboardView.setKeyboard(mKeyboard);
                        mKeyboardView.setOnKeyboardActionListener(this);
                        updateDoneButton();

                        mDbHelper = DbHelper.getInstance(this, "english_first");

                        if (mPrefs != null && mPrefs.isSuggestionsEnable()) {
                            mDbHelper.openDatabase();
                            mSuggestions = mDbHelper.getSuggestions(currWord);
                            mDbHelper.close();
                        }
                    }
                    catch(Exception ex)
                    {
                        Log.d("SimpleIME",ex.toString());
                    }
                    handled = true;
                    break;
                }

                // Opens the extra symbols layout and clears any pending one-shot flag. 400 is
                // 0x190, which has no case in the character table.
                case 400: {
                    flag = 0;
                    try {
                        mKeyboard = new Keyboard(this, R.xml.symbols_more);
                        mKeyboardView.setKeyboard(mKeyboard);
                        mKeyboardView.setOnKeyboardActionListener(this);
                        updateDoneButton();
                    }
                    catch (Exception ex)
                    {
                        Log.d("SimpleIME",ex.toString());
                    }
                    handled = true;
                    break;
                }
                case 100:
                case 300: {
                    flag = 1;
                    try {
                        mKeyboard = new Keyboard(this, R.xml.eng_cap_temp);
                        mKeyboardView.setKeyboard(mKeyboard);
                        mKeyboardView.setOnKeyboardActionListener(this);
                        updateDoneButton();
                    } catch (Exception ex) {
                        Log.d("SimpleIME", ex.toString());
                    }
                    handled = true;
                    break;
                }
                // Code 1 opens the hindi_qwerty layout and clears flag, so a one-shot capital
                // pending from an earlier key is dropped.
                case 1: {
                    flag = 0;
                    try {
                        mKeyboard = new Keyboard(this, R.xml.hindi_qwerty);
                        mKeyboardView.setKeyboard(mKeyboard);
                        mKeyboardView.setOnKeyboardActionListener(this);
                        updateDoneButton();
                    } catch (Exception ex) {
                        Log.d("SimpleIME", ex.toString());
                    }
                    handled = true;
                    break;
                }
                // Code 37 is also the '%' character, so a key with code 37 always opens the number
                // layout and never commits that character.
                case 37: {
                    flag = 0;
                    try {
                        mKeyboard = new Keyboard(this, R.xml.number_symbols);
                        mKeyboardView.setKeyboard(mKeyboard);
                        mKeyboardView.setOnKeyboardActionListener(this);
                        updateDoneButton();
                    } catch (Exception ex) {
                        Log.d("SimpleIME", ex.toString());
                    }
                    handled = true;
                    break;
                }
                case 850: {

                    try {
                        mKeyboard = new Keyboard(this, R.xml.italian_qwerty);
                        mKeyboardView.setKeyboard(mKeyboard);
                        mKeyboardView.setOnKeyboardActionListener(this);
                        updateDoneButton();
                    } catch (Exception ex) {
                        Log.d("SimpleIME", ex.toString());
                    }
                    handled = true;
                    break;
                }
                case 750: {

                    try
                    {
                        mKeyboard = new Keyboard(this, R.xml.urdu_qwerty);
                        mKeyboardView.setKeyboard(mKeyboard);
                        mKeyboardView.setOnKeyboardActionListener(this);
                        updateDoneButton();
                    } catch (Exception ex) {
                        Log.d("SimpleIME", ex.toString());
                    }
                    handled = true;
                    break;
                }

                // Loads french_qwerty_first. 650 is 0x28A, which the table also maps, but this
                // case catches it first, so that table entry is never reached.
                case 650:
                {

                    try {
                        mKeyboard = new Keyboard(this, R.xml.french_qwerty_first);
                        mKeyboardView.setKeyboard(mKeyboard);
                        mKeyboardView.setOnKeyboardActionListener(this);
                        updateDoneButton();
                    }
                    catch (Exception ex)
                    {
                        Log.d("SimpleIME",ex.toString());
                    }
                    handled = true;
                    break;
                }

                case 700:
                {
                    try {
                        mKeyboard = new Keyboard(this, R.xml.urdu_more_alphabets);
                        mKeyboardView.setKeyboard(mKeyboard);
                        mKeyboardView.setOnKeyboardActionListener(this);
                        updateDoneButton();
                    }
                    catch(Exception ex)
                    {
                        Log.d("SimpleIME",ex.toString());
                    }
                    handled = true;
                    break;
                }

                case 500:
                {
                    try {
                        mKeyboard = new Keyboard(this, R.xml.number_symbols);
                        mKeyboardView.setKeyboard(mKeyboard);
                        mKeyboardView.setOnKeyboardActionListener(this);
                        updateDoneButton();
                    }
                    catch (Exception ex)
                    {
                        Log.d("SimpleIME",ex.toString());
                    }
                    handled = true;
                    break;
                }

                case 800:
                {
                    try {
                        mKeyboard = new Keyboard(this, R.xml.italian_capitals);
                        mKeyboardView.setKeyboard(mKeyboard);
                        mKeyboardView.setOnKeyboardActionListener(this);
                        updateDoneButton();
                    }
                    catch (Exception ex)
                    {
                        Log.d("SimpleIME",ex.toString());
                    }
                    handled = true;
                    break;
                }

                case 990:
                {
                    try {
                        mKeyboard = new Keyboard(this, R.xml.portuguese_qwerty);
                        mKeyboardView.setKeyboard(mKeyboard);
                        mKeyboardView.setOnKeyboardActionListener(this);
                        updateDoneButton();
                    }
                    catch (Exception ex)
                    {
                        Log.d("SimpleIME",ex.toString());
                    }
                    handled = true;
                    break;
                }

                case 900:
                {
                    try {
                        mKeyboard = new Keyboard(this, R.xml.portuguese_capitals);
                        mKeyboardView.setKeyboard(mKeyboard);
                        mKeyboardView.setOnKeyboardActionListener(this);
                        updateDoneButton();
                    }
                    catch (Exception ex)
                    {
                        Log.d("SimpleIME",ex.toString());
                    }
                    handled = true;
                    break;
                }

                // Loads arabic_keys without changing the dictionary, so suggestions still come
                // from the DbHelper chosen for the locale or by the last switch.
                case 9911:
                {
                    try {
                        mKeyboard = new Keyboard(this, R.xml.arabic_keys);
                        mKeyboardView.setKeyboard(mKeyboard);
                        mKeyboardView.setOnKeyboardActionListener(this);
                        updateDoneButton();
                    }
                    catch (Exception ex)
                    {
                        Log.d("SimpleIME",ex.toString());
                    }
                    handled = true;
                    break;
                }

                case 600:
                {
                    try {
                        mKeyboard = new Keyboard(this, R.xml.french_capitals);
                        mKeyboardView.setKeyboard(mKeyboard);
                        mKeyboardView.setOnKeyboardActionListener(this);
                        updateDoneButton();
                    }
                    catch (Exception ex)
                    {
                        Log.d("SimpleIME",ex.toString());
                    }
                    handled = true;
                    break;
                }

                // Loads spanish_capitals; currWord is kept, so the word in progress continues
                // across the layout change.
                case 3000: {

                    try
                    {
                        mKeyboard = new Keyboard(this, R.xml.spanish_capitals);
                        mKeyboardView.setKeyboard(mKeyboard);
                        mKeyboardView.setOnKeyboardActionListener(this);
                        updateDoneButton();
                    } catch (Exception ex) {
                        Log.d("SimpleIME", ex.toString());
                    }
                    handled = true;
                    break;
                }

                // Loads hindi_123, the number page for the Hindi layouts, with the action key
                // refreshed for the current field.
                case 2550: {

                    try
                    {
                        mKeyboard = new Keyboard(this, R.xml.hindi_123);
                        mKeyboardView.setKeyboard(mKeyboard);
                        mKeyboardView.setOnKeyboardActionListener(this);
                        updateDoneButton();
                    } catch (Exception ex) {
                        Log.d("SimpleIME", ex.toString());
                    }
                    handled = true;
                    break;
                }

                // Loads arabic_123 and leaves the dictionary and currWord as they are.
                case 1550: {

                    try
                    {
                        mKeyboard = new Keyboard(this, R.xml.arabic_123);
                        mKeyboardView.setKeyboard(mKeyboard);
                        mKeyboardView.setOnKeyboardActionListener(this);
                        updateDoneButton();
                    } catch (Exception ex) {
                        Log.d("SimpleIME", ex.toString());
                    }
                    handled = true;
                    break;
                }

                // Loads spanish_qwerty_first, the lowercase Spanish base page.
                case 3300:
                {
                    try
                    {
                        mKeyboard = new Keyboard(this, R.xml.spanish_qwerty_first);
                        mKeyboardView.setKeyboard(mKeyboard);
                        mKeyboardView.setOnKeyboardActionListener(this);
                        updateDoneButton();
                    } catch (Exception ex) {
                        Log.d("SimpleIME", ex.toString());
                    }
                    handled = true;
                    break;
                }

                // Loads urdu_123, the number page for the Urdu layouts.
                case 3550:
                {
                    try
                    {
                        mKeyboard = new Keyboard(this, R.xml.urdu_123);
                        mKeyboardView.setKeyboard(mKeyboard);
                        mKeyboardView.setOnKeyboardActionListener(this);
                        updateDoneButton();
                    } catch (Exception ex) {
                        Log.d("SimpleIME", ex.toString());
                    }
                    handled = true;
                    break;
                }

                // Loads spanish_123, the number page for the Spanish layouts.
                case 4550:
                {
                    try
                    {
                        mKeyboard = new Keyboard(this, R.xml.spanish_123);
                        mKeyboardView.setKeyboard(mKeyboard);
                        mKeyboardView.setOnKeyboardActionListener(this);
                        updateDoneButton();
                    } catch (Exception ex) {
                        Log.d("SimpleIME", ex.toString());
                    }
                    handled = true;
                    break;
                }

                // Loads french_123, the number page for the French layouts.
                case 5550:
                {
                    try
                    {
                        mKeyboard = new Keyboard(this, R.xml.french_123);
                        mKeyboardView.setKeyboard(mKeyboard);
                        mKeyboardView.setOnKeyboardActionListener(this);
                        updateDoneButton();
                    } catch (Exception ex) {
                        Log.d("SimpleIME", ex.toString());
                    }
                    handled = true;
                    break;
                }

                // Loads italian_123, the number page for the Italian layouts.
                case 6550:
                {
                    try
                    {
                        mKeyboard = new Keyboard(this, R.xml.italian_123);
                        mKeyboardView.setKeyboard(mKeyboard);
                        mKeyboardView.setOnKeyboardActionListener(this);
                        updateDoneButton();
                    } catch (Exception ex) {
                        Log.d("SimpleIME", ex.toString());
                    }
                    handled = true;
                    break;
                }

                // Loads potuguese_123; the resource name is spelled that way in the XML reference.
                case 7550:
                {
                    try
                    {
                        mKeyboard = new Keyboard(this, R.xml.potuguese_123);
                        mKeyboardView.setKeyboard(mKeyboard);
                        mKeyboardView.setOnKeyboardActionListener(this);
                        updateDoneButton();
                    } catch (Exception ex) {
                        Log.d("SimpleIME", ex.toString());
                    }
                    handled = true;
                    break;
                }

                // Loads japanese_123. The 1550–8550 codes for the number pages are all above the
                // character table's range, so none of them collide with a mapped character.
                case 8550:
                {
                    try
                    {
                        mKeyboard = new Keyboard(this, R.xml.japanese_123);
                        mKeyboardView.setKeyboard(mKeyboard);
                        mKeyboardView.setOnKeyboardActionListener(this);
                        updateDoneButton();
                    } catch (Exception ex) {
                        Log.d("SimpleIME", ex.toString());
                    }
                    handled = true;
                    break;
                }

                // Negative codes never reach the character switch, since this switch handles them
                // first; this one loads japanese_first_hiragana.
                case -1000:
                {
                    try
                    {
                        mKeyboard = new Keyboard(this, R.xml.japanese_first_hiragana);
                        mKeyboardView.setKeyboard(mKeyboard);
                        mKeyboardView.setOnKeyboardActionListener(this);
                        updateDoneButton();
                    } catch (Exception ex) {
                        Log.d("SimpleIME", ex.toString());
                    }
                    handled = true;
                    break;
                }

                // Loads japanese_second_katanka, the layout paired with the -1000 page.
                case -500:
                {
                    try
                    {
                        mKeyboard = new Keyboard(this, R.xml.japanese_second_katanka);
                        mKeyboardView.setKeyboard(mKeyboard);
                        mKeyboardView.setOnKeyboardActionListener(this);
                        updateDoneButton();
                    } catch (Exception ex) {
                        Log.d("SimpleIME", ex.toString());
                    }
                    handled = true;
                    break;
                }

            }
        }
        catch(Exception e)
        {
            // A failure in any handler above is logged here. handled may already be true, and then
            // nothing is committed for this key.
            Log.d("SimpleIME",e.toString());
        }

        if(handled)
        {
            return;
        }

        // Custom key codes map to the character to commit; letter keys also extend the current word
        char c = (char) primaryCode;

        switch (c)
        {
            case 'x': case '\u0460': case '\u0848': case '\u0c30': case '\u1018': case '\u1400': case '\u17e8': case '\u1bd0': case '\u1fb8':
                urduChar = "1";
                break;
            case 'y': case '\u0461': case '\u0849': case '\u0c31': case '\u1019': case '\u1401': case '\u17e9': case '\u1bd1': case '\u1fb9':
                urduChar = "2";
                break;
            case 'z': case '\u0462': case '\u084a': case '\u0c32': case '\u101a': case '\u1402': case '\u17ea': case '\u1bd2': case '\u1fba':
                urduChar = "3";
                break;
            case '{': case '\u0463': case '\u084b': case '\u0c33': case '\u101b': case '\u1403': case '\u17eb': case '\u1bd3': case '\u1fbb':
                urduChar = "4";
                break;
            case '|': case '\u0464': case '\u084c': case '\u0c34': case '\u101c': case '\u1404': case '\u17ec': case '\u1bd4': case '\u1fbc':
                urduChar = "5";
                break;
            case '}': case '\u0465': case '\u084d': case '\u0c35': case '\u101d': case '\u1405': case '\u17ed': case '\u1bd5': case '\u1fbd':
                urduChar = "6";
                break;
            case '~': case '\u0466': case '\u084e': case '\u0c36': case '\u101e': case '\u1406': case '\u17ee': case '\u1bd6': case '\u1fbe':
                urduChar = "7";
                break;
            case '\u007f': case '\u0467': case '\u084f': case '\u0c37': case '\u101f': case '\u1407': case '\u17ef': case '\u1bd7': case '\u1fbf':
                urduChar = "8";
                break;
            case '\u0080': case '\u0468': case '\u0850': case '\u0c38': case '\u1020': case '\u1408': case '\u17f0': case '\u1bd8': case '\u1fc0':
                urduChar = "9";
                break;
            case '\u0081': case '\u0469': case '\u0851': case '\u0c39': case '\u1021': case '\u1409': case '\u17f1': case '\u1bd9': case '\u1fc1':
                urduChar = "0";
                break;
            case '\u0082': case '\u046a': case '\u0852': case '\u0c3a': case '\u1022': case '\u140a': case '\u17f2': case '\u1bda': case '\u1fc2':
                urduChar = "@";
                break;
            case '\u0083': case '\u046b': case '\u0853': case '\u0c3b': case '\u1023': case '\u140b': case '\u17f3': case '\u1bdb': case '\u1fc3':
                urduChar = "#";
                break;
            case '\u0084': case '\u046c': case '\u0854': case '\u0c3c': case '\u1024': case '\u140c': case '\u17f4': case '\u1bdc': case '\u1fc4':
                urduChar = "$";
                break;
            case '\u0085': case '\u046d': case '\u0855': case '\u0c3d': case '\u1025': case '\u140d': case '\u17f5': case '\u1bdd': case '\u1fc5':
                urduChar = "_";
                break;
            case '\u0086': case '\u046e': case '\u0856': case '\u0c3e': case '\u1026': case '\u140e': case '\u17f6': case '\u1bde': case '\u1fc6':
                urduChar = "&";
                break;
            case '\u0087': case '\u046f': case '\u0857': case '\u0c3f': case '\u1027': case '\u140f': case '\u17f7': case '\u1bdf': case '\u1fc7':
                urduChar = "-";
                break;
            case '\u0088': case '\u0470': case '\u0858': case '\u0c40': case '\u1028': case '\u1410': case '\u17f8': case '\u1be0': case '\u1fc8':
                urduChar = "+";
                break;
            case '\u0089': case '\u0471': case '\u0859': case '\u0c41': case '\u1029': case '\u1411': case '\u17f9': case '\u1be1': case '\u1fc9':
                urduChar = "(";
                break;
            case '\u008a': case '\u0472': case '\u085a': case '\u0c42': case '\u102a': case '\u1412': case '\u17fa': case '\u1be2': case '\u1fca':
                urduChar = ")";
                break;
            case '\u008e': case '\u0476': case '\u085e': case '\u0c46': case '\u102e': case '\u1416': case '\u17fe': case '\u1be6': case '\u1fce':
                urduChar = "*";
                break;
            case '\u008f': case '\u0477': case '\u085f': case '\u0c47': case '\u102f': case '\u1417': case '\u17ff': case '\u1be7': case '\u1fcf':
                urduChar = "\"";
                break;
            case '\u0090': case '\u0478': case '\u0860': case '\u0c48': case '\u1030': case '\u1418': case '\u1800': case '\u1be8': case '\u1fd0':
                urduChar = "'";
                break;
            case '\u0091': case '\u0479': case '\u0861': case '\u0c49': case '\u1031': case '\u1419': case '\u1801': case '\u1be9': case '\u1fd1':
                urduChar = ":";
                break;
            case '\u0092': case '\u047a': case '\u0862': case '\u0c4a': case '\u1032': case '\u141a': case '\u1802': case '\u1bea': case '\u1fd2':
                urduChar = ";";
                break;
            case '\u0093': case '\u047b': case '\u0863': case '\u0c4b': case '\u1033': case '\u141b': case '\u1803': case '\u1beb': case '\u1fd3':
                urduChar = "!";
                break;
            case '\u0094': case '\u047c': case '\u0864': case '\u0c4c': case '\u1034': case '\u141c': case '\u1804': case '\u1bec': case '\u1fd4':
                urduChar = "?";
                break;
            case '\u047d': case '\u0865': case '\u0c4d': case '\u1035': case '\u141d': case '\u1805': case '\u1bed': case '\u1fd5':
                urduChar = ">";
                break;
            case '\u047f': case '\u0867': case '\u0c4f': case '\u1037': case '\u141f': case '\u1807': case '\u1bef': case '\u1fd7':
                urduChar = "/";
                break;
            case '\u0480': case '\u0868': case '\u0c50': case '\u1038': case '\u1420': case '\u1808': case '\u1bf0': case '\u1fd8':
                urduChar = "~";
                break;

            // From here, codes that stand for Latin letters commit that letter and also add it to
            // currWord, so the letters typed feed the suggestion query.
            case '\u0097':
                urduChar = "q";
                currWord = currWord + "q";
                break;
            case '\u0098':
                urduChar = "w";
                currWord = currWord + "w";
                break;
            case '\u0099':
                urduChar = "e";
                currWord = currWord + "e";
                break;
            case '\u009a':
                urduChar = "r";
                currWord = currWord + "r";
                break;
            case '\u009b':
                urduChar = "t";
                currWord = currWord + "t";
                break;
            case '\u009c':
                urduChar = "y";
                currWord = currWord + "y";
                break;
            case '\u009d':
                urduChar = "u";
                currWord = currWord + "u";
                break;
            case '\u009e':
                urduChar = "i";
                currWord = currWord + "i";
                break;
            case '\u009f':
                urduChar = "o";
                currWord = currWord + "o";
                break;
            case '\u00a0':
                urduChar = "p";
                currWord = currWord + "p";
                break;
            case '\u00a1':
                urduChar = "a";
                currWord = currWord + "a";
                break;
            case '\u00a2':
                urduChar = "s";
                currWord = currWord + "s";
                break;
            case '\u00a3':
                urduChar = "d";
                currWord = currWord + "d";
                break;
            case '\u00a4':
                urduChar = "f";
                currWord = currWord + "f";
                break;
            case '\u00a5':
                urduChar = "g";
                currWord = currWord + "g";
                break;
            case '\u00a6':
                urduChar = "h";
                currWord = currWord + "h";
                break;
            case '\u00a7':
                urduChar = "j";
                currWord = currWord + "j";
                break;
            case '\u00a8':
                urduChar = "k";
                currWord = currWord + "k";
                break;
            case '\u00a9':
                urduChar = "l";
                currWord = currWord + "l";
                break;
            case '\u00aa':
                urduChar = "z";
                currWord = currWord + "z";
                break;
            case '\u00ab':
                urduChar = "x";
                currWord = currWord + "x";
                break;
            case '\u00ac':
                urduChar = "c";
                currWord = currWord + "c";
                break;
            case '\u00ad':
                urduChar = "v";
                currWord = currWord + "v";
                break;
            case '\u00ae':
                urduChar = "b";
                currWord = currWord + "b";
                break;
            case '\u00af':
                urduChar = "n";
                currWord = currWord + "n";
                break;
            case '\u00b0':
                urduChar = "m";
                currWord = currWord + "m";
                break;

            // Same as the block above, but for the capital letters; currWord keeps their case as
            // typed.
            case '\u00b4':
                urduChar = "Q";
                currWord = currWord + "Q";
                break;
            case '\u00b5':
                urduChar = "W";
                currWord = currWord + "W";
                break;
            case '\u00b6':
                urduChar = "E";
                currWord = currWord + "E";
                break;
            case '\u00b7':
                urduChar = "R";
                currWord = currWord + "R";
                break;
            case '\u00b8':
                urduChar = "T";
                currWord = currWord + "T";
                break;
            case '\u00b9':
                urduChar = "Y";
                currWord = currWord + "Y";
                break;
            case '\u00ba':
                urduChar = "U";
                currWord = currWord + "U";
                break;
            case '\u00bb':
                urduChar = "I";
                currWord = currWord + "I";
                break;
            case '\u00bc':
                urduChar = "O";
                currWord = currWord + "O";
                break;
            case '\u00bd':
                urduChar = "P";
                currWord = currWord + "P";
                break;
            case '\u00be':
                urduChar = "A";
                currWord = currWord + "A";
                break;
            case '\u00bf':
                urduChar = "S";
                currWord = currWord + "S";
                break;
            case '\u00c0':
                urduChar = "D";
                currWord = currWord + "D";
                break;
            case '\u00c1':
                urduChar = "F";
                currWord = currWord + "F";
                break;
            case '\u00c2':
                urduChar = "G";
                currWord = currWord + "G";
                break;
            case '\u00c3':
                urduChar = "H";
                currWord = currWord + "H";
                break;
            case '\u00c4':
                urduChar = "J";
                currWord = currWord + "J";
                break;
            case '\u00c5':
                urduChar = "K";
                currWord = currWord + "K";
                break;
            case '\u00c6':
                urduChar = "L";
                currWord = currWord + "L";
                break;
            case '\u00c7':
                urduChar = "Z";
                currWord = currWord + "Z";
                break;
            case '\u00c8':
                urduChar = "X";
                currWord = currWord + "X";
                break;
            case '\u00c9':
                urduChar = "C";
                currWord = currWord + "C";
                break;
            case '\u00ca':
                urduChar = "V";
                currWord = currWord + "V";
                break;
            case '\u00cb':
                urduChar = "B";
                currWord = currWord + "B";
                break;
            case '\u00cc':
                urduChar = "N";
                currWord = currWord + "N";
                break;
            case '\u00cd':
                urduChar = "M";
                currWord = currWord + "M";
                break;

            // Symbol codes commit a symbol without touching currWord, so punctuation never becomes
            // part of the suggestion query.
            case '\u00cf':
                urduChar = "\u00a2";
                break;
            case '\u00d0':
                urduChar = "\u00a3";
                break;
            case '\u00d1':
                urduChar = "\u00a4";
                break;
            case '\u00d2':
                urduChar = "\u00a6";
                break;
            case '\u00d3':
                urduChar = "\u00a5";
                break;
            case '\u00d4':
                urduChar = "\u00a9";
                break;
            case '\u00d5':
                urduChar = "\u00aa";
                break;
            case '\u00d6':
                urduChar = "\u00a1";
                break;
            case '\u00d7':
                urduChar = "\u00b5";
                break;
            case '\u00d8':
                urduChar = "\u00a7";
                break;
            case '\u00d9':
                urduChar = "\u00ae";
                break;
            case '\u00da':
                urduChar = ">";
                break;
            case '\u00db':
                urduChar = "|";
                break;
            case '\u00dc':
                urduChar = "^";
                break;
            case '\u00dd':
                urduChar = "[";
                break;
            case '\u00de':
                urduChar = "]";
                break;
            case '\u00df':
                urduChar = "=";
                break;
            case '\u00e0':
                urduChar = "/";
                break;
            case '\u00e1':
                // The leading space is removed by the trim() in the commit step, so this key
                // commits only the backslash.
                urduChar = " \\";
                break;
            case '\u00e2':
                urduChar = "~";
                break;
            case '\u00e3':
                urduChar = "%";
                break;
            case '\u00e4':
                urduChar = "{";
                break;
            case '\u00e5':
                urduChar = "}";
                break;

            // Another layout's letter block. Each code commits the escaped character shown and
            // adds the same character to currWord.
            case '\u00fb':
                urduChar = "\u0636";
                currWord = currWord + "\u0636";
                break;
            case '\u00fc':
                urduChar = "\u0635";
                currWord = currWord + "\u0635";
                break;
            case '\u00fd':
                urduChar = "\u062b";
                currWord = currWord + "\u062b";
                break;
            case '\u00fe':
                urduChar = "\u0642";
                currWord = currWord + "\u0642";
                break;
            case '\u00ff':
                urduChar = "\u0641";
                currWord = currWord + "\u0641";
                break;
            case '\u0100':
                urduChar = "\u063a";
                currWord = currWord + "\u063a";
                break;
            case '\u0101':
                urduChar = "\u0639";
                currWord = currWord + "\u0639";
                break;
            case '\u0102':
                urduChar = "\u0647";
                currWord = currWord + "\u0647";
                break;
            case '\u0103':
                urduChar = "\u062e";
                currWord = currWord + "\u062e";
                break;
            case '\u0104':
                urduChar = "\u062d";
                currWord = currWord + "\u062d";
                break;
            case '\u0105':
                urduChar = "\u062c";
                currWord = currWord + "\u062c";
                break;
            case '\u0106':
                urduChar = "\u0634";
                currWord = currWord + "\u0634";
                break;
            case '\u0107':
                urduChar = "\u0633";
                currWord = currWord + "\u0633";
                break;
            case '\u0108':
                urduChar = "\u064a";
                currWord = currWord + "\u064a";
                break;
            case '\u0109':
                urduChar = "\u0628";
                currWord = currWord + "\u0628";
                break;
            case '\u010a':
                urduChar = "\u0644";
                currWord = currWord + "\u0644";
                break;
            case '\u010b':
                urduChar = "\u0627";
                currWord = currWord + "\u0627";
                break;
            case '\u010c':
                urduChar = "\u062a";
                currWord = currWord + "\u062a";
                break;
            case '\u010d':
                urduChar = "\u0646";
                currWord = currWord + "\u0646";
                break;
            case '\u010e':
                urduChar = "\u0645";
                currWord = currWord + "\u0645";
                break;
            case '\u010f':
                urduChar = "\u0643";
                currWord = currWord + "\u0643";
                break;
            case '\u0110':
                urduChar = "\u0637";
                currWord = currWord + "\u0637";
                break;
            case '\u0111':
                urduChar = "\u0630";
                currWord = currWord + "\u0630";
                break;
            case '\u0112':
                urduChar = "\u0621";
                currWord = currWord + "\u0621";
                break;
            case '\u0113':
                urduChar = "\u0624";
                currWord = currWord + "\u0624";
                break;
            case '\u0114':
                urduChar = "\u0631";
                currWord = currWord + "\u0631";
                break;
            case '\u0115':
                urduChar = "\u0649";
                currWord = currWord + "\u0649";
                break;
            case '\u0116':
                urduChar = "\u0629";
                currWord = currWord + "\u0629";
                break;
            case '\u0117':
                urduChar = "\u0648";
                currWord = currWord + "\u0648";
                break;
            case '\u0118':
                urduChar = "\u0632";
                currWord = currWord + "\u0632";
                break;
            case '\u0119':
                urduChar = "\u0638";
                currWord = currWord + "\u0638";
                break;
            case '\u011a':
                urduChar = "\u062f";
                currWord = currWord + "\u062f";
                break;

            // Letter block for another layout, in the same pattern: commit the character and add
            // it to currWord.
            case '\u0123':
                urduChar = "\u0914";
                currWord = currWord + "\u0914";
                break;
            case '\u0124':
                urduChar = "\u0910";
                currWord = currWord + "\u0910";
                break;
            case '\u0125':
                urduChar = "\u0906";
                currWord = currWord + "\u0906";
                break;
            case '\u0126':
                urduChar = "\u0908";
                currWord = currWord + "\u0908";
                break;
            case '\u0127':
                urduChar = "\u090a";
                currWord = currWord + "\u090a";
                break;
            case '\u0128':
                urduChar = "\u092c";
                currWord = currWord + "\u092c";
                break;
            case '\u0129':
                urduChar = "\u0939";
                currWord = currWord + "\u0939";
                break;
            case '\u012a':
                urduChar = "\u0917";
                currWord = currWord + "\u0917";
                break;
            case '\u012b':
                urduChar = "\u0926";
                currWord = currWord + "\u0926";
                break;
            case '\u012d':
                urduChar = "\u0921";
                currWord = currWord + "\u0921";
                break;
            case '\u012e':
                urduChar = "\u0913";
                currWord = currWord + "\u0913";
                break;
            case '\u012f':
                urduChar = "\u090f";
                currWord = currWord + "\u090f";
                break;
            case '\u0130':
                urduChar = "\u0905";
                currWord = currWord + "\u0905";
                break;
            case '\u0131':
                urduChar = "\u0907";
                currWord = currWord + "\u0907";
                break;
            case '\u0132':
                urduChar = "\u0909";
                currWord = currWord + "\u0909";
                break;
            case '\u0133':
                urduChar = "\u092a";
                currWord = currWord + "\u092a";
                break;
            case '\u0134':
                urduChar = "\u0930";
                currWord = currWord + "\u0930";
                break;
            case '\u0135':
                urduChar = "\u0915";
                currWord = currWord + "\u0915";
                break;
            case '\u0136':
                urduChar = "\u0924";
                currWord = currWord + "\u0924";
                break;
            case '\u0137':
                urduChar = "\u091a";
                currWord = currWord + "\u091a";
                break;
            case '\u0138':
                urduChar = "\u091f";
                currWord = currWord + "\u091f";
                break;
            case '\u0139':
                urduChar = "\u0911";
                currWord = currWord + "\u0911";
                break;
            case '\u013a':
                urduChar = "\u094d";
                currWord = currWord + "\u094d";
                break;
            case '\u013b':
                urduChar = "\u0902";
                currWord = currWord + "\u0902";
                break;
            case '\u013c':
                urduChar = "\u092e";
                currWord = currWord + "\u092e";
                break;
            case '\u013d':
                urduChar = "\u0928";
                currWord = currWord + "\u0928";
                break;
            case '\u013e':
                urduChar = "\u0935";
                currWord = currWord + "\u0935";
                break;
            case '\u013f':
                urduChar = "\u0932";
                currWord = currWord + "\u0932";
                break;
            case '\u0140':
                urduChar = "\u0938";
                currWord = currWord + "\u0938";
                break;
            case '\u0141':
                urduChar = "\u092f";
                currWord = currWord + "\u092f";
                break;
            // Commits a three-character sequence and adds all three to currWord. A later backspace
            // trims currWord by only one character.
            case '\u0142':
                urduChar = "\u0915\u094d\u0937";
                currWord = currWord + "\u0915\u094d\u0937";
                break;

            case '\u019a':
                urduChar = "\u306c";
                currWord = currWord + "\u306c";
                break;
            case '\u019b':
                urduChar = "\u3075";
                currWord = currWord + "\u3075";
                break;
            case '\u019c':
                urduChar = "\u3042";
                currWord = currWord + "\u3042";
                break;
            case '\u019d':
                urduChar = "\u3046";
                currWord = currWord + "\u3046";
                break;
            case '\u019e':
                urduChar = "\u3048";
                currWord = currWord + "\u3048";
                break;
            case '\u019f':
                urduChar = "\u304a";
                currWord = currWord + "\u304a";
                break;
            case '\u01a0':
                urduChar = "\u3084";
                currWord = currWord + "\u3084";
                break;
            case '\u01a1':
                urduChar = "\u3086";
                currWord = currWord + "\u3086";
                break;
            case '\u01a2':
                urduChar = "\u3088";
                currWord = currWord + "\u3088";
                break;
            case '\u01a3':
                urduChar = "\u308f";
                currWord = currWord + "\u308f";
                break;
            case '\u01a4':
                urduChar = "\u307b";
                currWord = currWord + "\u307b";
                break;
            case '\u01a5':
                urduChar = "\u305f";
                currWord = currWord + "\u305f";
                break;
            case '\u01a6':
                urduChar = "\u3066";
                currWord = currWord + "\u3066";
                break;
            case '\u01a7':
                urduChar = "\u3044";
                currWord = currWord + "\u3044";
                break;
            case '\u01a8':
                urduChar = "\u3059";
                currWord = currWord + "\u3059";
                break;
            case '\u01a9':
                urduChar = "\u304b";
                currWord = currWord + "\u304b";
                break;
            case '\u01aa':
                urduChar = "\u3093";
                currWord = currWord + "\u3093";
                break;
            case '\u01ab':
                urduChar = "\u306a";
                currWord = currWord + "\u306a";
                break;
            case '\u01ac':
                urduChar = "\u306b";
                currWord = currWord + "\u306b";
                break;
            case '\u01ad':
                urduChar = "\u3089";
                currWord = currWord + "\u3089";
                break;
            case '\u01ae':
                urduChar = "\u305b";
                currWord = currWord + "\u305b";
                break;
            case '\u01af':
                urduChar = "\u3080";
                currWord = currWord + "\u3080";
                break;
            case '\u01b0':
                urduChar = "\u3061";
                currWord = currWord + "\u3061";
                break;
            case '\u01b1':
                urduChar = "\u3068";
                currWord = currWord + "\u3068";
                break;
            case '\u01b2':
                urduChar = "\u3057";
                currWord = currWord + "\u3057";
                break;
            case '\u01b3':
                urduChar = "\u306f";
                currWord = currWord + "\u306f";
                break;
            case '\u01b4':
                urduChar = "\u304d";
                currWord = currWord + "\u304d";
                break;
            case '\u01b5':
                urduChar = "\u304f";
                currWord = currWord + "\u304f";
                break;
            case '\u01b6':
                urduChar = "\u307e";
                currWord = currWord + "\u307e";
                break;
            case '\u01b7':
                urduChar = "\u306e";
                currWord = currWord + "\u306e";
                break;
            case '\u01b8':
                urduChar = "\u308a";
                currWord = currWord + "\u308a";
                break;
            case '\u01b9':
                urduChar = "\u308c";
                currWord = currWord + "\u308c";
                break;
            case '\u01ba':
                urduChar = "\u3064";
                currWord = currWord + "\u3064";
                break;
            case '\u01bb':
                urduChar = "\u3055";
                currWord = currWord + "\u3055";
                break;
            case '\u01bc':
                urduChar = "\u305d";
                currWord = currWord + "\u305d";
                break;
            case '\u01bd':
                urduChar = "\u3072";
                currWord = currWord + "\u3072";
                break;
            case '\u01be':
                urduChar = "\u3053";
                currWord = currWord + "\u3053";
                break;
            case '\u01bf':
                urduChar = "\u307f";
                currWord = currWord + "\u307f";
                break;
            case '\u01c0':
                urduChar = "\u3082";
                currWord = currWord + "\u3082";
                break;
            case '\u01c1':
                urduChar = "\u306d";
                currWord = currWord + "\u306d";
                break;
            case '\u01c2':
                urduChar = "\u308b";
                currWord = currWord + "\u308b";
                break;
            case '\u01c3':
                urduChar = "\u3051";
                currWord = currWord + "\u3051";
                break;
            case '\u01c4':
                urduChar = "\u3081";
                currWord = currWord + "\u3081";
                break;

            // Letter block for the second Japanese layout, in the same pattern: commit the character
            // and add it to currWord.
            case '\u01c7':
                urduChar = "\u30cc";
                currWord = currWord + "\u30cc";
                break;
            case '\u01c8':
                urduChar = "\u30d5";
                currWord = currWord + "\u30d5";
                break;
            case '\u01c9':
                urduChar = "\u30a2";
                currWord = currWord + "\u30a2";
                break;
            case '\u01ca':
                urduChar = "\u30a6";
                currWord = currWord + "\u30a6";
                break;
            case '\u01cb':
                urduChar = "\u30a8";
                currWord = currWord + "\u30a8";
                break;
            case '\u01cc':
                urduChar = "\u30aa";
                currWord = currWord + "\u30aa";
                break;
            case '\u01cd':
                urduChar = "\u30e4";
                currWord = currWord + "\u30e4";
                break;
            case '\u01ce':
                urduChar = "\u30e6";
                currWord = currWord + "\u30e6";
                break;
            case '\u01cf':
                urduChar = "\u30e8";
                currWord = currWord + "\u30e8";
                break;
            case '\u01d0':
                urduChar = "\u30ef";
                currWord = currWord + "\u30ef";
                break;
            case '\u01d1':
                urduChar = "\u30db";
                currWord = currWord + "\u30db";
                break;
            case '\u01d2':
                urduChar = "\u30bf";
                currWord = currWord + "\u30bf";
                break;
            case '\u01d3':
                urduChar = "\u30c6";
                currWord = currWord + "\u30c6";
                break;
            case '\u01d4':
                urduChar = "\u30a4";
                currWord = currWord + "\u30a4";
                break;
            case '\u01d5':
                urduChar = "\u30b9";
                currWord = currWord + "\u30b9";
                break;
            case '\u01d6':
                urduChar = "\u30ab";
                currWord = currWord + "\u30ab";
                break;
            case '\u01d7':
                urduChar = "\u30f3";
                currWord = currWord + "\u30f3";
                break;
            case '\u01d8':
                urduChar = "\u30ca";
                currWord = currWord + "\u30ca";
                break;
            case '\u01d9':
                urduChar = "\u30cb";
                currWord = currWord + "\u30cb";
                break;
            case '\u01da':
                urduChar = "\u30e9";
                currWord = currWord + "\u30e9";
                break;
            case '\u01db':
                urduChar = "\u30bb";
                currWord = currWord + "\u30bb";
                break;
            case '\u01dc':
                urduChar = "\u30e0";
                currWord = currWord + "\u30e0";
                break;
            case '\u01dd':
                urduChar = "\u30c1";
                currWord = currWord + "\u30c1";
                break;
            case '\u01de':
                urduChar = "\u30c8";
                currWord = currWord + "\u30c8";
                break;
            case '\u01df':
                urduChar = "\u30b7";
                currWord = currWord + "\u30b7";
                break;
            case '\u01e0':
                urduChar = "\u30cf";
                currWord = currWord + "\u30cf";
                break;
            case '\u01e1':
                urduChar = "\u30ad";
                currWord = currWord + "\u30ad";
                break;
            case '\u01e2':
                urduChar = "\u30af";
                currWord = currWord + "\u30af";
                break;
            case '\u01e3':
                urduChar = "\u30de";
                currWord = currWord + "\u30de";
                break;
            case '\u01e4':
                urduChar = "\u30ce";
                currWord = currWord + "\u30ce";
                break;
            case '\u01e5':
                urduChar = "\u30ea";
                currWord = currWord + "\u30ea";
                break;
            case '\u01e6':
                urduChar = "\u30ec";
                currWord = currWord + "\u30ec";
                break;
            case '\u01e7':
                urduChar = "\u30b1";
                currWord = currWord + "\u30b1";
                break;
            case '\u01e8':
                urduChar = "\u30c4";
                currWord = currWord + "\u30c4";
                break;
            case '\u01e9':
                urduChar = "\u30b5";
                currWord = currWord + "\u30b5";
                break;
            case '\u01ea':
                urduChar = "\u30bd";
                currWord = currWord + "\u30bd";
                break;
            case '\u01eb':
                urduChar = "\u30d2";
                currWord = currWord + "\u30d2";
                break;
            case '\u01ec':
                urduChar = "\u30b3";
                currWord = currWord + "\u30b3";
                break;
            case '\u01ed':
                urduChar = "\u30df";
                currWord = currWord + "\u30df";
                break;
            case '\u01ee':
                urduChar = "\u30e2";
                currWord = currWord + "\u30e2";
                break;
            case '\u01ef':
                urduChar = "\u30cd";
                currWord = currWord + "\u30cd";
                break;
            case '\u01f0':
                urduChar = "\u30eb";
                currWord = currWord + "\u30eb";
                break;
            case '\u01f1':
                urduChar = "\u30e1";
                currWord = currWord + "\u30e1";
                break;
            case '\u01f2':
                urduChar = "\u30b1";
                currWord = currWord + "\u30b1";
                break;

            case '\u01f5':
                urduChar = "q";
                currWord = currWord + "q";
                break;
            case '\u01f6':
                urduChar = "w";
                currWord = currWord + "w";
                break;
            case '\u01f7':
                urduChar = "e";
                currWord = currWord + "e";
                break;
            case '\u01f8':
                urduChar = "r";
                currWord = currWord + "r";
                break;
            case '\u01f9':
                urduChar = "t";
                currWord = currWord + "t";
                break;
            case '\u01fa':
                urduChar = "y";
                currWord = currWord + "y";
                break;
            case '\u01fb':
                urduChar = "u";
                currWord = currWord + "u";
                break;
            case '\u01fc':
                urduChar = "i";
                currWord = currWord + "i";
                break;
            case '\u01fd':
                urduChar = "o";
                currWord = currWord + "o";
                break;
            case '\u01fe':
                urduChar = "p";
                currWord = currWord + "p";
                break;
            case '\u01ff':
                urduChar = "a";
                currWord = currWord + "a";
                break;
            case '\u0200':
                urduChar = "s";
                currWord = currWord + "s";
                break;
            case '\u0201':
                urduChar = "d";
                currWord = currWord + "d";
                break;
            case '\u0202':
                urduChar = "f";
                currWord = currWord + "f";
                break;
            case '\u0203':
                urduChar = "g";
                currWord = currWord + "g";
                break;
            case '\u0204':
                urduChar = "h";
                currWord = currWord + "h";
                break;
            case '\u0205':
                urduChar = "j";
                currWord = currWord + "j";
                break;
            case '\u0206':
                urduChar = "k";
                currWord = currWord + "k";
                break;
            case '\u0207':
                urduChar = "l";
                currWord = currWord + "l";
                break;
            case '\u0208':
                urduChar = "\u00f1";
                currWord = currWord + "\u00f1";
                break;
            case '\u0209':
                urduChar = "z";
                currWord = currWord + "z";
                break;
            case '\u020a':
                urduChar = "x";
                currWord = currWord + "x";
                break;
            case '\u020b':
                urduChar = "c";
                currWord = currWord + "c";
                break;
            case '\u020c':
                urduChar = "v";
                currWord = currWord + "v";
                break;
            case '\u020d':
                urduChar = "b";
                currWord = currWord + "b";
                break;
            case '\u020e':
                urduChar = "n";
                currWord = currWord + "n";
                break;
            case '\u020f':
                urduChar = "m";
                currWord = currWord + "m";
                break;
            case '\u0210':
                urduChar = "Q";
                currWord = currWord + "Q";
                break;
            case '\u0211':
                urduChar = "W";
                currWord = currWord + "W";
                break;
            case '\u0212':
                urduChar = "E";
                currWord = currWord + "E";
                break;
            case '\u0213':
                urduChar = "R";
                currWord = currWord + "R";
                break;
            case '\u0214':
                urduChar = "T";
                currWord = currWord + "T";
                break;
            case '\u0215':
                urduChar = "Y";
                currWord = currWord + "Y";
                break;
            case '\u0216':
                urduChar = "U";
                currWord = currWord + "U";
                break;
            case '\u0217':
                urduChar = "I";
                currWord = currWord + "I";
                break;
            case '\u0218':
                urduChar = "O";
                currWord = currWord + "O";
                break;
            case '\u0219':
                urduChar = "P";
                currWord = currWord + "P";
                break;
            case '\u021a':
                urduChar = "A";
                currWord = currWord + "A";
                break;
            case '\u021b':
                urduChar = "S";
                currWord = currWord + "S";
                break;
            case '\u021c':
                urduChar = "D";
                currWord = currWord + "D";
                break;
            case '\u021d':
                urduChar = "F";
                currWord = currWord + "F";
                break;
            case '\u021e':
                urduChar = "G";
                currWord = currWord + "G";
                break;
            case '\u021f':
                urduChar = "H";
                currWord = currWord + "H";
                break;
            case '\u0220':
                urduChar = "J";
                currWord = currWord + "J";
                break;
            case '\u0221':
                urduChar = "K";
                currWord = currWord + "K";
                break;
            case '\u0222':
                urduChar = "L";
                currWord = currWord + "L";
                break;
            case '\u0223':
                urduChar = "\u00d1";
                currWord = currWord + "\u00d1";
                break;
            case '\u0224':
                urduChar = "Z";
                currWord = currWord + "Z";
                break;
            case '\u0225':
                urduChar = "X";
                currWord = currWord + "X";
                break;
            case '\u0226':
                urduChar = "C";
                currWord = currWord + "C";
                break;
            case '\u0227':
                urduChar = "V";
                currWord = currWord + "V";
                break;
            case '\u0228':
                urduChar = "B";
                currWord = currWord + "B";
                break;
            case '\u0229':
                urduChar = "N";
                currWord = currWord + "N";
                break;
            case '\u022a':
                urduChar = "M";
                currWord = currWord + "M";
                break;

            // Latin letter block whose cases all add to currWord as in the first letter block.
            case '\u0259':
                urduChar = "a";
                currWord = currWord + "a";
                break;
            case '\u025a':
                urduChar = "z";
                currWord = currWord + "z";
                break;
            case '\u025b':
                urduChar = "e";
                currWord = currWord + "e";
                break;
            case '\u025c':
                urduChar = "r";
                currWord = currWord + "r";
                break;
            case '\u025d':
                urduChar = "t";
                currWord = currWord + "t";
                break;
            case '\u025e':
                urduChar = "y";
                currWord = currWord + "y";
                break;
            case '\u025f':
                urduChar = "u";
                currWord = currWord + "u";
                break;
            case '\u0260':
                urduChar = "i";
                currWord = currWord + "i";
                break;
            case '\u0261':
                urduChar = "o";
                currWord = currWord + "o";
                break;
            case '\u0262':
                urduChar = "p";
                currWord = currWord + "p";
                break;
            case '\u0263':
                urduChar = "q";
                currWord = currWord + "q";
                break;
            case '\u0264':
                urduChar = "s";
                currWord = currWord + "s";
                break;
            case '\u0265':
                urduChar = "d";
                currWord = currWord + "d";
                break;
            case '\u0266':
                urduChar = "f";
                currWord = currWord + "f";
                break;
            case '\u0267':
                urduChar = "g";
                currWord = currWord + "g";
                break;
            case '\u0268':
                urduChar = "h";
                currWord = currWord + "h";
                break;
            case '\u0269':
                urduChar = "j";
                currWord = currWord + "j";
                break;
            case '\u026a':
                urduChar = "k";
                currWord = currWord + "k";
                break;
            case '\u026b':
                urduChar = "l";
                currWord = currWord + "l";
                break;
            case '\u026c':
                urduChar = "m";
                currWord = currWord + "m";
                break;
            case '\u026d':
                urduChar = "w";
                currWord = currWord + "w";
                break;
            case '\u026e':
                urduChar = "x";
                currWord = currWord + "x";
                break;
            case '\u026f':
                urduChar = "c";
                currWord = currWord + "c";
                break;
            case '\u0270':
                urduChar = "v";
                currWord = currWord + "v";
                break;
            case '\u0271':
                urduChar = "b";
                currWord = currWord + "b";
                break;
            case '\u0272':
                urduChar = "n";
                currWord = currWord + "n";
                break;
            // Apostrophe and question mark count as word characters in this block, so they are
            // added to currWord and sent with the suggestion query.
            case '\u0273':
                urduChar = "'";
                currWord = currWord + "'";
                break;
            case '\u0274':
                urduChar = "A";
                currWord = currWord + "A";
                break;
            case '\u0275':
                urduChar = "Z";
                currWord = currWord + "Z";
                break;
            case '\u0276':
                urduChar = "E";
                currWord = currWord + "E";
                break;
            case '\u0277':
                urduChar = "R";
                currWord = currWord + "R";
                break;
            case '\u0278':
                urduChar = "T";
                currWord = currWord + "T";
                break;
            case '\u0279':
                urduChar = "Y";
                currWord = currWord + "Y";
                break;
            case '\u027a':
                urduChar = "U";
                currWord = currWord + "U";
                break;
            case '\u027b':
                urduChar = "I";
                currWord = currWord + "I";
                break;
            case '\u027c':
                urduChar = "O";
                currWord = currWord + "O";
                break;
            case '\u027d':
                urduChar = "P";
                currWord = currWord + "P";
                break;
            case '\u027e':
                urduChar = "Q";
                currWord = currWord + "Q";
                break;
            case '\u027f':
                urduChar = "S";
                currWord = currWord + "S";
                break;
            case '\u0280':
                urduChar = "D";
                currWord = currWord + "D";
                break;
            case '\u0281':
                urduChar = "F";
                currWord = currWord + "F";
                break;
            case '\u0282':
                urduChar = "G";
                currWord = currWord + "G";
                break;
            case '\u0283':
                urduChar = "H";
                currWord = currWord + "H";
                break;
            case '\u0284':
                urduChar = "J";
                currWord = currWord + "J";
                break;
            case '\u0285':
                urduChar = "K";
                currWord = currWord + "K";
                break;
            case '\u0286':
                urduChar = "L";
                currWord = currWord + "L";
                break;
            case '\u0288':
                urduChar = "M";
                currWord = currWord + "M";
                break;
            case '\u0289':
                urduChar = "W";
                currWord = currWord + "W";
                break;
            case '\u028a':
                urduChar = "X";
                currWord = currWord + "X";
                break;
            case '\u028b':
                urduChar = "C";
                currWord = currWord + "C";
                break;
            case '\u028c':
                urduChar = "V";
                currWord = currWord + "V";
                break;
            case '\u028d':
                urduChar = "B";
                currWord = currWord + "B";
                break;
            case '\u028e':
                urduChar = "N";
                currWord = currWord + "N";
                break;
            case '\u028f':
                urduChar = "?";
                currWord = currWord + "?";
                break;

            // Letter block of escaped characters for another layout. A few entries commit without
            // adding to currWord, and so do not change the suggestion query.
            case '\u02bd':
                urduChar = "\u0642";
                currWord = currWord + "\u0642";
                break;
            case '\u02be':
                urduChar = "\u0648";
                currWord = currWord + "\u0648";
                break;
            case '\u02bf':
                urduChar = "\u0639";
                currWord = currWord + "\u0639";
                break;
            case '\u02c0':
                urduChar = "\u0631";
                currWord = currWord + "\u0631";
                break;
            case '\u02c1':
                urduChar = "\u062a";
                currWord = currWord + "\u062a";
                break;
            case '\u02c2':
                urduChar = "\u06d2";
                currWord = currWord + "\u06d2";
                break;
            case '\u02c3':
                urduChar = "\u0626";
                currWord = currWord + "\u0626";
                break;
            case '\u02c4':
                urduChar = "\u06cc";
                currWord = currWord + "\u06cc";
                break;
            case '\u02c5':
                urduChar = "\u06c1";
                currWord = currWord + "\u06c1";
                break;
            case '\u02c6':
                urduChar = "\u067e";
                currWord = currWord + "\u067e";
                break;
            case '\u02c7':
                urduChar = "\u0627";
                currWord = currWord + "\u0627";
                break;
            case '\u02c8':
                urduChar = "\u0633";
                currWord = currWord + "\u0633";
                break;
            case '\u02c9':
                urduChar = "\u062f";
                currWord = currWord + "\u062f";
                break;
            case '\u02ca':
                urduChar = "\u0641";
                currWord = currWord + "\u0641";
                break;
            case '\u02cb':
                urduChar = "\u06af";
                currWord = currWord + "\u06af";
                break;
            case '\u02cc':
                urduChar = "\u06be";
                currWord = currWord + "\u06be";
                break;
            case '\u02cd':
                urduChar = "\u062c";
                currWord = currWord + "\u062c";
                break;
            case '\u02ce':
                urduChar = "\u06a9";
                currWord = currWord + "\u06a9";
                break;
            case '\u02cf':
                urduChar = "\u0644";
                currWord = currWord + "\u0644";
                break;
            case '\u02d0':
                urduChar = "\u0632";
                currWord = currWord + "\u0632";
                break;
            case '\u02d1':
                urduChar = "\u0634";
                currWord = currWord + "\u0634";
                break;
            case '\u02d2':
                urduChar = "\u0686";
                currWord = currWord + "\u0686";
                break;
            case '\u02d3':
                urduChar = "\u0637";
                currWord = currWord + "\u0637";
                break;
            case '\u02d4':
                urduChar = "\u0628";
                currWord = currWord + "\u0628";
                break;
            case '\u02d5':
                urduChar = "\u0646";
                currWord = currWord + "\u0646";
                break;
            case '\u02d6':
                urduChar = "\u0645";
                currWord = currWord + "\u0645";
                break;
            case '\u02d7':
                urduChar = "\u0636";
                currWord = currWord + "\u0636";
                break;
            case '\u02d8':
                urduChar = "\u062d";
                currWord = currWord + "\u062d";
                break;
            case '\u02d9':
                urduChar = "\u063a";
                currWord = currWord + "\u063a";
                break;
            case '\u02da':
                urduChar = "\u0622";
                currWord = currWord + "\u0622";
                break;
            case '\u02db':
                urduChar = "\u0691";
                currWord = currWord + "\u0691";
                break;
            case '\u02dc':
                urduChar = "\u0636";
                currWord = currWord + "\u0636";
                break;
            case '\u02dd':
                urduChar = "\u0638";
                currWord = currWord + "\u0638";
                break;
            // The trailing newline in this string is removed by trim() in the commit step, so only
            // the first character reaches the editor.
            case '\u02de':
                urduChar = "\u0603\n";
                break;
            case '\u02df':
                urduChar = "\u0635";
                currWord = currWord + "\u0635";
                break;
            case '\u02e0':
                urduChar = "\u0610";
                break;
            case '\u02e1':
                urduChar = "\u0688";
                currWord = currWord + "\u0688";
                break;
            case '\u02e2':
                urduChar = "\u0648";
                currWord = currWord + "\u0648";
                break;
            case '\u02e3':
                urduChar = "\u06c3";
                currWord = currWord + "\u06c3";
                break;
            case '\u02e4':
                urduChar = "\u0623";
                currWord = currWord + "\u0623";
                break;
            case '\u02e5':
                urduChar = "\u0626";
                currWord = currWord + "\u0626";
                break;
            case '\u02e6':
                urduChar = "\u06d3";
                currWord = currWord + "\u06d3";
                break;
            case '\u02e7':
                urduChar = "\u0679";
                currWord = currWord + "\u0679";
                break;
            case '\u02e8':
                urduChar = "\u0691";
                currWord = currWord + "\u0691";
                break;
            case '\u02e9':
                urduChar = "\u0651";
                break;
            case '\u02ea':
                urduChar = "\u0624";
                currWord = currWord + "\u0624";
                break;
            case '\u02eb':
                urduChar = "0";
                break;
            case '\u02ec':
                urduChar = "\u0612";
                break;
            case '\u02ed':
                urduChar = "\u062e";
                currWord = currWord + "\u062e";
                break;
            case '\u02ef':
                urduChar = "\u06ba";
                currWord = currWord + "\u06ba";
                break;
            case '\u02f0':
                urduChar = "\u0613";
                break;
            case '\u02f1':
                urduChar = "\u0638";
                currWord = currWord + "\u0638";
                break;
            case '\u02f2':
                urduChar = "\u062b";
                currWord = currWord + "\u062b";
                break;

            case '\u02f5':
                urduChar = "\u0698";
                currWord = currWord + "\u0698";
                break;
            case '\u02f6':
                urduChar = "\u0630";
                currWord = currWord + "\u0630";
                break;
            case '\u02f7':
                urduChar = "\u06c0";
                currWord = currWord + "\u06c0";
                break;
            case '\u02f8':
                urduChar = "\u0648";
                currWord = currWord + "\u0648";
                break;
            case '\u02f9':
                urduChar = "\u06c3";
                currWord = currWord + "\u06c3";
                break;
            case '\u02fa':
                urduChar = "\u0623";
                currWord = currWord + "\u0623";
                break;
            case '\u02fb':
                urduChar = "\u0626";
                currWord = currWord + "\u0626";
                break;
            case '\u02fc':
                urduChar = "\u06d3";
                currWord = currWord + "\u06d3";
                break;
            case '\u02fd':
                urduChar = "\u0679";
                currWord = currWord + "\u0679";
                break;
            case '\u02fe':
                urduChar = "\u0691";
                currWord = currWord + "\u0691";
                break;
            case '\u02ff':
                urduChar = "\u0651";
                currWord = currWord + "\u0651";
                break;
            case '\u0300':
                urduChar = "\u0624";
                currWord = currWord + "\u0624";
                break;
            case '\u0301':
                urduChar = "\u0688";
                currWord = currWord + "\u0688";
                break;
            case '\u0302':
                urduChar = "\u0612";
                currWord = currWord + "\u0612";
                break;
            case '\u0303':
                urduChar = "\u062e";
                currWord = currWord + "\u062e";
                break;
            case '\u0304':
                urduChar = "\u0636";
                currWord = currWord + "\u0636";
                break;
            case '\u0305':
                urduChar = "\u062d";
                currWord = currWord + "\u062d";
                break;
            case '\u0306':
                urduChar = "\u063a";
                currWord = currWord + "\u063a";
                break;
            case '\u0307':
                urduChar = "\u0622";
                currWord = currWord + "\u0622";
                break;
            case '\u0308':
                urduChar = "\u0603";
                currWord = currWord + "\u0603";
                break;
            case '\u0309':
                urduChar = "\u0635";
                currWord = currWord + "\u0635";
                break;
            case '\u030a':
                urduChar = "\u0610";
                currWord = currWord + "\u0610";
                break;
            case '\u030b':
                urduChar = "\u06ba";
                currWord = currWord + "\u06ba";
                break;
            case '\u030c':
                urduChar = "\u0613";
                currWord = currWord + "\u0613";
                break;
            case '\u030d':
                urduChar = "\u0638";
                currWord = currWord + "\u0638";
                break;
            case '\u030e':
                urduChar = "\u062b";
                currWord = currWord + "\u062b";
                break;
            case '\u030f':
                urduChar = "\u0698";
                currWord = currWord + "\u0698";
                break;
            case '\u0310':
                urduChar = "\u0630";
                currWord = currWord + "\u0630";
                break;
            case '\u0311':
                urduChar = "\u06c0";
                currWord = currWord + "\u06c0";
                break;
            case '\u031e':
                urduChar = "\u060c";
                break;
            case '\u031f':
                urduChar = "\u06d4";
                break;

            case '\u0321':
                urduChar = "q";
                currWord = currWord + "q";
                break;
            case '\u0322':
                urduChar = "w";
                currWord = currWord + "w";
                break;
            case '\u0323':
                urduChar = "e";
                currWord = currWord + "e";
                break;
            case '\u0325':
                urduChar = "t";
                currWord = currWord + "t";
                break;
            case '\u0326':
                urduChar = "y";
                currWord = currWord + "y";
                break;
            case '\u0327':
                urduChar = "u";
                currWord = currWord + "u";
                break;
            case '\u0328':
                urduChar = "i";
                currWord = currWord + "i";
                break;
            case '\u0329':
                urduChar = "o";
                currWord = currWord + "o";
                break;
            case '\u032a':
                urduChar = "p";
                currWord = currWord + "p";
                break;
            case '\u032b':
                urduChar = "\u00e8";
                currWord = currWord + "\u00e8";
                break;
            case '\u032c':
                urduChar = "a";
                currWord = currWord + "a";
                break;
            case '\u032d':
                urduChar = "s";
                currWord = currWord + "s";
                break;
            case '\u032e':
                urduChar = "d";
                currWord = currWord + "d";
                break;
            case '\u032f':
                urduChar = "f";
                currWord = currWord + "f";
                break;
            case '\u0330':
                urduChar = "g";
                currWord = currWord + "g";
                break;
            case '\u0331':
                urduChar = "h";
                currWord = currWord + "h";
                break;
            case '\u0332':
                urduChar = "j";
                currWord = currWord + "j";
                break;
            case '\u0333':
                urduChar = "k";
                currWord = currWord + "k";
                break;
            case '\u0334':
                urduChar = "l";
                currWord = currWord + "l";
                break;
            case '\u0335':
                urduChar = "\u00f2";
                currWord = currWord + "\u00f2";
                break;
            case '\u0336':
                urduChar = "\u00e0";
                currWord = currWord + "\u00e0";
                break;
            case '\u0337':
                urduChar = "z";
                currWord = currWord + "z";
                break;
            case '\u0338':
                urduChar = "x";
                currWord = currWord + "x";
                break;
            case '\u0339':
                urduChar = "c";
                currWord = currWord + "c";
                break;
            case '\u033a':
                urduChar = "v";
                currWord = currWord + "v";
                break;
            case '\u033b':
                urduChar = "b";
                currWord = currWord + "b";
                break;
            case '\u033c':
                urduChar = "n";
                currWord = currWord + "n";
                break;
            case '\u033d':
                urduChar = "m";
                currWord = currWord + "m";
                break;
            case '\u033e':
                urduChar = "Q";
                currWord = currWord + "Q";
                break;
            case '\u033f':
                urduChar = "W";
                currWord = currWord + "W";
                break;
            case '\u0340':
                urduChar = "E";
                currWord = currWord + "E";
                break;
            case '\u0341':
                urduChar = "R";
                currWord = currWord + "R";
                break;
            case '\u0342':
                urduChar = "T";
                currWord = currWord + "T";
                break;
            case '\u0343':
                urduChar = "Y";
                currWord = currWord + "Y";
                break;
            case '\u0344':
                urduChar = "U";
                currWord = currWord + "U";
                break;
            case '\u0345':
                urduChar = "I";
                currWord = currWord + "I";
                break;
            case '\u0346':
                urduChar = "O";
                currWord = currWord + "O";
                break;
            case '\u0347':
                urduChar = "P";
                currWord = currWord + "P";
                break;
            case '\u0348':
                urduChar = "\u00c8";
                currWord = currWord + "\u00c8";
                break;
            case '\u0349':
                urduChar = "A";
                currWord = currWord + "A";
                break;
            case '\u034a':
                urduChar = "S";
                currWord = currWord + "S";
                break;
            case '\u034b':
                urduChar = "D";
                currWord = currWord + "D";
                break;
            case '\u034c':
                urduChar = "F";
                currWord = currWord + "F";
                break;
            case '\u034d':
                urduChar = "G";
                currWord = currWord + "G";
                break;
            case '\u034e':
                urduChar = "H";
                currWord = currWord + "H";
                break;
            case '\u034f':
                urduChar = "J";
                currWord = currWord + "J";
                break;
            case '\u0350':
                urduChar = "K";
                currWord = currWord + "K";
                break;
            case '\u0351':
                urduChar = "L";
                currWord = currWord + "L";
                break;
            case '\u0353':
                urduChar = "\u00c7";
                currWord = currWord + "\u00c7";
                break;
            case '\u0354':
                urduChar = "\u00c0";
                currWord = currWord + "\u00c0";
                break;
            case '\u0355':
                urduChar = "Z";
                currWord = currWord + "Z";
                break;
            case '\u0356':
                urduChar = "X";
                currWord = currWord + "X";
                break;
            case '\u0357':
                urduChar = "C";
                currWord = currWord + "C";
                break;
            case '\u0358':
                urduChar = "V";
                currWord = currWord + "V";
                break;
            case '\u0359':
                urduChar = "B";
                currWord = currWord + "B";
                break;
            case '\u035a':
                urduChar = "N";
                currWord = currWord + "N";
                break;
            case '\u035b':
                urduChar = "M";
                currWord = currWord + "M";
                break;

            case '\u0385':
                urduChar = "q";
                currWord = currWord + "q";
                break;
            case '\u0386':
                urduChar = "w";
                currWord = currWord + "w";
                break;
            case '\u0387':
                urduChar = "e";
                currWord = currWord + "e";
                break;
            case '\u0388':
                urduChar = "r";
                currWord = currWord + "r";
                break;
            case '\u0389':
                urduChar = "t";
                currWord = currWord + "t";
                break;
            case '\u038a':
                urduChar = "y";
                currWord = currWord + "y";
                break;
            case '\u038b':
                urduChar = "u";
                currWord = currWord + "u";
                break;
            case '\u038c':
                urduChar = "i";
                currWord = currWord + "i";
                break;
            case '\u038d':
                urduChar = "o";
                currWord = currWord + "o";
                break;
            case '\u038e':
                urduChar = "p";
                currWord = currWord + "p";
                break;
            case '\u038f':
                urduChar = "a";
                currWord = currWord + "a";
                break;
            case '\u0390':
                urduChar = "s";
                currWord = currWord + "s";
                break;
            case '\u0391':
                urduChar = "d";
                currWord = currWord + "d";
                break;
            case '\u0392':
                urduChar = "f";
                currWord = currWord + "f";
                break;
            case '\u0393':
                urduChar = "g";
                currWord = currWord + "g";
                break;
            case '\u0394':
                urduChar = "h";
                currWord = currWord + "h";
                break;
            case '\u0395':
                urduChar = "j";
                currWord = currWord + "j";
                break;
            case '\u0396':
                urduChar = "k";
                currWord = currWord + "k";
                break;
            case '\u0397':
                urduChar = "l";
                currWord = currWord + "l";
                break;
            case '\u0398':
                urduChar = "\u00e7";
                currWord = currWord + "\u00e7";
                break;
            case '\u0399':
                urduChar = "\u00ba";
                currWord = currWord + "\u00ba";
                break;
            case '\u039a':
                urduChar = "z";
                currWord = currWord + "z";
                break;
            case '\u039b':
                urduChar = "x";
                currWord = currWord + "x";
                break;
            case '\u039c':
                urduChar = "c";
                currWord = currWord + "c";
                break;
            case '\u039d':
                urduChar = "v";
                currWord = currWord + "v";
                break;
            case '\u039e':
                urduChar = "b";
                currWord = currWord + "b";
                break;
            case '\u039f':
                urduChar = "n";
                currWord = currWord + "n";
                break;
            case '\u03a0':
                urduChar = "m";
                currWord = currWord + "m";
                break;
            case '\u03a1':
                urduChar = "Q";
                currWord = currWord + "Q";
                break;
            case '\u03a2':
                urduChar = "W";
                currWord = currWord + "W";
                break;
            case '\u03a3':
                urduChar = "E";
                currWord = currWord + "E";
                break;
            case '\u03a4':
                urduChar = "R";
                currWord = currWord + "R";
                break;
            case '\u03a5':
                urduChar = "T";
                currWord = currWord + "T";
                break;
            case '\u03a6':
                urduChar = "Y";
                currWord = currWord + "Y";
                break;
            case '\u03a7':
                urduChar = "U";
                currWord = currWord + "U";
                break;
            case '\u03a8':
                urduChar = "I";
                currWord = currWord + "I";
                break;
            case '\u03a9':
                urduChar = "O";
                currWord = currWord + "O";
                break;
            case '\u03aa':
                urduChar = "P";
                currWord = currWord + "P";
                break;
            case '\u03ab':
                urduChar = "A";
                currWord = currWord + "A";
                break;
            case '\u03ac':
                urduChar = "S";
                currWord = currWord + "S";
                break;
            case '\u03ad':
                urduChar = "D";
                currWord = currWord + "D";
                break;
            case '\u03ae':
                urduChar = "F";
                currWord = currWord + "F";
                break;
            case '\u03af':
                urduChar = "G";
                currWord = currWord + "G";
                break;
            case '\u03b0':
                urduChar = "H";
                currWord = currWord + "H";
                break;
            case '\u03b1':
                urduChar = "J";
                currWord = currWord + "J";
                break;
            case '\u03b2':
                urduChar = "K";
                currWord = currWord + "K";
                break;
            case '\u03b3':
                urduChar = "L";
                currWord = currWord + "L";
                break;
            case '\u03b4':
                urduChar = "\u00c7";
                currWord = currWord + "\u00c7";
                break;
            case '\u03b5':
                urduChar = "\u00aa";
                currWord = currWord + "\u00aa";
                break;
            case '\u03b6':
                urduChar = "Z";
                currWord = currWord + "Z";
                break;
            case '\u03b7':
                urduChar = "X";
                currWord = currWord + "X";
                break;
            case '\u03b8':
                urduChar = "C";
                currWord = currWord + "C";
                break;
            case '\u03b9':
                urduChar = "V";
                currWord = currWord + "V";
                break;
            case '\u03ba':
                urduChar = "B";
                currWord = currWord + "B";
                break;
            case '\u03bb':
                urduChar = "N";
                currWord = currWord + "N";
                break;
            case '\u03bc':
                urduChar = "M";
                currWord = currWord + "M";
                break;

            // Punctuation codes commit a character without touching currWord.
            case '\u4e3e':
                urduChar = ",";
                break;
            case '\u4e3f':
                urduChar = ".";
                break;
            case '\u4e40':
                urduChar = "\u060c";
                break;
            case '\u00e8':
                urduChar = "\u061f";
                break;
            case '\u07d6':
                urduChar = ".";
                break;
            case '\u0bbb':
                urduChar = "\u091c";
                currWord = currWord + "\u091c";
                break;
            case '\u1f6c':
                urduChar = "r";
                currWord = currWord + "r";
                break;
            case '\u271c':
                urduChar = "\u06d4";
                break;

            // Any unlisted code is committed as its own character but is not added to currWord.
            // Code 97 commits "a" without growing the word, so keys that send plain character
            // codes never feed suggestions.
            default:
                urduChar = "" + c;
                break;

        }

        try {

            // trim() removes surrounding whitespace from every commit, so a mapping made only of
            // spaces commits an empty string.
            if(flag==0) {
                mInputConnection.commitText(urduChar.trim(),1);
            }
            else if(flag==1)
            {
                mKeyboard = new Keyboard(this, R.xml.english_first);
                mKeyboardView.setKeyboard(mKeyboard);
                mKeyboardView.setOnKeyboardActionListener(this);
                updateDoneButton();
                mPrefs.setLastOpenedKeyboard("english_first");

                // toUpperCase() uses the default locale's case rules on the whole trimmed string.
                mInputConnection.commitText(urduChar.trim().toUpperCase(),1);
                flag = 0;
            }
            else if(flag==2)
            {
                // Flag 2 commits exactly as flag 0 does, then sets flag back to 0; it only marks
                // that the 999 key was the last layout choice.
                mInputConnection.commitText(urduChar.trim(),1);
                flag = 0;
            }

            // Only when suggestions are on is the array replaced; otherwise notifyDataSetChanged
            // below redraws the old list.
            if (mPrefs != null && mPrefs.isSuggestionsEnable()) {
                mDbHelper.openDatabase();
                mSuggestions = mDbHelper.getSuggestions(currWord);
                mDbHelper.close();
            }

            mListAdapter.notifyDataSetChanged();
            mList.scrollTo(0,0);
        }
        catch(Exception e)
        {
            Log.d("SimpleIME", e.toString());
        }
    }

    /**
     * KeyboardView sends keys that define an output text here instead of to onKey; leaving this
     * empty means such keys insert nothing.
     */
    @Override
    public void onText(CharSequence charSequence)
    {

    }

    /**
     * Swipe gestures on the keyboard view are ignored; left, right, down and up all do nothing.
     */
    @Override
    public void swipeLeft()
    {

    }

    @Override
    public void swipeRight()
    {

    }

    @Override
    public void swipeDown()
    {

    }

    @Override
    public void swipeUp()
    {

    }

    /**
     * Opens the emoji popup at the bottom of the keyboard's root window. Emoji taps are committed
     * through commitTyped, and the popup's backspace goes through handleBackspace. A new popup and
     * new listeners are made on every call.
     */
    public void showEmoticons()
    {
        // The inflater comes from the base context; if it were null, no popup is made and the tap
        // does nothing.
        LayoutInflater inflater = (LayoutInflater) getBaseContext()
                .getSystemService(LAYOUT_INFLATER_SERVICE);

        if(inflater!=null)
        {
            View layoutEmoji = inflater.inflate(R.layout.emoji_listview_layout, null);

            popupWindow = new EmojiconsPopup(layoutEmoji,SimpleIME.this);

            popupWindow.setSizeForSoftKeyboard();
            // Width fills the window and height wraps the emoji grid, after the library has sized
            // the popup for the soft keyboard.
            popupWindow.setSize(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

            // Anchored to the root view at the bottom, so the popup sits over the keyboard area.
            popupWindow.showAtLocation(mKeyboardView.getRootView(), Gravity.BOTTOM,
                    0, 0);

            popupWindow.setOnSoftKeyboardOpenCloseListener(new EmojiconsPopup.OnSoftKeyboardOpenCloseListener() {

                public void onKeyboardOpen(int keyBoardHeight)
                {

                }

                // When the library reports that the soft keyboard closed, the popup is dismissed
                // so it does not stay on screen alone.
                public void onKeyboardClose() {

                    if (popupWindow.isShowing())
                    {
                        popupWindow.dismiss();
                    }

                }
            });

            popupWindow.setOnEmojiconClickedListener(new EmojiconGridView.OnEmojiconClickedListener() {
                @Override
                public void onEmojiconClicked(Emojicon emojicon)
                {
                    // The emoji is buffered and flushed right away, so each tap commits exactly
                    // one emoji and leaves mComposing empty.
                    mComposing.append(emojicon.getEmoji());
                    commitTyped(getCurrentInputConnection());

                }
            });

            popupWindow.setOnEmojiconBackspaceClickedListener(new EmojiconsPopup.OnEmojiconBackspaceClickedListener() {

                public void onEmojiconBackspaceClicked(View view) {
                    handleBackspace();
                }
            });
        }
    }

    /**
     * Flushes the emoji buffer to the given connection. The buffer is cleared even when mDbHelper
     * is null, and then the buffered text is dropped without being committed.
     */
    private void commitTyped(InputConnection inputConnection)
    {

        if (mComposing.length() > 0)
        {
            if(mDbHelper!=null)
            {
                inputConnection.commitText(mComposing, 1);
            }
            mComposing.setLength(0);
        }
    }

    /**
     * Because every emoji is committed at once, mComposing is empty whenever this runs, so the
     * last branch sends a DEL key. The other branches would trim a buffered composition: with "ab"
     * it becomes "a" and is shown as composing text.
     */
    private void handleBackspace()
    {
        final int length = mComposing.length();

        if (length > 1)
        {
            mComposing.delete(length - 1, length);
            getCurrentInputConnection().setComposingText(mComposing, 1);

        } else if (length > 0) {

            mComposing.setLength(0);
            // Committing an empty string ends the composition and leaves nothing in its place.
            getCurrentInputConnection().commitText("", 0);

        } else {
            keyDownUp(KeyEvent.KEYCODE_DEL);
        }

    }

    /**
     * Sends a full press, down then up, so the editor handles it as a hardware key, such as
     * deleting the character before the cursor for DEL.
     */
    private void keyDownUp(int keyEventCode) {
        getCurrentInputConnection().sendKeyEvent(
                new KeyEvent(KeyEvent.ACTION_DOWN, keyEventCode));
        getCurrentInputConnection().sendKeyEvent(
                new KeyEvent(KeyEvent.ACTION_UP, keyEventCode));
    }

    /**
     * Adapter over the outer mSuggestions array; the item count and each cell's text are read from
     * that array at bind time.
     */
    public class CustomAdapter extends RecyclerView.Adapter
    {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i)
        {
            // Inflated with a null parent, so layout parameters on the item's root element are
            // ignored and the RecyclerView supplies defaults.
            View v = getLayoutInflater().inflate(R.layout.item_suggestion, null);
            return new CustomViewHolder(v);
        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder,final int i)
        {
            // A failure while binding, such as a null text view, is caught and left blank so one
            // bad cell does not stop the list.
            try {
                ((CustomViewHolder) holder).textSuggestion.setText(mSuggestions[i]);

                ((CustomViewHolder) holder).textSuggestion.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view)
                    {
                        try {
                            // The word is read back from the cell's text, so it matches what the
                            // user saw after trimming.
                            String word = ((CustomViewHolder) holder).textSuggestion.getText().toString().trim();

                            mInputConnection = getCurrentInputConnection();

                            // Removes the characters typed for currWord before the cursor, then
                            // commits the word followed by a space. Example: currWord "hel" and
                            // suggestion "hello" delete 3 before, then insert "hello ".
                            mInputConnection.deleteSurroundingText(currWord.length(),0);
                            mInputConnection.commitText(word+" ", 1);

                            // Cleared so the next key starts a new word and does not add to the
                            // replaced one.
                            currWord = "";

                            mDbHelper.openDatabase();
                            // Picking a suggestion raises that word's stored frequency, which
                            // getSuggestions may use for ordering.
                            mDbHelper.incFreqency(word);
                            mDbHelper.close();
                        }
                        catch (Exception e)
                        {
                            Log.d("SimpleIME",e.toString());
                        }

                    }
                });
            }
            catch(Exception e)
            {

            }

        }

        @Override
        public int getItemCount()
        {
            // A null array means no cells, and an array of one empty string shows a single blank
            // cell.
            if(mSuggestions==null)
                return 0;
            return mSuggestions.length;
        }
    }

    /**
     * Holds the suggestion text view for a recycled cell. If the lookup throws, the field stays
     * null and the bind step's catch handles it.
     */
    class CustomViewHolder extends RecyclerView.ViewHolder {

        public TextView textSuggestion;
        public CustomViewHolder(View itemView) {
            super(itemView);

            try
            {
                this.textSuggestion = itemView.findViewById(R.id.text_suggestion);
            }
            catch(Exception e)
            {}
        }
    }
}
