/*
 * Restores the collapsed float button when the uid is empty and the window is both attached and
 * expanded in state 1. Otherwise it does nothing.
 */
package d.a.a.floatwindow.drag;

import android.text.TextUtils;

public class ShowFloatRunnable implements Runnable {
    public final FloatWindowManager manager;

    public ShowFloatRunnable(FloatWindowManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        if (TextUtils.isEmpty(FloatWindowView.getUid()) && manager.state == 1) {
            if (manager.attached) {
                if (manager.floatView != null) {
                    manager.floatView.restoreFloatView();
                }
            }
        }
    }
}
