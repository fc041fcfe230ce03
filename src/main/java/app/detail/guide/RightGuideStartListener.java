/*
 * On start it shows the right-guide root at full opacity. On end it posts message 16 to the
 * layout's handler after 5000 ms, and drops the message when there is no handler.
 */
package app.detail.guide;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.bytedance.common.utility.UIUtils;
import com.ss.android.ugc.detail.detail.widget.guide.SlideRightGuideLayout;

public class RightGuideStartListener extends AnimatorListenerAdapter {

    public final SlideRightGuideLayout layout;

    public RightGuideStartListener(SlideRightGuideLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // Message.obtain takes the message from the platform's pool instead of allocating a new
        // one.
        Message msg = Message.obtain();
        msg.what = 16;
        Handler handler = layout.handler;
        if (handler != null) {
            handler.sendMessageDelayed(msg,5000);
        }
    }

    @Override
    public void onAnimationStart(Animator animation) {
        UIUtils.setViewVisibility(layout.rootLayout, View.VISIBLE);
        layout.rootLayout.setAlpha(1);
    }

}
