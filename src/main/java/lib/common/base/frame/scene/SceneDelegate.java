package lib.common.base.frame.scene;

import android.app.Activity;
import android.content.Intent;
import android.view.MotionEvent;

/**
 * A scene that an activity creates on demand and attaches to itself; it may consume the
 * activity's touch and key events and sees its activity results.
 */
public interface SceneDelegate {
    void attach(Activity activity);

    /** True when the scene consumed the event, so the activity does not dispatch it. */
    boolean dispatchTouchEvent(MotionEvent event);

    /** True when the scene handled the key, so the activity does not. */
    boolean handleKeyDown(int keyCode);

    void onActivityResult(int requestCode, int resultCode, Intent data);
}
