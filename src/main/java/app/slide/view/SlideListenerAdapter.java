/*
 * Forwards slide callbacks to a SlideProgressListener: each panel slide passes its offset on as
 * progress, and each state change passes on the new state. The Stub's own handling runs first in
 * both cases.
 */
package app.slide.view;

import android.view.View;

import androidx.annotation.NonNull;

import com.bytedance.android.gaia.activity.slideback.SlideProgressListener;
import com.bytedance.android.gaia.activity.slideback.SlidingListener;

public class SlideListenerAdapter extends SlidingListener.Stub {
    public SlideProgressListener progressListener;//进度监听

    public SlideListenerAdapter(@NonNull SlideProgressListener progressListener) {
        // Must be non-null, because both callbacks call it without a check.
        this.progressListener = progressListener;
    }

    @Override
    public void onPanelSlide(View panel, float slideOffset) {
        super.onPanelSlide(panel, slideOffset);
        this.progressListener.onSlideProgress(slideOffset);
    }

    @Override
    public void onSlideStateChanged(int state) {
        super.onSlideStateChanged(state);
        this.progressListener.onSlideStateChanged(state);
    }
}
