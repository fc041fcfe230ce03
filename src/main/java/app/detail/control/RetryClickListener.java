/*
 * Handles a retry click on the error layout by reaching the owning TikTokFragment through the
 * error callback. It logs, starts a click_retry stat event and shows loading, then either toasts a
 * no-network message and ends the event with an error, or rebinds the video, hides the error view
 * and asks the presenter to load more.
 */
package app.detail.control;

import android.view.View;

import com.bytedance.common.utility.UIUtils;
import com.bytedance.news.common.service.manager.ServiceManager;
import com.bytedance.smallvideo.api.ITLogService;
import com.bytedance.ugc.utility.Toast.ToastUtils;
import com.ss.android.account.utils.DebouncingOnClickListener;
import com.ss.android.ugc.detail.R;
import com.ss.android.ugc.detail.detail.ui.ShortVideoDetailErrorLayout;
import com.ss.android.ugc.detail.detail.utils.TikTokUtils;
import com.ss.android.ugc.detail.refactor.ui.TikTokFragment;
import com.ss.android.ugc.detail.refactor.ui.TikTokFragment$ErrorLayoutCallback;
import com.ss.android.ugc.detail.util.DetailEventUtil;
import com.tt.android.qualitystat.UserStat;

import app.detail.util.LorveTraUtils;
import app.scene.DetailScene;
import app.tiktok.presenter.TikTokPresenter;

public class RetryClickListener extends DebouncingOnClickListener {

    public final ShortVideoDetailErrorLayout errorLayout;

    public RetryClickListener(ShortVideoDetailErrorLayout layout) {
        this.errorLayout = layout;
    }

    @Override
    public void doClick(View view) {
        ShortVideoDetailErrorLayout.ErrorCallback callback = errorLayout.errorCallback;
        if (callback != null) {
            // Cast without a check, so the callback must be the fragment's ErrorLayoutCallback.
            TikTokFragment$ErrorLayoutCallback retryCallback = (TikTokFragment$ErrorLayoutCallback) callback;
            ServiceManager.getService(ITLogService.class).d("TikTokFragment", "handleRetry");
            TikTokFragment fragment = retryCallback.this$0;
            LorveTraUtils.monitorEvent("detail_retry_play");
            DetailScene scene = DetailScene.ShortVideo;
            UserStat.onEventStart(scene, "click_retry");
            // Loading is shown before the network check, so it is already visible when the
            // no-network branch runs.
            fragment.showLoading();
            fragment.log("onRetryClick", "user click retry , if not network error ,show loading");
            if (!TikTokUtils.isNetworkAvailable(fragment.getContext())) {
                ToastUtils.showToast(fragment.getContext(), R.string.smallvideo_not_network_tip);
                // Closes the click_retry event started above as an error, tagged with the
                // enter-from context taken from the fragment's params.
                UserStat.onEventEndWithError(scene, "Display", true,
                        TikTokUtils.appendEnterFrom("retry_click(no_net)", fragment.tikTokParams));
                LorveTraUtils.monitorPlayResult(false, true, 4, 3, "retry_click(no_net)");
            } else {
                fragment.getVideoController().rebindVideo(true);
                // 8 is View.GONE, hiding the error view before the reload starts.
                UIUtils.setViewVisibility(fragment.errorView, 8);
                ((TikTokPresenter) fragment.getPresenter()).loadMore(true, fragment.tikTokParams.getDetailType(), false, false);
                DetailEventUtil.mocActivityNormalEvent(fragment.tikTokParams.getMedia(), fragment.tikTokParams, "video_draw_retry");
            }
        }
    }
}
