/*
 * Resolves the network type and lets a stored mock type override the real one. When mocking is
 * enabled and the stored type is not NONE, getNetworkType returns the mock; otherwise it refreshes
 * DataManager for the app context and reads that type.
 */
package com.bytedance.network.util;

import android.content.Context;
import android.text.TextUtils;

import com.bytedance.common.utility.NetworkUtils;
import com.bytedance.frameworks.runtime.decouplingframework.ServiceManager;
import com.bytedance.news.common.settings.SettingsManager;
import com.bytedance.services.app.common.context.api.AppCommonContext;

import lib.base.network.state.info.DataManager;

public final class MockNetWorkUtils {
    /**
     * True by default, so a stored mock type is used until setMockReleaseEnable(false) is called.
     */
    private static boolean sMockReleaseEnable = true;

    private MockNetWorkUtils() {
    }

    public static void setMockNetworkType(NetworkUtils.NetworkType networkType) {
        // Stores the enum constant's name, e.g. WIFI as "WIFI", which getMockNetworkType turns
        // back into a constant with valueOf.
        SettingsManager.obtain(MockNetWorkLocalSettings.class).setMockNetworkType(networkType.name());
    }

    public static void setMockReleaseEnable(boolean releaseEnable) {
        MockNetWorkUtils.sMockReleaseEnable = releaseEnable;
    }

    public static NetworkUtils.NetworkType getMockNetworkType() {
        String networkName = SettingsManager.obtain(MockNetWorkLocalSettings.class).getMockNetworkType();
        if (!TextUtils.isEmpty(networkName)) {
            // An empty or null stored name maps to NONE, while a non-empty name that is not a
            // NetworkType constant makes valueOf throw IllegalArgumentException.
            return NetworkUtils.NetworkType.valueOf(networkName);
        }
        return NetworkUtils.NetworkType.NONE;
    }

    public static NetworkUtils.NetworkType getNetworkType() {
        if (MockNetWorkUtils.sMockReleaseEnable) {
            NetworkUtils.NetworkType localType = getMockNetworkType();
            if (localType != NetworkUtils.NetworkType.NONE) {
                return localType;
            }
        }
        Context context = ServiceManager.getService(AppCommonContext.class).getContext();
        if (context != null) {
            DataManager.getInstance(context).update();
            return DataManager.getInstance(context).networkType;
        } else {
            return NetworkUtils.NetworkType.NONE;
        }
    }

    public static boolean isMobileNetwork() {
        NetworkUtils.NetworkType networkType = getNetworkType();
        // Any type other than NONE and WIFI counts as mobile; a mocked WIFI gives false, and a
        // missing context gives NONE and so false.
        return networkType != NetworkUtils.NetworkType.NONE && networkType != NetworkUtils.NetworkType.WIFI;
    }
}
