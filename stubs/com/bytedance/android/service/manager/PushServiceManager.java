// Stand-in for the vendor push SDK's service manager: hands out the alliance (partner wake-up) service, which starts nothing.
package com.bytedance.android.service.manager;

public final class PushServiceManager {
    public interface IAllianceService {
        void startAlliance();
    }

    private static final PushServiceManager INSTANCE = new PushServiceManager();
    private final IAllianceService allianceService = () -> { };

    public static PushServiceManager get() {
        return INSTANCE;
    }

    public IAllianceService getIAllianceService() {
        return allianceService;
    }
}
