/*
 * Drives the detail fragment's state while the user drags the video seek bar. onProgressChanged
 * keeps fragment.progress current. onStartTrackingTouch stops the progress task, hides the
 * surrounding views and logs a click event. onStopTrackingTouch restarts the task, brings the
 * views back and logs release and adjust events; if the fragment is resumed, it also seeks the
 * player to the last progress. seekBarOffsetX and seekBarOffsetY count presses and releases, and
 * dragStartProgress links the start of a drag to its end.
 */
package app.detail.tiktok.view;

import com.ss.android.ugc.detail.detail.ui.VideoSeekBar;
import com.ss.android.ugc.detail.detail.ui.v2.view.TikTokDetailFragment;
import com.ss.android.ugc.detail.detail.widget.DraggingAnimatorSeekBar;
import com.ss.android.ugc.detail.detail.widget.guide.FastPlayGuideLayout;
import com.ss.android.ugc.detail.refactor.ui.TikTokFragment;
import com.ss.android.ugc.detail.refactor.ui.TikTokGuideView;
import com.ss.android.ugc.detail.util.DetailEventUtil;
import com.ss.android.ugc.detail.video.PlayerManager;

import app.detail.util.LorveTraUtils;

import org.jetbrains.annotations.Nullable;
import org.json.JSONObject;

public class SeekBarListener implements VideoSeekBar.OnSeekBarChangeListener {

    public final TikTokDetailFragment fragment;

    public SeekBarListener(TikTokDetailFragment arg) {
        fragment = arg;
    }

    @Override
    public void onStartTrackingTouch(@Nullable DraggingAnimatorSeekBar seekBar) {
        fragment.isSeeking = true;
        // The start time is read again on release, where the drag length decides which restore
        // path runs.
        fragment.startTimeMs = System.currentTimeMillis();
        // This stops the periodic progress task for the whole drag; onStopTrackingTouch posts it
        // again.
        fragment.handler.removeCallbacks(fragment.progressRunnable);
        fragment.animateViewsVisibility(false, 300L);
        // seekBarOffsetX works as a press counter and is sent as click_cnt.
        fragment.seekBarOffsetX = fragment.seekBarOffsetX + 1;
        // This snapshot is used on release for the diff values and the direction.
        fragment.dragStartProgress = fragment.progress;

        JSONObject jsonParams = new JSONObject();
        try {
            jsonParams.put("duration", fragment.progress);
            jsonParams.put("click_cnt", fragment.seekBarOffsetX);
            // The percent is progress over duration, times 100, truncated; for example, 15000 of
            // 60000 gives 25.
            jsonParams.put("percent", (int) (((float) fragment.progress / (float) fragment.durationMs) * 100.0F));
        } catch (Exception e) {
        }

        DetailEventUtil.mocWithJsonObjectEvent(
                fragment.getMedia(),
                TikTokDetailFragment.getDetailParamsOf(fragment),
                jsonParams,
                "shortvideo_progressbar_click");
    }

