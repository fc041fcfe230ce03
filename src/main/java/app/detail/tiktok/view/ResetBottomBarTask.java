/*
 * Runnable that resets the fragment's detail params to the plain detail bottom bar, setting
 * bottomBarType to detail_bottom_bar and extra to an empty string, then opens the comment list
 * only when the fragment has a callback.
 */
package app.detail.tiktok.view;

import com.ss.android.ugc.detail.detail.ui.v2.view.TikTokDetailFragment;

public class ResetBottomBarTask implements Runnable {
    public final TikTokDetailFragment fragment;

    public ResetBottomBarTask(TikTokDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        TikTokDetailFragment.getDetailParamsOf(this.fragment).bottomBarType = "detail_bottom_bar";
        TikTokDetailFragment.getDetailParamsOf(this.fragment).extra = "";
        TikTokDetailFragment fragment = this.fragment;
        if (fragment.callback != null) {
            fragment.showCommentList();
        }

    }
}
