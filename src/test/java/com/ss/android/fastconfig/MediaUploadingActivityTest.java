package com.ss.android.fastconfig;

import static org.junit.Assert.assertEquals;

import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class MediaUploadingActivityTest {

    private static MediaUploadingActivity.MediaAdapter.MediaViewHolder row(RecyclerView list, int position) {
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(10000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        return (MediaUploadingActivity.MediaAdapter.MediaViewHolder) list.findViewHolderForAdapterPosition(position);
    }

    @Test
    public void addingARowKeepsTypedDescriptionsAndAppendsAnEmptyEntry() {
        MediaUploadingActivity activity = Robolectric.buildActivity(MediaUploadingActivity.class).setup().get();
        ((EditText) row(activity.recyclerView, 0).itemRoot.findViewById(R.id.item_media_description_text)).setText("first clip");

        row(activity.recyclerView, 1).itemRoot.findViewById(R.id.media_adding_button).performClick();

        assertEquals(2, activity.mediaUris.size());
        assertEquals("", activity.mediaUris.get(1));
        assertEquals("first clip", activity.descriptions.get(0));
        assertEquals("empty", activity.descriptions.get(1));
        assertEquals("first clip!&#empty", MediaUploadingActivity.joinIndexedMap(activity.descriptions));
    }
}
