// Replacement for the emoji popup library (not served): a popup window holding a backspace key and
// a grid of emoji. Taps go to the emoji and backspace listeners; the open/close listener hears when
// the window the popup is shown over is laid out visible (open, with its height) or hidden (close).
package github.ankushsachdeva.emojicon;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import github.ankushsachdeva.emojicon.emoji.Emojicon;

public class EmojiconsPopup extends PopupWindow {

    public interface OnEmojiconBackspaceClickedListener {
        void onEmojiconBackspaceClicked(View v);
    }

    public interface OnSoftKeyboardOpenCloseListener {
        void onKeyboardOpen(int keyBoardHeight);

        void onKeyboardClose();
    }

    private static final int[] EMOJI = {0x1F600, 0x1F602, 0x1F60D, 0x1F609, 0x1F60E, 0x1F622, 0x1F621,
            0x1F44D, 0x1F44E, 0x1F44F, 0x1F64F, 0x2764, 0x1F525, 0x1F389, 0x1F381, 0x1F31E};

    private final Context context;
    private EmojiconGridView.OnEmojiconClickedListener emojiconListener;
    private OnEmojiconBackspaceClickedListener backspaceListener;
    private OnSoftKeyboardOpenCloseListener openCloseListener;

    public EmojiconsPopup(View rootView, Context context) {
        super(context);
        this.context = context;
        // Unlike the library, which builds its own emoji view, this stub adds the backspace key
        // and the grid into rootView itself when rootView is a ViewGroup, and shows that view.
        ViewGroup content = rootView instanceof ViewGroup ? (ViewGroup) rootView : new LinearLayout(context);
        Button backspace = new Button(context);
        backspace.setText("\u232B");
        backspace.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (backspaceListener != null) {
                    backspaceListener.onEmojiconBackspaceClicked(v);
                }
            }
        });
        Emojicon[] emojicons = new Emojicon[EMOJI.length];
        for (int i = 0; i < EMOJI.length; i++) {
            emojicons[i] = Emojicon.fromCodePoint(EMOJI[i]);
        }
        content.addView(backspace);
        content.addView(new EmojiconGridView(context, emojicons, new EmojiconGridView.OnEmojiconClickedListener() {
            @Override
            public void onEmojiconClicked(Emojicon emojicon) {
                if (emojiconListener != null) {
                    emojiconListener.onEmojiconClicked(emojicon);
                }
            }
        }));
        setContentView(content);
    }

    /** Gives the popup the usual height of a soft keyboard, across the whole width. */
    public void setSizeForSoftKeyboard() {
        // A fixed 250 dp in this stub; the library instead measures the keyboard from the root
        // view's layout and reports open and close from that.
        setSize(ViewGroup.LayoutParams.MATCH_PARENT,
                (int) (250 * context.getResources().getDisplayMetrics().density));
    }

    public void setSize(int width, int height) {
        setWidth(width);
        setHeight(height);
    }

    @Override
    public void showAtLocation(final View parent, int gravity, int x, int y) {
        super.showAtLocation(parent, gravity, x, y);
        parent.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (openCloseListener == null) {
                    return;
                }
                if (parent.isShown()) {
                    openCloseListener.onKeyboardOpen(parent.getHeight());
                } else {
                    openCloseListener.onKeyboardClose();
                }
            }
        });
    }

    public void setOnSoftKeyboardOpenCloseListener(OnSoftKeyboardOpenCloseListener listener) {
        this.openCloseListener = listener;
    }

    public void setOnEmojiconClickedListener(EmojiconGridView.OnEmojiconClickedListener listener) {
        this.emojiconListener = listener;
    }

    public void setOnEmojiconBackspaceClickedListener(OnEmojiconBackspaceClickedListener listener) {
        this.backspaceListener = listener;
    }
}
