package app.ui.slideback;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the activity's content; a drag from the left edge slides it right, and its listeners hear
 * the progress (0 at rest, 1 when slid out). ShadowView draws the page behind from these fields.
 */
public class SlideBackLayout extends FrameLayout {
    public interface SlideListener {
        void onSlide(float progress);
    }

    /** How much the page behind is shrunk (1 - the transition scale). */
    public float scaleProportion = 0.02F;
    public float slideProgress;
    public boolean sliding;
    public boolean slideFinished;
    public boolean slideable = true;
    public ShadowView shadowView;
    public Drawable hostSnapshot;
    private final List<SlideListener> slideListeners = new ArrayList<>();
    private float downX = -1;

    public SlideBackLayout(Context context, boolean mainStyle) {
        super(context);
        shadowView = new ShadowView(context, this, mainStyle);
    }

    public void addSlideListener(SlideListener listener) {
        if (!slideListeners.contains(listener)) slideListeners.add(listener);
    }

    public void setSlideable(boolean enable) {
        slideable = enable;
    }

    public void setActivityTransitionScaleProportion(float proportion) {
        scaleProportion = 1.0F - proportion;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Only a press within the left 5% of the width starts a slide.
        if (slideable && ev.getActionMasked() == MotionEvent.ACTION_DOWN && ev.getX() < getWidth() * 0.05F) {
            downX = ev.getX();
            return true;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (downX < 0 || getWidth() == 0) return super.onTouchEvent(ev);
        float progress = Math.max(0F, Math.min(1F, (ev.getX() - downX) / getWidth()));
        if (ev.getActionMasked() == MotionEvent.ACTION_UP || ev.getActionMasked() == MotionEvent.ACTION_CANCEL) {
            // Released past a third of the width the page goes; otherwise it springs back.
            progress = progress > 0.33F ? 1F : 0F;
            downX = -1;
            slideFinished = progress == 1F;
        }
        sliding = downX >= 0;
        slideProgress = progress;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.setTranslationX(progress * getWidth());
        }
        for (int i = slideListeners.size() - 1; i >= 0; i--) {
            slideListeners.get(i).onSlide(progress);
        }
        return true;
    }
}
