/*
 * Answers build-type questions from two inputs: the debug flag reported by Logger and a channel
 * name, read from the AppCommonContext service or, when that service is absent, from the
 * meta_umeng_channel entry of a lazily created TtProperties singleton. isDebugMode and
 * isLocalRelease combine the flag with the channel check. isPublishSignature hashes the app's
 * first signing certificate and compares it with a fixed digest, caching a match in a static
 * field. All methods are static and report failure as false rather than throwing.
 */
package com.bytedance.article.common.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import com.bytedance.common.utility.DigestUtils;
import com.bytedance.common.utility.Logger;
import com.bytedance.frameworks.runtime.decouplingframework.ServiceManager;
import com.bytedance.services.app.common.context.api.AppCommonContext;

import app.misc.base.config.props.TtProperties;

import java.security.MessageDigest;
import java.util.Objects;

import org.json.JSONObject;

public final class DebugUtils {
    /**
     * Set once a signature match is found; only true is cached, so a false result is recomputed on
     * every call.
     */
    private static boolean isPublishSign;

    private DebugUtils() {
    }

    public static boolean isDebugChannel(Context context) {
        AppCommonContext appCommonContext = ServiceManager.getService(AppCommonContext.class);
        String channel;
        if (appCommonContext != null) {
            channel = appCommonContext.getChannel();
        } else {
            // Double-checked lazy creation of the shared TtProperties instance, locked on the
            // class so concurrent callers build only one.
            if (TtProperties.instance == null) {
                synchronized (TtProperties.class) {
                    if (TtProperties.instance == null) {
                        TtProperties.instance = new TtProperties(context);
                    }
                }
            }
            TtProperties ttProperties = TtProperties.instance;
            Objects.requireNonNull(ttProperties);
            Object property = null;
            try {
                JSONObject json = ttProperties.json;
                Object value;
                // The JSON form takes precedence; the map is consulted only when no JSON was
                // loaded, and a key missing from both yields null.
                if (json != null) {
                    value = json.get("meta_umeng_channel");
                } else if (ttProperties.map.containsKey("meta_umeng_channel")) {
                    value = ttProperties.map.get("meta_umeng_channel");
                } else {
                    value = null;
                }
                if (Logger.debug()) {
                    Logger.d("TtProperties", "meta_umeng_channel = " + value);
                }
                property = value;
            } catch (Exception unused) {
            }
            // Any exception during the lookup is swallowed, leaving the channel null and the
            // result false.
            channel = (String) property;
        }
        return "local_test".equals(channel);
    }

    /**
     * True when either the debug flag or the test channel holds; isLocalRelease below covers the
     * test channel without the debug flag.
     */
    public static boolean isDebugMode(Context context) {
        return Logger.debug() || isDebugChannel(context);
    }

    public static boolean isLocalRelease(Context context) {
        return !Logger.debug() && isDebugChannel(context);
    }

    public static boolean isPublishSignature(Context context) {
        try {
            if (isPublishSign) {
                return true;
            }
            String packageName = context.getPackageName();
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
            if (packageInfo == null) {
                return false;
            }
            Signature[] signatureArr = packageInfo.signatures;
            if (signatureArr == null || signatureArr.length < 1) {
                return false;
            }
            Signature signature = signatureArr[0];
            MessageDigest instance = MessageDigest.getInstance("MD5");
            instance.update(signature.toByteArray());
            byte[] digest = instance.digest();
            // The hex form of the MD5 digest is compared case-insensitively with a fixed value.
            boolean equalsIgnoreCase = "aea615ab910015038f73c47e45d21466".equalsIgnoreCase(DigestUtils.toHexString(digest));
            isPublishSign = equalsIgnoreCase;
            return equalsIgnoreCase;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Unlike isDebugChannel, also accepts local_dev and has no TtProperties fallback; a missing
     * service or any exception gives false.
     */
    public static boolean isTestChannel() {
        try {
            AppCommonContext appCommonContext = ServiceManager.getService(AppCommonContext.class);
            String channel = appCommonContext.getChannel();
            if (!"local_test".equals(channel)) {
                if (!"local_dev".equals(channel)) {
                    return false;
                }
            }
            return true;
        } catch (Exception unused) {
            return false;
        }
    }
}
