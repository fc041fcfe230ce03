/*
 * Shows a full-screen video preview fragment over a black backdrop whose opacity follows how far
 * the preview container has been dragged down. onCreate sets the window flags, wires the drag
 * callbacks, reuses or adds the fragment in the preview container, and then posts a fade-in of the
 * backdrop. showOrHideShadow drives the backdrop with a 150 ms animator, and a drag-close fades it
 * out before finishActivity runs. getExtJson turns the intent's JSON string extra into an object.
 */
package com.bytedance.mediachooser.video;

import android.animation.ValueAnimator;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.bytedance.android.gaia.activity.SSActivity;
import com.bytedance.common.utility.StringUtils;
import com.bytedance.mediachooser.R;
import com.bytedance.mediachooser.baseui.DragableRelativeLayout;

import app.album.picker.ExtJsonProvider;
import app.video.preview.VideoPreviewFragment;

import org.json.JSONException;
import org.json.JSONObject;

public class VideoPreviewActivity extends SSActivity implements ExtJsonProvider {

    public DragableRelativeLayout dragLayout;
    public View previewContainer;
    public VideoPreviewFragment previewFragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // These flags keep the screen awake and hide the status bar while the preview is open.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        mActivityAnimType = 1;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.new_video_preview_activity);

        dragLayout = findViewById(R.id.draggable_layout);
        previewContainer = findViewById(R.id.video_preview_layout);

        // In this callback, onDragClose() fades the dim out, then finishes 300 ms later, once the
        // 150 ms fade has run.
        dragLayout.setOnDragListener(new DragableRelativeLayout.OnDragListener() {
            @Override
            public void onDragClose() {
                showOrHideShadow(false, true);
                dragLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        finishActivity();
                    }
                }, 300);
            }

            @Override
            public void onDragging() {
                // The dim is at most half opaque (127) when the container's top is 0 and fades as
                // it moves down. For example, height 2000 and top 500 give 0.5 * 255 * 0.75 =
                // 95.6, truncated to 95; a top equal to the height gives 0.
                int alpha = (int) (0.5f * 255 * (1 - previewContainer.getTop() * 1f / previewContainer.getHeight()));
                dragLayout.setBackgroundColor(Color.argb(alpha, 0x00, 0x00, 0x00));
            }

            @Override
            public void onDragStart() {

            }

            @Override
            public void onDragReset() {

            }
        });

        FragmentManager fragmentManager = getSupportFragmentManager();
        // After recreation the fragment manager has already restored the fragment, so reusing it
        // avoids stacking a second preview in the same container.
        Fragment existing = fragmentManager.findFragmentById(R.id.video_preview_layout);
        if (existing instanceof VideoPreviewFragment) {
            previewFragment = (VideoPreviewFragment) existing;
        } else {
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            previewFragment = new VideoPreviewFragment();
            previewFragment.setArguments(getIntent().getExtras());
            transaction.setCustomAnimations(R.anim.mediachooser_preview_half_fade_in, R
                    .anim.mediachooser_preview_half_fade_out);
            transaction.add(R.id.video_preview_layout, previewFragment);
            // The commit goes ahead even if state was already saved; the cost is that this add can
            // be lost on restore.
            transaction.commitAllowingStateLoss();
        }

        // Posted so the fade-in starts after the container is attached and laid out, not during
        // onCreate.
        previewContainer.post(new Runnable() {
            @Override
            public void run() {
                showOrHideShadow(true, false);
            }
        });
    }

    /**
     * Animates 0 to 1 over 150 ms. Show uses the value as progress and hide uses 1 minus it, so
     * alpha runs 0 to 127 or 127 to 0. With fromDrag the progress is ignored and each frame
     * recomputes alpha from the container's position, e.g. top 500 of 2000 holds 95.
     */
    public void showOrHideShadow(final boolean show, final boolean fromDrag) {
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(0, 1);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float progress;
                if (show){
                    progress = (Float) animation.getAnimatedValue();
                }else{
                    progress = 1 - (Float) animation.getAnimatedValue();
                }
                float currentOffset;
                if (fromDrag){
                    currentOffset = (1 - previewContainer.getTop() * 1.0f / previewContainer.getHeight());
                }else{
                    currentOffset = progress;
                }
                int alpha = (int) (0.5f * 255 * (currentOffset));
                dragLayout.setBackgroundColor(Color.argb(alpha, 0x00, 0x00, 0x00));
            }
        });
        valueAnimator.setDuration(150);
        valueAnimator.start();
    }

    public void finishActivity() {
        // Uses the same animation type as onBackPressed before finishing.
        mActivityAnimType = 1;
        finish();
    }

    @Override
    public JSONObject getExtJson() {
        // If StringUtils.isEmpty reports the extra empty, a new empty object is returned. Text
        // that fails to parse leaves jsonObject null, so callers can receive null.
        String json = getIntent().getStringExtra("gd_ext_json");
        JSONObject jsonObject = null;
        try {
            jsonObject = StringUtils.isEmpty(json) ? new JSONObject() : new JSONObject(json);
        } catch (JSONException e) {
        }
        return jsonObject;
    }

    @Override
    public void onBackPressed() {
        mActivityAnimType = 1;
        // Reports a cancel to the caller's result handler when the preview is closed with back.
        setResult(RESULT_CANCELED);
        finish();
    }
}
