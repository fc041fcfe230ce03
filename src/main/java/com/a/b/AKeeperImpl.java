/*
 * Implements the Keeper contract as a lazily created singleton. init hands the context to
 * AliveManager, and isEnabled reads the static weak reference held by SswoActivity. keepAlive
 * switches the MessageReceiver component on or off to match the push setting from SettingsService.
 * isPackageInstalled checks that the push services, receivers and activity are declared with the
 * expected process names, permissions and intent filters, logging each mismatch through PushLog.
 * Services and receivers go through PermissionChecker, while the activity check runs inline and
 * caches the app's declared activities in PermissionChecker.activityInfos.
 */
package com.a.b;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;

import com.ss.android.message.MessageReceiver;
import com.ss.android.message.NotifyIntentService;
import com.ss.android.message.PushJobService;
import com.ss.android.message.sswo.SswoActivity;
import com.ss.android.message.sswo.SswoReceiver;
import com.ss.android.push.daemon.PushReceiver;
import com.ss.android.push.daemon.PushService;

import sdk.app.core.services.locator.ServiceLocator;
import sdk.app.core.settings.service.SettingsService;
import app.util2.StringLogUtils;
import push.alive.AliveManager;
import push.alive.Keeper;
import d.c.s0.log.PermissionChecker;
import d.c.s0.log.PushComponentInfo;
import sdk.push.core.manifest.PushLog;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class AKeeperImpl implements Keeper {

    /**
     * Volatile so that the double-checked locking in inst publishes a fully constructed object to
     * other threads.
     */
    public static volatile AKeeperImpl instance = null;

    /**
     * The check outside the lock skips synchronization once the instance exists; the check inside
     * the lock stops two threads that both saw null from each creating an instance.
     */
    public static Keeper inst() {
        if (null == instance) {
            synchronized (AKeeperImpl.class) {
                if (null == instance) {
                    instance = new AKeeperImpl();
                }
            }
        }
        return instance;
    }

    @Override
    public void init(Context context, Handler handler) {
        // Only the context is passed on; AliveManager.getInstance(context) is looked up again on
        // every init call.
        AliveManager.getInstance(context).keepAlive();
    }

    /**
     * SswoActivity 不存在或正在结束时返回 true<br>
     */
    @Override
    public boolean isEnabled() {
        // Returns false only when the activity in SswoActivity.activityRef is still reachable and
        // not finishing; a null reference, a cleared weak reference or any thrown error all fall
        // through to true.
        try {
            WeakReference<SswoActivity> activityRef = SswoActivity.activityRef;
            if (activityRef != null) {
                Activity sswoActivity = activityRef.get();
                if (sswoActivity != null) {
                    return sswoActivity.isFinishing();
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return true;
    }

    @Override
    public void keepAlive(Context context) {
        // Built from the context's own package, so the enabled state set below applies to this
        // app's MessageReceiver.
        final ComponentName c = new ComponentName(context, MessageReceiver.class);
        PackageManager pm = context.getPackageManager();

        try {
            // The state is recomputed on each call: enabled when isPushEnabled is true, disabled
            // otherwise, with DONT_KILL_APP so the running process is not stopped by the change.
            // Any Exception from the setting lookup or the PackageManager call is printed and
            // swallowed, so keepAlive does not throw.
            pm.setComponentEnabledSetting(c, ServiceLocator.get(SettingsService.class).isPushEnabled() ?  PackageManager.COMPONENT_ENABLED_STATE_ENABLED : PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager
                    .DONT_KILL_APP);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /***
     * 检查推送相关的 Service、Receiver 和 Activity 是否在 AndroidManifest.xml 中正确声明
     */
    @Override
    public boolean isPackageInstalled(Context context, String tag) throws PackageManager.NameNotFoundException{
        // processName for each expected component is built by StringLogUtils.appendPackageName
        // from the context and a suffix, ":push" or ":pushservice", and is what the declared
        // process is compared against.
        List<PushComponentInfo> services = new ArrayList<>();

        PushComponentInfo component = new PushComponentInfo(NotifyIntentService.class.getName());
        component.processName = StringLogUtils.appendPackageName(context, new StringBuilder(), ":push");
        services.add(component);

        component = new PushComponentInfo(PushJobService.class.getName());
        component.processName = StringLogUtils.appendPackageName(context, new StringBuilder(), ":push");
        // PushJobService is the only service given an expected permission, so only its declaration
        // is also held to BIND_JOB_SERVICE.
        component.permission = "android.permission.BIND_JOB_SERVICE";
        services.add(component);

        component = new PushComponentInfo(PushService.class.getName());
        component.processName = StringLogUtils.appendPackageName(context, new StringBuilder(), ":pushservice");
        services.add(component);


        // result starts as the service check; later groups are combined with non-short-circuit &,
        // so every group is still checked and logged after an earlier one fails.
        boolean result = PermissionChecker.checkServices(context, tag, "Push", services);

        List<PushComponentInfo> receivers = new ArrayList<>();
        component = new PushComponentInfo(MessageReceiver.class.getName());
        component.processName = StringLogUtils.appendPackageName(context, new StringBuilder(), ":push");
        component.intentFilters.add(new PushComponentInfo.IntentFilterInfo(Arrays.asList(
                "android.intent.action.BOOT_COMPLETED",
                "android.net.conn.CONNECTIVITY_CHANGE",
                "android.intent.action.MEDIA_MOUNTED",
                "android.intent.action.MEDIA_UNMOUNTED",
                "android.intent.action.USER_PRESENT",
                "android.intent.action.SCREEN_OFF",
                "android.intent.action.SCREEN_ON",
                "android.intent.action.ACTION_POWER_CONNECTED",
                "android.intent.action.ACTION_POWER_DISCONNECTED")));
        component.intentFilters.add(new PushComponentInfo.IntentFilterInfo(Arrays.asList(
                        "android.intent.action.PACKAGE_ADDED",
                        "android.intent.action.PACKAGE_REMOVED"),
                null,
                Uri.parse(StringLogUtils.createBuilderWithString("package://").append(context.getPackageName()).toString())));
        receivers.add(component);


        // PushReceiver gets no intent filters; only its class name and the ":pushservice" process
        // are expected.
        component = new PushComponentInfo(PushReceiver.class.getName());
        component.processName = StringLogUtils.appendPackageName(context, new StringBuilder(), ":pushservice");
        receivers.add(component);

        component = new PushComponentInfo(SswoReceiver.class.getName());
        component.processName = StringLogUtils.appendPackageName(context, new StringBuilder(), ":push");
        component.intentFilters.add(new PushComponentInfo.IntentFilterInfo(Arrays.asList(
                "android.intent.action.USER_PRESENT",
                "android.intent.action.SCREEN_OFF",
                "android.intent.action.SCREEN_ON"
        )));
        receivers.add(component);

        // & instead of && makes checkReceivers run and log even when the services already failed.
        result = PermissionChecker.checkReceivers(context, tag, "Push", receivers) & result;

        List<PushComponentInfo> activities = new ArrayList<>();
        // SswoActivity in the ":push" process is the only expected activity; it is checked inline
        // below instead of through PermissionChecker.
        component = new PushComponentInfo(SswoActivity.class.getName());
        component.processName = StringLogUtils.appendPackageName(context, new StringBuilder(), ":push");
        activities.add(component);

        boolean result1;
        if (activities != null && !activities.isEmpty()) {
            // 缓存应用声明的全部 Activity（包括被禁用的）
            if (PermissionChecker.activityInfos == null) {
                // Double-checked lock on PermissionChecker.class so the package query runs once
                // across threads. If getPackageInfo reports no activities the cache stays null and
                // the query is repeated on the next call. A NameNotFoundException from it
                // propagates out of this method.
                synchronized (PermissionChecker.class) {
                    if (PermissionChecker.activityInfos == null) {
                        ActivityInfo[] declared = context.getPackageManager()
                                .getPackageInfo(context.getPackageName(),
                                        PackageManager.GET_ACTIVITIES | PackageManager.GET_DISABLED_COMPONENTS).activities;
                        if (declared != null) {
                            PermissionChecker.activityInfos = Arrays.asList(declared);
                        }
                    }
                }
            }
            // Reads the shared cache once into a local so the rest of the check works on a single
            // list.
            List<ActivityInfo> declaredActivities = PermissionChecker.activityInfos;
            // With no declared activities at all, every expected activity counts as undeclared, so
            // the else branch logs them and sets result1 to false.
            if (declaredActivities != null && declaredActivities.size() != 0) {
                List<PushComponentInfo> missing = new ArrayList<>();
                boolean valid = true;
                // Each expected activity is matched by exact class name; one not found is added to
                // missing and skips the process, permission and filter checks.
                for (PushComponentInfo expected : activities) {
                    ActivityInfo found = null;
                    for (ActivityInfo info : declaredActivities) {
                        if (TextUtils.equals(info.name, expected.name)) {
                            found = info;
                            break;
                        }
                    }
                    if (found == null) {
                        missing.add(expected);
                        continue;
                    }

                    // A process mismatch marks the group invalid but does not stop the loop, so
                    // every problem gets logged.
                    if (!TextUtils.equals(expected.processName, found.processName)) {
                        PushLog.log(tag, StringLogUtils.createBuilderWithString("Push").append(expected.name)
                                .append(" should be declared in process ").append(expected.processName)
                                .append(", but now in process ").append(found.processName).toString());
                        valid = false;
                    }
                    // The permission is compared only when one is expected; SswoActivity was given
                    // none, so this is skipped for it.
                    if (!TextUtils.isEmpty(expected.permission)
                            && !TextUtils.equals(found.permission, expected.permission)) {
                        PushLog.log(tag, StringLogUtils.createBuilderWithString("Push").append(expected.name)
                                .append(" need permission(s) {").append(expected.permission)
                                .append("}, but now is ").append(found.permission).toString());
                        valid = false;
                    }

                    // SswoActivity was given no filters above, so for it this loop finds nothing
                    // to check.
                    List<PushComponentInfo.IntentFilterInfo> filters = expected.intentFilters;
                    if (filters != null) {
                        boolean filtersValid = true;
                        for (PushComponentInfo.IntentFilterInfo filter : filters) {
                            List<String> actions = filter.actions;
                            if (actions == null) {
                                continue;
                            }
                            // Each action is tested separately: an intent restricted to this
                            // package, carrying the filter's categories, the action and the
                            // filter's data, must resolve to the expected class. One unmatched
                            // action fails the activity.
                            for (String action : actions) {
                                String expectedName = expected.name;
                                Intent intent = new Intent();
                                intent.setPackage(context.getPackageName());
                                List<String> categories = filter.categories;
                                if (categories != null) {
                                    for (String category : categories) {
                                        intent.addCategory(category);
                                    }
                                }
                                intent.setAction(action);
                                Uri data = filter.data;
                                if (data != null) {
                                    intent.setData(data);
                                }
                                // GET_DISABLED_COMPONENTS lets a declared but disabled activity
                                // still resolve, so the component's enabled state does not affect
                                // the result.
                                List<ResolveInfo> resolved = context.getPackageManager().queryIntentActivities(intent,
                                        PackageManager.GET_RESOLVED_FILTER | PackageManager.GET_DISABLED_COMPONENTS);
                                boolean matched = false;
                                if (resolved != null && resolved.size() > 0) {
                                    for (ResolveInfo resolveInfo : resolved) {
                                        ActivityInfo activityInfo = resolveInfo.activityInfo;
                                        if (activityInfo != null && TextUtils.equals(activityInfo.name, expectedName)) {
                                            matched = true;
                                            break;
                                        }
                                    }
                                }
                                if (!matched) {
                                    PushLog.log(tag, StringLogUtils.createBuilderWithStrings("Push", " ").append(expected.name)
                                            .append(" need action ").append(action).toString());
                                    filtersValid = false;
                                }
                            }
                        }
                        if (!filtersValid) {
                            valid = false;
                        }
                    }
                }
                if (!missing.isEmpty()) {
                    // Undeclared activities are logged together in one message after the loop,
                    // instead of one line per activity.
                    PushLog.log(tag, "Push.You should declare activities {" + missing + "} in AndroidManifest.xml");
                }
                // true only when every expected activity was found and none had a process,
                // permission or action mismatch.
                result1 = valid && missing.isEmpty();
            } else {
                PushLog.log(tag, "Push. You need to declare activity(s) {" + activities + "} in AndroidManifest.xml");
                result1 = false;
            }
        } else {
            result1 = true;
        }

        // The final result is true only when services, receivers and activities all passed.
        result = result1 & result;
        return result;
    }

}
