/*
 * Sends app-log events through a swappable ICommentAppLogService. It starts with
 * CommentAppLogServiceImpl, so events can be sent before any registration. registerImpl is an
 * instance method, but it writes a static field, so the replacement applies to every caller.
 */
package com.bytedance.components.comment.service.applog;

import android.os.Bundle;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import app.comment.service.applog.CommentAppLogServiceImpl;

import org.json.JSONObject;

@Keep
public class CommentAppLogManager implements ICommentAppLogService {
    private static CommentAppLogManager sInstance = new CommentAppLogManager();
    private static ICommentAppLogService sAppLogInstance = new CommentAppLogServiceImpl();

    private CommentAppLogManager() {
    }

    public static CommentAppLogManager instance() {
        return sInstance;
    }

    @Override
    public void onEventV3(String eventName, JSONObject paramsJson) {
        sAppLogInstance.onEventV3(eventName, paramsJson);
    }

    @Override
    public void onEventV3Bundle(String eventName, Bundle paramsBundle) {
        sAppLogInstance.onEventV3Bundle(eventName, paramsBundle);
    }

    public void registerImpl(@NonNull ICommentAppLogService impl) {
        sAppLogInstance = impl;
    }
}
