/*
 * Exposes pull service operations to the push service manager by delegating to the tracker and
 * config service from DependencyProvider. The lifecycle methods cast the tracker to
 * PullServiceImpl, and the flag methods test bits of either a passed-in flag word or the pull API
 * flags in local settings.
 */
package com.ss.android.pull;

import com.bytedance.android.push.service.manager.annotation.ServiceProvider;
import com.bytedance.android.service.manager.pull.PullConfiguration;
import com.bytedance.android.service.manager.pull.PullExternalService;

import app.service.DependencyProvider;
import app.pull.impl.PullServiceImpl;

import java.util.Objects;

@ServiceProvider
public class PullServiceProvider implements PullExternalService {
    /**
     * The cast throws ClassCastException if the provided tracker is not a PullServiceImpl.
     */
    @Override
    public void initOnApplication() {
        ((PullServiceImpl)
                DependencyProvider
                        .getInstance()
                        .getTracker()
        ).initOnApplication();
    }

    @Override
    public void start(PullConfiguration configuration) {
        ((PullServiceImpl)
                DependencyProvider
                        .getInstance()
                        .getTracker()
        ).start(configuration);
    }

    @Override
    public boolean isUseNewApi() {
        return DependencyProvider
                .getInstance()
                .getConfigService()
                .isUseNewApi();
    }

    @Override
    public boolean isUseNewApi(int lazyJobInitFlag) {
        // The null check only fails fast when no config service exists; the answer depends solely
        // on the argument, so 0 gives false and 0x100 gives true.
        Objects.requireNonNull(DependencyProvider.getInstance().getConfigService());
        return lazyJobInitFlag != 0;
    }

    @Override
    public boolean isNeedRequestOldComposeApi(int lazyJobInitFlag) {
        Objects.requireNonNull(DependencyProvider.getInstance().getConfigService());
        // True unless both 0x1000 and 0x100 are set: 0x1100 gives false, 0x1000 alone gives true.
        return (lazyJobInitFlag & 0x1000) != 0x1000 || (lazyJobInitFlag & 0x100) != 0x100;
    }

    @Override
    public boolean isUseNewOnlineLocalPushApi() {
        // Tests bit 0x10 of the pull API flags; bits 0x1, 0x100 and 0x1000 drive the three methods
        // below.
        return (DependencyProvider.getInstance().getConfigService().localSettings.getPullApiFlags() & 0x10) == 0x10;
    }

    @Override
    public boolean isUseNewOnlineRedBadgeApi() {
        return (DependencyProvider.getInstance().getConfigService().localSettings.getPullApiFlags() & 0x1) == 0x1;
    }

    @Override
    public boolean isUseNewAllianceLocalPushApi() {
        return (DependencyProvider.getInstance().getConfigService().localSettings.getPullApiFlags() & 0x1000) == 0x1000;
    }

    @Override
    public boolean isUseNewAllianceRedBadgeApi() {
        return (DependencyProvider.getInstance().getConfigService().localSettings.getPullApiFlags() & 0x100) == 0x100;
    }
}
