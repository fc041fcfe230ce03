// Stand-in for the vendor's event log middleware service: the interface callers log events through.
package com.service.middleware.applog;

import android.content.Context;

import com.bytedance.news.common.service.manager.IService;

import org.json.JSONObject;

public interface ApplogService extends IService {
    void onEvent(Context context, String category, String tag, String label, long value, long extValue,
                 JSONObject extJson);
}
