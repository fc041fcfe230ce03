/*
 * Connects the Meizu push SDK to the PushChannel interface. The channel id is resolved once
 * through PushChannelHelper and cached in MZ_PUSH. Every entry point compares the caller's id with
 * it and reads the channel's two-string config pair from the config source by that id.
 * checkThirdPushConfig validates the pair and the manifest declarations. registerPush hands the
 * pair to PushManager.register or reports a failure to the register result handler, setAlias needs
 * a push id the SDK already holds, and unregisterPush runs only in the main process.
 */
package com.mz;

import android.content.Context;
import android.text.TextUtils;
import android.util.Pair;

import com.bytedance.push.third.PushChannelHelper;
import com.meizu.cloud.pushinternal.DebugLogger;
import com.meizu.cloud.pushsdk.PushManager;

import d.a.a.push.LifecycleRegistrar;
import sdk.base.core.push.process.ProcessUtils2;
import sdk.service.push.PushConfigSourceImpl;
import push.core.ServiceRegistry;
import sdk.service.push.channel.PushChannel;
import d.c.s0.log.BDPushLog;
import d.c.s0.log.PermissionChecker;
import d.c.s0.log.PushComponentInfo;
import app.util2.StringLogUtils;

import java.util.Arrays;

public class MzPushAdapter implements PushChannel {

    /**
     * Cached channel id; -1 means not yet resolved, so getMzPush queries the helper again on every
     * call for as long as the lookup itself returns -1.
     */
    public static int MZ_PUSH = -1;

    public static int getMzPush() {
        if (MZ_PUSH == -1) {
            MZ_PUSH = PushChannelHelper.k(LifecycleRegistrar.application).e(MzPushAdapter.class.getName());
        }
        return MZ_PUSH;
    }

    // Checks the app key pair, the declared permissions, the service and the receivers needed by Meizu push.
    @Override
    public boolean checkThirdPushConfig(String tag, Context context) throws Exception {
        // Each check is AND-ed into result instead of returning early, so every later check still
        // runs and logs its own problem after one has failed.
        boolean result = true;
        Pair pair = ((PushConfigSourceImpl) ServiceRegistry.getConfigSource()).getChannelConfig(getMzPush());
        // Here the pair must exist and both of its strings must be non-empty, while registerPush,
        // setAlias and unregisterPush only test the pair for null.
        if (pair == null || TextUtils.isEmpty((CharSequence) pair.first)
                || TextUtils.isEmpty((CharSequence) pair.second)) {
            result &= false;
            BDPushLog.logError(tag, "MZPush error, mz config error，lacks key configuration");
        }

        // The last two permission names are built from the app's package through
        // appendPackageName, so they differ from app to app.
        result &= PermissionChecker.checkPermissions(context,
                tag,
                "MZPush",
                Arrays.asList(
                        "com.meizu.flyme.push.permission.RECEIVE",
                        StringLogUtils.appendPackageName(context, new StringBuilder(), ".push.permission.MESSAGE")
                        , "com.meizu.c2dm.permission.RECEIVE",
                        StringLogUtils.appendPackageName(context, new StringBuilder(), ".permission.C2D_MESSAGE")
                ));

        PushComponentInfo notificationService = new PushComponentInfo("com.meizu.cloud.pushsdk.NotificationService");
        // Setting packageName to the app's own package ties the service check to the component
        // declared under this app.
        notificationService.packageName = context.getPackageName();
        result &= PermissionChecker.checkServices(context, tag, "MZPushPush Error",
                Arrays.asList(notificationService));

        PushComponentInfo systemReceiver = new PushComponentInfo("com.meizu.cloud.pushsdk.SystemReceiver");
        systemReceiver.packageName = context.getPackageName();
        systemReceiver.intentFilters.add(new PushComponentInfo.IntentFilterInfo(
                Arrays.asList("com.meizu.cloud.pushservice.action.PUSH_SERVICE_START"),
                Arrays.asList("android.intent.category.DEFAULT")
        ));
        PushComponentInfo messageReceiver = new PushComponentInfo("com.meizu.message.MzMessageReceiver");
        messageReceiver.packageName = context.getPackageName();
        // This receiver's filter uses the app's package name as its category, unlike the DEFAULT
        // category on SystemReceiver.
        messageReceiver.intentFilters.add(new PushComponentInfo.IntentFilterInfo(
                Arrays.asList("com.meizu.flyme.push.intent.MESSAGE",
                        "com.meizu.flyme.push.intent.REGISTER.FEEDBACK",
                        "com.meizu.flyme.push.intent.UNREGISTER.FEEDBACK",
                        "com.meizu.c2dm.intent.REGISTRATION",
                        "com.meizu.c2dm.intent.RECEIVE"),
                Arrays.asList(context.getPackageName())
        ));
        result &= PermissionChecker.checkReceivers(context, tag, "MZPushPush Error",
                Arrays.asList(systemReceiver, messageReceiver));

        return result;
    }

