/*
 * Sets the comment wrapper's visibility each time a comment count is loaded, after the base class
 * has done its own load: the wrapper becomes INVISIBLE for media whose raw data has fromType 1 and
 * that is not outside-aligned, and VISIBLE in every other case, including a null config, media,
 * entity or raw data.
 */
package app.detail.comment;

import android.view.View;

import com.bytedance.tiktok.base.model.UGCVideoEntity;
import com.ss.android.ugc.detail.detail.model.Media;

import org.jetbrains.annotations.Nullable;

import app.detail.control.DetailParams;

public final class DiversionVisibilityBinder extends AbsCommentComponent {

    @Override
    public void loadCommentCount(@Nullable DetailParams config) {
        super.loadCommentCount(config);
        Media media = config != null ? config.media : null;
        if (media != null) {
            UGCVideoEntity entity = media.getUgcVideoEntity();
            if (entity != null) {
                UGCVideoEntity.UGCVideo rawData = entity.raw_data;
                // INVISIBLE rather than GONE keeps the wrapper's layout space, and the early
                // return stops the VISIBLE branch below from undoing it.
                if (rawData != null && rawData.fromType == 1 && !media.isOutsideAlign()) {
                    View wrapper = this.getCommentWrapper();
                    if (wrapper != null) {
                        wrapper.setVisibility(View.INVISIBLE);
                        return;
                    }
                }
            }
        }

        View wrapper = this.getCommentWrapper();
        if (wrapper != null) {
            wrapper.setVisibility(View.VISIBLE);
        }
    }
}
