package com.ss.android.common.app;

import android.app.Application;
import android.content.Context;
import android.content.Intent;

import androidx.annotation.Keep;

import com.bytedance.news.common.service.manager.ServiceManager;
import com.bytedance.news.common.service.manager.annotation.ServiceImplFactory;
import com.bytedance.services.app.common.context.api.AppCommonContext;
import com.ss.android.common.AppContext;

public abstract class AbsApplication extends Application implements AppContext, AppCommonContext {
    public static AbsApplication sApp;

    @Keep
    public static Context getAppContext() {
        return sApp;
    }

    @Keep
    @ServiceImplFactory
    public static AbsApplication getInst() {
        return sApp;
    }

    @Override // android.content.ContextWrapper
    public void attachBaseContext(Context context) {
        // Set first, so the static getters return this instance from here on; before this point
        // they return null.
        sApp = this;
        // The service manager's registration for the @ServiceImplFactory above: the application is
        // the AppCommonContext service.
        ServiceManager.registerService(AppCommonContext.class, this);
        super.attachBaseContext(context);
    }

    @Override // android.content.ContextWrapper
    public Context getApplicationContext() {
        return this;
    }

    @Override // android.content.ContextWrapper
    public void startActivity(Intent intent) {
        // A start from a non-Activity context without FLAG_ACTIVITY_NEW_TASK makes Android throw,
        // so it is added when absent.
        if ((intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) == 0) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        super.startActivity(intent);
    }

    public void setBigModeEnable(boolean enable) {
    }

    public void delayInitAfterAgreement() {
    }
}
