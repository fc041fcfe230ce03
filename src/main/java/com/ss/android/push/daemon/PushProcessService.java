/*
 * Push service that keeps its superclass's start handling but returns START_NOT_STICKY when
 * settings ask, so the system will not recreate it after killing it.
 */
package com.ss.android.push.daemon;

import android.content.Intent;

import com.bytedance.push.alive.AlvService;

import app.common.service.manager.ServiceLocator;
import app.settings.service.SettingsService;

public class PushProcessService extends AlvService {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The superclass call always runs first, so its start work happens even when its return
        // value is replaced.
        int result = super.onStartCommand(intent, flags, startId);
        SettingsService settingsService = ServiceLocator.get(SettingsService.class);
        if (settingsService.isNotSticky()) {
            return START_NOT_STICKY;
        } else {
            return result;
        }
    }

}
