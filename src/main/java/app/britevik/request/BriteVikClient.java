/*
 * Builds and sends a signed request for a caller. buildSignedParams turns the package identity, a
 * per-call random key, an RSA-encrypted payload, a timestamp and a digest signature into one JSON
 * string. buildDeviceInfo returns the device model, the OS release and a device id that is kept in
 * shared preferences. sendRequest joins the signed parameters to the base URL and submits a
 * RequestTask to the shared TaskExecutor pool. The task reports back through ClientCallback. If
 * setup fails before the task is submitted, sendRequest reports code 10009 itself and releases the
 * network switcher.
 */
package app.britevik.request;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Network;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.UUID;

import org.json.JSONObject;

import app.codec.hex.ByteEncoder;
import app.britevik.sdk.BriteVikManager;
import app.britevik.util.CommentItemLayout;
import app.britevik.util.FeedViewModel;
import app.britevik.util.PullLifecycleObserver;
import app.britevik.util.SourceStore;
import app.player.CoroutineUtils;
import app.util2.StringLogUtils;

public class BriteVikClient {
    public Handler mainHandler;
    public static volatile BriteVikClient instance = null;

    public BriteVikClient() {
        mainHandler = new Handler(Looper.getMainLooper());
    }

    /**
     * Returns the JSON text, or an empty string if any step throws. A businessType of 2 puts an
     * empty string into the signature and leaves out the business_type field; any other value
     * signs and sends "1".
     */
    public final String buildSignedParams(Context context, int businessType, String additionalParams) {
        String businessTypeStr;
        try {
            String packageName = context.getPackageName();
            String packageSign = SourceStore.packageSign(context, context.getPackageName());

            if (packageName == null) {
                packageName = "";
            }
            if (packageSign == null) {
                packageSign = "";
            }

            String clientId = CommentItemLayout.clientId;

            if (businessType == 2) {
                businessTypeStr = "";
            } else {
                businessTypeStr = "1";
            }

            String timestamp = System.currentTimeMillis() + "";
            // The key is generated again on each call, so the fingerprint and the signature differ
            // between calls, even for the same payload and package.
            String randomKey = SourceStore.generateKey();
            String fingerprint = ByteEncoder.encode(randomKey.getBytes());
            String encryptedKey;
            try {
                encryptedKey = URLEncoder.encode(
                        SourceStore.encryptRsa(additionalParams,
                                "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCbRkBR4leALApkWRp2ng8zJ2WgI7YEqtMwW9Q1tmRzDLPNhH0ugACfbiStBG4ybdYNHzRlxvOwQ7R0MeN56qEPsv6qieg/HiRXBnQ2hQ2hypo9JHqHx8BX54ESZ+BIf0imjGTcxtHvbzYA04ckmH5Enl2Pkd+R/RZuMK589C7KwQIDAQAB"),
                        "UTF-8");
            } catch (Exception e) {
                e.printStackTrace();
                encryptedKey = "";
            }
            encryptedKey = URLDecoder.decode(encryptedKey, "utf-8");

            // The digest covers these values in this exact order, which matches the JSON fields
            // below. Any change to a sent value or to its order has to be made in both places.
            String signature = SourceStore.digest(
                    businessTypeStr + clientId + "30100jsonp"
                            + fingerprint + encryptedKey
                            + packageName + packageSign + timestamp
                            + "4.7.0AR002B0331" + CommentItemLayout.signKey);

            JSONObject json = new JSONObject();
            json.put("client_id", clientId);
            json.put("client_type", "30100");
            json.put("format", "jsonp");
            json.put("version", "4.7.0AR002B0331");

            if (businessType != 2) {
                json.put("business_type", businessTypeStr);
            }

            json.put("packname", packageName);
            // Only the JSON copy of the package signature is URL-encoded. The digest above uses
            // the raw value.
            json.put("packsign", URLEncoder.encode(packageSign, "utf-8"));
            json.put("timeStamp", timestamp);
            json.put("key", encryptedKey);
            json.put("fp", fingerprint);
            json.put("sign", signature);

            return json.toString();
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * The device id is read from the "cu_auth" preferences. If that read throws, "auth02" is
     * overwritten with an empty value so that a new id is generated below.
     */
    public final HashMap<String, String> buildDeviceInfo(Context context) {
        HashMap<String, String> deviceInfo = new HashMap<>();
        deviceInfo.put("model", Build.MODEL);
        deviceInfo.put("system", Build.VERSION.RELEASE);

        String deviceId;
        try {
            SharedPreferences prefs = context.getSharedPreferences("cu_auth", Context.MODE_PRIVATE);
            deviceId = prefs.getString("auth02", "");
        } catch (Exception e) {
            CoroutineUtils.saveString(context, "auth02", "");
            deviceId = "";
        }

        if (TextUtils.isEmpty(deviceId)) {
            // A new id is the digest of a dash-free random UUID followed by the current
            // milliseconds. It is saved so that later calls reuse it.
            deviceId = SourceStore.digest(UUID.randomUUID().toString().replace("-", "") + System.currentTimeMillis());
            CoroutineUtils.saveString(context, "auth02", deviceId);
        }

        deviceInfo.put("device_id", deviceId);

        PullLifecycleObserver.logMessage(deviceInfo.toString());

        return deviceInfo;
    }

    public final void sendRequest(Context context, int businessType, String additionalParams, String baseUrl, Network network, BriteVikCallback callback, FeedViewModel switcher) {
        try {
            String signedParams = buildSignedParams(context, businessType, additionalParams);
            String fullUrl = baseUrl + CoroutineUtils.appendSuffix(signedParams, "&");

            // Double-checked lazy creation of the shared pool. It relies on TaskExecutor.instance
            // being volatile, so other threads never see a half-built instance.
            if (TaskExecutor.instance == null) {
                synchronized (TaskExecutor.class) {
                    if (TaskExecutor.instance == null) {
                        TaskExecutor.instance = new TaskExecutor();
                    }
                }
            }

            TaskExecutor executor = TaskExecutor.instance;
            HashMap<String, String> deviceInfo = buildDeviceInfo(context);

            // RequestTask casts its callback back to ClientCallback, so this must stay the
            // concrete type passed in.
            TaskExecutor.Callback2 innerCallback = new ClientCallback(callback, switcher);
            executor.executor.submit(new RequestTask(executor, fullUrl, deviceInfo, network, innerCallback));
        } catch (Exception e) {
            // This runs only when nothing was submitted, so no task will report or release. The
            // error is therefore delivered and the switcher released here.
            StringBuilder errorBuilder = StringLogUtils.createBuilderWithString("10009");
            String result = StringLogUtils.appendExceptionMessage(e, errorBuilder);
            ((BriteVikManager.ResultCallback) callback).onResult(10009, result);
            switcher.release();
        }
    }

    // Carries the caller's callback and network switcher over to the request task.
    static class ClientCallback implements TaskExecutor.Callback2 {
        BriteVikCallback callback;
        FeedViewModel switcher;

        ClientCallback(BriteVikCallback callback, FeedViewModel switcher) {
            this.callback = callback;
            this.switcher = switcher;
        }
    }
}
