/*
 * Builds request parameters that report whether wake-up through the alliance service is possible.
 * getProxySupportType asks the alliance service for its wake-up state, picks the deciding flag
 * from the online setting and maps it to "proxy_support_type". It then returns the map produced by
 * adding the common parameters.
 */
package app.push.support;

import android.app.Application;

import com.bytedance.android.service.manager.PushServiceManager;
import com.bytedance.android.service.manager.alliance.IsSupportWakeUp;
import com.bytedance.push.settings.PushOnlineSettings;

import app.params.GlobalContextProvider;
import app.params.provider.CommonParamsProvider;
import push.core.PushConfig;
import app.push.settings.SettingsProvider;

import java.util.HashMap;
import java.util.Map;

public class ProxySupportProvider {

    public final PushConfig host;

    public ProxySupportProvider(PushConfig host) {
        this.host = host;
    }

    public Map<String, String> getProxySupportType() {
        boolean support = false;
        HashMap<String, String> customParams = new HashMap<>();
        Application application = host.application;
        try {
            // A null answer, a setting value other than 1, 2 or 3, or any exception all leave
            // support false.
            IsSupportWakeUp isSupportWakeUp = PushServiceManager.get().getIAllianceService().isSupportWakeUp(application);
            if(isSupportWakeUp != null) {
                PushOnlineSettings pushOnlineSettings = SettingsProvider.obtain(application, PushOnlineSettings.class);
                // K() selects the flag that decides support: 1 supported, 2 enabled, 3 both
                if(pushOnlineSettings.K() == 1) {
                    support = isSupportWakeUp.mIsSupportWakeUp;
                } else if(pushOnlineSettings.K() == 2) {
                    support = isSupportWakeUp.mIsEnableWakeUp;
                } else if(pushOnlineSettings.K() == 3) {
                    if(isSupportWakeUp.mIsEnableWakeUp && isSupportWakeUp.mIsSupportWakeUp) {
                        support = true;
                    }
                }
            }
        } catch (Throwable throwable) {
        }

        String proxy_support_type;
        // The parameter is "3" when supported and "2" otherwise.
        if (support) {
            proxy_support_type = "3";
        } else {
            proxy_support_type = support ? "1" : "2";
        }
        customParams.put("proxy_support_type", proxy_support_type);
        // The global params provider is cast to CommonParamsProvider, and the method returns the
        // map that addCommonParams gives back for the custom params.
        CommonParamsProvider paramsProvider = (CommonParamsProvider) GlobalContextProvider.getInstance().getParamsProvider();
        return paramsProvider.addCommonParams(customParams);
    }
}
