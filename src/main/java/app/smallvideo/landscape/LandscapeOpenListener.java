/*
 * Click handler that asks the holder's landscape context helper to change orientation. It does
 * nothing if the holder has no landscape context.
 */
package app.smallvideo.landscape;

import android.view.View;

import com.ss.android.landscape.LandScapeContext;

public final class LandscapeOpenListener implements View.OnClickListener {
    @Override
    public final void onClick(View view) {
        // Read at click time rather than in the constructor, so a context attached to the holder
        // later is still used.
        LandScapeContext landScapeContext = this.holder.landScapeContext;

        if (landScapeContext != null) {
            landScapeContext.helper.requestOrientation(0, false);
        }
    }

    public LandscapeOpenListener(TikTokDetailViewHolder tikTokDetailViewHolder) {
        super();
        this.holder = tikTokDetailViewHolder;
    }

    public final TikTokDetailViewHolder holder;
}