    @Override
    public void onStopTrackingTouch(@Nullable DraggingAnimatorSeekBar seekBar) {
        fragment.isSeeking = false;
        // The progress task resumes after the fragment's own interval.
        fragment.postDelayedSafely(fragment.progressRunnable, fragment.progressIntervalMs);

        long currentTimeMillis = System.currentTimeMillis();
        // A drag longer than 500 ms restores each view with its own fade, all using the same 300
        // and 160 timing arguments. floatLayout is passed false, so it fades out. A shorter drag
        // restores the views at once through animateViewsVisibility.
        if (currentTimeMillis - fragment.startTimeMs > 500) {
            if (fragment.actionLayout != null) {
                LorveTraUtils.fadeViewWithDelay(
                        true,
                        fragment.actionLayout.getCurrentView(),
                        300L, 160L);
            }
            LorveTraUtils.fadeViewWithDelay(true, fragment.getCommentVideoWrapper(), 300L, 160L);
            LorveTraUtils.fadeViewWithDelay(true, fragment.videoInfoLayout, 300L, 160L);
            LorveTraUtils.fadeViewWithDelay(true, fragment.titleBar, 300L, 160L);
            LorveTraUtils.fadeViewWithListenerAndDelay(false, fragment.floatLayout, 300L, 160L);
            if (fragment.getPlayerController() != null) {
                if (fragment.getPlayerController().isControlsShown()) {
                    fragment.getPlayerController().setControlsShown(true);
                }
                // The loading view fades back in only if the controller still reports it as shown.
                if (fragment.getPlayerController().isLoadingShown()) {
                    LorveTraUtils.fadeViewWithListenerAndDelay(
                            true,
                            fragment.getPlayerController().getLoadingView(),
                            300L, 160L);
                }
            }
        } else {
            fragment.animateViewsVisibility(true, 300L);
        }
        // seekBarOffsetY counts releases and is sent as release_cnt.
        fragment.seekBarOffsetY = fragment.seekBarOffsetY + 1;
        JSONObject jsonParams = new JSONObject();
        try {
            jsonParams.put("diff_duration", fragment.progress - fragment.dragStartProgress);
            // For example, a drag from 10000 to 25000 of 60000 gives a diff_duration of 15000 and
            // a diff_percent of 25; a backward drag gives negative values.
            jsonParams.put("diff_percent", (int) (((float) fragment.progress - fragment.dragStartProgress) / fragment.durationMs * 100.0F));
            jsonParams.put("duration", fragment.progress);
            jsonParams.put("release_cnt", fragment.seekBarOffsetY);
            jsonParams.put("percent", (int) (((float) fragment.progress / fragment.durationMs) * 100.0F));
        } catch (Exception e) {
        }

        DetailEventUtil.mocWithJsonObjectEvent(
                fragment.getMedia(),
                TikTokDetailFragment.getDetailParamsOf(fragment),
                jsonParams,
                "shortvideo_progressbar_release");

        JSONObject jsonParams2 = new JSONObject();
        try {
            long duration = fragment.durationMs;
            // Here the percent uses long integer math, so the guard leaves out the from and to
            // keys when the duration is 0 rather than divide by zero. For example, 10000 × 100 /
            // 60000 = 16.
            if (duration > 0) {
                long fromPercent = (fragment.dragStartProgress * 100) / duration;
                long toPercent = (fragment.progress * 100) / duration;
                jsonParams2.put("from_percent", fromPercent);
                jsonParams2.put("to_percent", toPercent);
            }
            jsonParams2.put("is_fullscreen", 0);
            jsonParams2.put("section", "player_slidebar");
            // Equal start and end positions count as "go_ahead".
            if (fragment.dragStartProgress > fragment.progress) {
                jsonParams2.put("action_type", "back");
            } else {
                jsonParams2.put("action_type", "go_ahead");
            }
        } catch (Exception e) {
        }
        DetailEventUtil.mocWithJsonObjectEvent(
                fragment.getMedia(),
                TikTokDetailFragment.getDetailParamsOf(fragment),
                jsonParams2,
                "adjust_progress");

        // Only a resumed fragment notifies its callback and seeks; otherwise the drag is just
        // logged and the views restored.
        if (fragment.isResumed()) {
            if (fragment.callback != null) {
                fragment.callback.onDetailAction();
                // Lazily inflate the fast-play guide layout
                TikTokGuideView guideView = ((TikTokFragment) fragment.callback).slideGuideHelper.getGuideView();
                // The stub is inflated at most once: later releases find fastPlayGuideLayout
                // already set and skip it.
                if (guideView != null && guideView.fastPlayGuideLayout == null) {
                    guideView.fastPlayGuideLayout = (FastPlayGuideLayout) guideView.getFastPlayStub().inflate();
                }
            }
            // The player seeks to the last value stored by onProgressChanged.
            PlayerManager.inst().seekWithMsec(fragment.progress);
        }
    }

    @Override
    public void onProgressChanged(@Nullable DraggingAnimatorSeekBar seekBar, int progress, boolean fromUser) {
        // Every change is stored whether or not fromUser is set, so programmatic updates also
        // change the value used at release.
        fragment.progress = progress;
    }
}
