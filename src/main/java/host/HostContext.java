package host;

import android.os.Looper;

import network.NetworkClient2;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Host-supplied environment values; only the network client, looper and region are declared
 * non-null.
 */
public interface HostContext {
    @NotNull
    NetworkClient2 getNetworkClient();
    @NotNull
    Looper getLooper();
    @Nullable
    String getSessionId();
    @Nullable
    String getUserId();
    @Nullable
    String getAppId();
    @Nullable
    String getAppName();
    @Nullable
    String getAppVersion();
    @Nullable
    String getDeviceId();
    @Nullable
    String getInstallId();
    @NotNull
    String getRegion();
    @Nullable
    String getChannel();
}
