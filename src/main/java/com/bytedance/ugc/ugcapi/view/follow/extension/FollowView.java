/*
 * A RelativeLayout follow button that registers with MessageBus while it is attached and can host
 * a small, centered, indeterminate ProgressBar. Calling setOpenProgressMode(true) creates a new
 * bar, sizes it to 14 dp and picks a blue or gray drawable by looking up code 0 in the constant
 * style lists. The bar is then added to the layout, hidden. Changes to clickability and to the
 * enabled state are logged for debugging.
 */
package com.bytedance.ugc.ugcapi.view.follow.extension;

import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import com.bytedance.ugc.ugcapi.view.follow.constants.FollowBtnConstants;
import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.UIUtils;
import com.bytedance.services.relation.followbutton.IFollowButton;
import com.bytedance.ugc.followrelation.R;
import com.ss.android.messagebus.MessageBus;

import java.lang.reflect.Field;

public class FollowView extends RelativeLayout {

    public IFollowButton.FollowBtnTextPresenter followTextPresenter;
    public boolean openProgressMode;
    public ProgressBar progressBar;
    /**
     * Records which drawable was last applied, 1 for blue and 0 for gray. Each branch below runs
     * only when this value differs from the style that branch would set.
     */
    public Drawable progressDrawable;
    public int progressStyle;

    public interface FollowActionDoneListener {
    }

    public interface FollowActionPreListener {
    }

    public void setFollowTextPresenter(IFollowButton.FollowBtnTextPresenter followTextPresenter) {
        this.followTextPresenter = followTextPresenter;
        throw null;
    }

    public boolean getFollowStatus() { return false;}
    public View getFollowView(){ return null;}
    public void setText(String text) {
        throw null;
    }
    public void setText(@StringRes int resId) {
        throw null;
    }
    public String getText() {return ""; }
    protected FollowView(){
        super(null);
    }

    @Override
    public void setOnClickListener(@Nullable OnClickListener l) {
        // setClickable goes through the override below, so this call is also logged.
        setClickable(true);
        throw null;
    }


    public int getStyle() {return 0;}

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registering on attach and unregistering on detach keeps the bus from delivering events
        // to a view that has left the window.
        MessageBus.getInstance().register(this);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        MessageBus.getInstance().unregister(this);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event);
    }


    @Override
    public void setClickable(boolean clickable) {
        super.setClickable(clickable);
        Logger.d("FollowView", "[setClickable] clickable=" + String.valueOf(clickable));
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        Logger.d("FollowView", "[setEnabled]  enabled = " + enabled);
    }


    public void setTextSize(int textSize) {}


    @Deprecated
    public void setRtFollowEntity(Object entity) {
    }

    public void setOpenProgressMode(boolean openProgressMode) {
        this.openProgressMode = openProgressMode;
        // Turning the mode off returns here, leaving any bar that was already added in place.
        if (!this.openProgressMode || !openProgressMode) {
            return;
        }
        progressBar = new ProgressBar(null);
        float size = (int) UIUtils.dip2Px(null, 14);
        RelativeLayout.LayoutParams layoutParams;
        // 尺寸为负时退化为0
        if (size >= 0 || size >= 0) {
            layoutParams = new RelativeLayout.LayoutParams((int) size, (int) size);
        } else {
            layoutParams = new RelativeLayout.LayoutParams(0, 0);
        }
        // Centers the spinner within the button.
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        progressBar.setLayoutParams(layoutParams);

        if (progressBar != null) {
            // Both lookups use code 0, which is in the gray list and not the blue one, so the blue
            // branch is never taken. The gray branch runs only when progressStyle is not already
            // 0.
            if (FollowBtnConstants.blueButtonTypes.contains(Integer.parseInt("0")) && progressStyle != 1) {
                progressDrawable = getResources().getDrawable(R.drawable.follow_btn_drawable_progress);
                progressStyle = 1;
                progressBar.setIndeterminateDrawableTiled(progressDrawable);
                progressBar.setIndeterminate(true);
            } else if (FollowBtnConstants.grayButtonTypes.contains(Integer.parseInt("0")) && progressStyle != 0) {
                progressDrawable = getResources().getDrawable(R.drawable.follow_btn_gray_progress);
                progressStyle = 0;
                progressBar.setIndeterminateDrawableTiled(progressDrawable);
                progressBar.setIndeterminate(true);
            }
        }
        // The minimum size holds the bar at 14 dp even when the layout params fell back to 0 by 0.
        progressBar.setMinimumWidth((int) UIUtils.dip2Px(null, 14));
        progressBar.setMinimumHeight((int) UIUtils.dip2Px(null, 14));
        try {
            // Reflection sets ProgressBar's private mDuration, the animation period, to 2000 ms.
            // If the field is absent or inaccessible, the exception is printed and the default
            // duration stays.
            Field field = progressBar.getClass().getDeclaredField("mDuration");
            field.setAccessible(true);
            field.setInt(progressBar, 2000);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        // The bar is added hidden; a caller must make it visible to show loading.
        this.addView(progressBar);
        progressBar.setVisibility(GONE);
    }
}
