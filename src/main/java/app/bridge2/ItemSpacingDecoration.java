/*
 * Adds a top gap to every row of the media RecyclerView. The gap is the pixel size of
 * R.dimen.dp_9, read from the activity's resources on each layout pass.
 */
package app.bridge2;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.ss.android.fastconfig.MediaUploadingActivity;
import com.ss.android.fastconfig.R;

public class ItemSpacingDecoration extends RecyclerView.ItemDecoration {
    public final MediaUploadingActivity activity;
    public ItemSpacingDecoration(MediaUploadingActivity activity) {
        super();
        this.activity = activity;
    }
    @Override
    public void getItemOffsets(@androidx.annotation.NonNull Rect outRect, @androidx.annotation.NonNull View view, @androidx.annotation.NonNull RecyclerView parent, @androidx.annotation.NonNull RecyclerView.State state) {
        // The super call sets outRect to all zeros first, so only top ends up non-zero. The first
        // row therefore also gets a gap above it.
        super.getItemOffsets(outRect, view, parent, state);
        outRect.top = activity.getResources().getDimensionPixelSize(R.dimen.dp_9); // 每个Item之间的间隔

    }
}
