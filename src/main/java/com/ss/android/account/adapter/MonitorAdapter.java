/*
 * Forwards account monitoring to AppLog: a session change sets the AppLog user id and session key,
 * and events go unchanged to AppLogNewUtils.onEventV3.
 */
package com.ss.android.account.adapter;

import com.ss.android.common.applog.AppLog;
import com.ss.android.common.lib.AppLogNewUtils;

import sdk.service.account.api.monitor.AccountMonitor;

import org.json.JSONObject;

public class MonitorAdapter implements AccountMonitor {
    @Override
    public void setUserSession(long uid, String session) {
        AppLog.setUserId(uid);
        AppLog.setSessionKey(session);
    }

    @Override
    public void onEvent(String event, JSONObject params) {
        AppLogNewUtils.onEventV3(event, params);
    }
}
