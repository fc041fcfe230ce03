/*
 * Delete handler built on DebouncingOnClickListener, so its work goes in doClick. With a
 * VideoPreviewActivity host, it returns RESULT_OK carrying an empty path list and no attachment
 * list, then finishes the activity.
 */
package app.video.preview;

import android.app.Activity;
import android.content.Intent;
import android.os.Parcelable;
import android.view.View;

import com.bytedance.mediachooser.utils.DebouncingOnClickListener;
import com.bytedance.mediachooser.video.VideoPreviewActivity;

import java.util.ArrayList;

public class DeleteClickListener extends DebouncingOnClickListener {
    public final VideoPreviewFragment fragment;

    public DeleteClickListener(VideoPreviewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void doClick(View view) {
        Activity act = fragment.getActivity();
        if (act instanceof VideoPreviewActivity) {
            Intent intent = new Intent();
            ArrayList<String> imagePaths = new ArrayList<String>();
            intent.putStringArrayListExtra("extra_images", imagePaths);
            // The Parcelable cast selects the putExtra(String, Parcelable) overload; a bare null
            // would be ambiguous between the putExtra overloads.
            intent.putExtra("media_attachment_list", (Parcelable) null);
            VideoPreviewActivity ctx = (VideoPreviewActivity) act;
            ctx.mActivityAnimType = 1;
            ctx.setResult(Activity.RESULT_OK, intent);
            ctx.finish();
        }
    }
}
