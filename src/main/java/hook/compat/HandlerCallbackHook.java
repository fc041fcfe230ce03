/*
 * Intercepts messages on the ActivityThread main handler so that components declared as stubs are
 * swapped for plugin components before the framework acts on them. onHookInstall makes this object
 * the callback of mH and keeps any previous callback, and handleMessage forwards each message it
 * does not consume to that callback. Activity launches arrive either as a legacy launch message,
 * handled by handleLaunchPluginActivity, or as a ClientTransaction, handled by
 * handleExecuteTransaction. Both paths read target extras from the stub intent, verify the stub,
 * load the plugin, and write the target back into the message. Service creation and stop share
 * three maps, keyed by stub class name and by service token, so a mapping made at creation can be
 * reported and cleared at stop.
 */
package hook.compat;

import android.app.servertransaction.ActivityLifecycleItem;
import android.app.servertransaction.ClientTransaction;
import android.app.servertransaction.ClientTransactionItem;
import android.app.servertransaction.LaunchActivityItem;
import android.app.servertransaction.ResumeActivityItem;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ServiceInfo;
import android.os.BadParcelableException;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.text.TextUtils;
import android.view.ViewRootImpl;

import com.bytedance.mira.Mira;
import com.bytedance.mira.MiraErrorBackupActivity;
import com.bytedance.mira.compat.o.ActivityConfigCallbackProxy;
import com.bytedance.mira.log.MiraLogger;
import com.bytedance.mira.pm.PluginPackageManager;
import com.bytedance.mira.stub.MiraDefaultBroadcast;

