/*
 * ViewWrapper around a video view that keeps all other bridge behavior but ignores child
 * insertion, so no children are attached to it through this bridge.
 */
package app.player.views;

import android.view.View;

import androidx.annotation.NonNull;

import app.video.VideoView2;

public class NoOpViewWrapper extends ViewWrapper {
    public NoOpViewWrapper(@NonNull VideoView2 videoView2) {
        super(videoView2);
    }

    @Override
    public void onChildInserted(View child, int childPosition) {
        // Children are not attached to this view.
    }
}
