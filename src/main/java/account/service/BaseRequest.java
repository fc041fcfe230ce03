package account.service;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import account.base.response.BaseResponse2;
import account.base.response.ResponseCallback;
import account.request.RequestContext2;
import account.request.RequestParams;

import org.json.JSONObject;

import app.net.response.TTNetParam;
import app.net.response.TTNetRequestsKt;
import app.net.response.TTNetResponse;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * A passport request: sends the params to the url off the main thread, through the app's network
 * stack, and reads the answer {"message": "success" | "error", "data": {...}}. A success goes to
 * h(data, json), an error to f(data, json) with the error code and description in the context
 * (retryCount, phone); k builds the response, e reports it and the callback gets it on the main
 * thread. Tasks override either e/f/h/k or the same hooks named
 * reportLogout/parseSessionData/parseSessionKey/buildResponse.
 */
public abstract class BaseRequest {
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());
    public final Context appContext;
    public RequestContext2 context;
    /** The caller's callback, under both names the tasks use. */
    public final ResponseCallback request;
    public final ResponseCallback callback;

    public BaseRequest(Context appContext, RequestParams params, ResponseCallback callback) {
        this.appContext = appContext;
        this.context = new RequestContext2(params);
        this.request = callback;
        this.callback = callback;
    }

    public void e(BaseResponse2 response) {
        reportLogout(response);
    }

    public void f(JSONObject data, JSONObject json) {
        parseSessionData(data, json);
    }

    public void h(JSONObject data, JSONObject json) throws Exception {
        parseSessionKey(data, json);
    }

    public BaseResponse2 k(boolean success, RequestContext2 requestContext) {
        return buildResponse(success, requestContext);
    }

    public void reportLogout(BaseResponse2 response) {
    }

    public void parseSessionData(JSONObject data, JSONObject json) {
    }

    public void parseSessionKey(JSONObject data, JSONObject json) throws Exception {
    }

    public BaseResponse2 buildResponse(boolean success, RequestContext2 requestContext) {
        return new BaseResponse2(success, 0);
    }

    public void start() {
        execute();
    }

    public void retry() {
        execute();
    }

    public void execute() {
        new Thread(this::run, "passport-request").start();
    }

    private void run() {
        boolean success;
        try {
            JSONObject json = new JSONObject(send(context.params));
            JSONObject data = json.optJSONObject("data");
            if (data == null) {
                data = new JSONObject();
            }
            success = "success".equals(json.optString("message"));
            if (success) {
                h(data, json);
            } else {
                context.retryCount = data.optInt("error_code", -1);
                context.phone = data.optString("description", json.optString("message"));
                f(data, json);
            }
        } catch (Exception e) {
            success = false;
            context.retryCount = -1;
            context.phone = String.valueOf(e.getMessage());
        }
        BaseResponse2 response = k(success, context);
        e(response);
        handleResponse(response);
    }

    /** Gives the response to the callback on the main thread. */
    @SuppressWarnings("unchecked")
    public void handleResponse(BaseResponse2 response) {
        if (callback != null) {
            mainHandler.post(() -> callback.handleResult(response));
        }
    }

    /** Sends the params as form data for a post and as the query for a get. */
    private static String send(RequestParams params) throws Exception {
        Map<String, Object> values = new HashMap<>();
        if (params.params != null) {
            values.putAll(params.params);
        }
        boolean post = "post".equalsIgnoreCase(params.method);
        TTNetResponse response = post
                ? TTNetRequestsKt.executePostFormData(new TTNetParam("", params.url, new HashMap<>(), values, null, 15, 0, 0, 0))
                : TTNetRequestsKt.executeGet(new TTNetParam("", params.url, values, new HashMap<>(), null, 15, 0, 0, 0));
        if (response.getException() != null) {
            throw response.getException();
        }
        if (response.getData() == null) {
            throw new IOException("HTTP " + (response.getRawResponse() == null ? -1 : response.getRawResponse().code()));
        }
        return new String(response.getData(), StandardCharsets.UTF_8);
    }
}
