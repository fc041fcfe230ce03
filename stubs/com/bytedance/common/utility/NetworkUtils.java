// Stand-in for the vendor's common utility SDK: network state and plain HTTP calls (through the
// retrofit-style client, as the SDK's go through its network stack).
package com.bytedance.common.utility;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.bytedance.retrofit2.Call;
import com.bytedance.retrofit2.SsResponse;
import com.bytedance.retrofit2.client.Header;
import com.bytedance.retrofit2.http.Body;
import com.bytedance.retrofit2.http.GET;
import com.bytedance.retrofit2.http.HeaderList;
import com.bytedance.retrofit2.http.POST;
import com.bytedance.retrofit2.http.Url;
import com.bytedance.retrofit2.mime.TypedByteArray;
import com.bytedance.retrofit2.mime.TypedOutput;
import com.bytedance.ttnet.utils.RetrofitUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.URLEncoder;
import java.util.Collections;
import java.util.List;
import java.util.zip.GZIPOutputStream;

public class NetworkUtils {
    public enum NetworkType {
        NONE(0), MOBILE(1), MOBILE_2G(2), MOBILE_3G(3), WIFI(4), MOBILE_4G(5), MOBILE_5G(6);
        private final int value;

        NetworkType(int v) {
            value = v;
        }

        public int getValue() {
            return value;
        }
    }

    public enum CompressType {
        NONE, GZIP
    }

    private static Context appContext;

    public static void setAppContext(Context context) {
        appContext = context != null ? context.getApplicationContext() : null;
    }

    public static Context getAppContext() {
        return appContext;
    }

    private static NetworkInfo info(Context context) {
        Context c = context != null ? context : appContext;
        if (c == null) return null;
        try {
            ConnectivityManager cm = (ConnectivityManager) c.getSystemService(Context.CONNECTIVITY_SERVICE);
            return cm == null ? null : cm.getActiveNetworkInfo();
        } catch (Exception e) {
            return null;
        }
    }

    public static boolean isNetworkAvailable(Context context) {
        NetworkInfo i = info(context);
        return i != null && i.isConnected();
    }

    public static boolean isNetworkAvailableFast(Context context) {
        return isNetworkAvailable(context);
    }

    public static boolean isWifi(Context context) {
        return getNetworkType(context) == NetworkType.WIFI;
    }

    public static NetworkType getNetworkType(Context context) {
        NetworkInfo i = info(context);
        if (i == null || !i.isConnected()) return NetworkType.NONE;
        return i.getType() == ConnectivityManager.TYPE_WIFI ? NetworkType.WIFI : NetworkType.MOBILE_4G;
    }

    public static NetworkType getNetworkTypeFast(Context context) {
        return getNetworkType(context);
    }

    public static String getNetworkAccessType(Context context) {
        return getNetworkAccessType(getNetworkType(context));
    }

    public static String getNetworkAccessType(NetworkType type) {
        switch (type == null ? NetworkType.NONE : type) {
            case WIFI: return "wifi";
            case MOBILE_2G: return "2g";
            case MOBILE_3G: return "3g";
            case MOBILE_4G: return "4g";
            case MOBILE_5G: return "5g";
            case MOBILE: return "mobile";
            default: return "";
        }
    }

    /** The network stack's plain calls, made through its client so that its interceptors see them. */
    interface PlainApi {
        @GET("")
        Call<String> get(@Url String url);

        @POST("")
        Call<String> post(@Url String url, @Body TypedOutput body, @HeaderList List<Header> headers);
    }

    public static String executeGet(int maxLength, String url) throws Exception {
        return body(RetrofitUtils.createSsService("", PlainApi.class).get(url).execute());
    }

    private static String body(SsResponse<String> response) throws IOException {
        if (!response.isSuccessful()) throw new IOException("HTTP " + response.code());
        return response.body();
    }

    public static String executePost(int maxLength, String url, List<? extends NameValue> params) throws Exception {
        StringBuilder sb = new StringBuilder();
        if (params != null) {
            for (NameValue p : params) {
                if (sb.length() > 0) sb.append('&');
                sb.append(URLEncoder.encode(p.getName(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(String.valueOf(p.getValue()), "UTF-8"));
            }
        }
        return executePost(maxLength, url, sb.toString().getBytes("UTF-8"), CompressType.NONE,
                "application/x-www-form-urlencoded");
    }

    public static String executePost(int maxLength, String url, byte[] body, CompressType compress,
                                     String contentType) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (OutputStream os = compress == CompressType.GZIP ? new GZIPOutputStream(out) : out) {
            if (body != null) os.write(body);
        }
        List<Header> headers = compress == CompressType.GZIP ? Collections.singletonList(new Header("Content-Encoding", "gzip")) : Collections.emptyList();
        return body(RetrofitUtils.createSsService("", PlainApi.class).post(url, new TypedByteArray(contentType, out.toByteArray()), headers).execute());
    }

    /** A name/value form parameter. */
    public interface NameValue {
        String getName();

        String getValue();
    }
}
