/*
 * Dialog button handler that, after the mobile-data play prompt, may record permission to play,
 * then runs the holder's click action on the view that opened the dialog.
 */
package app.feed.tiktok.holder;

import android.content.DialogInterface;
import android.view.View;

import com.bytedance.news.common.service.manager.ServiceManager;
import com.bytedance.smallvideo.depend.ISmallVideoCommonDepend;

public class AllowPlayClickListener implements DialogInterface.OnClickListener {

    public final BaseVideoViewHolder holder;
    public final boolean allowPlayPrompt;
    public final View clickedView;

    public AllowPlayClickListener(BaseVideoViewHolder holder,
                                  boolean allowPlayPrompt, View v) {
        this.holder = holder;
        this.allowPlayPrompt = allowPlayPrompt;
        this.clickedView = v;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // With allowPlayPrompt false, the shared allow-play flag is set, so the base holder's
        // check for cell type 0 skips the dialog on later clicks; the true branch changes nothing.
        if (allowPlayPrompt) {
            int defaultValue = BaseVideoViewHolder.DEFAULT_ZERO;
        } else {
            ServiceManager.getService(ISmallVideoCommonDepend.class).setAllowPlay(true);
        }
        // Runs in both branches, so accepting the dialog always continues with the original click.
        holder.handleClick(clickedView);
    }
}
