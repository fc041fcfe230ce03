/*
 * Click handler for a retry view. Without a network it shows a network-error toast through the
 * main-depend service, if that service exists. With a network it hides the clicked view and asks
 * the fragment to reload.
 */
package app.detail.guide2;

import android.view.View;

import com.bytedance.common.utility.UIUtils;
import com.bytedance.news.common.service.manager.ServiceManager;
import com.bytedance.smallvideo.depend.ISmallVideoMainDepend;
import com.ss.android.common.util.NetworkUtils;
import com.ss.android.ugc.detail.refactor.ui.TikTokFragment;

public final class NetworkRetryClickListener implements View.OnClickListener {
    public final TikTokFragment fragment;

    @Override
    public final void onClick(View v) {
        TikTokFragment fragment = this.fragment;

        if (!NetworkUtils.isNetworkAvailable(fragment.getContext())) {
            ISmallVideoMainDepend service = ServiceManager.getService(ISmallVideoMainDepend.class);
            if (service != null) {
                service.showMainToast("网络错误，请稍后重试");
            }
        } else {
            // INVISIBLE keeps the view's space in layout, unlike GONE.
            UIUtils.setViewVisibility(v, View.INVISIBLE);
            fragment.retryLoad(7);
        }
    }

    public NetworkRetryClickListener(TikTokFragment fragment) {
        this.fragment = fragment;
    }
}