    @Override
    public void registerPush(Context context, int pushChannelID) {
        // A null context or a foreign channel id is reported through the register result handler
        // with code 101 and an error text; a null context takes precedence when the text is
        // chosen.
        if (context == null || pushChannelID != getMzPush()) {
            String error = null;
            if (context == null) {
                error = "context is null";
            } else if (pushChannelID != getMzPush()) {
                error = "register channel error";
            }
            ServiceRegistry.getRegisterResultHandler().onRegisterResult(
                    pushChannelID,
                    101,
                    "0",
                    error
            );
            return;
        }

        BDPushLog.logInfo("MzPush", "registerMzPush");
        Pair pair = ((PushConfigSourceImpl) ServiceRegistry.getConfigSource()).getChannelConfig(getMzPush());
        // Only a missing pair is rejected here, with code 106; empty strings inside the pair are
        // passed on to PushManager.register.
        if (pair == null) {
            ServiceRegistry.getRegisterResultHandler().onRegisterResult(pushChannelID,
                    106,
                    "0",
                    "configuration error");
            return;
        }
        // Sets the Meizu SDK's debug logging from BDPushLog.debugEnabled before registering, so
        // the registration call logs under the same setting.
        DebugLogger.switchDebug(BDPushLog.debugEnabled);
        PushManager.register(context, (String) pair.first, (String) pair.second);
    }

    @Override
    public void setAlias(Context context, String alias, int pushChannelID) {
        // Invalid input returns silently here, with nothing reported, unlike registerPush.
        if (context == null || pushChannelID != getMzPush() || TextUtils.isEmpty(alias)) return;
        BDPushLog.logInfo("MzPush", "set alias:" + alias);
        String pushID = PushManager.getPushId(context);
        // When the SDK returns no push id, the alias is dropped and this method does not retry it.
        if (TextUtils.isEmpty(pushID)) return;
        Pair pair = ((PushConfigSourceImpl) ServiceRegistry.getConfigSource()).getChannelConfig(getMzPush());
        if (null != pair) 
            PushManager.subScribeAlias(context, (String) pair.first, (String) pair.second, pushID, alias);
    }

    @Override
    public void unregisterPush(Context context, int pushChannelID) {
        // Unregistering is skipped outside the main process, so calls from other processes have no
        // effect.
        if (context == null || pushChannelID != getMzPush() || !ProcessUtils2.isMainProcess()) return;
        BDPushLog.logInfo("MzPush", "unregisterMzPush");
        Pair pair = ((PushConfigSourceImpl) ServiceRegistry.getConfigSource()).getChannelConfig(getMzPush());
        if (null != pair) {
            PushManager.unRegister(context, (String) pair.first, (String) pair.second);
        }
    }

    @Override
    public boolean isPushAvailable(Context context, int pushChannelID) {
        // Reports the channel as available for any context and any id.
        return true;
    }

    @Override
    public void trackPush(Context context, int pushChannelID, Object obj) { }

    public boolean requestNotificationPermission(int pushType) {
        return false;
    }

    public boolean requestRemoveVoipNotification(Context context, int pushType) {
        return false;
    }

}
