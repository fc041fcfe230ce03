package com.bytedance.components.comment.service.applog;

import android.os.Bundle;

import org.json.JSONObject;

/** Sends the comment module's app-log (v3) events. */
public interface ICommentAppLogService {
    void onEventV3(String event, JSONObject params);

    void onEventV3Bundle(String event, Bundle params);
}
