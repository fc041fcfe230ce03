/*
 * Sends digg and cancel-digg requests for a group off the main thread and reports failures back on
 * the main looper. sendDigg first broadcasts the change through CallbackCenter. It then commits a
 * Callable to TaskManager, which posts the request and wraps the outcome in a LoadParams. Results
 * reach handleMsg through the WeakHandler. digg blocks repeat calls with the DIGG_FLAG bit in
 * diggState, and that bit stays set until handleMsg clears the bits named in a reply's what field.
 */
package app.detail.net;

import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.bytedance.common.utility.collection.WeakHandler;
import com.bytedance.news.common.service.manager.ServiceManager;
import com.bytedance.smallvideo.depend.ISmallVideoCommonDepend;
import com.bytedance.tiktok.base.util.TaskManager;
import com.ss.android.common.callback.CallbackCenter;
import com.ss.android.common.util.NetworkUtils;
import com.ss.android.http.legacy.message.BasicNameValuePair;
import com.ss.android.ugc.detail.util.ShortVideoMonitorUtils;

import app.detail.dislike.DislikeReporter;
import app.detail.model.response.LoadParams;
import app.detail.util.LorveTraUtils;
import app.feed.tiktok.ShortVideoCallbackTypes;

import java.util.ArrayList;
import java.util.concurrent.Callable;

public class DiggManager implements WeakHandler.IHandler {

    /**
     * Bit in diggState that marks a digg request in flight. It has the same value, 1, as the
     * callback flag digg passes to sendDigg.
     */
    public static final int DIGG_FLAG = 1 << 0;
    public ActionFailureListener listener;
    public WeakHandler handler;
    public int diggState;

    public DiggManager(ActionFailureListener listener) {
        this.listener = listener;
        handler = new WeakHandler(Looper.getMainLooper(), this);
        diggState = 0;
    }

    public void sendDigg(final long groupId, final String action, int callbackFlag, final int source) {
        // action "1" cancels an existing digg
        boolean isDigg = TextUtils.equals("1", action);
        // The notification goes out before the request is sent, so observers update at once. This
        // class sends no reverse notification if the request later fails.
        CallbackCenter.notifyCallback(isDigg ? ShortVideoCallbackTypes.typeUndigg : ShortVideoCallbackTypes.typeDigg, groupId);
        try {
            final boolean finalIsDigg = isDigg;
            TaskManager.inst().commit(handler, new Callable<LoadParams>() {
                @Override
                public LoadParams call() throws Exception {
                    String url = DislikeReporter.deleteUrl;
                    boolean success = false;

                    // Uses the same test as isDigg. "1" posts to the cancel endpoint, and any
                    // other action, null included, takes the other branch.
                    if (TextUtils.equals(action, "1")) {
                        try {
                            ArrayList<BasicNameValuePair> parameters = new ArrayList<>();
                            parameters.add(new BasicNameValuePair("group_id", groupId + ""));
                            parameters.add(new BasicNameValuePair("video_source_from", source + ""));
                            String response = NetworkUtils.executePost(0, "https://api.example/ugc/video/v1/digg/cancel/", parameters);
                            success = LorveTraUtils.isSuccessResponse(response);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        try {
                            ArrayList<BasicNameValuePair> parameters = new ArrayList<>();
                            parameters.add(new BasicNameValuePair("group_id", groupId + ""));
                            parameters.add(new BasicNameValuePair("video_source_from", source + ""));
                            String response = NetworkUtils.executePost(0, "", parameters);
                            success = LorveTraUtils.isSuccessResponse(response);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    return new LoadParams(groupId, success, finalIsDigg);
                }
            }, callbackFlag);
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        }
    }

    public void digg(long groupId, int source) {
        // Example: a second call before the first reply arrives returns here because bit 1 is
        // still set, so it sends no second notification, request or report.
        if ((diggState & DIGG_FLAG) != 0) {
            return;
        }
        diggState |= DIGG_FLAG;
        sendDigg(groupId, "", 1, source);
        ISmallVideoCommonDepend commonDepend = (ISmallVideoCommonDepend) ServiceManager.getService(ISmallVideoCommonDepend.class);
        commonDepend.reportActionForMedia(groupId, true);
    }

    @Override
    public void handleMsg(Message msg) {
        // Clears the bits in msg.what from diggState, so a reply whose what is 1 lets digg run
        // again. Only Exception results reach the listener. A LoadParams with success false does
        // not.
        diggState &= ~msg.what;
        Object obj = msg.obj;
        if (obj instanceof Exception) {
            listener.onActionFailed((Exception) obj);
            ShortVideoMonitorUtils.monitorTiktokNetError(2, (Exception) msg.obj);
        }
    }
}
