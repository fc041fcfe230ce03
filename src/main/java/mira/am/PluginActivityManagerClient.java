package mira.am;

import android.content.pm.ActivityInfo;
import android.content.pm.ProviderInfo;
import android.net.Uri;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;
import android.text.TextUtils;

import com.bytedance.mira.Mira;
import com.bytedance.mira.log.MiraLogger;

import app.sdk.mira.binder.PluginBinderProvider;

public final class PluginActivityManagerClient {

    /**
     * Cached manager; it is dropped on the next access after the binder dies.
     */
    public static volatile PluginActivityManager pluginActivityManager;
    public static volatile boolean connected;
    public static String authority;
    public static final Object lock = new Object();

    public static PluginActivityManager generatePluginActivityManager() {
        IBinder remote;
        if (TextUtils.isEmpty(authority)) {
            authority = String.format("content://%s.am.PAMP/call", Mira.getAppContext().getPackageName());
        }
        remote = PluginBinderProvider.getBinder(Mira.getAppContext(), Uri.parse(authority));
        // A missing or dead binder returns null, which makes the caller's loop try again.
        if (remote != null && remote.isBinderAlive()) {
            try {
                // The death callback only clears the connected flag; getPluginActivityManager then
                // discards the cached manager.
                remote.linkToDeath(new IBinder.DeathRecipient() {
                    @Override
                    public void binderDied() {
                        connected = false;
                        MiraLogger.e("mira/pam", "PluginActivityManager generatePluginActivityManager binderDied.");
                    }
                }, 0);
                connected = true;
                MiraLogger.c("mira/pam", "PluginActivityManager generatePluginActivityManager success.");
                int i = PluginActivityManager.PluginActivityManagerStub.WHAT_NONE;
                IInterface queryLocalInterface = remote.queryLocalInterface("com.bytedance.mira.am.IPluginActivityManager");
                // Same-process callers get the local object directly; otherwise calls go through a
                // proxy.
                return (queryLocalInterface == null || !(queryLocalInterface instanceof PluginActivityManager)) ? new PluginActivityManager.PluginActivityManagerStub.PluginActivityManagerProxy(remote) : (PluginActivityManager) queryLocalInterface;
            } catch (RemoteException e) {
                MiraLogger.b("mira/pam", "PluginActivityManager generatePluginPackageManager failed.", e);
                return null;
            }
        } else {
            return null;
        }
    }

    /**
     * Connects lazily under a lock: one attempt plus up to three retries 200 ms apart, at most 600
     * ms of sleep. May still return null.
     */
    public static PluginActivityManager getPluginActivityManager() {
        if (!connected) {
            PluginActivityManagerClient.pluginActivityManager = null;
        }
        PluginActivityManager manager = PluginActivityManagerClient.pluginActivityManager;
        if (manager == null) {
            synchronized (lock) {
                int retry = 0;
                while ((manager = PluginActivityManagerClient.pluginActivityManager) == null) {
                    if (retry > 0) {
                        if (retry > 3) {
                            MiraLogger.e("mira/pam", "PluginActivityManager connect host process failed.");
                            break;
                        }
                        try {
                            Thread.sleep(200);
                        } catch (InterruptedException e) {
                            MiraLogger.b("mira/pam", "PluginActivityManager connect host InterruptedException.", e);
                        }
                        MiraLogger.c("mira/pam", "PluginActivityManager retry connect host process: " + retry);
                    }
                    PluginActivityManagerClient.pluginActivityManager = generatePluginActivityManager();
                    retry++;
                }
            }
        }
        return manager;
    }

    /**
     * Returns null on any failure, including the NullPointerException thrown when no manager could
     * be obtained.
     */
    public static ActivityInfo selectStubActivity(ActivityInfo target) {
        try {
            return getPluginActivityManager().selectStubActivity(target);
        } catch (Exception e) {
            MiraLogger.b("mira/pam", "PluginActivityManager selectStubActivity failed.", e);
            return null;
        }
    }

    /**
     * Same failure handling as selectStubActivity: null when the call fails or no manager is
     * available.
     */
    public static ProviderInfo selectStubProvider(ProviderInfo target) {
        try {
            return getPluginActivityManager().selectStubProvider(target);
        } catch (Exception e) {
            MiraLogger.b("mira/pam", "PluginActivityManager selectStubProvider failed.", e);
            return null;
        }
    }
}
