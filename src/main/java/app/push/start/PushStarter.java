/*
 * Starts push for the app once device registration yields usable IDs, and is driven by the
 * device-register listener at the bottom of the file, whose three callbacks all call startPush.
 * startPush does nothing unless mEnableAutoStart is set. It reads the SSID map and, only when
 * clientudid, device_id and install_id are all non-empty, saves the map to the multi-process
 * shared provider and continues. Then, only in the main process, a one-time block guarded by the
 * controller's started flag wires up wake-up, keep-alive, the notifier, delayed startup, account
 * sync and stats. After that, every qualifying call starts the registry owner, checks channel
 * state and reports SSIDs.
 */
package app.push.start;

import android.app.Application;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.bytedance.android.service.manager.PushServiceManager;
import com.bytedance.common.utility.StringUtils;
import com.bytedance.common.utility.concurrent.TTExecutors;
import com.bytedance.push.settings.LocalSettings;
import com.bytedance.push.third.PushManager;
import com.ss.android.common.applog.AppLog;
import com.ss.android.deviceregister.DeviceRegisterManager;
import com.ss.android.pushmanager.setting.PushMultiProcessSharedProvider;

import d.a.a.push.LifecycleRegistrar;
import d.a.a.push.PushWorker;
import app.common.core.util.ProcessUtils2;
import app.common.push.setting.DeviceIdManager;
import app.common.push.setting.DeviceIdProvider;
import app.common.service.manager.ServiceLocator;
import push.core.ChannelStateTask;
import push.core.PushConfig;
import app.push.PushController;
import app.push.PushHolder;
import push.core.ServiceRegistry;
import push.core.StartupTask;
import app.push.TopicAction;
import app.push.api.ChannelRegistry;
import app.push.api.MonitorService;
import app.push.channel.PushNotifier;
import app.push.init.InitTask;
import push.alive.Keeper;
import push.alive.KeeperLoader;
import d.c.s0.log.BDPushLog;
import app.push.wakeup.WakeUpController;
import d.c.s0.passport.LoginListener;
import d.c.s0.passport.LogoutListener;
import d.c.s0.passport.SyncContext;
import app.push.passport.SyncListener;
import app.push.report.SsidReporter;
import app.push.settings.SettingsProvider;
import app.push.stats.StatsScheduler;

import java.util.HashMap;
import java.util.Random;
import java.util.concurrent.TimeUnit;

public class PushStarter {
    public static boolean mStarted;
    /**
     * Gate read at the top of startPush; while false, every listener callback only logs and push
     * never starts.
     */
    public static boolean mEnableAutoStart;

    /**
     * Runs first in Application.onCreate: registers push's activity callbacks and says whether this
     * process runs the app's own start. Only the main process does; other processes run push alone.
     */
    public static boolean shouldInit(Application application) {
        LifecycleRegistrar.init(application);
        return ProcessUtils2.isMainProcess(application);
    }

