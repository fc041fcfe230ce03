/*
 * A process-wide settings reader, created when SettingsHolder is first touched, that fetches the
 * small-video settings service once from ServiceManager and forwards each getter to it, so every
 * caller shares that one service reference.
 */
package d.a.a.b.a.prerender;

import com.bytedance.news.common.service.manager.ServiceManager;
import com.bytedance.smallvideo.depend.ISmallVideoSettingDepend;

import video.feed.api.FeedStateQuery;

public final class SmallVideoSettings {

    public final FeedStateQuery settingsService;

    public static class SettingsHolder {

        public static final SmallVideoSettings INSTANCE = new SmallVideoSettings();
    }

    private SmallVideoSettings() {
        this.settingsService = ServiceManager.getService(ISmallVideoSettingDepend.class)
                .getSmallVideoSettingsService();
    }

    public final boolean isPlayAllowed() {
        return this.settingsService.getAllowPlay();
    }

    public final int getPreloadSize() {
        // Returns getRight as it stands.
        return this.settingsService.getRight();
    }

    public final int getCacheSize() {
        // Returns getIndex as it stands.
        return this.settingsService.getIndex();
    }
}
