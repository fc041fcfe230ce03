/*
 * Sends a comment post on a worker thread and reports the outcome on the main thread. run flattens
 * the task's JSON parameters into form fields, POSTs them, and lets the task parse any non-empty
 * reply body. It then posts a message to a main-looper Handler, whose handleMessage is this
 * class's own method and calls the two optional callbacks. result is written on the worker thread
 * and read on the main thread only after that message has been sent.
 */
package app.comment.reply;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import app.comment.api.CommentApiThread;
import comment.core.list.JsonCallback;
import comment.core.list.ResponseCallback;

import com.ss.android.common.util.NetworkUtils;
import com.ss.android.common.util.UrlBuilder;

import java.util.Iterator;

import org.json.JSONObject;

public class CommentPublishRunnable extends CommentApiThread implements Handler.Callback {
    public final Handler handler;
    public ResponseCallback responseCallback = null;
    public JSONObject result;
    public CommentPostTask publishTask = null;
    public JsonCallback resultListener = null;

    public CommentPublishRunnable(CommentPostTask task, ResponseCallback callback, JsonCallback callback2) {
        this.publishTask = task;
        // Binding to the main looper makes handleMessage run on the main thread whichever thread
        // builds or runs this object.
        this.handler = new Handler(Looper.getMainLooper(), this);
        this.responseCallback = callback;
        this.resultListener = callback2;
    }

    @Override
    public boolean handleMessage(Message msg) {
        if (this.responseCallback != null) {
            // Called on success and failure alike; a failed request shows up as error code 18 on
            // the response.
            this.responseCallback.onResponse((CommentPublishResponse) this.publishTask.getResponse());
        }

        // Fires only when a non-empty body was parsed into result.
        if (this.resultListener != null && this.result != null) {
            this.resultListener.onJsonSuccess(result);
        }

        return true;
    }

    @Override
    public void run() {
        if (publishTask == null) {
            return;
        }

        UrlBuilder builder = new UrlBuilder();
        JSONObject data = publishTask.buildParams();

        Iterator<String> keyIterator = data.keys();
        while (keyIterator.hasNext()) {
            String key = keyIterator.next();
            // optString turns non-string values, such as the numeric danmaku_offset, into their
            // text form.
            builder.addParam(key, data.optString(key));
        }

        try {
            String url = "https://api.example/2/data/v5/post_message/";
            String responseText = NetworkUtils.executePost(1024, url, builder.getParamList());
            if (responseText != null && responseText.length() != 0) {
                this.result = new JSONObject(responseText);
                this.publishTask.handleResponse(result);
            }
        } catch (Throwable throwable) {
            ((CommentPublishResponse) this.publishTask.getResponse()).setErrorCode(18);
        }

        // deliver the outcome on the main thread
        Message msg = this.handler.obtainMessage(1009);
        this.handler.sendMessage(msg);
    }
}
