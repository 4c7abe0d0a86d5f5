/*
 * Watches a view's layout passes to decide whether the soft keyboard is open. The constructor
 * registers this object as a global layout listener on the view. On each pass, the root view's
 * height is compared with the height of the visible display frame, and the gap counts as the
 * keyboard's height. Listeners are told only when the visible flag changes, not on every layout.
 */
package app.visibility;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

import com.bx.calmelor.trace.core.AppMethodBeat;

import java.util.LinkedList;
import java.util.List;

/**
 * Tracks the visibility of the keyboard.
 */
public class GlobalLayoutWatcher implements ViewTreeObserver.OnGlobalLayoutListener {

    /**
     * Pixels; a gap of exactly 350 matches neither branch, so the current state is kept.
     */
    private final static int keyboardHeightThreshold = 350;
    public final View view;
    /**
     * Whether the keyboard is currently considered visible.
     */
    public boolean keyboardVisible;

    public final List<KeyboardListener> listeners = new LinkedList<>();

    public GlobalLayoutWatcher(View view) {
        this(view, false);
    }

    /**
     * Passing true lets a caller whose keyboard is already open avoid a second shown event on the
     * first layout.
     */
    public GlobalLayoutWatcher(View view, boolean keyboardVisible) {
        AppMethodBeat.i(3611);
        this.view = view;
        this.keyboardVisible = keyboardVisible;
        view.getViewTreeObserver().addOnGlobalLayoutListener(this);
        AppMethodBeat.o(3611);
    }

    public void addListener(KeyboardListener listener) {
        AppMethodBeat.i(3616);
        listeners.add(listener);
        AppMethodBeat.o(3616);

    }

    /**
     * Root height 2000 with a visible frame from 0 to 1200 gives a gap of 800, which is above 350,
     * so a hidden keyboard becomes shown with height 800.
     */
    @Override
    public void onGlobalLayout() {
        AppMethodBeat.i(3612);
        Rect r = new Rect();
        view.getWindowVisibleDisplayFrame(r);
        int screenHeight = view.getRootView().getHeight();
        int keypadHeight = screenHeight - (r.bottom - r.top);

        // Events fire only on transitions, so repeated layouts with the keyboard open report
        // nothing more.
        if (!keyboardVisible && keypadHeight > keyboardHeightThreshold) {
            keyboardVisible = true;
            notifyKeyboardShown(keypadHeight);
        } else if (keyboardVisible && keypadHeight < keyboardHeightThreshold) {
            keyboardVisible = false;
            notifyKeyboardHidden();
        }
        AppMethodBeat.o(3612);
    }

    public final void notifyKeyboardShown(int value) {
        AppMethodBeat.i(3619);
        // Listeners are called in the order they were added; null entries are skipped.
        for (KeyboardListener l : listeners) {
            if (l != null) {
                l.onKeyboardShown(value);
            }
        }
        AppMethodBeat.o(3619);
    }

    public final void notifyKeyboardHidden() {
        AppMethodBeat.i(3623);
        for (KeyboardListener l : listeners) {
            if (l != null) {
                l.onKeyboardHidden();
            }
        }
        AppMethodBeat.o(3623);
    }

    /**
     * Listener which is called when the keyboard is shown or hidden.
     */
    public interface KeyboardListener {

        void onKeyboardShown(int keyboardHeight);

        void onKeyboardHidden();
    }
}
