/*
 * Click handler for the retry action on the error view. With no network it shows a toast through
 * the main-depend service. Otherwise it hides the error view and asks the hosting fragment to
 * reload.
 */
package app.smallvideo.landscape;

import android.view.View;

import com.bytedance.common.utility.UIUtils;
import com.bytedance.news.common.service.manager.ServiceManager;
import com.bytedance.smallvideo.depend.ISmallVideoMainDepend;
import com.ss.android.common.util.NetworkUtils;
import com.ss.android.ugc.detail.refactor.ui.TikTokFragment;

import app.detail.host.DetailFragmentHost;

public final class NetworkRetryClickListener implements View.OnClickListener {
    @Override
    public final void onClick(View view) {
        TikTokDetailViewHolder tikTokDetailViewHolder = this.host;

        // Connectivity is checked on the holder's context. When offline, the error view stays
        // visible so the user can tap again.
        if (!NetworkUtils.isNetworkAvailable(tikTokDetailViewHolder.context)) {
            ISmallVideoMainDepend smallVideoMainDepend = ServiceManager.getService(ISmallVideoMainDepend.class);

            if (smallVideoMainDepend != null) {
                smallVideoMainDepend.showMainToast("网络错误，请稍后重试");
            }
        } else {
            // 4 is View.INVISIBLE, so the error view keeps its layout space while the reload runs.
            UIUtils.setViewVisibility(tikTokDetailViewHolder.supremeErrorView, 4);
            DetailFragmentHost fragmentHost = tikTokDetailViewHolder.fragmentHost;

            // Only a TikTokFragment host can retry; with any other host type the view is hidden
            // and no reload is requested.
            if (fragmentHost instanceof TikTokFragment) {
                ((TikTokFragment) (fragmentHost)).retryLoad(7);
            }
        }
    }

    public NetworkRetryClickListener(TikTokDetailViewHolder tikTokDetailViewHolder) {
        super();
        this.host = tikTokDetailViewHolder;
    }

    public final TikTokDetailViewHolder host;
}
