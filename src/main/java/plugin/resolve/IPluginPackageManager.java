package plugin.resolve;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ProviderInfo;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import com.bytedance.mira.plugin.Plugin;
import com.bytedance.mira.pm.ReceiverInfo;

import java.util.List;

/**
 * The plugin package manager that the host process serves (content://PKG.pm.PPMP/call) and that
 * {@link com.bytedance.mira.pm.PluginPackageManager} calls from every process.
 */
public interface IPluginPackageManager extends IInterface {
    String DESCRIPTOR = "plugin.resolve.IPluginPackageManager";

    boolean isInstalled(String packageName) throws RemoteException;

    int deletePackage(String packageName, int flags) throws RemoteException;

    String generateContextPackageName(String originPackageName) throws RemoteException;

    ActivityInfo getActivityInfo(ComponentName component, int flags) throws RemoteException;

    ApplicationInfo getApplicationInfo(String packageName, int flags) throws RemoteException;

    List<String> getExistedPluginPackageNames() throws RemoteException;

    List<String> getInstalledPackageNames() throws RemoteException;

    int getInstalledPluginVersion(String packageName) throws RemoteException;

    PackageInfo getPackageInfo(String packageName, int flags) throws RemoteException;

    Plugin getPlugin(String packageName) throws RemoteException;

    List<Plugin> getPluginList() throws RemoteException;

    int getPluginStatus(String packageName) throws RemoteException;

    ProviderInfo getProviderInfo(ComponentName component, int flags) throws RemoteException;

    List<ProviderInfo> getProviders(String processName, String metaData, int flags) throws RemoteException;

    ActivityInfo getReceiverInfo(ComponentName component, int flags) throws RemoteException;

    List<ReceiverInfo> getReceivers(String packageName, int flags) throws RemoteException;

    ServiceInfo getServiceInfo(ComponentName component, int flags) throws RemoteException;

    int installPackage(String apkPath, boolean forbidResolve, int retryCount) throws RemoteException;

    boolean isPluginPackage(String packageName) throws RemoteException;

    List<ResolveInfo> queryIntentActivities(Intent intent, String resolvedType, int flags) throws RemoteException;

    List<ResolveInfo> queryIntentServices(Intent intent, String resolvedType, int flags) throws RemoteException;

    boolean resolve(Plugin plugin) throws RemoteException;

    ProviderInfo resolveContentProvider(String name, int flags) throws RemoteException;

    ResolveInfo resolveIntent(Intent intent, String resolvedType, int flags) throws RemoteException;

    ResolveInfo resolveService(Intent intent, String resolvedType, int flags) throws RemoteException;

    boolean shareResources(String interfaceApkPath) throws RemoteException;

    boolean syncInstallPackage(String apkPath, boolean forbidResolve, int retryCount) throws RemoteException;

    /** The host side: a binder that carries the manager in its own process. */
    abstract class Stub extends Binder implements IPluginPackageManager {
        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /** The manager that binder carries in this process, or null when it carries none here. */
        public static IPluginPackageManager asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            return local instanceof IPluginPackageManager ? (IPluginPackageManager) local : null;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
