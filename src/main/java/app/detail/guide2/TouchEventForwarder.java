/*
 * Touch callback that hands every event to the stored callback's dispatchTouchEvent after casting
 * it to TikTokFragment, so the callback must be one; the controller argument is not kept.
 */
package app.detail.guide2;

import android.view.MotionEvent;

import com.ss.android.ugc.detail.refactor.ui.TikTokFragment;

import org.jetbrains.annotations.Nullable;

public class TouchEventForwarder implements TouchDispatchable.TouchCallback {
    public final ScaleTouchListener.ScaleTouchCallback callback;

    public TouchEventForwarder(FlingLayoutController flingLayoutController, ScaleTouchListener.ScaleTouchCallback scaleTouchCallback) {
        this.callback = scaleTouchCallback;
    }

    @Override
    public boolean dispatchTouchEvent(@Nullable MotionEvent ev) {
        return ((TikTokFragment) callback).dispatchTouchEvent(ev);
    }
}