import app.plugin.install.PluginUtils;
import deps.core.mira.compat.VersionUtils;
import app.util3.ComponentFilter;
import app.util3.ReflectUtils2;
import hook.core.InstallableHook;
import mira.MessageHandler;
import mira.MiraManager;
import mira.am.PluginActivityManagerClient;
import mira.util.ActivityThreadHelper;
import app.core.mira.reflect.utils.ReflectUtil;
import mira.report.EventReporter;
import plugin.loader.PluginLoader;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HandlerCallbackHook implements Handler.Callback, InstallableHook {

    /**
     * The callback mH had before installation, or null if it had none. Every message not consumed
     * here is forwarded to it, so the earlier chain keeps running.
     */
    public Handler.Callback originalCallback;

    /**
     * Target ServiceInfo per stub service class name, recorded at creation. The entry is only put
     * when absent, so a second creation under the same stub name keeps the first target.
     */
    public Map<String, ServiceInfo> targetServices = new HashMap<String, ServiceInfo>();

    /**
     * Copy of the stub's ServiceInfo, taken before its name is overwritten with the target's. It
     * keeps the stub identity so serviceDestroy can be given both sides later.
     */
    public Map<String, ServiceInfo> stubServices = new HashMap<String, ServiceInfo>();

    /**
     * Maps the service token from the create message to the stub name, because the stop message
     * carries only the token.
     */
    public Map<IBinder, String> binderToService = new HashMap<IBinder, String>();

    /**
     * Handle system messages here.
     */
    @Override
    public boolean handleMessage(Message msg) {

        MiraLogger.a("mira", "MiraHandlerCallback handleMessage, msg = " + (msg != null ? Integer.valueOf(msg.what) : null));

        // 对Activity生命周期事件的Message进行拦截
        MessageHandler mMessageHandler = MiraManager.getInstance().handler;
        if (mMessageHandler != null) {
            if (mMessageHandler.handleMessage(msg)) {
                return true;
            }
        }

        // Each case that breaks, including those whose work failed and was only logged, still
        // reaches the forwarding step after the switch. Only case 134 returns early.
        switch (msg.what) {
            case 100: // 启动Activity
                // The launch then goes on to originalCallback, or to mH with the swapped
                // intent.
                handleLaunchPluginActivity(msg);
                break;
            case 159: // 执行ClientTransaction
                // The instanceof check also skips a null obj, so such a transaction is forwarded
                // untouched.
                if (msg.obj instanceof ClientTransaction) {
                    handleExecuteTransaction((ClientTransaction) msg.obj);
                }
                break;
            case 114: // 创建Service
                if (msg.obj != null) {
                    try {

                        //获取插件TheService的ServiceInfo
                        ServiceInfo stubInfo = (ServiceInfo) ReflectUtils2.getField(msg.obj, "info");
                        //获取插件TheService的token
                        IBinder token = (IBinder) ReflectUtils2.getField(msg.obj, "token");

                        if (stubInfo != null) {
                            ServiceInfo targetInfo = null;

                            boolean connected = PluginActivityManagerClient.connected;
                            boolean isServiceStub = false;
                            // If either manager call fails, targetInfo stays null, the message
                            // passes through unchanged, and the stub service itself is created.
                            try {
                                //是否是需要启动的插件Service
                                isServiceStub = PluginActivityManagerClient.getPluginActivityManager().isStubService(stubInfo);
                            } catch (Exception e) {
                                MiraLogger.b("mira/pam", "PluginActivityManager isStubService failed.", e);
                            }
                            //是，则获取目标Service的ServiceInfo（启动哪个Service）
                            if (isServiceStub) {
                                try {
                                    targetInfo = PluginActivityManagerClient.getPluginActivityManager().getTargetService(stubInfo);
                                } catch (Exception e) {
                                    MiraLogger.b("mira/pam", "PluginActivityManager getTargetService failed.", e);
                                }
                            }


                            //保存启动的目标Service的ServiceInfo
                            if (targetInfo != null) {
                                // Because of the containsKey checks, a repeated creation for one
                                // stub name keeps the first target and the first stub copy.
                                if (!targetServices.containsKey(stubInfo.name)) {
                                    targetServices.put(stubInfo.name, targetInfo);
                                }

                                if (!stubServices.containsKey(stubInfo.name)) {
                                    // This snapshot has to be taken before stubInfo.name is
                                    // rewritten below, so the stored copy still carries the stub
                                    // name.
                                    stubServices.put(stubInfo.name, new ServiceInfo(stubInfo));
                                }
                            }

                            //用目标Service替换占位Service
                            if (targetInfo != null) {
                                boolean classExist = true;
                                // Class.forName resolves with this class's loader. The plugin
                                // launch runs only when the target class cannot be found; if it
                                // already resolves, no launch happens.
                                try {
                                    Class.forName(targetInfo.name);
                                } catch (ClassNotFoundException e) {
                                    MiraLogger.e("mira/service", "MiraHandlerCallback ClassNotFound" + targetInfo.name);
                                    classExist = false;
                                }
                                //找不到目标类时先启动插件
                                if (classExist == false) {
                                    MiraLogger.a("mira/service", "MiraHandlerCallback handleCreateService, then launchPluginApp applicationInfo = " + targetInfo.applicationInfo);
                                    PluginLoader.launchPlugin(targetInfo.applicationInfo.packageName, targetInfo);
                                }

                                // The token is recorded while stubInfo.name still holds the stub
                                // name, so that the stop message maps back to the stub key.
                                binderToService.put(token, stubInfo.name);
                                // The in-place rename redirects this creation to the target class
                                // while keeping the stub's other ServiceInfo fields.
                                stubInfo.name = targetInfo.name;
                                MiraLogger.e("mira/service",
                                        "MiraHandlerCallback handleCreateService, " + String.format("Target[%s] <<< Stub[%s]", targetInfo.name, stubInfo.name));
                            }
                        }
                    } catch (Exception e) {
                        MiraLogger.b("mira/service", "MiraHandlerCallback handleCreateService failed.", e);
                    }
                }
                break;
            case 116: // 删除Service的stub映射关系
                if (msg.obj instanceof IBinder) {
                    IBinder token = (IBinder) msg.obj;
                    // Tokens not recorded at creation, such as those of non-stub services, are
                    // skipped and the message is forwarded unchanged.
                    if (binderToService.containsKey(token)) {
                        String stubServiceName = binderToService.get(token);
                        ServiceInfo targetInfo = targetServices.get(stubServiceName);
                        ServiceInfo stubInfo = stubServices.get(stubServiceName);

                        if (stubInfo != null && targetInfo != null) {
                            boolean connected = PluginActivityManagerClient.connected;
                            try {
                                // The stub side passed here is the unrenamed copy from
                                // stubServices, not the ServiceInfo that was renamed at creation.
                                PluginActivityManagerClient.getPluginActivityManager().serviceDestroy(stubInfo, targetInfo);
                            } catch (Exception e) {
                                MiraLogger.b("mira/pam", "PluginActivityManager serviceDestroy failed.", e);
                            }
                        } else {
                            MiraLogger.b("mira/service", "MiraHandlerCallback handleStopService stub-target is null, " + stubServiceName, null);
                        }

                        // All three entries are removed even when serviceDestroy failed or one
                        // side was missing, so the token leaves no leftover mapping.
                        targetServices.remove(stubServiceName);
                        stubServices.remove(stubServiceName);
                        binderToService.remove(token);
                        MiraLogger.c("mira/service",
                                "MiraHandlerCallback handleStopService clear map, " + targetInfo + " <<>> " + stubInfo);
                    }
                }
                break;
            case 113: // 广播接收
                if (msg.obj != null) {
                    try {
                        // Each receiver whose class name ComponentFilter does not mark as
                        // protected is redirected to MiraDefaultBroadcast, in both its
                        // ActivityInfo and the intent component. The intent keeps its package. For
                        // example, an unprotected receiver com.x.R gets the default broadcast
                        // class name in both places.
                        ActivityInfo receiverInfo = (ActivityInfo) ReflectUtils2.getField(msg.obj, "info");
                        if (receiverInfo != null && !ComponentFilter.isProtected(receiverInfo.name)) {
                            receiverInfo.name = MiraDefaultBroadcast.class.getName();
                            Intent intent = (Intent) ReflectUtils2.getField(msg.obj, "intent");
                            if (intent != null) {
                                intent.setComponent(new ComponentName(intent.getComponent().getPackageName(), receiverInfo.name));
                            }
                            MiraLogger.c("mira/receiver",
                                    "MiraHandlerCallback protectByDefaultReceiver, receiverInfo = " + receiverInfo);
                        }
                    } catch (Exception e) {
                        MiraLogger.b("mira/receiver", "MiraHandlerCallback protectByDefaultReceiver failed.", e);
                    }
                }
                break;
            case 134: // 吞掉该消息
                // Returning true here also keeps originalCallback and mH's own handler from seeing
                // the message.
                return true;
        }

        // This is reached after any rewrite above, so the previous callback sees the target
        // component rather than the stub.
        if (originalCallback != null) {
            return originalCallback.handleMessage(msg);
        }

        // With no previous callback, returning false lets Handler go on to mH's own handleMessage,
        // which then processes the possibly rewritten message.
        return false;
    }

    @Override
    public void onHookInstall() {
        try {
            //获取ActivityThread的成员变量mH
            Handler mH = (Handler) ReflectUtils2.getField(ActivityThreadHelper.getActivityThread(), "mH");
            Handler.Callback mCallback = (Handler.Callback) ReflectUtils2.getField(mH, "mCallback");
            if (!(mCallback instanceof HandlerCallbackHook)) {
                originalCallback = mCallback;
                ReflectUtils2.setField(mH, "mCallback", this);
                MiraLogger.e("mira/init", "MiraHandlerCallback.hook");
            }
        } catch (Exception e) {
            // On failure, mH keeps its existing callback and nothing is rethrown.
            MiraLogger.b("mira/init", "MiraHandlerCallback hook failed.", e);
        }
    }


    /**
     * Always returns false, and handleMessage ignores the result. On every path the message then
     * continues to originalCallback and mH, rewritten or not.
     */
    public final boolean handleLaunchPluginActivity(Message msg) {
        Intent intent = null;
        try {
            Object callPack = msg.obj;
            //获取插件TheActivity的Intent
            intent = (Intent) ReflectUtils2.getField(callPack, "intent");
            //重新设置getClass().getClassLoader()
            intent.setExtrasClassLoader(getClass().getClassLoader());

            //获取目标Activity的Intent
            Intent targetIntent = intent.getParcelableExtra("target_intent");
            //获取目标Activity的ActivityInfo
            ActivityInfo targetInfo = intent.getParcelableExtra("target_activityinfo");
            //获取占位Activity的ActivityInfo
            ActivityInfo stubInfo = intent.getParcelableExtra("stub_activityinfo");
            //获取插件TheActivity的ActivityInfo
            ActivityInfo activityInfo = (ActivityInfo) ReflectUtils2.getField(callPack, "activityInfo");

            //数据校验，必须是插件的ActivityInfo
            if (stubInfo == null || activityInfo == null
                    || stubInfo.exported || activityInfo.exported
                    || !TextUtils.equals(stubInfo.packageName, activityInfo.packageName)
                    || !TextUtils.equals(stubInfo.name, activityInfo.name)) {
                MiraLogger.a("mira/activity", "MiraHandlerCallbackStart source verification failed.");
                return false;
            }
            //如果存在目标Activity的数据
            if (targetIntent != null && targetInfo != null) {
                //判断插件apk是否存在，不存在
                if (targetInfo.applicationInfo != null && !new File(targetInfo.applicationInfo.sourceDir).exists()) {
                    MiraLogger.b("mira/activity", "MiraHandlerCallback handleLaunchPluginActivity, targetActivityInfo.applicationInfo.sourceDir is not exists, " + targetInfo.applicationInfo.sourceDir, null);
                    //告诉Mira去启动插件的错误Activity
                    targetIntent.putExtra("extra_stub_intent", intent);
                    targetInfo.applicationInfo = Mira.getAppContext().getApplicationInfo();
                    targetIntent.setClassName(Mira.getAppContext(), MiraErrorBackupActivity.class.getName());
                } else {
                    // launch plugin app before startActivity.
                    reportIfTimeout(intent);
                    MiraLogger.a("mira/activity", "MiraHandlerCallback handleLaunchPluginActivity, then launchPluginApp applicationInfo = " + targetInfo.applicationInfo);
                    ApplicationInfo applicationInfo = targetInfo.applicationInfo;
                    if (applicationInfo != null) {
                        PluginLoader.launchPlugin(applicationInfo.packageName, targetInfo);
                    }
                    //启动目标Activity
                    String name = PluginPackageManager.generateContextPackageName(targetInfo.packageName);
                    targetIntent.setClassName(name, targetInfo.name);
                }

                //使用目标Activity的Intent和ActivityInfo替换占位Activity
                ReflectUtils2.setField(callPack, "intent", targetIntent);
                ReflectUtils2.setField(callPack, "activityInfo", targetInfo);
                MiraLogger.e("mira/activity",
                        "MiraHandlerCallback handleLaunchPluginActivity, " + String.format("Target[%s] <<< Stub[%s]", targetInfo.name, stubInfo.name));
            }

            //适配Android 8.0/8.1
            if (Build.VERSION_CODES.O <= Build.VERSION.SDK_INT && Build.VERSION.SDK_INT <= Build.VERSION_CODES.O_MR1) {
                try {
                    ViewRootImpl.ActivityConfigCallback configCallback  = (ViewRootImpl.ActivityConfigCallback) ReflectUtils2.getField(callPack, "configCallback");
                    ReflectUtils2.setField(callPack, "configCallback", new ActivityConfigCallbackProxy(configCallback));
                    MiraLogger.c("mira/activity", "MiraHandlerCallback hook replace ViewRootImpl.ActivityConfigCallback");
                } catch (Exception e1) {
                    MiraLogger.b("mira/activity", "MiraHandlerCallback hook replace ViewRootImpl.ActivityConfigCallback failed.", e1);
                }
            }

        } catch (Exception e) {
            MiraLogger.b("mira/activity", "MiraHandlerCallback handleLaunchPluginActivity failed.", e);
            // Only a BadParcelableException triggers recovery, which clears the parcelled data of
            // the stub intent's extras. If that reflective clear throws, all extras are replaced
            // with an empty Bundle. Other exceptions are only logged.
            if (intent != null) {
                if (e instanceof BadParcelableException) {
                    try {
                        Object mExtras = ReflectUtils2.getField(intent, "mExtras");
                        ReflectUtils2.setField(mExtras, "mParcelledData", null);
                    } catch (Throwable ex) {
                        intent.replaceExtras(new Bundle());
                    }
                }
            }
        }
        return false;
    }

    /**
     * Acts only when the transaction's final lifecycle request is a resume and its first callback
     * item is a LaunchActivityItem; every other transaction passes untouched. Methods and fields
     * are looked up reflectively, and if any is missing it returns without changes. It applies the
     * same verification and swap as the legacy path, but to the item's mIntent and mInfo.
     */
    public final void handleExecuteTransaction(ClientTransaction clientTransaction) {
        try {
            Method getLifecycleStateRequest = ReflectUtil.findMethod(ClientTransaction.class, "getLifecycleStateRequest");
            if (getLifecycleStateRequest == null) {
                MiraLogger.e("mira/activity", "MiraHandlerCallback hook ClientTransaction.getLifecycleStateRequest() failed.");
                return;
            }
            ActivityLifecycleItem activityLifecycleItem = (ActivityLifecycleItem) getLifecycleStateRequest.invoke(clientTransaction);
            if (activityLifecycleItem instanceof ResumeActivityItem) {
                Method getCallbacks = ReflectUtil.findMethod(ClientTransaction.class, "getCallbacks");
                if (getCallbacks == null) {
                    MiraLogger.e("mira/activity", "MiraHandlerCallback hook ClientTransaction.getCallbacks() failed.");
                    return;
                }
                List clientTransactionItems = (List) getCallbacks.invoke(clientTransaction);
                // With an empty callback list there is no launch item to rewrite.
                if (clientTransactionItems.size() == 0) {
                    MiraLogger.a("mira/activity", "MiraHandlerCallback clientTransaction.getCallbacks() = 0");
                    return;
                }
                // Only the first callback item is inspected; later items are never examined.
                ClientTransactionItem transactionItem = (ClientTransactionItem) clientTransactionItems.get(0);
                if (transactionItem instanceof LaunchActivityItem) {
                    Field mIntent = ReflectUtil.findField(LaunchActivityItem.class, "mIntent");
                    Field mInfo = ReflectUtil.findField(LaunchActivityItem.class, "mInfo");
                    if (mIntent == null || mInfo == null) {
                        return;
                    }

                    //获取LaunchActivityItem的intent，重新加载getClass().getClassLoader()
                    Intent intent = (Intent) (mIntent.get(transactionItem));
                    ActivityInfo activityInfo = (ActivityInfo) mInfo.get(transactionItem);
                    // This has to run before the getParcelableExtra reads below, for the same
                    // class-loader reason as in the legacy path.
                    intent.setExtrasClassLoader(getClass().getClassLoader());
                    intent.getComponent();

                    //获取目标Activity的Intent
                    Intent targetIntent = intent.getParcelableExtra("target_intent");
                    //获取目标Activity的ActivityInfo
                    ActivityInfo targetInfo = intent.getParcelableExtra("target_activityinfo");
                    //获取占位Activity的ActivityInfo
                    ActivityInfo stubInfo = intent.getParcelableExtra("stub_activityinfo");

                    //数据校验，必须是插件的ActivityInfo
                    if (stubInfo == null || activityInfo == null
                            || stubInfo.exported || activityInfo.exported
                            || !TextUtils.equals(stubInfo.packageName, activityInfo.packageName)
                            || !TextUtils.equals(stubInfo.name, activityInfo.name)) {
                        MiraLogger.a("mira/activity", "MiraHandlerCallbackStart source verification failed.");
                        return;
                    }

                    //打开目标Activity
                    if (targetIntent != null && targetInfo != null) {
                        //判断插件apk是否存在，不存在
                        if (targetInfo.applicationInfo != null && !new File(targetInfo.applicationInfo.sourceDir).exists()) {
                            MiraLogger.b("mira/activity", "MiraHandlerCallback handleExecuteTransaction, targetActivityInfo.applicationInfo.sourceDir is not exists, " + targetInfo.applicationInfo.sourceDir, null);
                            //告诉Mira去启动插件的错误Activity
                            targetIntent.putExtra("extra_stub_intent", intent);
                            targetInfo.applicationInfo = Mira.getAppContext().getApplicationInfo();
                            targetIntent.setClassName(Mira.getAppContext(), MiraErrorBackupActivity.class.getName());
                        } else {
                            // launch plugin app before startActivity.
                            reportIfTimeout(intent);
                            MiraLogger.a("mira/activity", "MiraHandlerCallback handleExecuteTransaction, then launchPluginApp applicationInfo = " + targetInfo.applicationInfo);

                            ApplicationInfo applicationInfo = targetInfo.applicationInfo;
                            if (applicationInfo != null) {
                                PluginLoader.launchPlugin(applicationInfo.packageName, targetInfo);
                            }
                            //启动目标Activity
                            String name = PluginPackageManager.generateContextPackageName(targetInfo.packageName);
                            targetIntent.setClassName(name, targetInfo.name);
                        }
                        //使用目标Activity的Intent和ActivityInfo替换占位Activity
                        mIntent.set(transactionItem, targetIntent);
                        mInfo.set(transactionItem, targetInfo);
                        MiraLogger.e("mira/activity",
                                "MiraHandlerCallback handleExecuteTransaction, " + String.format("Target[%s] <<< Stub[%s]", targetInfo.name, stubInfo.name));

                        // On Android S and above, the stub intent's own component is also pointed
                        // at the target.
                        if (VersionUtils.isAtLeastAndroidS()) {
                            intent.setComponent(targetIntent.getComponent());
                        }
                        // activityInfo is the item's original object, read before the swap and no
                        // longer referenced by the item. It is passed to copyActivityInfo together
                        // with targetInfo.
                        PluginUtils.copyActivityInfo(targetInfo, activityInfo);
                    }
                }
            }
        } catch (Throwable e) {
            MiraLogger.b("mira/activity", "MiraHandlerCallback handleExecuteTransaction failed.", e);
        }
    }

    /**
     * Expects stub_createinfo as three '#'-separated fields, the first being epoch milliseconds.
     * An empty value or any other field count skips the report, and a parse failure is logged. For
     * example, with from = 1,000,000 and now = 1,025,000, the 25,000 ms elapsed exceeds 20,000 and
     * the event is reported; at 1,015,000 it is not.
     */
    public final void reportIfTimeout(Intent intent) {
        try {
            String fromCreateInfo = intent.getStringExtra("stub_createinfo");
            Intent targetIntent = intent.getParcelableExtra("target_intent");
            ActivityInfo targetInfo = intent.getParcelableExtra("target_activityinfo");
            if (!TextUtils.isEmpty(fromCreateInfo)) {
                String[] split = fromCreateInfo.split("#");
                if (split.length == 3) {
                    long from = Long.parseLong(split[0]);
                    if ((System.currentTimeMillis() - from) > 1000 * 20) {
                        // Stays empty when there is no target info or application info.
                        String applicationInfoPath = "";
                        if (targetInfo != null) {
                            ApplicationInfo applicationInfo = targetInfo.applicationInfo;
                            if (applicationInfo != null) {
                                applicationInfoPath = applicationInfo.sourceDir;
                            }
                        }
                        // The closing "current" line uses the same three-field layout:
                        // time#pid#processName.
                        EventReporter.report("start_activity_timeout", "intent from: " + fromCreateInfo + "\n" +
                                "targetIntent: " + targetIntent + "\n" +
                                "targetActivityInfo: " + targetInfo + "\n" +
                                "targetActivityInfo.applicationInfo.sourceDir: " + applicationInfoPath+"\n"+
                                "current: " + System.currentTimeMillis() + "#" + android.os.Process.myPid() + "#" + Mira.getAppContext().getApplicationInfo().processName);
                    }
                }
            }
        } catch (Exception e) {
            MiraLogger.b("mira/activity", "MiraHandlerCallback reportIfTimeout failed.", e);
        }
    }

}
