package app.ui.focus;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A RelativeLayout that passes every window focus change on to its registered listeners.
 */
public class FocusAwareLayout extends RelativeLayout {

    /**
     * Created on first add. Copy-on-write lets a listener add or remove listeners while being
     * notified without breaking the loop.
     */
    private CopyOnWriteArrayList<WindowFocusListener> mOnWindowFocusListeners;

    public FocusAwareLayout(Context context) {
        this(context, null);
    }

    public FocusAwareLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FocusAwareLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Add a listener that will be called when the window focus changes.
     *
     * @param listener The change-in-focus listener.
     */
    public void addOnWindowFocusChangeListener(WindowFocusListener listener) {
        // Creating the list lazily keeps layouts that never register a listener free of it.
        if (mOnWindowFocusListeners == null) {
            mOnWindowFocusListeners = new CopyOnWriteArrayList();
        }

        mOnWindowFocusListeners.add(listener);
    }

    /**
     * Called when the window focus changes. Notifies listeners.
     *
     * @param hasFocus whether the window now has focus.
     */
    public final void dispatchOnWindowFocusChange(boolean hasFocus) {
        // A null or empty list means no listener was added, so nothing is notified.
        if (mOnWindowFocusListeners == null || mOnWindowFocusListeners.size() <= 0) {
            return;
        }

        for (WindowFocusListener listener : mOnWindowFocusListeners) {
            listener.onWindowFocusChanged(hasFocus);
        }
    }

    @Override
    public void dispatchWindowFocusChanged(boolean hasFocus) {
        // The framework dispatch runs first, so child views see the change before these listeners
        // do.
        super.dispatchWindowFocusChanged(hasFocus);
        dispatchOnWindowFocusChange(hasFocus);
    }

    /**
     * Remove a listener that was notified when the window focus changes.
     *
     * @param listener The change-in-focus listener.
     */
    public void removeOnWindowFocusChangeListener(WindowFocusListener listener) {
        // Removing before any add, or removing an unknown listener, does nothing.
        if (mOnWindowFocusListeners == null) {
            return;
        }

        mOnWindowFocusListeners.remove(listener);
    }
}
