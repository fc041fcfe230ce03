// Stand-in for the vendor's settings SDK: how and where the settings are fetched.
package com.bytedance.news.common.settings;

import android.content.Context;

import com.bytedance.news.common.settings.api.RequestService;
import com.bytedance.news.common.settings.api.request.RequestV3Service;

public class SettingsConfig {
    public final Context context;
    public final RequestService requestService;
    public final RequestV3Service requestV3Service;
    public final boolean isMainProcess;
    public final d.c.l0.b.b.b.f.b requestParams;
    public final DebugTeller debugTeller;

    SettingsConfig(Builder b) {
        context = b.context;
        requestService = b.requestService;
        requestV3Service = b.requestV3Service;
        isMainProcess = b.isMainProcess;
        requestParams = b.requestParams;
        debugTeller = b.debugTeller;
    }

    public interface DebugTeller {
        boolean isDebug();
    }

    public static class Builder {
        private Context context;
        private RequestService requestService;
        private RequestV3Service requestV3Service;
        private boolean isMainProcess;
        private d.c.l0.b.b.b.f.b requestParams;
        private DebugTeller debugTeller;

        public Builder context(Context context) {
            this.context = context;
            return this;
        }

        public Builder requestService(RequestService service) {
            this.requestService = service;
            return this;
        }

        public Builder requestV3Service(RequestV3Service service) {
            this.requestV3Service = service;
            return this;
        }

        public Builder isMainProcess(boolean mainProcess) {
            this.isMainProcess = mainProcess;
            return this;
        }

        public Builder requestParamsModel(d.c.l0.b.b.b.f.b params) {
            this.requestParams = params;
            return this;
        }

        public Builder debugTeller(DebugTeller teller) {
            this.debugTeller = teller;
            return this;
        }

        public SettingsConfig build() {
            return new SettingsConfig(this);
        }
    }
}
