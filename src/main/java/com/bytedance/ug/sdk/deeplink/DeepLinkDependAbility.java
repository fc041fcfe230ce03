package com.bytedance.ug.sdk.deeplink;

import android.app.Activity;
import android.app.Application;

import com.bytedance.ug.sdk.deeplink.fission.CallbackForFission;

import java.util.Collections;
import java.util.List;

import app.deeplink2.ServiceRegistry;

/** What DeepLinkApi.init is given, made by its Builder; services go to the ServiceRegistry. */
public class DeepLinkDependAbility {
    private Application application;
    private boolean autoCheck = true;
    private boolean debug;
    private boolean enableClipboardOutside;
    private boolean forbiddenClipboardByHost;
    private IDeepLinkDepend deepLinkDepend;
    private CallBackForAppLink callBackForAppLink;
    private CallbackForFission callbackForFission;
    private List<Class<? extends Activity>> forbiddenActivityList = Collections.emptyList();

    public Application getApplication() {
        return application;
    }

    public boolean getAutoCheck() {
        return autoCheck;
    }

    public boolean isDebug() {
        return debug;
    }

    public boolean getEnableClipboardOutside() {
        return enableClipboardOutside;
    }

    public boolean isForbiddenClipboardByHost() {
        return forbiddenClipboardByHost;
    }

    public void setForbiddenClipboardByHost(boolean forbidden) {
        forbiddenClipboardByHost = forbidden;
    }

    public IDeepLinkDepend getDeepLinkDepend() {
        return deepLinkDepend;
    }

    public CallBackForAppLink getCallBackForAppLink() {
        return callBackForAppLink;
    }

    public CallbackForFission getCallbackForFission() {
        return callbackForFission;
    }

    public List<Class<? extends Activity>> getForbiddenActivityList() {
        return forbiddenActivityList;
    }

    public static class Builder {
        private final DeepLinkDependAbility ability = new DeepLinkDependAbility();

        public Builder withApplication(Application application) {
            ability.application = application;
            return this;
        }

        public Builder withAutoCheck(boolean autoCheck) {
            ability.autoCheck = autoCheck;
            return this;
        }

        public Builder withDeepLinkDepend(IDeepLinkDepend depend) {
            ability.deepLinkDepend = depend;
            return this;
        }

        public <T, K extends T> Builder withService(Class<T> serviceClass, K impl) {
            ServiceRegistry.setDefault(serviceClass, impl);
            return this;
        }

        public Builder withCallBackForAppLink(CallBackForAppLink callback) {
            ability.callBackForAppLink = callback;
            return this;
        }

        public Builder withForbiddenActivityList(List<Class<? extends Activity>> list) {
            ability.forbiddenActivityList = list;
            return this;
        }

        public DeepLinkDependAbility build() {
            return ability;
        }
    }
}
