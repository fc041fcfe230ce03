/*
 * Minimal digg-view helper: newInstance returns a fresh helper on each call, bindDiggListener sets
 * the click listener directly on the view, and dispatchTouchEvent returns false, so it never
 * reports a touch as consumed.
 */
package app.comment.service.digg;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;

import com.bytedance.components.comment.service.dorvetia.ICommentDiggViewHelper;

public class CommentDiggViewHelperImpl implements ICommentDiggViewHelper {
    @Override
    public ICommentDiggViewHelper newInstance() {
        return new CommentDiggViewHelperImpl();
    }

    @Override
    public void bindDiggListener(View view, View.OnClickListener clickListener) {
        view.setOnClickListener(clickListener);
    }

    @Override
    public void setActivityContext(Activity activity) {

    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return false;
    }

    @Override
    public void onDestroy() {

    }
}
