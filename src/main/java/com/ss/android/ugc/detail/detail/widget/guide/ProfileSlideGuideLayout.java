/*
 * Layout that registers itself as a WeakHandler callback on the main looper and reacts only to
 * message code 16; it reports no swipe root view.
 */
package com.ss.android.ugc.detail.detail.widget.guide;

import android.content.Context;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.bytedance.common.utility.collection.WeakHandler;

public class ProfileSlideGuideLayout extends RelativeLayout implements WeakHandler.IHandler {

    public ProfileSlideGuideLayout(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        new WeakHandler(Looper.getMainLooper(), this);
    }

    @Override
    public void handleMsg(Message msg) {
        // Only what == 16 is handled; every other code falls through to the empty default.
        switch (msg.what) {
            case 16:
                // there is no swipe root view to act on, so this fails with a NullPointerException
                throw null;
            default:
                break;
        }
    }

    public View getSwipeRootView() {
        return null;
    }
}
