/*
 * Routes the process's calls to the system activity manager through a dynamic proxy so that plugin
 * components can be reached through stubs declared by the host. onHookInstall reads the
 * IActivityManager singleton and keeps the real instance as target. It then puts a proxy built
 * over this object into the singleton's mInstance. The static block maps framework method names to
 * hook objects in the inherited hooks map. Each hook's beforeInvoke rewrites the argument array in
 * place, for example swapping intents, package names or provider authorities for stub values.
 * ProviderHook also uses afterInvoke to wrap the returned provider holder. None of the redirection
 * takes effect until onHookInstall has swapped the singleton.
 */
package app.proxy;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.ProviderInfo;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.os.Build;
import android.text.TextUtils;
import android.util.Pair;

import com.bytedance.mira.Mira;
import com.bytedance.mira.hook.delegate.MiraInstrumentation;
import com.bytedance.mira.log.MiraLogger;
import com.bytedance.mira.plugin.PluginManager;
import com.bytedance.mira.pm.PluginPackageManager;
import com.bytedance.mira.stub.RedirectActivity;
import com.bytedance.mira.stub.RedirectService;

import app.util2.StringLogUtils;
import app.plugin.install.PluginUtils;
import mira.InvocationListener;
import mira.MiraManager;
import mira.ReceiverRegistry;
import mira.am.PluginActivityManagerClient;
import hook.core.HookManager;
import mira.util.DeviceCheck;
import app.core.mira.reflect.utils.ReflectUtil;
import app.core.mira.stub.StubProvider;
import deps.core.mira.compat.VersionUtils;
import app.util3.ComponentFilter;
import app.util3.MethodAccessor;
import app.util3.ReflectUtils2;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

public class ActivityManagerProxyHook extends AbsObjectProxy {

    static {
        // One stateless StartActivityHook instance is shared by all five activity-start method
        // names, since it finds the Intent by type rather than by position.
        StartActivityHook startActivityHook = new StartActivityHook();
        hooks.put("startActivity", startActivityHook);
        hooks.put("startActivityAsUser", startActivityHook);
        hooks.put("startActivityAsCaller", startActivityHook);
        hooks.put("startActivityAndWait", startActivityHook);
        hooks.put("startActivityWithConfig", startActivityHook);
        hooks.put("overridePendingTransition", new OverridePendingTransitionHook());
        hooks.put("getIntentSender", new IntentSenderHook());

        // The boolean passed to ServiceHook is true for start and bind and false for stop and
        // unbind. It decides whether the host-manifest check runs and whether the stub is reported
        // as created.
        hooks.put("startService", new ServiceHook(true));
        hooks.put("stopService", new ServiceHook(false));
        hooks.put("bindService", new ServiceHook(true));
        hooks.put("bindIsolatedService", new ServiceHook(true));
        hooks.put("unbindService", new ServiceHook(false));

        RegisterReceiverHook registerReceiverHook = new RegisterReceiverHook();
        hooks.put("registerReceiver", registerReceiverHook);
        // The feature-suffixed variant is registered only when VersionUtils reports Android R or
        // later; on older builds only the plain name is mapped.
        if (VersionUtils.isAtLeastAndroidR()) {
            hooks.put("registerReceiverWithFeature", registerReceiverHook);
        }
        BroadcastHook broadcastHook = new BroadcastHook();
        hooks.put("broadcastIntent", broadcastHook);
        if (VersionUtils.isAtLeastAndroidR()) {
            hooks.put("broadcastIntentWithFeature", broadcastHook);
        }
        hooks.put("unregisterReceiver", new UnregisterReceiverHook());

        // A single ProviderHook instance serves every getContentProvider call, which is why it
        // keeps its per-call state in ThreadLocals.
        hooks.put("getContentProvider", new ProviderHook());
    }

