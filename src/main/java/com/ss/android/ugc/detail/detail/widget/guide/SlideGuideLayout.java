/*
 * Full-screen guide overlay that shows left and right swipe hint containers, plus horizontal and
 * vertical slide guides with two hand icons each. playSlideGuide makes the right hint visible and
 * runs a timed animation in which the vertical guide fades in, then hand one and afterwards hand
 * two each sweep upward. While either hint container is visible, the first touch down is
 * swallowed: the listener is notified and both hints are removed. markGuideShown records in
 * SharedPreferences that a guide was shown, and it needs params to be assigned first.
 */
package com.ss.android.ugc.detail.detail.widget.guide;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.view.animation.PathInterpolator;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.view.animation.PathInterpolatorCompat;

import com.bytedance.common.utility.UIUtils;
import com.ss.android.ugc.detail.R;
import com.ss.android.ugc.detail.detail.ui.TikTokParams;

import app.detail.guide.GuideTranslateListener;
import app.detail.guide.HideSlideGuideListener;
import detail.util.DetailTypeUtils;

public class SlideGuideLayout extends RelativeLayout {
    /**
     * Ease-out cubic curve with control points (0.4, 0.8) and (0.74, 1), shared by the rotation
     * and translation of both vertical hands.
     */
    public PathInterpolator slideInterpolator;

    /**
     * Visibility of these two containers decides whether dispatchTouchEvent intercepts a touch
     * down.
     */
    public View swipeLeftHintLayout;
    public View swipeRightHintLayout;
    public View horizontalSlideGuide;
    public TextView horizontalSlideHint;
    public View horizontalSlideHandOne;
    public View horizontalSlideHandTwo;

    public View verticalSlideGuide;
    public TextView verticalSlideHint;
    public View verticalSlideHandOne;
    public View verticalSlideHandTwo;
    /**
     * Called on the touch down that dismisses a visible hint; may be null, in which case the hint
     * is still hidden.
     */
    public AnimationEndListener animatorListener;
    /**
     * Must be assigned before isSpecialDetailType or markGuideShown run, since both dereference
     * it.
     */
    public TikTokParams params;
    /**
     * Becomes true only when a dismissing touch found a listener to notify.
     */
    public boolean animationEnded = false;

    /**
     * Notified when a touch dismisses the visible guide.
     */
    public interface AnimationEndListener {
        void onAnimationEnd();
    }

    public SlideGuideLayout(Context context, AttributeSet attributeSet) {
        super(context, attributeSet, 0);

        View view = inflate(getContext(), R.layout.smallvideo_detail_slide_layout, this);
        swipeLeftHintLayout = view.findViewById(R.id.swipe_left_hint_layout);
        swipeRightHintLayout = view.findViewById(R.id.swipe_right_hint_layout);

        horizontalSlideGuide = view.findViewById(R.id.new_horizontal_slide_guide);
        horizontalSlideHint = (TextView) view.findViewById(R.id.horizontal_slide_hint);
        horizontalSlideHandOne = view.findViewById(R.id.horizontal_slide_hand_one);
        horizontalSlideHandTwo = view.findViewById(R.id.horizontal_slide_hand_two);

        verticalSlideGuide = view.findViewById(R.id.new_vertical_slide_guide);
        verticalSlideHint = (TextView) view.findViewById(R.id.vertical_slide_hint);
        verticalSlideHandOne = view.findViewById(R.id.vertical_slide_hand_one);
        verticalSlideHandTwo = view.findViewById(R.id.vertical_slide_hand_two);

        // The cast holds where the compat factory returns the platform PathInterpolator, which it
        // does on API 21 and above.
        slideInterpolator = (PathInterpolator) PathInterpolatorCompat.create(0.4f, 0.8f, 0.74f, 1f);
    }

    /**
     * True for detail types 5, 30, 36 and 37; getDetailType is called once per comparison until
     * one matches.
     */
    public final boolean isSpecialDetailType() {
        return params.getDetailType() == 5
                || params.getDetailType() == 30
                || params.getDetailType() == 36
                || params.getDetailType() == 37;
    }

    /**
     * Writes into the preferences file named by key; has_show is set to true whatever showed is.
     */
    public final void markGuideShown(Context context, String key, boolean showed) {
        SharedPreferences sp = context.getSharedPreferences(key, 0);
        SharedPreferences.Editor edit = sp.edit();
        edit.putBoolean("has_show", true);
        // For feed ad types one counter is incremented, read and written under the same key:
        // showed true uses the vertical key and false the horizontal one, so a stored horizontal
        // count of 2 with showed false becomes 3.
        if (DetailTypeUtils.isFeedAdType(params.getDetailType())) {
            String showKey = showed ? "show_feed_ad_count_vel" : "show_feed_ad_count_hor";
            String hideKey = !showed ? "show_feed_ad_count_hor" : "show_feed_ad_count_vel";
            edit.putInt(showKey, sp.getInt(hideKey, 0) + 1);
        }
        // apply commits to memory at once and writes to disk asynchronously.
        edit.apply();
    }

