package app.detail.swipe;

import android.content.Context;

import com.bytedance.news.common.service.manager.ServiceManager;
import com.bytedance.smallvideo.depend.ISmallVideoCommonDepend;
import com.ss.android.ugc.detail.detail.model.Media;
import com.ss.android.ugc.detail.setting.SmallVideoAppSettings;

import org.jetbrains.annotations.Nullable;

public final class DiggQuestionHelper {

    /**
     * Any of context, media and extra may be null and is passed through unchanged.
     */
    public final void showDiggQuestion(@Nullable Context context, @Nullable Media media, @Nullable final String extra) {
        // Does nothing unless the lynx config enables the question.
        if (!SmallVideoAppSettings.Companion.getSmallVideoLynxConfig().getCanRequestDiggQues()) {
            return;
        }
        ISmallVideoCommonDepend smallVideoCommonDepend = ServiceManager.getService(ISmallVideoCommonDepend.class);
        // When the service is not registered, the call is skipped silently.
        if (null != smallVideoCommonDepend) {
            smallVideoCommonDepend.handleDiggQues(context, media, extra);
        }
    }
}
