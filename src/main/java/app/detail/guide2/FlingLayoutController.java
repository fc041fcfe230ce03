/*
 * Wraps the activity's whole window content in an inflated SwipeFlingScaleLayout so the content
 * can be swiped, flung and scaled as one view, and exposes small controls over that layout. The
 * constructor does the reparenting once. Later calls ask whether the content is scaled or moved,
 * toggle the horizontal and vertical fling flags, or reset a running scale animation. Touch events
 * from the layout are forwarded to the callback given to the constructor, which also receives
 * scale events.
 */
package app.detail.guide2;

import android.content.res.TypedArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.bytedance.common.utility.UIUtils;
import com.bytedance.news.common.service.manager.ServiceManager;
import com.bytedance.smallvideo.api.ITLogService;
import com.ss.android.ugc.detail.R;
import com.ss.android.ugc.detail.detail.widget.SwipeFlingScaleLayout;

import detail.util.DetailTypeUtils;

public class FlingLayoutController implements ScaleTouchListener {
    public SwipeFlingScaleLayout flingLayout;

    public FlingLayoutController(FragmentActivity activity, @NonNull ScaleTouchListener.ScaleTouchCallback listener) {
        // Inflated with a null parent because the layout is attached to the decor view by hand
        // further down.
        flingLayout = (SwipeFlingScaleLayout) LayoutInflater.from(activity).inflate(R.layout.smallvideo_swipe_fling_scale_layout, null);
        flingLayout.setScaleListener(listener);

        SwipeFlingScaleLayout layout = this.flingLayout;
        layout.activity = activity;
        layout.targetIsPager = true;
        UIUtils.getStatusBarHeight(activity);

        // 16842836 is android.R.attr.windowBackground
        TypedArray typedArray = activity.getTheme().obtainStyledAttributes(new int[]{16842836});
        // This is 0 when the theme has no window background, and setBackgroundResource(0) then
        // clears the content's background.
        int rootBackground = typedArray.getResourceId(0, 0);
        typedArray.recycle();
        View decorView = activity.getWindow().getDecorView();
        if (decorView instanceof ViewGroup) {
            this.flingLayout.pagerView = (ViewGroup) decorView;
            if (this.flingLayout.targetIsPager) {
                // targetIsPager was set true above, so with a ViewGroup decor this branch always
                // runs and takes the decor's first child as the content.
                this.flingLayout.contentView = this.flingLayout.pagerView.getChildAt(0);
                View target = this.flingLayout.contentView;
                target.setBackgroundResource(rootBackground);

                // The content must leave the decor before it is added to the fling layout, since a
                // view may have only one parent and addView throws otherwise; the fling layout
                // then takes its place in the decor.
                this.flingLayout.pagerView.removeView(this.flingLayout.contentView);
                this.flingLayout.addView(this.flingLayout.contentView);
                this.flingLayout.pagerView.addView(this.flingLayout);
            }
        } else {
            // With a non-ViewGroup decor nothing is reparented and the fling layout is never
            // attached; the case is only logged.
            ITLogService logService = ServiceManager.getService(ITLogService.class);
            String tag = SwipeFlingScaleLayout.TAG;
            String message = "func: attachToActivity, msg: SwipeFlingScaleLayout : decor is not instanceof ViewGroup";
            logService.e(tag, message);
        }

        this.flingLayout.showAnimImage(null, null);
        // The forwarder keeps only the listener, not this controller.
        flingLayout.setDispatchTouchCallback(new TouchEventForwarder(this, listener));
    }

    public boolean isFlingActive() {
        // True while the content's X scale differs from 1.0 or the layout reports it has moved;
        // false whenever the layout or its content is missing.
        return flingLayout != null
                && flingLayout.contentView != null
                && (flingLayout.contentView.getScaleX() != 1.0F || flingLayout.hasMoved);
    }

    public void updateFling(boolean show) {
        // Makes the same showAnimImage(null, null) call whatever show is, and does nothing without
        // a layout.
        if (flingLayout != null) {
            if (show) {
                flingLayout.showAnimImage(null, null);
            } else {
                flingLayout.showAnimImage(null, null);
            }
        }
    }

    public void setFlags(Boolean flingHorizontalEnabled, Boolean flingVerticalEnabled) {
        if (flingLayout == null) {
            return;
        }

        // A null argument leaves the matching flag unchanged; for example setFlags(false, null)
        // turns horizontal fling off and keeps the vertical setting.
        if (flingHorizontalEnabled != null) {
            if (flingHorizontalEnabled) {
                flingLayout.horizontalEnabled = true;
            } else {
                flingLayout.horizontalEnabled = false;
            }
        }

        if (flingVerticalEnabled != null) {
            if (flingVerticalEnabled) {
                flingLayout.verticalEnabled = true;
            } else {
                flingLayout.verticalEnabled = false;
            }
        }
    }

    public boolean collapseOnEvent(int eventType) {
        // Returns false untouched when there is no layout or DetailTypeUtils rejects the type;
        // otherwise returns true even if no reset ran or the reset threw.
        if (flingLayout == null || !DetailTypeUtils.isSupportedType(eventType)) {
            return false;
        } else {
            SwipeFlingScaleLayout layout = flingLayout;
            try {
                if (layout.scaleAnimator != null) {
                    layout.reset(false);
                }
            } catch (Exception e) {
                // failures while resetting are ignored
            }
            return true;
        }
    }
}