    /**
     * Safe to call many times: each call re-reads the IDs, but the heavy startup section runs at
     * most once per controller because of the compareAndSet on started.
     */
    public static void startPush() {
        Log.d("PushStarter", "startPush, mEnableAutoStart is " + mEnableAutoStart);
        if (mEnableAutoStart) {
            HashMap<String, String> map = new HashMap<>();
            // An empty map skips the save below, leaves lazyStartPush false and makes the method
            // return before any startup.
            AppLog.getSSIDs(map);
            PushController controller = (PushController) PushHolder.instance;
            PushConfig config = controller.config;
            if (config.debug) {
                BDPushLog.init(config.application);
            }
            Application application = controller.config.application;
            // noLocalSettings is true when the stored value from LocalSettings is empty; it is
            // computed again inside the one-time block before the notifier starts.
            String initialSessionId = SettingsProvider.get(LifecycleRegistrar.application, LocalSettings.class).f();
            controller.config.noLocalSettings = TextUtils.isEmpty(initialSessionId);
            PushConfig currentConfig = controller.config;
            if (currentConfig.debug) {
                BDPushLog.init(currentConfig.application);
            }
            // Becomes true only when all three IDs are present; despite the name, it means the
            // device IDs are valid and push may start now.
            boolean lazyStartPush = false;
            if (!map.isEmpty()) {
                String clientUdid = map.get("clientudid");
                String deviceId = map.get("device_id");
                String installId = map.get("install_id");
                // Example: device_id and install_id set but clientudid empty leaves the flag
                // false, so the call returns at the check below and waits for a later callback.
                if (!StringUtils.isEmpty(clientUdid)
                        && !StringUtils.isEmpty(deviceId)
                        && !StringUtils.isEmpty(installId)) {
                    // 保存SSID
                    DeviceIdManager.get();
                    DeviceIdProvider provider = DeviceIdProvider.getInstance();
                    if (BDPushLog.enabled) {
                        BDPushLog.logDebug("PushService", "saveSSIDs start");
                    }
                    // Any failure while storing the ssids string is swallowed; the flag is still
                    // set afterwards, so startup goes on without the saved copy.
                    try {
                        String ssids = StringUtils.mapToString(map);
                        PushMultiProcessSharedProvider.a editor = provider.sharedProvider.a();
                        editor.b.put("ssids", ssids);
                        editor.a();
                    } catch (Exception ignored) {
                    }
                    lazyStartPush = true;
                }
            }

            BDPushLog.logVerbose("Start", "BDPush start ,isDidValid = " + lazyStartPush
                    + " forceUpdate = false" + " cur process is " + controller.config.processName);
            if (!lazyStartPush) {
                return;
            }
            // Non-main processes stop here after saving the SSIDs, so each later step runs only in
            // the main process.
            if (ProcessUtils2.isMainProcess(application)) {
                ServiceRegistry registry = ServiceRegistry.instance;
                // Atomic false-to-true switch, so the block runs once even if several listener
                // callbacks fire together or repeatedly.
                if (controller.started.compareAndSet(false, true)) {
                    WakeUpController wakeUpController = ServiceLocator.get(WakeUpController.class);
                    if (wakeUpController != null) {
                        wakeUpController.start();
                    }
                    KeeperLoader instance = KeeperLoader.getInstance(controller.config.application);
                    Keeper keeper = instance.loadKeeper();
                    if (keeper != null) {
                        keeper.keepAlive(instance.context);
                    }
                    // 检测是否正确配置了第三方接入
                    if (BDPushLog.enabled) {
                        Application app = controller.config.application;
                        final boolean correct = PushManager.inst().checkThirdPushConfig("BDPush", app);
                        if (correct) {
                            BDPushLog.logInfo("BDPush", "configuration correct");
                        } else {
                            BDPushLog.logError("BDPush", "configuration error!!!");
                        }

                        if (!correct) {
                            throw new IllegalArgumentException("configuration error\uff0cplease filter \"BDPush\" in logcat to correct the error");
                        }

                    }
                    LocalSettings settings = SettingsProvider.get(LifecycleRegistrar.application, LocalSettings.class);
                    String sessionId = settings.f();
                    controller.config.noLocalSettings = TextUtils.isEmpty(sessionId);
                    ((PushNotifier) registry.getChannel()).start(application, controller.config.identity);
                    // The startup task is posted with a 15-second delay, which TimeUnit converts
                    // to 15000 ms.
                    PushWorker.getInstance().postTask(new StartupTask(controller, registry, application), TimeUnit.SECONDS.toMillis(15));
                    ServiceLocator.get(MonitorService.class).onUserActive();
                    PushServiceManager.get().getIAllianceService().startAlliance();

                    ChannelRegistry channelRegistry;
                    // One SyncContext, built from the registry and the config's channel registry,
                    // is shared by the sync, login and logout listeners registered next.
                    SyncContext context = new SyncContext(registry, channelRegistry = controller.config.channelRegistry);
                    channelRegistry.register(new SyncListener(context));
                    context.accountApi.addLoginListener(new LoginListener(context));
                    context.accountApi.addLogoutListener(new LogoutListener(context));
                    StatsScheduler statsScheduler = controller.statsScheduler;
                    // first stats message goes out after a random delay of up to one minute
                    int delay = new Random().nextInt(60000);
                    statsScheduler.handler.sendEmptyMessageDelayed(10089, delay);
                    // InitTask runs on the executor only when the config enables it.
                    if (controller.config.enableTask) {
                        InitTask initTask = new InitTask();
                        TTExecutors.c.submit(initTask);
                    }
                }

                // Runs on every qualifying main-process call, not only the first, so the owner is
                // started again on each device-registration callback.
                registry.getOwner().start();
                TopicAction topicAction = (TopicAction) registry.getTopicAction();
                // On the main thread the channel check is handed to the executor; on any other
                // thread it runs inline.
                if (Looper.getMainLooper() == Looper.myLooper()) {
                    ChannelStateTask task = new ChannelStateTask(topicAction, false);
                    TTExecutors.c.submit(task);
                } else {
                    topicAction.helper.checkChannel(false);
                }
                // Reports the same SSID map that was read at the top of this call.
                SsidReporter.getInstance().reportSsids(application, map);
            }
        }
    }

    /**
     * Each registration event, whether IDs changed, loaded locally or came with a remote config
     * update, logs and retries startPush.
     */
    public static DeviceRegisterManager.a deviceRegisterListener = new DeviceRegisterManager.a() {
        @Override
        public void onDeviceRegistrationInfoChanged(String did, String iid) {
            Log.d("PushStarter", "onDeviceRegistrationInfoChanged");
            startPush();
        }

        @Override
        public void onDidLoadLocally(boolean didChanged) {
            Log.d("PushStarter", "onDidLoadLocally , success is " + didChanged);
            startPush();
        }

        @Override
        public void onRemoteConfigUpdate(boolean requestSuccess, boolean didChanged) {
            Log.d("PushStarter", "onRemoteConfigUpdate , success is " + requestSuccess + " noPreviousDid is " + didChanged);
            startPush();
        }
    };
}
