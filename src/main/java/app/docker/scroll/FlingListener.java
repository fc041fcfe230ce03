/*
 * Forwards RecyclerView fling velocities to the controller's current listener, if there is one. It
 * returns false so that RecyclerView still runs its own fling.
 */
package app.docker.scroll;

import androidx.recyclerview.widget.RecyclerView;

public final class FlingListener extends RecyclerView.OnFlingListener {
    @Override
    public boolean onFling(int velocityX, int velocityY) {
        FlingController.ScrollActions listener = this.controller.listener;
        if (listener != null) {
            listener.onFling(velocityX, velocityY);
        }
        return false;
    }

    public FlingListener(FlingController flingController) {
        this.controller = flingController;
    }

    public final FlingController controller;
}
