package shortvideo.app.core.base.impl.detail.view.fragment.desc;

import com.ss.android.ugc.detail.detail.ui.v2.view.TikTokDetailFragment;

/**
 * Binds the detail's description view, posted once the collapse of its scroll view has settled.
 */
public final class DescBindRunnable implements Runnable {
    private final TikTokDetailFragment.ScrollActionListener listener;

    public DescBindRunnable(TikTokDetailFragment.ScrollActionListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.detailFragment.bindDescView();
    }
}