    public final void playSlideGuide(String guideHint) {
        // A null or empty hint keeps the text from the inflated layout.
        if (!TextUtils.isEmpty(guideHint)) {
            verticalSlideHint.setText(guideHint);
        }
        swipeRightHintLayout.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#7f000000")));
        // Making this container visible is what arms the touch-down dismissal in
        // dispatchTouchEvent.
        UIUtils.setViewVisibility(swipeRightHintLayout, View.VISIBLE);

        ObjectAnimator containerShowAnimator = ObjectAnimator.ofFloat(verticalSlideGuide, View.ALPHA, 0.0F, 1.0F);
        containerShowAnimator.setInterpolator(new LinearInterpolator());
        containerShowAnimator.setDuration(120);

        // Hand one rotates from -10 to 20 degrees over 1000 ms while moving up, in step with the
        // translation below.
        ObjectAnimator handOneRotate = ObjectAnimator.ofFloat(verticalSlideHandOne, View.ROTATION, -10, 20);
        handOneRotate.setDuration(1000);
        handOneRotate.setInterpolator(slideInterpolator);
        handOneRotate.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                UIUtils.setViewVisibility(verticalSlideHandOne, View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                UIUtils.setViewVisibility(verticalSlideHandOne, View.INVISIBLE);
                // The null check lets layouts without a second hand end the sequence after hand
                // one.
                if (verticalSlideHandTwo != null) {
                    ObjectAnimator handTwoRotate = ObjectAnimator.ofFloat(verticalSlideHandTwo, View.ROTATION, -10,
                        20);
                    handTwoRotate.setDuration(1000);
                    handTwoRotate.setInterpolator(slideInterpolator);
                    handTwoRotate.addListener(new HideSlideGuideListener(SlideGuideLayout.this));
                    // 80 dp in pixels; at density 3.0 that is 240 px, so the hand moves from its
                    // current Y to Y - 240.
                    float deltaY = UIUtils.dip2Px(getContext(), 80);
                    float handTwoY = verticalSlideHandTwo.getTranslationY();
                    ObjectAnimator handTwoTranslate = ObjectAnimator.ofFloat(verticalSlideHandTwo, View.TRANSLATION_Y,
                        handTwoY, handTwoY - deltaY);
                    handTwoTranslate.setInterpolator(slideInterpolator);
                    handTwoTranslate.setDuration(1000);
                    // The listener receives the starting translation captured just above.
                    handTwoTranslate.addListener(new GuideTranslateListener(SlideGuideLayout.this, handTwoY));
                    ObjectAnimator alphaAnimator = ObjectAnimator
                        .ofFloat(verticalSlideHandTwo, View.ALPHA, 0.0F, 1.0F);
                    alphaAnimator.setInterpolator(new LinearInterpolator());
                    alphaAnimator.setDuration(120);
                    AnimatorSet handTwoSetSet = new AnimatorSet();
                    handTwoSetSet.play(handTwoRotate).with(handTwoTranslate).with(alphaAnimator);
                    handTwoSetSet.setStartDelay(200);
                    handTwoSetSet.start();
                }
            }
        });

        float handOneTranslationY = verticalSlideHandOne.getTranslationY();
        float handOneDeltaY = UIUtils.dip2Px(getContext(), 80);
        ObjectAnimator handOneTranslationYAnim = ObjectAnimator
            .ofFloat(verticalSlideHandOne, View.TRANSLATION_Y, handOneTranslationY, handOneTranslationY - handOneDeltaY);
        handOneTranslationYAnim.setInterpolator(slideInterpolator);
        handOneTranslationYAnim.setDuration(1000);
        handOneTranslationYAnim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animator) {
                // Puts hand one back at its starting Y so the next run begins from the same place.
                verticalSlideHandOne.setTranslationY(handOneTranslationY);
            }
        });

        final ObjectAnimator showAnim = ObjectAnimator.ofFloat(verticalSlideHandOne, View.ALPHA, 0.0F, 1.0F);
        showAnim.setInterpolator(new LinearInterpolator());
        showAnim.setDuration(120);

        final ObjectAnimator hideAnim = ObjectAnimator.ofFloat(verticalSlideHandOne, View.ALPHA, 1.0F, 0.0F);
        hideAnim.setInterpolator(new LinearInterpolator());
        // A delay of 880 ms plus a 120 ms fade makes hand one vanish exactly when its 1000 ms
        // sweep ends.
        hideAnim.setStartDelay(1000 - 120);
        hideAnim.setDuration(120);

        AnimatorSet handOneAnimSet = new AnimatorSet();
        handOneAnimSet.play(handOneRotate).with(handOneTranslationYAnim).with(showAnim).with(hideAnim);
        // Hand one waits 280 ms, which is after the 120 ms container fade-in has completed.
        handOneAnimSet.setStartDelay(280);

        AnimatorSet animSet = new AnimatorSet();
        // The container fade and hand one's set start together; hand one's own delay keeps it
        // later.
        animSet.play(containerShowAnimator).with(handOneAnimSet);
        animSet.start();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Every event other than a touch down, and every touch down while both hints are hidden,
        // goes to the children as usual.
        if ((event.getAction() != MotionEvent.ACTION_DOWN) || (!UIUtils
            .isViewVisible(swipeLeftHintLayout) && !UIUtils.isViewVisible(swipeRightHintLayout)))
            return super.dispatchTouchEvent(event);

        // The listener runs before the hints are hidden, so it still sees them visible.
        if (animatorListener != null) {
            animatorListener.onAnimationEnd();
            animationEnded = true;
        }
        UIUtils.setViewVisibility(swipeLeftHintLayout, View.GONE);
        UIUtils.setViewVisibility(swipeRightHintLayout, View.GONE);
        // Returning true consumes the touch down so no child receives it; since both hints are now
        // GONE, later touches pass through.
        return true;
    }


    public void setAnimatorListener(AnimationEndListener animatorListener) {
        this.animatorListener = animatorListener;
    }
}
