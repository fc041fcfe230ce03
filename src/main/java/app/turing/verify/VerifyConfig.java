/*
 * Holds the app identity, network client and region used by verification, filled from a Builder.
 * The private constructor copies the builder's fields and falls back to a default HTTP client when
 * none is given. It also derives a locale string from the device default. Region starts as
 * REGION_CHINA, the session id starts empty and the ticket starts null.
 */
package app.turing.verify;

import android.content.Context;
import android.os.Build;
import android.util.Pair;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Locale;

import com.bytedance.bdturing.ttnet.TTNetHttpClient;
import network.NetworkClient2;

public class VerifyConfig {
    public Context context;
    public String appId;
    public String appSecret;
    public String appName;
    public String ticket;
    public String channel;
    public String sessionId;
    public String appVersion;
    public String locale;
    public String appKey;

    public String installId;
    public String deviceId;

    /**
     * Region2.getCode gives each region's short code, for example "cn" for REGION_CHINA, which
     * SdkAppProvider reports as the region.
     */
    public Region2 region = Region2.REGION_CHINA;
    public HashMap<Integer, Pair<String, String>> extraPairs = new HashMap<>();

    public NetworkClient2 network;

    public enum Region2 {
        REGION_CHINA("cn"),
        REGION_SINGAPOER("sg"),
        REGION_USA_EAST("va"),
        REGION_INDIA("in"),
        REGION_BOE("boe");

        private String mName;

        Region2(String name) {
            mName = name;
        }

        public String getCode() {
            return mName;
        }
    }

    private VerifyConfig(Builder builder) {
        String brand = Build.BRAND;
        String model = Build.MODEL;
        appId = builder.appId;
        appSecret = builder.appSecret;
        appName = builder.appName;
        channel = builder.channel;
        sessionId = "";
        appVersion = builder.appVersion;
        this.locale = Locale.getDefault().toString();
        this.network = builder.network != null ? builder.network : new TTNetHttpClient();
        // The locale keeps at most language and country. "zh_CN_#Hans" splits into three parts and
        // becomes "zh_CN", while "en_US" has only two parts and is kept as is.
        if (this.locale != null) {
            String[] locales = this.locale.split("_");
            if (locales != null && locales.length > 2) {
                this.locale = locales[0] + "_" + locales[1];
            }
        }

        try {
            brand = URLEncoder.encode(brand, "utf-8");
            model = URLEncoder.encode(model, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        installId = builder.installId;
        deviceId = builder.deviceId;
        ticket = null;
        context = builder.context;
    }

    /**
     * Plain field holder read by the private constructor. Fields left unset reach the config as
     * null, except network, which is replaced by a default client.
     */
    public static class Builder {
        public String appId;
        public String appSecret;
        public String appName;
        public String channel;
        public String appVersion;

        public String installId;
        public String deviceId;

        public NetworkClient2 network;
        public Context context;
    }
}
