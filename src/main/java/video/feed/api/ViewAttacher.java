/*
 * Single-method contract for attaching a given View to the implementer.
 */
package video.feed.api;

import android.view.View;

public interface ViewAttacher {
    void attachView(View view);
}
