package d.c.s0.log;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ComponentInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Checks that the components and permissions a push channel needs are declared in the app's
 * manifest. Every problem is logged under the caller's tag; a check passes only with none.
 */
public class PermissionChecker {
    /** The app's declared activities, cached by the first caller that reads them. */
    public static volatile List<ActivityInfo> activityInfos;

    public static boolean checkPermissions(Context context, String tag, String sdk, List<String> permissions)
            throws PackageManager.NameNotFoundException {
        String[] requested = context.getPackageManager()
                .getPackageInfo(context.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions;
        List<String> declared = requested == null ? new ArrayList<String>() : Arrays.asList(requested);
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (!declared.contains(permission)) {
                missing.add(permission);
            }
        }
        if (!missing.isEmpty()) {
            BDPushLog.logError(tag, sdk + ". You should declare permissions " + missing + " in AndroidManifest.xml");
        }
        return missing.isEmpty();
    }

    public static boolean checkServices(Context context, String tag, String sdk, List<PushComponentInfo> expected)
            throws PackageManager.NameNotFoundException {
        PackageInfo info = packageInfo(context, PackageManager.GET_SERVICES);
        return check(context, tag, sdk, "services", info.services, expected, 0);
    }

    public static boolean checkReceivers(Context context, String tag, String sdk, List<PushComponentInfo> expected)
            throws PackageManager.NameNotFoundException {
        PackageInfo info = packageInfo(context, PackageManager.GET_RECEIVERS);
        return check(context, tag, sdk, "receivers", info.receivers, expected, 1);
    }

    public static boolean checkProviders(Context context, String tag, String sdk, List<PushComponentInfo> expected)
            throws PackageManager.NameNotFoundException {
        PackageInfo info = packageInfo(context, PackageManager.GET_PROVIDERS);
        return check(context, tag, sdk, "providers", info.providers, expected, 2);
    }

    private static PackageInfo packageInfo(Context context, int flags) throws PackageManager.NameNotFoundException {
        return context.getPackageManager().getPackageInfo(context.getPackageName(),
                flags | PackageManager.GET_DISABLED_COMPONENTS);
    }

    /** kind: 0 service, 1 receiver, 2 provider. */
    private static boolean check(Context context, String tag, String sdk, String what, ComponentInfo[] declared,
                                 List<PushComponentInfo> expected, int kind) {
        boolean valid = true;
        List<PushComponentInfo> missing = new ArrayList<>();
        for (PushComponentInfo component : expected) {
            ComponentInfo found = null;
            if (declared != null) {
                for (ComponentInfo info : declared) {
                    if (TextUtils.equals(info.name, component.name)) {
                        found = info;
                        break;
                    }
                }
            }
            if (found == null) {
                missing.add(component);
                continue;
            }
            if (component.processName != null && !TextUtils.equals(component.processName, found.processName)) {
                BDPushLog.logError(tag, sdk + " " + component.name + " should be declared in process "
                        + component.processName + ", but now in process " + found.processName);
                valid = false;
            }
            String permission = found instanceof ServiceInfo ? ((ServiceInfo) found).permission
                    : found instanceof ActivityInfo ? ((ActivityInfo) found).permission
                    : ((ProviderInfo) found).readPermission;
            if (!TextUtils.isEmpty(component.permission) && !TextUtils.equals(component.permission, permission)) {
                BDPushLog.logError(tag, sdk + " " + component.name + " need permission(s) {"
                        + component.permission + "}, but now is " + permission);
                valid = false;
            }
            if (component.authority != null && found instanceof ProviderInfo
                    && !TextUtils.equals(component.authority, ((ProviderInfo) found).authority)) {
                BDPushLog.logError(tag, sdk + " " + component.name + " should have authority " + component.authority);
                valid = false;
            }
            if (kind != 2 && !filtersResolve(context, tag, sdk, component, kind)) {
                valid = false;
            }
        }
        if (!missing.isEmpty()) {
            BDPushLog.logError(tag, sdk + ". You should declare " + what + " {" + missing + "} in AndroidManifest.xml");
        }
        return valid && missing.isEmpty();
    }

    /** Each action of each filter must resolve to the component itself. */
    private static boolean filtersResolve(Context context, String tag, String sdk, PushComponentInfo component, int kind) {
        boolean valid = true;
        String pkg = component.packageName != null ? component.packageName : context.getPackageName();
        for (PushComponentInfo.IntentFilterInfo filter : component.intentFilters) {
            if (filter.actions == null) {
                continue;
            }
            for (String action : filter.actions) {
                Intent intent = new Intent(action);
                intent.setPackage(pkg);
                if (filter.categories != null) {
                    for (String category : filter.categories) {
                        intent.addCategory(category);
                    }
                }
                if (filter.data != null) {
                    intent.setData(filter.data);
                }
                PackageManager pm = context.getPackageManager();
                List<ResolveInfo> resolved = kind == 0
                        ? pm.queryIntentServices(intent, PackageManager.GET_DISABLED_COMPONENTS)
                        : pm.queryBroadcastReceivers(intent, PackageManager.GET_DISABLED_COMPONENTS);
                boolean matched = false;
                if (resolved != null) {
                    for (ResolveInfo info : resolved) {
                        ComponentInfo target = info.serviceInfo != null ? info.serviceInfo : info.activityInfo;
                        if (target != null && TextUtils.equals(target.name, component.name)) {
                            matched = true;
                            break;
                        }
                    }
                }
                if (!matched) {
                    BDPushLog.logError(tag, sdk + " " + component.name + " need action " + action);
                    valid = false;
                }
            }
        }
        return valid;
    }
}
