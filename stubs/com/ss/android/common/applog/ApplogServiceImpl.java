// Stand-in for the vendor's event log middleware service: hands each event to AppLog.
package com.ss.android.common.applog;

import android.content.Context;

import com.service.middleware.applog.ApplogService;

import org.json.JSONObject;

public class ApplogServiceImpl implements ApplogService {
    @Override
    public void onEvent(Context context, String category, String tag, String label, long value, long extValue,
                        JSONObject extJson) {
        AppLog.onEvent(context, category, tag, label, value, extValue, extJson);
    }
}
