/*
 * Runs on a pool thread. It performs the HTTP request through HttpRequester on the given network,
 * releases the network switcher, and then hands the outcome to the caller's ResultCallback. The
 * codes are 0 with the body, 10022 when the response is empty, and 10009 with the exception text
 * when anything throws.
 */
package app.britevik.request;

import android.net.Network;
import android.text.TextUtils;

import java.util.HashMap;

import app.britevik.sdk.BriteVikManager;
import app.util2.StringLogUtils;

public class RequestTask implements Runnable {
    public final String url;
    /**
     * Holds the device info map from BriteVikClient.buildDeviceInfo.
     */
    public final HashMap params;
    public final Network network;
    public final TaskExecutor.Callback2 callback;

    public RequestTask(TaskExecutor taskExecutor, String url, HashMap params, Network network, TaskExecutor.Callback2 callback) {
        this.url = url;
        this.params = params;
        this.network = network;
        this.callback = callback;
    }

    @Override
    public void run() {
        try {
            // The code stays 10022 unless a non-empty response arrives, in which case it becomes
            // 0.
            int responseCode = 10022;
            HttpRequester httpRequester = new HttpRequester();
            String response = httpRequester.request(this.url, this.params, this.network);
            BriteVikClient.ClientCallback clientCallback = (BriteVikClient.ClientCallback) callback;
            // The switcher is released before the result is delivered, so the cellular binding is
            // given up whether the response is empty or not.
            clientCallback.switcher.release();
            if (TextUtils.isEmpty(response)) {
                ((BriteVikManager.ResultCallback) clientCallback.callback).onResult(responseCode, "网络请求响应为空");
            } else {
                responseCode = 0;
                ((BriteVikManager.ResultCallback) clientCallback.callback).onResult(responseCode, response);
            }
        } catch (Exception e) {
            e.printStackTrace();
            BriteVikClient.ClientCallback clientCallback = (BriteVikClient.ClientCallback) callback;
            clientCallback.switcher.release();
            ((BriteVikManager.ResultCallback) clientCallback.callback).onResult(10009, StringLogUtils.appendExceptionMessage(e, StringLogUtils.createBuilderWithString("10009")));
        }
    }
}
