/*
 * Click handler for the network retry view. When no network is available, it shows a main toast
 * saying a network error occurred and asking the user to retry later, provided the main-depend
 * service is found. Otherwise it hides the retry view and asks the fragment's presenter to query
 * the detail again for the current groupId.
 */
package app.detail.tiktok.view;

import android.view.View;

import com.bytedance.android.standard.tools.ui.UIUtils;
import com.bytedance.news.common.service.manager.ServiceManager;
import com.bytedance.smallvideo.depend.ISmallVideoMainDepend;
import com.ss.android.common.util.NetworkUtils;

public final class NetworkRetryClickListener implements View.OnClickListener {

    public final DetailFragmentBase fragment;

    public final View retryView;

    public NetworkRetryClickListener(DetailFragmentBase fragment, View retryView) {
        this.fragment = fragment;
        this.retryView = retryView;
    }

    @Override
    public final void onClick(View view) {
        // 这里需要重新重试下
        if (!NetworkUtils.isNetworkAvailable(this.fragment.getContext())) {
            ISmallVideoMainDepend service = ServiceManager.getService(ISmallVideoMainDepend.class);
            if (service != null) {
                service.showMainToast("网络错误，请稍后重试");
            }
        } else {
            // INVISIBLE keeps the retry view's layout space.
            UIUtils.setViewVisibility(this.retryView, View.INVISIBLE);
            this.fragment.getPresenter().queryDetail(this.fragment.getDetailParams().groupId);
        }
    }
}
