/*
 * Runnable that first marks the bottom comment bar as hidden, then runs the comment-bar click path
 * with no source view.
 */
package app.detail.tiktok.view;

import com.ss.android.ugc.detail.detail.ui.v2.view.TikTokDetailFragment;

public class ResumeDetailTask implements Runnable {
    public final TikTokDetailFragment fragment;

    public ResumeDetailTask(TikTokDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.isBottomCommentHidden = true;
        fragment.onCommentBarClick(null);
    }
}
