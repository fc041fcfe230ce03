package monitor.impl;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;

import com.bytedance.common.utility.concurrent.TTExecutors;

import common.push.ProcessUtils2;
import push.log.PushLog;
import app.result2.ProcessType;
import app.util2.StringLogUtils;
import push.appstatus.AppLifecycleObserver;

import monitor.alive.AliveMonitorHolder;
import monitor.service.AliveMonitorService;
import monitor.api.Listener;
import monitor.component.ComponentStartMonitor;
import monitor.hook.ForwardingInvocationHandler;
import monitor.hook.TaskHookHandler;
import monitor.model.HookedMethod;
import monitor.model.MonitorEvent;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Replaces the process's activity manager and activity task manager singletons with proxies so
 * calls aimed at other packages get reported.
 */
public class AssociationStartMonitor implements ComponentStartMonitor, Listener {
    public final Context context;
    public final String packageName;
    public final ProcessType processInfo;

    public final AtomicBoolean hooked = new AtomicBoolean(false);

    public long startTime;

    public AssociationStartMonitor(Context context) {
        this.context = context;
        this.packageName = context.getPackageName();
        this.processInfo = ProcessUtils2.getProcessType(context);
        this.startTime = System.currentTimeMillis();
    }

    /**
     * Handler(Callback) binds to the constructing thread's Looper, so the monitor must be built on
     * a thread that has one. The what code selects which hook to retry, and obj carries the retry
     * count.
     */
    public Handler handler = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(@NonNull Message msg) {
            if (msg.what == 10141755) {
                hookActivityManager((Integer) msg.obj);
            } else if (msg.what == 10141756) {
                hookActivityTaskManager((Integer) msg.obj);
            }
            return false;
        }
    });

    /**
     * n counts retries. A still-empty singleton is retried every second, and once n reaches 5 a
     * failure is reported instead of retrying again.
     */
    public final void hookActivityManager(int n) {
        try {
            if (n == 5) {
                ((AliveMonitorService) AliveMonitorHolder.instance).getReporter()
                        .reportHook("ActivityManager", false, "hook failed after 5 times", System.currentTimeMillis() - this.startTime);
                return;
            }
            // These are hidden platform fields; where a class or field is absent this throws, and
            // the catch reports a failure without retrying.
            Field singletonField = Class.forName("android.app.ActivityManager").getDeclaredField("IActivityManagerSingleton");
            singletonField.setAccessible(true);
            Object singleton = singletonField.get(null);
            Field instanceField = Class.forName("android.util.Singleton").getDeclaredField("mInstance");
            instanceField.setAccessible(true);
            Object object = instanceField.get(singleton);
            // Proxying before the singleton exists would leave nothing to forward to, so the hook
            // waits and tries again.
            if (object == null) {
                // 单例还未初始化，延迟 1 秒后重试
                this.handler.sendMessageDelayed(this.handler.obtainMessage(10141755, (Object)(n + 1)), 1000L);
                return;
            }
            ((AliveMonitorService) AliveMonitorHolder.instance).getReporter()
                    .reportHook("ActivityManager", true, "success", System.currentTimeMillis() - this.startTime);
            // The proxy wraps the existing instance, so every call still reaches it after being
            // reported.
            instanceField.set(singleton, Proxy.newProxyInstance(Thread.currentThread().getContextClassLoader(),
                    new Class[]{Class.forName("android.app.IActivityManager")},
                    new ForwardingInvocationHandler(object, this)));
        } catch (Throwable e) {
            PushLog.logError("AssociationStartMonitorServiceImpl", StringLogUtils.createBuilderWithString(
                    "error when hook IActivityManager for AssociationStartMonitor:").append(e.getMessage()).toString());
            ((AliveMonitorService) AliveMonitorHolder.instance).getReporter()
                    .reportHook("ActivityManager", false,
                    StringLogUtils.appendThrowableMessage(e, StringLogUtils.createBuilderWithString("exception: "))
                    , System.currentTimeMillis() - this.startTime);
        }
    }

    /**
     * Mirrors hookActivityManager for the task manager; where ActivityTaskManager does not exist,
     * Class.forName throws and a failure is reported at once.
     */
    public final void hookActivityTaskManager(int n) {
        try {
            if (n == 5) {
                ((AliveMonitorService) AliveMonitorHolder.instance).getReporter()
                        .reportHook("ActivityTaskManager", false, "hook failed after 5 times", System.currentTimeMillis() - this.startTime);
                return;
            }
            Field singletonField = Class.forName("android.app.ActivityTaskManager").getDeclaredField("IActivityTaskManagerSingleton");
            singletonField.setAccessible(true);
            Object singleton = singletonField.get(null);
            Field instanceField = Class.forName("android.util.Singleton").getDeclaredField("mInstance");
            instanceField.setAccessible(true);
            Object object = instanceField.get(singleton);
            if (object == null) {
                // 单例还未初始化，延迟 1 秒后重试
                this.handler.sendMessageDelayed(this.handler.obtainMessage(10141756, (Object)(n + 1)), 1000L);
                return;
            }
            ((AliveMonitorService) AliveMonitorHolder.instance).getReporter()
                    .reportHook("ActivityTaskManager", true, "success", System.currentTimeMillis() - this.startTime);
            instanceField.set(singleton, Proxy.newProxyInstance(Thread.currentThread().getContextClassLoader(),
                    new Class[]{Class.forName("android.app.IActivityTaskManager")},
                    new TaskHookHandler(object, this)));
        } catch (Throwable e) {
            PushLog.logError("AssociationStartMonitorServiceImpl", StringLogUtils.createBuilderWithString(
                    "error when hook IActivityTaskManager for AssociationStartMonitor:").append(e.getMessage()).toString());
            ((AliveMonitorService) AliveMonitorHolder.instance).getReporter()
                    .reportHook("ActivityTaskManager", false,
                    StringLogUtils.appendThrowableMessage(e, StringLogUtils.createBuilderWithString("exception: "))
                    , System.currentTimeMillis() - this.startTime);
        }
    }

    /**
     * Main-thread calls are moved to a background executor so event building does not slow the
     * hooked call. The stack trace captured later then belongs to that worker thread, not the
     * caller.
     */
    public void dispatchHookCall(final String action, final Object[] args) {
        // 主线程上的调用转到后台线程处理
        if (Looper.getMainLooper() == Looper.myLooper()) {
            TTExecutors.c.submit(new Runnable() {
                @Override
                public void run() {
                    handleComponentStart(action, args);
                }
            });
            return;
        }

        handleComponentStart(action, args);
    }

    /**
     * Argument positions follow the hooked interfaces' method signatures; a mismatch throws
     * ClassCastException or an index error, which the catch below logs.
     */
    public void handleComponentStart(String action, Object[] params) {
        try {
            MonitorEvent event = null;
            if (TextUtils.equals(action, HookedMethod.START_SERVICE.methodName)) {
                event = buildIntentEvent(HookedMethod.START_SERVICE, (Intent) params[1]);
            } else if (TextUtils.equals(action, HookedMethod.BIND_SERVICE.methodName)) {
                event = buildIntentEvent(HookedMethod.BIND_SERVICE, (Intent) params[2]);
            } else if (TextUtils.equals(action, HookedMethod.PROVIDER_GET_TYPE.methodName)) {
                event = buildUriEvent(HookedMethod.PROVIDER_GET_TYPE, (Uri) params[0]);
            } else if (TextUtils.equals(action, HookedMethod.PROVIDER_QUERY.methodName)) {
                event = buildProviderEvent(HookedMethod.PROVIDER_QUERY, (String) params[2]);
            } else if (TextUtils.equals(action, HookedMethod.SEND_BROADCAST.methodName)) {
                event = buildIntentEvent(HookedMethod.SEND_BROADCAST, (Intent) params[1]);
            } else if (TextUtils.equals(action, HookedMethod.START_ACTIVITY.methodName)) {
                // The Intent sits at index 3 or 2 depending on the startActivity signature; with
                // neither present, no event is built.
                Intent intent = null;
                if (params[3] instanceof Intent) {
                    intent = (Intent) params[3];
                } else if ((params[2] instanceof Intent)) {
                    intent = (Intent) params[2];
                }
                event = buildIntentEvent(HookedMethod.START_ACTIVITY, intent);
            }
            // Calls matching no HookedMethod leave event null and are not reported.
            if (event != null) {
                ((AliveMonitorService) AliveMonitorHolder.instance).getReporter().reportEvent(event);
            }
        } catch (Throwable th) {
            PushLog.logError("AssociationStartMonitorServiceImpl", StringLogUtils.createBuilderWithString(
                    "onComponentStart error:").append(th.getMessage()).toString());
            PushLog.logError("AssociationStartMonitorServiceImpl", Log.getStackTraceString(th));
        }
    }

    public final MonitorEvent buildIntentEvent(HookedMethod hookedMethod, Intent intent) {
        if (intent != null) {
            String intentPackage = intent.getPackage();
            ComponentName component = intent.getComponent();
            // Reports only when a component is set and both the explicit package and the
            // component's package differ from ours. Intents with no component are never reported,
            // and a null package passes the first check.
            if (!TextUtils.equals(intentPackage, this.packageName)
                    && component != null && !TextUtils.equals(component.getPackageName(), this.packageName)) {

                MonitorEvent event = new MonitorEvent();
                event.type = hookedMethod;
                StackTraceElement[] stack = new Throwable().getStackTrace();
                Log.getStackTraceString(new Throwable());
                event.timestamp = System.currentTimeMillis();
                event.foreground = !AppLifecycleObserver.getInstance().isBackground();
                // This is the intent's explicit package, not this app's, and may be null.
                event.callerPackage = intentPackage;
                event.target = component.toString();
                // Carries the process suffix, not the full process name.
                event.processName = this.processInfo.processSuffix;
                event.stackTrace = stack;
                return event;
            }
        }
        return null;
    }

    public final MonitorEvent buildProviderEvent(HookedMethod hookedMethod, String name) {
        // Names starting with our package name count as our own; null or empty names are ignored.
        if (!TextUtils.isEmpty(name) && !name.startsWith(this.packageName)) {

            MonitorEvent event = new MonitorEvent();
            event.type = hookedMethod;
            StackTraceElement[] stack = new Throwable().getStackTrace();
            Log.getStackTraceString(new Throwable());

            event.timestamp = System.currentTimeMillis();
            event.foreground = !AppLifecycleObserver.getInstance().isBackground();
            event.target = name;
            event.processName = this.processInfo.processSuffix;
            event.stackTrace = stack;
            return event;
        }
        return null;
    }

    public final MonitorEvent buildUriEvent(HookedMethod hookedMethod, Uri uri) {
        if (uri != null) {
            String host = uri.getHost();
            // Only the host is compared, so a URI with no host is skipped.
            if (host != null && !host.startsWith(this.packageName)) {

                MonitorEvent event = new MonitorEvent();
                event.type = hookedMethod;
                StackTraceElement[] stack = new Throwable().getStackTrace();
                Log.getStackTraceString(new Throwable());

                event.timestamp = System.currentTimeMillis();
                event.foreground = !AppLifecycleObserver.getInstance().isBackground();
                event.target = uri.toString();
                event.processName = this.processInfo.processSuffix;
                event.stackTrace = stack;
                return event;
            }
        }
        return null;
    }
}
