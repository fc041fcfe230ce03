/*
 * Defers a call: when run, it asks the detail fragment reached through the given scroll listener
 * to bind its description view.
 */
package app.detail.tiktok.view;

import com.ss.android.ugc.detail.detail.ui.v2.view.TikTokDetailFragment;

public class DelayedFragmentTask implements Runnable {

    public final TikTokDetailFragment.ScrollActionListener holder;

    public DelayedFragmentTask(TikTokDetailFragment.ScrollActionListener fragmentHolder) {
        holder = fragmentHolder;
    }

    @Override
    public void run() {
        holder.detailFragment.bindDescView();
    }
}
