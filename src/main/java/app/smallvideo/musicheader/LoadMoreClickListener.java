/*
 * Forwards a click on the loading footer to its callback's loadMore. The footer's callback is read
 * at click time and must be non-null by then.
 */
package app.smallvideo.musicheader;

import android.view.View;

public class LoadMoreClickListener implements View.OnClickListener {
    public final LoadingFooter footer;

    public LoadMoreClickListener(LoadingFooter footer) {
        this.footer = footer;
    }

    @Override
    public void onClick(View view) {
        this.footer.callback.loadMore();
    }
}
