package com.ss.android.fastconfig;

import static org.junit.Assert.assertEquals;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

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

    private static void draft(String uris, String descriptions) {
        RuntimeEnvironment.getApplication().getSharedPreferences("media_uploading_activity_data", 0).edit()
                .putString("key_video_uri", uris).putString("key_video_description", descriptions).commit();
    }

    /** Lays the list out one pixel high, so only row 0 has a view holder. */
    private static void showFirstRowOnly(RecyclerView list) {
        list.setItemAnimator(null);
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1);
    }

    @Test
    public void uploadStopsAtARowScrolledAwayWithoutDescription() {
        draft("content://media/external/video/1!&#content://media/external/video/2", "first clip!&#empty");
        MediaUploadingActivity activity = Robolectric.buildActivity(MediaUploadingActivity.class).setup().get();
        showFirstRowOnly(activity.recyclerView);

        activity.submitButton.performClick();

        assertEquals("必需信息缺失，请补充后上传", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void savingADraftKeepsTheDescriptionOfARowScrolledAway() {
        draft("content://media/external/video/1!&#content://media/external/video/2", "first clip!&#second clip");
        MediaUploadingActivity activity = Robolectric.buildActivity(MediaUploadingActivity.class).setup().get();
        showFirstRowOnly(activity.recyclerView);

        activity.onBackPressed();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idle();

        assertEquals("first clip!&#second clip", activity.prefs.getString("key_video_description", ""));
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

    @Test
    public void leavingAfterAPartlyFailedUploadReturnsTheUploadedRecord() {
        MediaUploadingActivity activity = Robolectric.buildActivity(MediaUploadingActivity.class).setup().get();
        activity.mediaUris.put(0, "content://media/external/video/1");
        activity.mediaUris.put(1, "content://media/external/video/2");
        activity.uploadResults = new ConcurrentHashMap<>();
        activity.uploadCount = 2;
        activity.uploading = true;
        MediaUploadingActivity.UploadTask failed = activity.new UploadTask(0, null, "first clip");
        MediaUploadingActivity.UploadTask uploaded = activity.new UploadTask(1, null, "second clip");
        uploaded.uploadSucceeded = true;
        uploaded.responseData = "{\"url\":\"https://v.example/2.mp4\"}";
        failed.onPostExecute(null);
        uploaded.onPostExecute(null);

        activity.onBackPressed();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idle();

        assertEquals(Arrays.asList("{\"url\":\"https://v.example/2.mp4\"}"),
                Shadows.shadowOf(activity).getResultIntent().getStringArrayListExtra("records"));
    }

    @Test
    public void recreatedFastConfigScreenKeepsOnePageWithItsUrl() {
        ActivityController<FastSimpleActivity> controller = Robolectric.buildActivity(FastSimpleActivity.class).setup();
        controller.recreate();
        List<Fragment> pages = controller.get().getSupportFragmentManager().getFragments();

        assertEquals(1, pages.size());
        assertEquals("https://api.toutiaoapi.com/gf/demand_experience/?hide_bar=1&hide_status_bar=1&bounce_disable=1",
                ((FastConfigFragment) pages.get(0)).getPageUrl());
    }
}
