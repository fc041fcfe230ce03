/*
 * Implements the comment component's logging service by passing each event name and its JSONObject
 * or Bundle payload unchanged to the matching V3 method of AppLogNewUtils.
 */
package app.comment.service.applog;

import android.os.Bundle;

import com.bytedance.components.comment.service.applog.ICommentAppLogService;
import com.ss.android.common.lib.AppLogNewUtils;

import org.json.JSONObject;

public class CommentAppLogServiceImpl implements ICommentAppLogService {

    @Override
    public void onEventV3(String event, JSONObject jsonObject) {
        AppLogNewUtils.onEventV3(event, jsonObject);
    }

    @Override
    public void onEventV3Bundle(String event, Bundle jsonObject) {
        AppLogNewUtils.onEventV3Bundle(event, jsonObject);
    }
}
