package com.bytedance.components.comment.service.dorvetia;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;

/** Binds the digg (like) clicks of comment views; one helper per page. */
public interface ICommentDiggViewHelper {
    ICommentDiggViewHelper newInstance();

    void bindDiggListener(View view, View.OnClickListener clickListener);

    void setActivityContext(Activity activity);

    boolean dispatchTouchEvent(MotionEvent ev);

    void onDestroy();
}
