/*
 * Callback for an animated cover load, with three steps run in order on each final image. It
 * reports an oversize animated cover to the monitor. It reports the video as shown unless a detail
 * page is showing. For cover type 1, it hands the animation to the holder and limits it to one
 * loop.
 */
package app.feed.tiktok.holder;

import android.graphics.drawable.Animatable;

import androidx.annotation.Nullable;

import com.bytedance.article.common.monitor.MonitorToutiao;
import com.bytedance.news.common.settings.SettingsManager;
import com.bytedance.smallvideo.feed.settings.SmallVideoFeedLocalSetting;
import com.bytedance.smallvideo.feed.settings.SmallVideoFeedSettings;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.fresco.animation.drawable.AnimatedDrawable2;
import com.facebook.imagepipeline.image.CloseableAnimatedImage;

import org.json.JSONException;
import org.json.JSONObject;

public class DynamicCoverLoadListener extends BaseControllerListener {

    public final UgcVideoViewHolder holder;
    public final int coverType;

    public DynamicCoverLoadListener(UgcVideoViewHolder holder, int coverType) {
        this.holder = holder;
        this.coverType = coverType;
    }

    @Override
    public void onFinalImageSet(String id, @Nullable Object imageInfo, @Nullable Animatable anim) {
        // imageInfo must be a CloseableAnimatedImage; null or another type throws here, before any
        // report is made.
        long dynamicSize = ((CloseableAnimatedImage) imageInfo).getSizeInBytes();
        int dynamicSizeLimit =
                SmallVideoFeedSettings.INSTANCE.getDynamicCoverConfig().dynamicCoverSizeLimit;
        // The limit is compared in KB: 2,097,152 bytes is 2048 KB, which meets a limit of 2048.
        if (dynamicSize / 1024 >= dynamicSizeLimit) {
            // A size above the int range can turn negative in this cast, and then nothing is sent.
            int size = (int) dynamicSize;
            JSONObject extra = new JSONObject();
            if (size >= 0) {
                try {
                    extra.put("dynamic_cover_size", size);
                    MonitorToutiao.monitorStatusAndDuration("hotsoon_video_dynamic_cover_size_limit"
                            , 1, extra, new JSONObject());
                } catch (JSONException e) {
                }
            }
        }
        if (!SettingsManager.obtain(SmallVideoFeedLocalSetting.class).getIsInHotsoonDetail()) {
            UgcVideoViewHolder.reportVideoShow(holder);
        }
        if (anim instanceof AnimatedDrawable2 && coverType == 1) {
            AnimatedDrawable2 drawable = (AnimatedDrawable2) anim;
            holder.setAnimatedDrawable(drawable);
            // Wraps the current backend so the animation plays exactly once.
            drawable.setAnimationBackend(new LoopCountAnimationBackend(
                    drawable.getAnimationBackend(), 1));
        }
    }
}
