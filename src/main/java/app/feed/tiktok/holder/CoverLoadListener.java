/*
 * Image-load callback for a UgcVideoViewHolder cover. Once the final image is set, it passes the
 * holder to UgcVideoViewHolder.reportVideoShow, unless the local setting says a detail page is
 * showing.
 */
package app.feed.tiktok.holder;

import android.graphics.drawable.Animatable;

import com.bytedance.news.common.settings.SettingsManager;
import com.bytedance.smallvideo.feed.settings.SmallVideoFeedLocalSetting;
import com.facebook.drawee.controller.BaseControllerListener;

import javax.annotation.Nullable;

public class CoverLoadListener extends BaseControllerListener {

    public final UgcVideoViewHolder holder;

    public CoverLoadListener(UgcVideoViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onFinalImageSet(String id, @Nullable Object imageInfo, @Nullable Animatable anim) {
        if (!SettingsManager.obtain(SmallVideoFeedLocalSetting.class).getIsInHotsoonDetail()) {
            UgcVideoViewHolder.reportVideoShow(holder);
        }
    }
}
