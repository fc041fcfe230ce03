/*
 * Click handler for the error layout that forwards the click to the owning TikTokFragment through
 * the layout's current error callback, doing nothing when no callback is set.
 */
package app.detail.control;

import android.view.View;

import com.ss.android.account.utils.DebouncingOnClickListener;
import com.ss.android.ugc.detail.detail.ui.ShortVideoDetailErrorLayout;
import com.ss.android.ugc.detail.refactor.ui.TikTokFragment;
import com.ss.android.ugc.detail.refactor.ui.TikTokFragment$ErrorLayoutCallback;

public class ErrorClickListener extends DebouncingOnClickListener {

    public final ShortVideoDetailErrorLayout errorLayout;

    public ErrorClickListener(ShortVideoDetailErrorLayout layout) {
        this.errorLayout = layout;
    }

    @Override
    public void doClick(View view) {
        ShortVideoDetailErrorLayout.ErrorCallback callback = errorLayout.errorCallback;
        if (callback != null) {
            // The callback is cast without a check, so it must be a
            // TikTokFragment$ErrorLayoutCallback; this$0 is its enclosing fragment.
            TikTokFragment fragment = ((TikTokFragment$ErrorLayoutCallback) callback).this$0;
            fragment.handleErrorViewClick();
        }
    }
}
