/*
 * Base gesture listener that adds two hooks for subclasses: a plain tap callback and a key handler
 * that returns a boolean.
 */
package app.belvorix.view;

import android.view.GestureDetector;
import android.view.KeyEvent;

import org.jetbrains.annotations.Nullable;

public abstract class GestureKeyListener extends GestureDetector.SimpleOnGestureListener {
    public abstract void onTap();


    public abstract boolean onKeyAction(int keyCode, @Nullable KeyEvent keyEvent);
}
