/*
 * Turns the result of a background delete into callback calls and an app-wide notification. Its
 * WeakHandler hands each message to handleMsg, which reads msg.obj as either an Exception or a
 * long item id, such as the value DeleteItemTask returns.
 */
package app.detail.net;

import android.os.Message;

import com.bytedance.common.utility.collection.WeakHandler;
import com.ss.android.common.callback.CallbackCenter;
import com.ss.android.ugc.detail.util.ShortVideoMonitorUtils;

import app.feed.tiktok.ShortVideoCallbackTypes;

public class ActionResultHandler implements WeakHandler.IHandler {

    public ActionCallback callback;
    public WeakHandler handler;

    public ActionResultHandler(ActionCallback callback) {
        this.callback = callback;
        handler = new WeakHandler(this);
    }

    @Override
    public void handleMsg(Message msg) {
        Object obj = msg.obj;
        if (obj instanceof Exception) {
            if (callback != null) {
                callback.onFailure();
            }
            ShortVideoMonitorUtils.monitorTiktokNetError(6, (Exception) msg.obj);
        } else {
            long deleteGroupId = (long) obj;
            // Only a positive id counts as deleted. DeleteItemTask's -1, or a 0, goes to
            // onFailure, and no typeDelete notification is sent through CallbackCenter.
            if (deleteGroupId > 0) {
                CallbackCenter.notifyCallback(ShortVideoCallbackTypes.typeDelete, deleteGroupId);
                callback.onSuccess(deleteGroupId);
            } else {
                callback.onFailure();
            }
        }
    }
}
