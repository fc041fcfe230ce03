/*
 * MVP view contract for the detail page: the presenter reports the outcome of a detail query
 * through the two query callbacks, and reads the hosting activity, the detail host and the URL
 * info, any of which may be null.
 */
package app.detail.tiktok.view;

import androidx.fragment.app.FragmentActivity;

import com.bytedance.frameworks.base.mvp.MvpView;
import com.ss.android.ugc.detail.detail.model.Media;
import com.ss.android.ugc.detail.detail.model.UrlInfo;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import app.detail.host.DetailFragmentHost;

public interface DetailView extends MvpView {

    void onQueryDetailFailed(@NotNull Exception exception);

    void onQueryDetailSuccess(@NotNull Media media);

    @Nullable
    FragmentActivity getActivity();

    @Nullable
    DetailFragmentHost getDetailPresenter2();

    @Nullable
    UrlInfo getUrlInfo();
}
