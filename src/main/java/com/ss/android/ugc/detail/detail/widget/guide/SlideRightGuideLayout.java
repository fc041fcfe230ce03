/*
 * Right-swipe guide that inflates its layout and fades itself out on request. hideGuide saves the
 * current time through LorveTraUtils, then fades the root layout to transparent over 100 ms and
 * sets it GONE. A main-looper WeakHandler with this layout as callback turns message code 16 into
 * a hideGuide call, so the guide can be dismissed by posting or delaying that message.
 */
package com.ss.android.ugc.detail.detail.widget.guide;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.RelativeLayout;

import com.bytedance.common.utility.UIUtils;
import com.bytedance.common.utility.collection.WeakHandler;
import com.facebook.drawee.view.TTSimpleDraweeView;
import com.ss.android.ugc.detail.R;

import app.detail.util.LorveTraUtils;

public class SlideRightGuideLayout extends RelativeLayout implements WeakHandler.IHandler {

    public View rootLayout;
    public View guideLayout;
    public TTSimpleDraweeView guideImage;
    /**
     * Any message with what 16 sent to this handler hides the guide on the main thread.
     */
    public WeakHandler handler = new WeakHandler(Looper.getMainLooper(), this);
    /**
     * Translation of the guide layout as inflated, read once in the constructor.
     */
    public float initialTranslationX;

    public SlideRightGuideLayout(Context context, AttributeSet attributeSet) {
        super(context, attributeSet, 0);

        View view = inflate(getContext(), R.layout.smallvideo_detail_slide_guide_layout, this);
        rootLayout = view.findViewById(R.id.swipe_right_guide_root_layout);
        guideLayout = view.findViewById(R.id.swipe_right_guide_layout);
        guideImage = (TTSimpleDraweeView) view.findViewById(R.id.swipe_image_right_guide);

        initialTranslationX = guideLayout.getTranslationX();
    }

    public final void hideGuide() {
        // The time is saved before the fade starts, so it is recorded even if the animation is cut
        // short.
        LorveTraUtils.saveSlideRightInterval(System.currentTimeMillis());
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(rootLayout, View.ALPHA, 1, 0);
        objectAnimator.setInterpolator(new LinearInterpolator());
        objectAnimator.setDuration(100);
        objectAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // GONE only after alpha reaches 0, so the guide stays in layout for the full 100
                // ms fade and then stops taking space and touches.
                UIUtils.setViewVisibility(rootLayout, GONE);
            }
        });
        objectAnimator.start();
    }

    public View getSwipeRightRootView() {
        return rootLayout;
    }


    @Override
    public void handleMsg(Message message) {
        switch (message.what) {
            case 16:
                hideGuide();
                break;
            default:
                break;
        }
    }
}