    /**
     * Returns the app-side BroadcastReceiver behind the binder object that the framework passes
     * for register and unregister calls. It follows InnerReceiver.mDispatcher, a WeakReference, to
     * the dispatcher and then reads its mReceiver field. It returns null when args is empty, when
     * no InnerReceiver is present, when the reference has been cleared, or when any reflection
     * step throws.
     */
    public static BroadcastReceiver findReceiver(Object[] args, String tag) {
        BroadcastReceiver receiver = null;
        try {
            if (args != null && args.length > 0) {
                Object arg = null;
                for (Object val : args) {
                    if (val != null) {
                        // The match is on the runtime class name string, because InnerReceiver is
                        // a nested framework class that the app cannot reference directly. Only
                        // the first match is used.
                        if ("android.app.LoadedApk$ReceiverDispatcher$InnerReceiver".equals(val.getClass().getName())) {
                            arg = val;
                            break;
                        }
                    }
                }
                if (arg != null) {
                    //从InnerReceiver上取出mDispatcher字段
                    Field mDispatcherField = ReflectUtil.findField(arg.getClass(), "mDispatcher");
                    if (mDispatcherField != null) {
                        WeakReference mDispatcher = (WeakReference) mDispatcherField.get(arg);
                        if (mDispatcher != null) {
                            // The dispatcher is held weakly, so it may already be collected; in
                            // that case the receiver stays null rather than failing.
                            Object loadApkDispatcher = mDispatcher.get();
                            if (loadApkDispatcher != null) {
                                receiver = (BroadcastReceiver) ReflectUtils2.getField(loadApkDispatcher, "mReceiver");
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            // Any reflection or cast failure is logged with the caller's tag prefix and swallowed,
            // so the caller simply receives null.
            MiraLogger.e("mira/receiver", StringLogUtils.createBuilderWithString(tag).append(e.getMessage()).toString());
        }
        return receiver;
    }

    /**
     * Returns the first argument that is an Intent, or null. An Intent[] argument does not match,
     * because an array is not an instance of Intent.
     */
    public static Intent findIntent(Object[] args) {
        Intent intent = null;
        if (args != null && args.length > 0) {
            for (Object arg : args) {
                if (arg instanceof Intent) {
                    intent = (Intent) arg;
                    break;
                }
            }
        }
        return intent;
    }

    //除startActivity外的方法均返回true
    @Override
    public boolean isIgnorable(Method method) {
        // Only the exact name startActivity yields false. startActivityAsUser and the other start
        // variants share StartActivityHook but are still reported ignorable here.
        return !"startActivity".equals(method.getName());
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws InvocationTargetException, IllegalAccessException {
        // Adds nothing to the base dispatch; all per-method behaviour comes from the hooks map.
        return super.invoke(proxy, method, args);
    }

    @Override
    public void onHookInstall() {
        try {
            /*
             * 8.0开始（O：android8.0,26）后，AMN没有再使用gDefulat对象，而是换用一个名为  IActivityManagerSingleton 的Single对象；
             * 因此在之前版本获取gDefault对象的逻辑无法使用，所以在O及之后使用新的IActivityManagerSingleton对象作为hook点
             */
            Object defaultObj;   //静态字段值
            // Treats an O preview build on SDK 25 as O. For example, SDK 26 gives true, SDK 25
            // with PREVIEW_SDK_INT 1 gives true, and a release SDK 25 gives false, which leads to
            // the older gDefault field.
            boolean atLeastO = Build.VERSION.SDK_INT > 25 || (Build.VERSION.SDK_INT == 25 && Build.VERSION.PREVIEW_SDK_INT > 0);
            if (atLeastO) {
                Class activityManager = Class.forName("android.app.ActivityManager");  //获取ActivityManager类对象
                defaultObj = ReflectUtils2.getStaticField(activityManager, "IActivityManagerSingleton");
            } else {
                Class activityManagerNative = Class.forName("android.app.ActivityManagerNative");  //获取ActivityManagerNative类对象
                defaultObj = ReflectUtils2.getStaticField(activityManagerNative, "gDefault");
            }

            //获取singleton内部真实的IActivityManager系统服务对象 IActivityManager$Stub$Proxy
            if (Class.forName("android.util.Singleton").isInstance(defaultObj)) {
                Object mInstance = ReflectUtils2.getField(defaultObj, "mInstance");
                if (mInstance == null) {
                    // mInstance is filled lazily, so when it is still null, calling get() forces
                    // the singleton to create the real service object.
                    mInstance = MethodAccessor.callMethod(defaultObj, "get");
                }
                if (mInstance != null) {
                    // The real instance is recorded as target before the field is overwritten, so
                    // the proxy still has the original object to forward calls to.
                    targetSet = true;
                    target = mInstance;
                    //用实现了IActivityManager接口的动态代理类替换Singleton中的IActivityManager mInstance成员
                    //android.app.IActivityManager$Stub$Proxy 动态代理
                    ReflectUtils2.setField(defaultObj, "mInstance",
                            //创建系统服务的动态代理类
                            PluginUtils.createProxy(mInstance, this));
                    MiraLogger.e("mira/init", "MiraActivityManagerProxy.hook");
                }
            }
        } catch (Exception e) {
            // Any reflection failure leaves the original singleton untouched and only logs, so
            // activity-manager calls then bypass every hook in this class.
            MiraLogger.b("mira/init", "MiraActivityManagerProxy hook failed.", e);
        }
    }

    /**
     * 处理IntentSender对象
     */
    public static final class IntentSenderHook extends InvocationHook {
        public IntentSenderHook() {
        }

        @Override
        public Object beforeInvoke(Object receiver, Method method, Object[] args) {
            int type = 0;
            if (args != null && args.length > 0) {
                if (args[0] instanceof Integer) {
                    type = (Integer) args[0];
                }
            }
            // The calling package in args[1] is replaced with the host package when it names a
            // plugin, because the system only knows the host package.
            if (args != null && args.length > 1 && args[1] instanceof String) {
                //String callingPackage
                String pkgName = (String) args[1];
                if (PluginPackageManager.isPluginPackage(pkgName)) {
                    args[1] = Mira.getAppContext().getPackageName();
                }
            }

            Intent[] intents = null;
            int flagsValue = -1;
            if (args != null) {
                // The scan starts at index 2, past the type and calling package. flagsValue ends
                // up holding the index of the Intent[] argument, or stays -1 when none is found.
                for (int i = 2; i < args.length; i++) {
                    if (args[i] != null && args[i] instanceof Intent[]) {
                        //Intent[] intents
                        intents = (Intent[]) args[i];
                        flagsValue = i;
                        break;
                    }
                }
            }
            Intent intent = null;
            if (intents != null && intents.length > 0) {
                // Only the first intent in the array is inspected. The replacement array written
                // back holds just the single wrapper intent.
                intent = intents[0];
            }

            if (intent != null && flagsValue >= 0) {
                if (type == 2) {
                    //针对Activity 拉起的PendingIntent
                    List<ResolveInfo> resolveInfos = PluginPackageManager.queryIntentActivities(intent, 0);
                    if (resolveInfos != null && resolveInfos.size() > 0) {
                        // The wrapper is a copy, so the untouched original can travel inside it as
                        // the target_intent extra for RedirectActivity to unpack.
                        intent = new Intent(intent);
                        //使用RedirectActivity进行重定向
                        intent.setClassName(Mira.getAppContext().getPackageName(), RedirectActivity.class.getName());
                        intent.putExtra("target_intent", intents[0]);
                        args[flagsValue] = new Intent[]{intent};
                    }

                } else if (type == 4) {
                    //针对Service 拉起的PendingIntent
                    List<ResolveInfo> resolveInfos = PluginPackageManager.queryIntentServices(intent, 0);
                    if (resolveInfos != null && resolveInfos.size() > 0) {
                        // Same pattern as the activity case, except that the redirect is aimed at
                        // RedirectService and resolution uses the plugin's service entries.
                        intent = new Intent(intent);
                        //使用RedirectService进行重定向
                        intent.setClassName(Mira.getAppContext().getPackageName(), RedirectService.class.getName());
                        intent.putExtra("target_intent", intents[0]);
                        args[flagsValue] = new Intent[]{intent};
                    }
                }
            }
            return null;
        }
    }

    //StartActivity动作前的钩子方法
    public static class StartActivityHook extends InvocationHook {
        public StartActivityHook() {
        }

        @Override
        public Object beforeInvoke(Object receiver, Method method, Object[] args) {
            // descr is only a log prefix built from the method name, and the same pattern recurs
            // in the other hooks.
            String activityInfo = StringLogUtils.appendMethodName(method, StringLogUtils.createBuilderWithString("MiraActivityManagerProxy << "), ", ");
            Intent targetIntent = null;
            int targetIntentIndex = 0;
            //1.获取targetIntent
            for (int i = 0; args != null && i < args.length; i++) {
                if (args[i] != null && args[i] instanceof Intent) {
                    targetIntent = (Intent) args[i];
                    targetIntentIndex = i;
                    break;
                }
            }
            MiraLogger.c("mira/activity", activityInfo + targetIntent);

            // Listeners receive the raw argument array before any rewriting, so they see the
            // caller's original intent.
            List<InvocationListener> listeners = MiraManager.getInstance().callbacks;
            if (!PluginUtils.isEmptyCollection(listeners)) {
                for (InvocationListener listener : listeners) {
                    MiraLogger.c("mira/activity", activityInfo + "sendCallback.onActivityStart");
                    listener.invoke(args);
                }
            }

            //hook MiraInstrumentation for startActivity
            MiraLogger.a("mira/activity", activityInfo + "ensure MiraInstrumentation hook");
            // installHook is called on every start, not once, so MiraInstrumentation is in place
            // before any wrapped intent reaches it.
            HookManager.getInstance().installHook(new MiraInstrumentation());

            //判断是否为可跳转的Intent对象
            if (targetIntent == null || targetIntent.getBooleanExtra("miraInstrumentationHasWrapIntent", false)) {
                MiraLogger.e("mira/activity", activityInfo + "targetIntent is null or MiraInstrumentaion has wrapped intent");
                return null;
            }

            //2.寻找最符合的ActivityInfo对象
            //判断是否是宿主中已注册的Activity ComponentName对象
            List<ResolveInfo> hostResolveInfos = Mira.getAppContext().getPackageManager().queryIntentActivities(targetIntent, android.R.attr.theme);
            if (hostResolveInfos != null && hostResolveInfos.size() > 0) {
                MiraLogger.c("mira/activity", activityInfo + "activity declare in host Manifest");
                return null;
            }
            // The start_only_for_android extra lets a caller opt out of plugin redirection
            // completely.
            if (targetIntent.getBooleanExtra("start_only_for_android", false)) { //ignore
                return null;
            }
            //根据targetIntent中的Package，获取从插件中获取已注册的ActivityInfo对象列表，只取第一个
            List<ResolveInfo> resolveInfos = PluginPackageManager.queryIntentActivities(targetIntent, 0);
            if (resolveInfos == null || resolveInfos.size() <= 0) {
                MiraLogger.e("mira/activity", activityInfo + "queryIntentActivities from plugin empty");
                return null;
            }
            // When several plugin activities match, only the first resolved one is used as the
            // target.
            ActivityInfo targetInfo = resolveInfos.get(0).activityInfo;
            if (targetInfo == null) {
                return null;
            }
            //选择与targetInfo对应的占坑ActivityInfo对象
            ActivityInfo stubInfo = PluginActivityManagerClient.selectStubActivity(targetInfo);
            if (stubInfo == null) {
                MiraLogger.e("mira/activity", activityInfo + "selectStubActivityInfo null");
                return null;
            }

            //设置Intent的目标ActivityInfo，以及所使用的StubInfo对象
            targetIntent.putExtra("target_activityinfo", targetInfo);
            targetIntent.putExtra("stub_activityinfo", stubInfo);
            //3.修改目标Intent中的ComponentName为stubActivity的
            Intent replaceIntent = new Intent();
            replaceIntent.setClassName(stubInfo.packageName, stubInfo.name); //指定包名和Activity
            replaceIntent.setFlags(targetIntent.getFlags()); //设置Flags
            replaceIntent.putExtra("target_intent", targetIntent);  //目标Intent
            replaceIntent.putExtra("target_activityinfo", targetInfo); //目标activityInfo
            replaceIntent.putExtra("stub_activityinfo", stubInfo); //占坑activityInfo
            // The value has the form millis#pid#processName, for example "123#456#proc", and
            // records when and where the stub mapping was made.
            replaceIntent.putExtra("stub_createinfo", System.currentTimeMillis() + "#" + android.os.Process.myPid() + "#" + Mira.getAppContext().getApplicationInfo().processName); //占坑创建信息：时间#进程id#进程名

            //用replaceIntent替换原Intent参数
            args[targetIntentIndex] = replaceIntent;
            //设置activity启动的包名
            args[1] = stubInfo.packageName;
            MiraLogger.e("mira/activity", StringLogUtils.createBuilderWithString(activityInfo).append(String.format("Target[%s] >>> Stub[%s]", targetInfo.name, stubInfo.name)).toString());
            return null;
        }

    }

    //将第一个String参数替换为宿主包名
    public static class OverridePendingTransitionHook extends InvocationHook {
        public OverridePendingTransitionHook() {
        }

        @Override
        public Object beforeInvoke(Object receiver, Method method, Object[] args) {
            // Replaces the first String argument with the host package whatever its value, because
            // the system would reject a plugin package name. Later strings are left alone.
            for (int i = 0; args != null && i < args.length; i++) {
                if (args[i] != null && args[i] instanceof String) {
                    args[i] = Mira.getAppContext().getPackageName();
                    //将第一个String参数设置为宿主的packageName
                    MiraLogger.c("mira/activity", StringLogUtils.appendMethodName(method, StringLogUtils.createBuilderWithString("MiraActivityManagerProxy <<"), ", ") + "set pkgName as hostPkgName");
                    break;
                }
            }
            return null;
        }
    }

    //处理注册receiver
    public static class RegisterReceiverHook extends InvocationHook {
        public RegisterReceiverHook() {
        }

        @Override
        public Object beforeInvoke(Object receiver, Method method, Object[] args) {
            // Nothing is done for an empty or null argument list.
            if (args == null || args.length <= 0) {
                return null;
            }
            String descr = StringLogUtils.appendMethodName(method, StringLogUtils.createBuilderWithString("MiraActivityManagerProxy << "), ", ");
            // traceInfo is used only for logging and stays null when no IntentFilter is passed.
            // Values inside each bracket are appended with no separator, so actions "a" and "b"
            // print as "[ab]".
            String traceInfo = null;
            if (args.length > 0) {
                for (Object arg : args) {
                    if (arg instanceof IntentFilter) {
                        IntentFilter filter = (IntentFilter) arg;
                        StringBuilder builder = new StringBuilder("IntentFilter{");
                        builder.append(StringLogUtils.createBuilderWithString("priority = ").append(filter.getPriority()).toString());
                        Iterator<String> actionIterator = filter.actionsIterator();
                        if (actionIterator != null) {
                            builder.append(", actions = [");
                            while (actionIterator.hasNext()) {
                                builder.append(actionIterator.next());
                            }
                            builder.append("]");
                        }
                        Iterator<String> typesIterator = filter.typesIterator();
                        if (typesIterator != null) {
                            builder.append(", dataTypes = [");
                            while (typesIterator.hasNext()) {
                                builder.append(typesIterator.next());
                            }
                            builder.append("]");
                        }
                        Iterator<String> schemesIterator = filter.schemesIterator();
                        if (schemesIterator != null) {
                            builder.append(", schemes = [");
                            while (schemesIterator.hasNext()) {
                                builder.append(schemesIterator.next());
                            }
                            builder.append("]");
                        }
                        builder.append("}");
                        traceInfo = builder.toString();
                        break;
                    }
                }
            }
            MiraLogger.a("mira/receiver", descr + traceInfo);

            //sendCallback
            List<ReceiverRegistry> listeners = MiraManager.getInstance().receivers;
            if (!PluginUtils.isEmptyCollection(listeners)) {
                BroadcastReceiver target = ActivityManagerProxyHook.findReceiver(args, descr);
                IntentFilter intentFilter = null;
                if (args.length > 0) {
                    for (Object arg : args) {
                        if (arg instanceof IntentFilter) {
                            intentFilter = (IntentFilter) arg;
                            break;
                        }
                    }
                }

                for (ReceiverRegistry listener : listeners) {
                    MiraLogger.c("mira/receiver", descr + "sendCallback.onRegisterReceiver");
                    listener.registerReceiver(target, intentFilter);
                }
            }
            //修改第一个String参数(pkgName)实现广播所在进程欺骗
            for (int i = 0; i < args.length; i++) {
                if (args[i] != null && args[i] instanceof String) {
                    String hostPkgName = Mira.getAppContext().getPackageName();
                    String pkgName = (String) args[i];
                    if (PluginPackageManager.isPluginPackage(pkgName)) {
                        args[i] = hostPkgName;
                        MiraLogger.e("mira/receiver", StringLogUtils.createBuilderWithString(descr).append(String.format("replace pkgName[%s]=host, ", pkgName)).append(traceInfo).toString());
                    }
                    break;
                }
            }
            return null;
        }
    }

    //处理执行的广播Intent
    public static class BroadcastHook extends InvocationHook {
        public BroadcastHook() {
        }

        @Override
        public Object beforeInvoke(Object receiver, Method method, Object[] args) {
            // Before the broadcast is sent, an intent whose explicit package is a plugin is
            // retargeted to the host package, loading the plugin first if needed.
            Intent target = ActivityManagerProxyHook.findIntent(args);
            String descr = StringLogUtils.appendMethodName(method, StringLogUtils.createBuilderWithString("MiraActivityManagerProxy << "), ", ");
            MiraLogger.a("mira/receiver", descr + target);

            // Intents carrying start_only_for_android are left unchanged, the same opt-out that
            // the activity and service hooks honour.
            if (target != null && !target.getBooleanExtra("start_only_for_android", false)) {
                String hostPkgName = Mira.getAppContext().getPackageName();
                String pkgName = target.getPackage();
                if (PluginPackageManager.isPluginPackage(pkgName)) {
                    if (!PluginManager.getInstance().isLoaded(pkgName)) {
                        MiraLogger.e("mira/receiver", descr + "then loadPlugin : " + pkgName);
                        //没有加载过，则加载插件
                        if (!PluginManager.getInstance().loadPlugin(pkgName)) {
                            MiraLogger.e("mira/receiver", descr + "loadPlugin failed, cannot send plugin Broadcast");
                            return null;
                        }
                    }
                    //替换成宿主包名
                    target.setPackage(hostPkgName);
                    MiraLogger.e("mira/receiver", descr + String.format("replace intent.pkgName[%s]=host, ", pkgName) + target);
                }

            }
            return null;
        }
    }

    //处理注销receiver
    public static class UnregisterReceiverHook extends InvocationHook {
        public UnregisterReceiverHook() {
        }

        @Override
        public Object beforeInvoke(Object receiver, Method method, Object[] args) {
            // Unlike the other hooks, this log prefix holds only the method name and not its
            // parameter list.
            String descr = StringLogUtils.createBuilderWithString("MiraActivityManagerProxy << ").append(method.getName()).toString();
            MiraLogger.a("mira/receiver", descr);
            List<ReceiverRegistry> listeners = MiraManager.getInstance().receivers;
            if (!PluginUtils.isEmptyCollection(listeners)) {
                //找到参数中的BroadcastReceiver
                BroadcastReceiver target = ActivityManagerProxyHook.findReceiver(args, descr);
                for (ReceiverRegistry listener : listeners) {
                    MiraLogger.c("mira/receiver", descr + ", sendCallback.onUnregisterReceiver");
                    listener.unregisterReceiver(target);
                }
            }
            return null;
        }
    }

    //处理getContentProvider
    public static class ProviderHook extends InvocationHook {
        /**
         * 宿主自身的PPMP/PAMP authority
         */
        public static final List<String> hostAuthorities = Arrays.asList(new String[]{String.format("%s.pm.PPMP", Mira.getAppContext() == null ? "" : Mira.getAppContext().getPackageName()), String.format("%s.am.PAMP", Mira.getAppContext() != null ? Mira.getAppContext().getPackageName() : "")});
        //目标authority与占坑authority的对应关系
        public ThreadLocal<Pair<String, String>> targetToStub = new ThreadLocal<>();
        /**
         * Both ThreadLocals are written in beforeInvoke and read in afterInvoke of the same call.
         * Because one ProviderHook instance is shared, ThreadLocals keep concurrent calls on
         * different threads apart.
         */
        public ThreadLocal<Boolean> inHostProcess = new ThreadLocal<>();

        public ProviderHook() {
        }

        @Override
        public Object beforeInvoke(Object receiver, Method method, Object[] args) {
            String descr = StringLogUtils.appendMethodName(method, StringLogUtils.createBuilderWithString("MiraActivityManagerProxy << "), ", ");
            // Both values are reset at the start of every call, so a redirect recorded by an
            // earlier call on the same thread cannot carry over.
            targetToStub.set(null);
            inHostProcess.set(false);
            int authorityIndex = -1;
            if (args != null && args.length > 0) {
                //处理标准参数列表
                if (VersionUtils.isAtLeastAndroidQ()) { //android Q
                    // On Q and later the authority is taken to be at index 2. On older releases it
                    // is the first non-empty String argument.
                    authorityIndex = 2;
                } else {
                    for (int i = 0; i < args.length; i++) {
                        if (args[i] != null && args[i] instanceof String && ((String) args[i]).length() > 0) {
                            authorityIndex = i;
                            break;
                        }
                    }
                }

            }
            // If args is null, authorityIndex stays -1, so the first test short-circuits before
            // args.length is read.
            if (authorityIndex < 0 || authorityIndex >= args.length) {
                MiraLogger.e("mira/provider", descr + " authIndex invalid");
                return null;
            }

            //判断是否请求宿主自身的authority
            boolean isHostAuthority = false;
            String authority = null;
            // Every String argument is checked against the host's two authorities. For host
            // package com.host, "com.host.pm.PPMP" would match and be passed through unchanged.
            for (Object val : args) {
                if (val instanceof String) {
                    authority = (String) val;
                    if (hostAuthorities.contains(authority)) {
                        isHostAuthority = true;
                        break;
                    }
                }
            }
            if (!isHostAuthority) {
                // Without a host match, authority would otherwise hold the last String scanned, so
                // it is reset to the value at authorityIndex.
                authority = (String) args[authorityIndex];
            }
            ProviderInfo providerInfo = Mira.getAppContext().getPackageManager().resolveContentProvider(authority, 0x01000000);
            if (isHostAuthority) {
                //访问宿主授权者
                return null;
            }

            if (providerInfo != null) {
                //在宿主存在该provider
                if (!TextUtils.equals(providerInfo.packageName, Mira.getAppContext().getPackageName())) {
                    MiraLogger.e("mira/provider", StringLogUtils.createBuilderPair(descr, " providerInfo.packageName[").append(providerInfo.packageName).append("] invalid").toString());
                    return null;
                }
                // When ComponentFilter accepts the provider's class name, the host provider is
                // used as declared.
                if (ComponentFilter.matches(providerInfo.name)) {
                    return null;
                }
                MiraLogger.e("mira/provider", StringLogUtils.createBuilderPair(descr, " providerInfo.name[").append(providerInfo.name).append("] ClassNotFound in host").toString());
                String curProcessName = DeviceCheck.getProcessName(Mira.getAppContext());
                // A provider declared for another host process is swapped for a stub authority and
                // the pair is recorded. One declared for the current process is only flagged, so
                // afterInvoke can rename its class.
                if (!TextUtils.equals(curProcessName, providerInfo.processName)) {
                    ProviderInfo realStub = PluginActivityManagerClient.selectStubProvider(providerInfo);
                    if (realStub != null) {
                        args[authorityIndex] = realStub.authority;
                        targetToStub.set(new Pair<>(authority, realStub.authority));
                        MiraLogger.e("mira/provider", descr + "provider run in host other process, " + String.format("Target[%s] >>> Stub[%s]", authority, realStub.authority));
                    } else {
                        MiraLogger.e("mira/provider", descr + "selectStubProvider null");
                    }
                    return null;
                }
                //只是在宿主中注册，但是没有真正的Class
                inHostProcess.set(true);
                MiraLogger.c("mira/provider", descr + "provider run in main process");
                return null;
            }
            //不存在宿主中，则尝试在插件中查找
            providerInfo = PluginPackageManager.resolveContentProvider(authority, 0);
            if (providerInfo == null) {
                MiraLogger.e("mira/provider", descr + "resolveContentProvider null, auth = " + authority);
                return null;
            }

            //将Provider替换为一个Stub的Provider
            ProviderInfo realStub = PluginActivityManagerClient.selectStubProvider(providerInfo);
            if (realStub == null) {
                MiraLogger.e("mira/provider", descr + "selectStubProvider null, auth = " + authority);
                return null;
            }

            //替换为Stub的Provider
            args[authorityIndex] = realStub.authority;
            targetToStub.set(new Pair<>(authority, realStub.authority));
            MiraLogger.e("mira/provider", descr + String.format("Target[%s] >>> Stub[%s]", authority, realStub.authority));
            return null;
        }

        @Override
        public Object afterInvoke(Object receiver, Method method, Object[] args, Object invokeResult) {
            // A null result means no provider was found, so it is returned with no wrapping.
            if (invokeResult == null) {
                return invokeResult;
            }
            // Each non-null result is wrapped with the pair recorded on this thread, which is null
            // when beforeInvoke did no redirection.
            new MiraProviderProxy(invokeResult, targetToStub.get()).onHookInstall();
            // beforeInvoke sets this flag on every call, so on the same thread it is non-null here
            // and unboxing it cannot fail.
            if (inHostProcess.get()) {
                String descr = StringLogUtils.appendMethodName(method, StringLogUtils.createBuilderWithString("MiraActivityManagerProxy >> "), ", ");
                try {
                    // replace classname as Stub if is run in host process.
                    ProviderInfo providerInfo = (ProviderInfo) ReflectUtils2.getField(invokeResult, "info");

                    if (providerInfo != null) {
                        // The returned holder's info name is changed to StubProvider, so the
                        // process loads a stub class instead of the declared class that
                        // ComponentFilter did not accept.
                        providerInfo.name = StubProvider.class.getName();
                        MiraLogger.e("mira/provider", descr + "ClassNotFound in host use " + providerInfo);
                    }
                } catch (Exception e) {
                    MiraLogger.b("mira/provider", descr + "reflect invokeResult.info failed.", e);
                }
            }
            return invokeResult;
        }
    }

    //处理Service的启动、停止、绑定与解绑
    public static class ServiceHook extends InvocationHook {
        /**
         * True for startService, bindService and bindIsolatedService, false for stopService and
         * unbindService.
         */
        public boolean start;

        public ServiceHook(boolean start) {
            this.start = start;
        }

        @Override
        public Object beforeInvoke(Object receiver, Method method, Object[] args) {
            String descr = StringLogUtils.appendMethodName(method, StringLogUtils.createBuilderWithString("MiraActivityManagerProxy << "), ", ");
            Intent targetIntent = ActivityManagerProxyHook.findIntent(args);
            MiraLogger.c("mira/service", descr + "intent=" + targetIntent);

            //获取Host中注册的Service列表
            if (this.start) {
                // Passes the call through only when every resolved host service either has no
                // serviceInfo or is accepted by ComponentFilter. One rejected entry sends the call
                // down the plugin path.
                List<ResolveInfo> hostResolveInfos = Mira.getAppContext().getPackageManager().queryIntentServices(targetIntent, android.R.attr.theme);
                //如果Host中声明的Service类都存在，则不做处理
                if (hostResolveInfos != null && hostResolveInfos.size() > 0) {
                    boolean spcNotDeclare = true;
                    for (ResolveInfo info : hostResolveInfos) {
                        ServiceInfo serviceInfo = info.serviceInfo;
                        if (serviceInfo != null && !ComponentFilter.matches(serviceInfo.name)) {
                            spcNotDeclare = false;
                            break;
                        }
                    }

                    if (spcNotDeclare) {
                        MiraLogger.c("mira/service", descr + "service declare in host Manifest, " + targetIntent);
                        return null;
                    }
                }
            }

            //判断是否为Mira可处理的Intent
            if (targetIntent == null || targetIntent.getBooleanExtra("start_only_for_android", false)) {
                return null;
            }

            //根据component或packageName，获取那个插件启动Service
            String pkgName = null;
            // The owning package comes from the explicit component first and falls back to the
            // intent's package. With neither set, there is nothing to resolve against.
            if (targetIntent.getComponent() != null) {
                pkgName = targetIntent.getComponent().getPackageName();
            }
            if (TextUtils.isEmpty(pkgName)) {
                pkgName = targetIntent.getPackage();
            }
            if (TextUtils.isEmpty(pkgName)) {
                MiraLogger.e("mira/service", descr + "service component pkgName null");
                return null;
            }
            //load plugin if not loaded
            if (PluginPackageManager.isPluginPackage(pkgName) && !PluginManager.getInstance().isLoaded(pkgName)) {
                MiraLogger.e("mira/service", descr + "then loadPlugin " + pkgName + ", " + targetIntent.getComponent());
                boolean success = PluginManager.getInstance().loadPlugin(pkgName);
                if (!success) {
                    MiraLogger.e("mira/service", StringLogUtils.createBuilderPair(descr, "loadPlugin failed, cannot start plugin service, ").append(targetIntent.getComponent()).toString());
                    return null;
                }
                if (targetIntent.getComponent() != null) {
                    targetIntent.setPackage(Mira.getAppContext().getPackageName());
                    targetIntent.setClassName(Mira.getAppContext().getPackageName(), targetIntent.getComponent().getClassName());
                }
            }
            //选择一个合适的resolveInfo作为目标启动项
            List<ResolveInfo> resolveInfos = PluginPackageManager.queryIntentServices(targetIntent, 0);
            // A stub is chosen only when exactly one plugin service matches. Two or more matches
            // are logged and the intent is left as it was.
            if (resolveInfos != null && resolveInfos.size() > 0) {
                if (resolveInfos.size() == 1 && resolveInfos.get(0).serviceInfo != null) {
                    ServiceInfo targetInfo = resolveInfos.get(0).serviceInfo;
                    boolean connected = PluginActivityManagerClient.connected;
                    ServiceInfo stubInfo;
                    try {
                        // Stub selection goes through the plugin activity manager. Any exception
                        // there counts as having no stub, so the intent keeps its current target.
                        stubInfo = PluginActivityManagerClient.getPluginActivityManager().selectStubService(targetInfo);
                    } catch (Exception e) {
                        MiraLogger.b("mira/pam", "PluginActivityManager selectStubService failed.", e);
                        stubInfo = null;
                    }
                    if (stubInfo != null) {
                        // Only start and bind calls report the stub-to-target pairing. Stop and
                        // unbind just readdress the intent so the same stub is reached.
                        if (start) {
                            try {
                                PluginActivityManagerClient.getPluginActivityManager().serviceCreated(stubInfo, targetInfo);
                            } catch (Exception e) {
                                MiraLogger.b("mira/pam", "PluginActivityManager serviceCreated failed.", e);
                            }
                        }
                        // The intent is rewritten in place, so the system starts or binds the
                        // host-declared stub service.
                        targetIntent.setClassName(stubInfo.packageName, stubInfo.name);
                        MiraLogger.e("mira/service", descr + String.format("Target[%s] >>> Stub[%s]", targetInfo.name, stubInfo.name));
                    } else {
                        MiraLogger.b("mira/service", descr + "there is no other stub services to use.", null);
                    }

                } else if (resolveInfos.size() > 1) {
                    MiraLogger.b("mira/service", StringLogUtils.createBuilderPair(descr, "there are more than one Services registered in Manifest: ").append(targetIntent.getComponent()).toString(), null);
                }
            } else {
                MiraLogger.e("mira/service", StringLogUtils.createBuilderPair(descr, "queryIntentServices empty, ").append(targetIntent.getComponent()).toString());
            }

            return null;
        }
    }
}
