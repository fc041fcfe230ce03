/*
 * Reports a dislike for a group in the background and passes the outcome to an ItemResultCallback.
 * recordItem commits a Callable to TaskManager through this class's WeakHandler. handleMsg then
 * reads the result as either an Exception or the group id.
 */
package app.detail.net;

import android.os.Message;
import android.text.TextUtils;

import com.bytedance.common.utility.collection.WeakHandler;
import com.bytedance.tiktok.base.util.TaskManager;

import app.detail.dislike.DislikeReporter;
import app.detail.model.DislikeInfo;

import java.util.concurrent.Callable;

public class RecordHandler implements WeakHandler.IHandler {

    public ItemResultCallback callback;
    public WeakHandler handler;

    public RecordHandler(ItemResultCallback callback) {
        this.callback = callback;
        handler = new WeakHandler(this);
    }

    public void recordItem(long groupId, String category, DislikeInfo dislikeInfo) {
        // A null or empty category stops here, so no task is committed and no callback is ever
        // made.
        if (TextUtils.isEmpty(category)) {
            return;
        }
        TaskManager.inst().commit(handler,new Callable<Long>() {
            @Override
            public Long call() throws Exception {
                String url = DislikeReporter.deleteUrl;
                // Only "detail" and "feed_video" send a report, and both do it the same way. Any
                // other category still returns the group id, so onSuccess fires without a report
                // having been sent.
                if (TextUtils.equals(category, "detail")) {
                    DislikeReporter.reportDislikeActions(DislikeReporter.buildDislikeActions(groupId, dislikeInfo), "");
                }
                if (TextUtils.equals(category, "feed_video")) {
                    DislikeReporter.reportDislikeActions(DislikeReporter.buildDislikeActions(groupId, dislikeInfo), "");
                }
                return groupId;
            }
        },1);
    }

    @Override
    public void handleMsg(Message msg) {
        Object obj = msg.obj;
        if (obj instanceof Exception) {
            callback.onFailure((Exception) obj);
        } else {
            long groupId = (long) obj;
            callback.onSuccess(groupId);
        }
    }

}
