/*
 * Click handler for the close icon. When the fragment's host is a VideoPreviewActivity, it sets
 * that activity's animation type, returns RESULT_CANCELED with no data and finishes it; with any
 * other host, or none, the click does nothing.
 */
package app.video.preview;

import android.app.Activity;
import android.view.View;

import com.bytedance.mediachooser.video.VideoPreviewActivity;

public class CloseClickListener implements View.OnClickListener {
    public final VideoPreviewFragment fragment;

    public CloseClickListener(VideoPreviewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        Activity act = fragment.getActivity();
        if (act instanceof VideoPreviewActivity) {
            VideoPreviewActivity ctx = (VideoPreviewActivity) act;
            ctx.mActivityAnimType = 1;
            ctx.setResult(Activity.RESULT_CANCELED);
            ctx.finish();
        }
    }
}
