/*
 * Sends one report GET request on its own thread, then records the outcome and timing through
 * AppLogMonitor. The request starts from baseParams and gains device, timezone, carrier and SIM
 * parameters, then the common parameters, then a req_id. The report counts as a success only when
 * the JSON response's message field is "success". ImageSaveUtils.sessionStartTime is shared static
 * state: it is set here when unset and cleared after a success, so each session's total duration
 * is recorded once.
 */
package app.applog;

import android.content.Context;
import android.net.Uri;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Pair;

import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.NetworkClient;
import com.bytedance.common.utility.StringUtils;
import com.ss.android.common.applog.AppLogMonitor;
import com.ss.android.common.applog.NetUtil;
import com.ss.android.deviceregister.DeviceRegisterManager;

import analytics.sdk.monitor.Monitor;
import app.common.util.AppLogLevel;
import app.image.ImageSaveUtils;

import java.util.TimeZone;

import org.json.JSONObject;

public class ReportThread extends Thread {

    private static final String TAG = "AppLog";
    private static final String REQ_ID_KEY = "req_id";

    public Context context;
    public String baseParams;
    public final String appVersion;
    public long startTime;

    public ReportThread(Context context, String baseParams, String appVersion, long startTime) {
        this.context = context;
        this.baseParams = baseParams;
        this.appVersion = appVersion;
        this.startTime = startTime;
    }

    @Override
    public void run() {
        boolean success = false;
        // 尚未设置会话开始时间时，使用startTime
        final Monitor.MonitorType type = Monitor.MonitorType.active;
        // The first report since the last success anchors the session start at this thread's
        // startTime; later reports keep that earlier value.
        if (ImageSaveUtils.sessionStartTime <= 0) {
            ImageSaveUtils.sessionStartTime = startTime;
        }
        try {
            StringBuilder request = new StringBuilder(baseParams);
            // A failure while gathering device parameters is only logged; the request still goes
            // out with whatever was appended before the failure.
            try {
                String serial = ImageSaveUtils.getBuildSerial(context);
                ImageSaveUtils.appendParam(request, "build_serial", serial, true);

                Pair<String, Boolean> gaidStatus = FeedParamsProvider.getAdvertisingIdPair(context);
                if (gaidStatus != null && !TextUtils.isEmpty(gaidStatus.first)) {
                    ImageSaveUtils.appendParam(request, "google_aid", gaidStatus.first, true);
                    ImageSaveUtils.appendParam(request, "gaid_limited", gaidStatus.second ? "1" : "0", true);
                }
                // Converts the raw offset from milliseconds to hours, so +5:30 gives 19800000 /
                // 3600000 = 5.5. getRawOffset leaves out daylight saving, and the clamp below
                // reports a +13 or +14 zone as 12.
                float tmpValue = TimeZone.getDefault().getRawOffset() * 1.0f / (3600 * 1000);

                if (tmpValue < -12) {
                    tmpValue = -12;
                }
                if (tmpValue > 12) {
                    tmpValue = 12;
                }

                ImageSaveUtils.appendParam(request, "timezone", tmpValue + "", false);

                String fakePackage = DeviceRegisterManager.getFakePackage();
                // The package parameter is sent only when a non-empty fake package is set, and
                // then the real package name is sent alongside it.
                if (!TextUtils.isEmpty(fakePackage)) {
                    ImageSaveUtils.appendParam(request, "package", fakePackage, true);
                    ImageSaveUtils.appendParam(request, "real_package_name", context.getPackageName(), true);
                }
                TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                ImageSaveUtils.appendParam(request, "carrier", tm.getNetworkOperatorName(), true);
                ImageSaveUtils.appendParam(request, "mcc_mnc", tm.getNetworkOperator(), true);
                ImageSaveUtils.appendParam(request, "sim_region", tm.getSimCountryIso(), true);
                // SIM serials are read only with phone permission and joined by commas, so {"a",
                // "b"} becomes "a,b".
                if (DeviceState.hasPhonePermission()) {
                    String[] simSerials = ImageSaveUtils.getSimSerialNumbers(context);
                    if (simSerials != null && simSerials.length > 0) {
                        String param = simSerials[0];
                        for (int i = 1; i < simSerials.length; ++i) {
                            param += "," + simSerials[i];
                        }
                        ImageSaveUtils.appendParam(request, "sim_serial_number", param, true);
                    }
                }

                ImageSaveUtils.appendParam(request, "app_version_minor", appVersion, true);
            } catch (Exception e) {
                Logger.w("AppLog", "prepare app_alert param exception: " + e);
            }

            // append general params
            NetUtil.appendCommonParamsWithLevel(request, true, AppLogLevel.DEFAULT);

            String urlString = request.toString();
            // The Uri builder encodes the request id as a query parameter; if building fails, the
            // trace is printed and the URL without req_id is sent.
            String requestId = DeviceRegisterManager.getRequestId();
            try {
                if (!TextUtils.isEmpty(REQ_ID_KEY)) {
                    Uri uri = Uri.parse(urlString);
                    urlString = uri.buildUpon().appendQueryParameter(REQ_ID_KEY, requestId).build().toString();
                }
            } catch (Throwable t) {
                t.printStackTrace();
            }

            if (Logger.debug()) {
                Logger.i(TAG, "request : " + urlString);
            }
            String response = NetworkClient.getDefault().get(urlString, null, null);
            Logger.d(TAG, "NetworkClient.getDefault().get response:" + response);
            // An empty response and a non-"success" message are both recorded as f_resp_error.
            // Invalid JSON throws JSONException, which the outer catch records as f_exception.
            if (StringUtils.isEmpty(response)) {
                AppLogMonitor.record(type, Monitor.ReportCategory.f_resp_error);
            } else {
                String retCode = new JSONObject(response).optString("message");
                success = "success".equals(retCode);

                if (!success) {
                    AppLogMonitor.record(type, Monitor.ReportCategory.f_resp_error);
                }
            }
        } catch (Exception e) {
            AppLogMonitor.record(type, Monitor.ReportCategory.f_exception);
            Logger.e(TAG, "NetworkClient.getDefault().get exception:" + e);
        }

        // 上报成功，记录耗时
        if (success) {
            final long successTime = System.currentTimeMillis();
            if (ImageSaveUtils.sessionStartTime > 0) {
                long duration = successTime - ImageSaveUtils.sessionStartTime;
                AppLogMonitor.recordTime(type, Monitor.ReportCategory.total_success, duration);
                ImageSaveUtils.sessionStartTime = 0;
            }
            AppLogMonitor.recordTime(type, Monitor.ReportCategory.success, successTime - startTime);
        }
    }

}
