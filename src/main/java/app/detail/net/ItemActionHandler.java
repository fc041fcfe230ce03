/*
 * Posts an item action for a group in the background and routes the result back to an
 * ItemActionCallback. sendItemAction commits a Callable to TaskManager through this class's
 * WeakHandler. handleMsg then sees either an Exception or the group id as a long.
 */
package app.detail.net;

import android.os.Message;

import com.bytedance.common.utility.collection.WeakHandler;
import com.bytedance.tiktok.base.util.TaskManager;
import com.ss.android.common.util.NetworkUtils;
import com.ss.android.http.legacy.message.BasicNameValuePair;

import app.detail.dislike.DislikeReporter;
import app.detail.util.LorveTraUtils;

import java.util.ArrayList;
import java.util.concurrent.Callable;

public class ItemActionHandler implements WeakHandler.IHandler {

    public ItemActionCallback callback;
    public WeakHandler handler;

    public ItemActionHandler(ItemActionCallback callback) {
        this.callback = callback;
        handler = new WeakHandler(this);
    }

    public void sendItemAction(long groupId, String type, int targetType) {
        TaskManager.inst().commit(handler,new Callable<Long>() {
            @Override
            public Long call() throws Exception {
                String url = DislikeReporter.deleteUrl;
                try {
                    ArrayList<BasicNameValuePair> parameters = new ArrayList<>();
                    parameters.add(new BasicNameValuePair("group_id", String.valueOf(groupId)));
                    parameters.add(new BasicNameValuePair("action", type));
                    // Only a targetType of 1 adds the target_type field. Any other value sends the
                    // request without it.
                    if (targetType == 1) {
                        parameters.add(new BasicNameValuePair("target_type", "98"));
                    }
                    String response = NetworkUtils.executePost(0, "https://api.example/2/data/item_action/", parameters);
                    if (!LorveTraUtils.isSuccessResponse(response)) {
                        // A rejected response becomes an exception whose message is the response
                        // text, so the failure carries what the server sent back.
                        throw new Exception(response);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // The exception is rethrown after printing, so a failed request never returns
                    // the group id.
                    throw e;
                }
                return groupId;
            }
        }, 9);
    }

    @Override
    public void handleMsg(Message msg) {
        Object obj = msg.obj;
        if (obj instanceof Exception) {
            callback.onFailure((Exception) obj);
        } else {
            // Any result that is not an Exception is unboxed as a long, and the Callable above
            // returns only the group id.
            long itemId = (long) obj;
            callback.onSuccess(itemId);
        }
    }

}
