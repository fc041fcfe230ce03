/*
 * Passes follow-up question requests after a digg or a follow to the ISmallVideoCommonDepend
 * service. Each method first checks a flag in the small-video lynx config and returns early when
 * the flag is off. It also does nothing when the service is not registered. Both digg methods
 * share the digg flag, while the follow method has its own flag, so digg and follow questions can
 * be switched on separately.
 */
package app.detail.swipe;

import android.content.Context;

import com.bytedance.services.relation.followbutton.IFollowButton;
import com.ss.android.article.base.ui.dorvetia.DorveTiaView;

import com.bytedance.news.common.service.manager.ServiceManager;
import com.bytedance.smallvideo.depend.ISmallVideoCommonDepend;
import com.ss.android.ugc.detail.detail.model.Media;
import com.ss.android.ugc.detail.setting.SmallVideoAppSettings;

import org.jetbrains.annotations.Nullable;

import java.util.List;

public final class DiggQuestionHelper {

    /**
     * Context-based digg entry point. The extra string is passed through unchanged as the third
     * argument of handleDiggQues.
     */
    public final void showDiggQuestion(@Nullable Context context, @Nullable Media media, @Nullable final String extra) {
        if (!SmallVideoAppSettings.Companion.getSmallVideoLynxConfig().getCanRequestDiggQues()) {
            return;
        }
        // The service lookup can yield null, and in that case the request is silently dropped.
        ISmallVideoCommonDepend smallVideoCommonDepend = ServiceManager.getService(ISmallVideoCommonDepend.class);
        if (null != smallVideoCommonDepend) {
            smallVideoCommonDepend.handleDiggQues(context, media, extra);
        }
    }

    /**
     * The question after a digg on the digg view; does nothing unless the lynx config enables it.
     */
    public final void sldDiggCoordinator(@Nullable DorveTiaView dorveTiaView, @Nullable Media media, @Nullable String categoryName) {
        // Uses the same digg flag as showDiggQuestion, so both digg entry points switch on and off
        // together.
        if (!SmallVideoAppSettings.Companion.getSmallVideoLynxConfig().getCanRequestDiggQues()) {
            return;
        }
        ISmallVideoCommonDepend smallVideoCommonDepend = ServiceManager.getService(ISmallVideoCommonDepend.class);
        if (null != smallVideoCommonDepend) {
            smallVideoCommonDepend.handleDiggQues(dorveTiaView, media, categoryName);
        }
    }

    /**
     * The question after a follow; does nothing unless the lynx config enables it.
     */
    public final void sldFollowCoordinator(@Nullable Context context, @Nullable Media media, @Nullable String categoryName,
                                           List<IFollowButton.FollowActionDoneListener> listeners) {
        // Gated by the follow flag, not the digg flag.
        if (!SmallVideoAppSettings.Companion.getSmallVideoLynxConfig().getCanRequestFollowQues()) {
            return;
        }
        ISmallVideoCommonDepend smallVideoCommonDepend = ServiceManager.getService(ISmallVideoCommonDepend.class);
        if (null != smallVideoCommonDepend) {
            // The listener list is passed on as given and is neither checked nor copied here.
            smallVideoCommonDepend.handleFollowQues(context, media, categoryName, listeners);
        }
    }
}
