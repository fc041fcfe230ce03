/*
 * Runs HTTP requests for the page. handle parses url, method, query and data from the message
 * body, builds the final URL and posts the request to the VerifyWorker handler. There the config's
 * network client performs it, and sendResult answers the original message with the response.
 */
package turing.verify.bridge;

import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;

import app.turing.verify.BridgeContext2;
import app.turing.verify.VerifyManager;
import app.turing.verify.VerifyWorker;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import kotlin.text.Charsets;

import org.json.JSONException;
import org.json.JSONObject;

public class NetworkBridgeHandler implements BridgeHandler {
    /**
     * Code 1 means the body was non-empty and parsed as a JSON object, which becomes the response
     * data. Otherwise the code is 0 and the data stays {"content": body}: "abc" answers 0 with
     * {"content": "abc"}, and "" answers 0 with {"content": ""}.
     */
    public static void sendResult(NetworkBridgeHandler handler, BridgeMessage message, String body) {
        int code = 0;
        if (!TextUtils.isEmpty(body)) {
            code = 1;
        }

        JSONObject data = new JSONObject();
        try {
            data.put("content", body);
            data = new JSONObject(body);
        } catch (JSONException e) {
            e.printStackTrace();
            code = 0;
        }
        message.respond(code, data);
    }

    @Override
    public String handle(BridgeContext2 context, BridgeMessage message) {
        try {
            JSONObject request = new JSONObject(message.body);
            // url and method are required. A missing one throws JSONException, which is only
            // logged, so the message never gets a response.
            String url = request.getString("url");
            String method = request.getString("method");
            JSONObject queryData = request.optJSONObject("query");
            JSONObject postData = request.optJSONObject("data");
            if (queryData != null) {
                StringBuilder builder = new StringBuilder(url);
                // Example: url "/a" with query {"k": "v w"} becomes "/a?k=v%20w", and url "/a?x=1"
                // becomes "/a?x=1&k=v%20w", since later pairs always use "&".
                String separator = url.indexOf('?') < 0 ? "?" : "&";
                Iterator<String> params = queryData.keys();
                while (params.hasNext()) {
                    String key = params.next();
                    Object value = queryData.get(key);
                    String strValue = value != null ? value.toString() : null;
                    builder.append(separator + Uri.encode(key) + "=");
                    builder.append(Uri.encode(strValue));
                    separator = "&";
                }
                url = builder.toString();
            }
            final String requestUrl = url;
            String body = postData == null ? null : postData.toString();
            Map<String, String> headers = new HashMap<>();
            headers.put("Content-Type", "application/json; charset=utf-8");
            // Only the exact string "post" sends a POST. Any other method, including "POST", sends
            // a GET and ignores data.
            if (method.equals("post")) {
                VerifyWorker worker = VerifyWorker.InstanceHolder.instance;
                Runnable task = new Runnable() {
                    @Override
                    public void run() {
                        // A missing data object posts an empty byte array. The JSON Content-Type
                        // header is sent for GET requests too.
                        byte[] result = VerifyManager.InstanceHolder.instance.callbacks.network.post(requestUrl, headers, body == null ? new byte[0] : body.getBytes());
                        // Response bytes are decoded as UTF-8 before sendResult parses them.
                        String data = new String(result, Charsets.UTF_8);
                        sendResult(NetworkBridgeHandler.this, message, data);
                    }
                };
                Handler handler = worker.handler;
                // If the worker has no handler yet, the task is dropped and the message gets no
                // response.
                if (handler != null) {
                    handler.post(task);
                }
            } else {
                VerifyWorker worker = VerifyWorker.InstanceHolder.instance;
                Runnable task = new Runnable() {
                    @Override
                    public void run() {
                        byte[] result = VerifyManager.InstanceHolder.instance.callbacks.network.get(requestUrl, headers);
                        String data = new String(result, Charsets.UTF_8);
                        sendResult(NetworkBridgeHandler.this, message, data);
                    }
                };
                Handler handler = worker.handler;
                if (handler != null) {
                    handler.post(task);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }
}
