/*
 * Runs a repeating pull loop that fetches badge rules and local push messages from a server and
 * shows them, in the one process that holds a file lock. initOnApplication takes the lock in the
 * push or smp process and, in the push process with a device id, calls start, which creates a
 * dedicated HandlerThread and posts message 10065. Later work goes through handleMsg on that
 * thread: 10065 does the first pull, 10066 repeats a forced pull, 10067 and 10068 retry one badge
 * or push, and 10069 drains the caches. Pull outcomes post another 10066, and items that must wait
 * for the background sit in redBadgeCache, localPushCache or nextPushCache.
 */
package app.pull.impl;

import android.os.HandlerThread;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.util.Pair;

import com.bytedance.android.service.manager.PushServiceManager;
import com.bytedance.android.service.manager.pull.PullConfiguration;
import com.bytedance.common.utility.CommonHttpException;
import com.bytedance.common.utility.NetworkClient;
import com.bytedance.common.utility.collection.WeakHandler;
import com.ss.android.pushmanager.ApiConstants;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONException;
import org.json.JSONObject;

import sdk.base.client.core.GlobalContextProvider;
import sdk.base.client.core.params.CommonParamsProvider;
import app.result2.ClientConfig;
import sdk.base.client.model.RequestResult;
import push.appstatus.AppLifecycleObserver;
import sdk.push.lib.common.util.ProcessUtils;
import sdk.push.lib.device.id.DeviceIdProvider;
import app.filelock.FileLockChecker;
import app.push.pull.log.PullLogger;
import sdk.push.lib.pull.model.BadgeConfig;
import app.push.pull.model.BadgeRule;
import app.push.pull.model.BadgeShowRecord;
import app.service.DependencyProvider;
import app.push.pull.api.PullCallback;
import app.push.pull.api.PullRequestProvider;

public class PullServiceImpl implements PullCallback, WeakHandler.IHandler {
    /**
     * Set by the first start call; any later call sees true, logs and returns, even if that first
     * call stopped early because the lock or the pull switch was off.
     */
    public final AtomicBoolean started = new AtomicBoolean(false);

    /**
     * Lets the body of initOnApplication run once per instance, even though start may call it
     * again for the smp process.
     */
    public final AtomicBoolean initialized = new AtomicBoolean(false);
    /**
     * Result of the file lock taken in initOnApplication; start builds the handler thread only
     * when this is true, and otherwise just saves the scene id.
     */
    public boolean lockAcquired;

    /**
     * Badge rules postponed because the app was in the foreground; guarded by locking the list
     * itself and emptied by message 10069.
     */
    public final List<BadgeRule> redBadgeCache = new ArrayList<>();
    /**
     * Local push bodies postponed for the same reason as redBadgeCache, with the same locking and
     * the same draining by message 10069.
     */
    public final List<JSONObject> localPushCache = new ArrayList<>();

    /**
     * Reset to the current wall-clock millis on each 10065 message, then sent as the pull_id query
     * parameter and passed to every event report.
     */
    public long pullId; // 拉取一轮数据可能会 show 多次红点、普异推，通过 pull_id 关联
    /**
     * Captured on message 10065: the push process asks the lifecycle observer, and any other
     * process is treated as in the background. Event reports send the inverse (0 when in
     * background), while the request sends it directly as is_background.
     */
    public boolean inBackground;
    /**
     * Subtracted from SystemClock.uptimeMillis in the tryShow methods, so it has to come from the
     * same uptime clock for the elapsed background time to be correct.
     */
    public long backgroundTime;

    /**
     * Both stay null until start passes the lock and switch checks, so every method that posts to
     * handler relies on start having got that far.
     */
    public HandlerThread handlerThread;
    public WeakHandler handler;
    /**
     * Assigned in start before 10065 is sent; all logging and the scene and active checks below
     * read it.
     */
    public PullConfiguration pullConfiguration;
    /**
     * Maps a push id to the body that follows another in the chain; filled in onSuccess and read
     * in showLocalPushInternalNow, both on the handler thread.
     */
    public Map<Long, JSONObject> nextPushCache;

    @Override
    public void initOnApplication() {
        // compareAndSet makes a second call, such as the one from start in the smp process, a
        // no-op.
        if (initialized.compareAndSet(false, true)) {
            ClientConfig clientConfig = GlobalContextProvider.getInstance().getConfiguration().clientConfig;
            String curProcessName = ProcessUtils.getProcessName(clientConfig.application);
            boolean isPushProcess = ProcessUtils.isPushProcess(clientConfig.application);
            boolean isSmpProcess = ProcessUtils.isSmpProcess(clientConfig.application);

            // Only the push and smp processes go further; any other process leaves initialized
            // true and lockAcquired false.
            if (!isPushProcess && !isSmpProcess) {
                PullLogger.warn("PullServiceImpl", "init for " + curProcessName + " process, not push or smp , do nothing");
                return;
            }
            PullLogger.warn("PullServiceImpl", "initOnApplication on " + curProcessName +" process");

            // 是否是第一次加锁
            FileLockChecker fileLockChecker = FileLockChecker.instance();
            // The process that wins this lock is the one that pulls; a process that loses only
            // logs here, and its start call will only save the scene id.
            lockAcquired = fileLockChecker.lockFile(clientConfig.application);
            if (lockAcquired) {
                PullLogger.warn("PullServiceImpl", "lock success on " + curProcessName + " process");

                ClientConfig pushClientConfig = GlobalContextProvider.getInstance().getConfiguration().clientConfig;
                // Only the push process starts itself here; the smp process takes the lock but
                // waits for an outside call to start.
                if (ProcessUtils.isPushProcess(pushClientConfig.application)) {
                    PullLogger.warn("PullServiceImpl", "start: process name is push");
                    String did = DeviceIdProvider.getInstance().getDeviceId();
                    // With an empty device id nothing starts, and this method won't try again
                    // because initialized is already true.
                    if (!TextUtils.isEmpty(did)) {
                        PullConfiguration pullConfiguration = new PullConfiguration("push", 1, did);
                        pullConfiguration.setIsActive(true);
                        start(pullConfiguration);
                    }
                }
            } else {
                PullLogger.warn("PullServiceImpl", "lock failed on " + curProcessName + " process");
            }
        }
    }

    /**
     * Returns code 0 when the switch is on and the interval has passed, and 1 with a reason
     * otherwise; forceRequest skips that gate, and the returned code still reflects the gate
     * rather than the network result.
     */
    public final RequestResult requestPullInternal(boolean forceRequest) {
        PullLogger.warn("PullServiceImpl", "try requestPullInternal in " + pullConfiguration.getProcessName() + " process");
        PullRequestProvider pullRequester = DependencyProvider.getInstance().getAdaptedPullRequester();
        final PullConfig pullSettings = DependencyProvider.getInstance().getConfigService();
        RequestResult requestResult = new RequestResult();
        if (pullSettings.isPullEnabled()) {
            long lastRequestTime = pullSettings.localSettings.getLastRequestTime();
            long requestIntervalInSecond = pullSettings.localSettings.getPullIntervalInSecond();
            // For example, with a 600 s interval and a last request 300,000 ms ago, 300000 >
            // 600000 is false, so the code is 1, "frequency controlled".
            if (System.currentTimeMillis() - lastRequestTime > requestIntervalInSecond * 1000L) {
                requestResult.code = 0;
            } else {
                requestResult.code = 1;
                requestResult.message = "frequency controlled";
            }
        } else {
            requestResult.code = 1;
            requestResult.message = "settings of api_strategy is disable";
        }
        // Without force, a gated request only schedules the next 10066 and returns. Since 10066
        // always passes true, only the first 10065 pull, when not in debug, honours this gate.
        if (!requestResult.isSuccess() && !forceRequest) {
            PullLogger.warn("PullServiceImpl", "not requestPullInternal in " + pullConfiguration.getProcessName() +
                    " process because " + requestResult.message);

            PullLogger.warn("PullServiceImpl", "start next request task in " +
                    pullConfiguration.getProcessName() + " process after " +
                    pullSettings.getPullDelay() + " mill");
            handler.sendEmptyMessageDelayed(10066, pullSettings.getPullDelay());
            return requestResult;
        }
        PullLogger.warn("PullServiceImpl", "requestPullInternal in " + pullConfiguration.getProcessName() + " process");
        // A configuration that started inactive becomes active, with its did replaced, as soon as
        // a device id is available.
        if (!pullConfiguration.isActive()) {
            String did = DeviceIdProvider.getInstance().getDeviceId();
            if (!TextUtils.isEmpty(did)) {
                PullLogger.warn("PullServiceImpl", "requestPullInternal in " + pullConfiguration.getProcessName() +
                        " process: update isActive from false to true , and change did from " +
                        pullConfiguration.getDid() + " to " + did);
                pullConfiguration.setIsActive(true);
                pullConfiguration.setDid(did);
            }
        }
        long lastRequestTime = DependencyProvider.getInstance().getConfigService().getLastPullTime();
        PullConfig pullSettings2 = DependencyProvider.getInstance().getConfigService();
        // The time the client expects this request to run: for a success at T with a 900 s
        // interval, onSuccess sets backgroundTime T and lastSyncTime 900000, giving T + 900000; it
        // is 0 while backgroundTime is 0.
        long clientExpectCurRequestTime = pullSettings2.backgroundTime == 0 ?
                0 : pullSettings2.backgroundTime + pullSettings2.lastSyncTime;
        final long requestTime = System.currentTimeMillis();
        requestResult.timestamp = requestTime;
        PullEventReporter settingsStoreWrapper = DependencyProvider.getInstance().getSettingsStore();
        settingsStoreWrapper.reportPullRequest(pullId, requestTime, lastRequestTime,
                clientExpectCurRequestTime,
                inBackground ? 0 : 1,
                pullConfiguration.isActive() ? 1 : 0,
                pullConfiguration.getSceneId(),
                DependencyProvider.getInstance().getConfigService().getPullInterval());
        // 1 when in background, the opposite encoding of the 0/1 foreground flag given to the
        // reports.
        int backgroundFlag = inBackground ? 1 : 0;

        // Called synchronously after the post below, on the handler thread, and both of its paths
        // post the next 10066.
        final DispatchCallback callback = new DispatchCallback() {
            @Override
            public void onSuccess(Object response) {
                BadgeConfig responseBean = (BadgeConfig) response;
                PullLogger.warn("PullServiceImpl", "doRequest success in " + pullConfiguration.getProcessName() +
                        " process , response is " + responseBean.responseString);
                // 更新当前使用的 abVersion
                PullConfig currentSettings = DependencyProvider.getInstance().getConfigService();
                // Stored so pushes shown later carry this ab_version in their ttpush_event_extra.
                currentSettings.localSettings.setAbVersion(responseBean.abVersion);
                long lastRequestTime = DependencyProvider.getInstance().getConfigService().getLastPullTime();
                DependencyProvider.getInstance().getSettingsStore().reportPullResult(pullId, requestTime,
                        String.valueOf(lastRequestTime),
                        inBackground ? 0 : 1,
                        pullConfiguration.isActive() ? 1 : 0, 1, "success",
                        pullConfiguration.getSceneId(),
                        DependencyProvider.getInstance().getConfigService().getPullInterval());

                PullConfig cfg = pullSettings;
                // backgroundTime and lastSyncTime feed the next clientExpectCurRequestTime. The
                // persisted request time drives the throttle, and the server's interval overwrites
                // any backoff onFail added.
                cfg.backgroundTime = System.currentTimeMillis();
                cfg.lastSyncTime = responseBean.pullIntervalInSecond * 1000L;
                cfg.localSettings.setLastResponse(responseBean.responseString);
                cfg.localSettings.setLastRequestTime(cfg.backgroundTime);
                cfg.localSettings.setPullIntervalInSecond(responseBean.pullIntervalInSecond);

                // The badge is handled before the signature check, so it can be shown even when
                // the push list is discarded.
                tryShowRedBadge(responseBean.redBadgeBody);
                // Verification is skipped only when the response and the client are both in debug
                // mode; otherwise an empty origin string or a failed signature drops the whole
                // push list and just schedules the next pull.
                if (!responseBean.isDebugMode
                        || !GlobalContextProvider.getInstance().getConfiguration().clientConfig.debug) {
                    if (TextUtils.isEmpty(responseBean.originPushStr)) {
                        PullLogger.info("PullServiceImpl", "discard cur push body because pullBody.originPushStr is empty");
                        PullLogger.warn("PullServiceImpl", "start next request task in " +
                                pullConfiguration.getProcessName() + " process after " +
                                pullSettings.getPullDelay() + " mill");
                        handler.sendEmptyMessageDelayed(10066, pullSettings.getPullDelay());
                        return;
                    }
                    boolean result2 = PushServiceManager.get()
                            .getIAllianceService()
                            .verifySign(responseBean.originPushStr, responseBean.signature);
                    if (!result2) {
                        PullLogger.info("PullServiceImpl", "verifySign failed," +
                                "contentData is " + responseBean.originPushStr +
                                " originPushStr is " +
                                " signature is " + responseBean.signature);
                    } else {
                        PullLogger.warn("PullServiceImpl", "verifySign success," +
                                "contentData is " + responseBean.originPushStr +
                                " originPushStr is " +
                                " signature is " + responseBean.signature);
                    }
                    if (!result2) {
                        PullLogger.info("PullServiceImpl", "discard cur push body because pullBody.originPushStr is empty");
                        PullLogger.warn("PullServiceImpl", "start next request task in " +
                                pullConfiguration.getProcessName() + " process after " +
                                pullSettings.getPullDelay() + " mill");
                        handler.sendEmptyMessageDelayed(10066, pullSettings.getPullDelay());
                        return;
                    }
                }
                // contentArray is dereferenced directly; anything thrown in this callback escapes
                // to the catch around the post and leads to onFail.
                List<JSONObject> contentArray = responseBean.contentArray;
                PullLogger.warn("PullServiceImpl", "verifySign success , start parse push data , push count is  " + contentArray.size());
                if (contentArray.size() > 0) {
                    // Links each item to its successor: for ids 11, 12, 13, item 11 gets
                    // next_rule_id 12, item 12 gets 13, and 12 and 13 go into nextPushCache. Item
                    // 13 has no next_rule_id, so lookup by 0 ends the chain unless some id was 0.
                    for (int i = 0; i < contentArray.size() - 1; i++) {
                        JSONObject curPushBody = contentArray.get(i);
                        JSONObject nextPushBody = contentArray.get(i + 1);
                        // Every link in one response gets the same gap, the response's
                        // showIntervalInSecond in milliseconds.
                        long showIntervalInMill = responseBean.showIntervalInSecond * 1000;
                        try {
                            curPushBody.put("next_push_show_interval", showIntervalInMill);
                            curPushBody.put("next_rule_id", nextPushBody.optLong("id"));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        // Keyed by id, so a repeated id keeps only the body that came later in the
                        // list.
                        nextPushCache.put(nextPushBody.optLong("id"), nextPushBody);
                    }
                    JSONObject firstPushBody = contentArray.get(0);
                    // Only the first item is posted; the rest follow one by one from
                    // showLocalPushInternalNow through the links set above.
                    Message msg = handler.obtainMessage(10068, firstPushBody);
                    handler.sendMessage(msg);
                }

                PullLogger.warn("PullServiceImpl",
                        "start next request task in " + pullConfiguration.getProcessName() +
                                " process after " + pullSettings.getPullDelay() + " mill");
                handler.sendEmptyMessageDelayed(10066, pullSettings.getPullDelay());
            }

            @Override
            public void onFail(int errorCode, String errorMessage) {
                String errorMsg = "errorCode:" + errorCode +
                        " errorMessage:" + errorMessage;

                long lastRequestTime = DependencyProvider.getInstance().getConfigService().getLastPullTime();
                DependencyProvider.getInstance().getSettingsStore().reportPullResult(pullId, requestTime,
                        String.valueOf(lastRequestTime), inBackground ? 0 : 1,
                        pullConfiguration.isActive() ? 1 : 0,
                        0, errorMsg,
                        pullConfiguration.getSceneId(),
                        DependencyProvider.getInstance().getConfigService().getPullInterval());

                // 更新策略
                PullConfig cfg = pullSettings;
                // Backoff adds 300 s per failure, so 600 becomes 900 and then 1200, until a
                // success writes the server's interval back. It lengthens only the throttle on
                // non-forced requests, not the retry delay below.
                long pullFreqCulInSec = cfg.localSettings.getPullIntervalInSecond();
                pullFreqCulInSec += 5 * 60L;
                cfg.localSettings.setPullIntervalInSecond(pullFreqCulInSec);

                // 尝试弹出红点
                String ruleLocal = DependencyProvider.getInstance().getConfigService().localSettings.getRedBadgeRule();
                BadgeRule redBadgeBody = null;
                if (!TextUtils.isEmpty(ruleLocal)) {
                    try {
                        redBadgeBody = new BadgeRule(new JSONObject(ruleLocal));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                if (redBadgeBody != null) {
                    tryShowRedBadge(redBadgeBody);
                }

                // Retries after the standard pull delay, not after the lengthened interval.
                long delay = pullSettings.getPullDelay();
                PullLogger.warn("PullServiceImpl", "request failed, will do next request after " + delay + " mill");
                handler.sendEmptyMessageDelayed(10066, delay);
            }
        };

        // 正式拉取
        PullRequestServiceImpl pullRequestService = (PullRequestServiceImpl) pullRequester;
        CommonParamsProvider commonParamsProvider =
                (CommonParamsProvider) GlobalContextProvider.getInstance().getCommonParamsProvider();
        // The common parameters are put into the URL by appendParams, which is why the ReqContext
        // below turns off adding them again.
        Map<String, String> params = commonParamsProvider.getCommonParams(null);
        PullConfiguration configuration =
                ((PullServiceImpl) DependencyProvider.getInstance().getPullService()).pullConfiguration;
        // Reads configuration and pullId through the pull service from DependencyProvider, cast to
        // PullServiceImpl, rather than through this.
        params.put("scene_id", String.valueOf(configuration.getSceneId()));
        params.put("pull_aid_and_dids", configuration.getPullAidAndDids());
        String did = configuration.getDid();
        if (!TextUtils.isEmpty(did)) {
            params.put("device_id", did);
        }
        params.put("api_strategy",
                String.valueOf(DependencyProvider.getInstance().getConfigService().strategySettings.getApiStrategy()));
        PullConfig strategyConfig = DependencyProvider.getInstance().getConfigService();
        params.put("red_badge_strategy", strategyConfig.strategySettings.getRedBadgeStrategy());
        params.put("pull_id",
                String.valueOf(((PullServiceImpl) DependencyProvider.getInstance().getPullService()).pullId));
        params.put("is_background", String.valueOf(backgroundFlag));
        // Debug builds always send debug_mode and is_background 1, whatever the real state.
        if (GlobalContextProvider.getInstance().getConfiguration().clientConfig.debug) {
            params.put("debug_mode", "true");
            params.put("is_background", "1");
        }
        String url = ApiConstants.i("/cloudpush/pull_compose_data/");
        NetworkClient.ReqContext reqContext = new NetworkClient.ReqContext();
        reqContext.addCommonParams = false;
        String requestUrl = ProcessUtils.appendParams(url, params);
        try {
            JSONObject data = new JSONObject();
            // The second argument is true when the process name is anything other than "push".
            data.put("red_badge", pullRequestService.getRedBadgeParams(configuration.getSceneId(),
                    !TextUtils.equals(configuration.getProcessName(), "push")));
            List<Pair<String, String>> bodyParams = new ArrayList<>();
            bodyParams.add(new Pair<>("data", data.toString()));
            // A blocking post on the handler thread, so no other message, including delayed shows,
            // runs until it returns.
            String response = NetworkClient.getDefault()
                    .post(requestUrl, bodyParams, ProcessUtils.getHeaders(null), reqContext);
            callback.onSuccess(new BadgeConfig(response, requestTime));
        } catch (Throwable e) {
            if (e instanceof CommonHttpException) {
                ((CommonHttpException) e).getResponseCode();
            }
            String message = e.getMessage();
            callback.onFail(1, message);
            PullLogger.info("PullRequestServiceImpl", "request pull failed, error is  " + message);
            e.printStackTrace();
        }
        return requestResult;
    }

    @Override
    public void handleMsg(Message msg) {
        // Every message this class posts comes back here on the pull thread, so the fields it uses
        // are changed only from that thread, apart from the two cache lists.
        int msgWhat = msg.what;
        // 启动
        if (msgWhat == 10065) {
            // A process other than push keeps backgroundTime at its old value while it is marked
            // as in background.
            if (TextUtils.equals(pullConfiguration.getProcessName(), "push")) {
                inBackground = AppLifecycleObserver.getInstance().isInBackground();
                backgroundTime = AppLifecycleObserver.getInstance().backgroundTime;
            } else {
                inBackground = true;
            }
            PullLogger.warn("PullServiceImpl",
                    "start for " + pullConfiguration.getProcessName() + " process, register observer" +
                            " to ActivityLifecycleObserver , mIsInBackGround:" + inBackground +
                            " mBackGroundTime:" + backgroundTime);
            // Registers for app state changes before the first pull, so later foreground and
            // background changes are seen.
            AppStateObserver observer = new AppStateObserver(this);
            AppLifecycleObserver.getInstance().addObserver(observer);
            PullLogger.warn("PullServiceImpl",
                    "start for " + pullConfiguration.getProcessName() + " process, try lock success, start pull");
            pullId = System.currentTimeMillis();
            ClientConfig clientConfig = GlobalContextProvider.getInstance().getConfiguration().clientConfig;
            // Scene 2 gets a default notification channel, matching the channel check in
            // showLocalPushInternalNow.
            if (pullConfiguration.getSceneId() == 2) {
                PushServiceManager.get()
                        .getPushExternalService()
                        .createDefaultChannel(clientConfig.application);
            }
            // Debug builds force the first pull past the switch and throttle gate.
            boolean forceRequest = clientConfig.debug;
            if (forceRequest) {
                PullLogger.warn("PullServiceImpl",
                        "start for " + pullConfiguration.getProcessName() +
                                " process, request compose with forceRequest" +
                                " because isDebugMode is true");
            }
            RequestResult response = requestPullInternal(forceRequest);
            PullEventReporter settingsStoreWrapper = DependencyProvider.getInstance().getSettingsStore();
            // Reports success as code 0 from the gate, not from the network call.
            settingsStoreWrapper.reportPullStart(pullId, response.timestamp,
                    pullConfiguration.getSceneId(),
                    response.code == 0,
                    response.message,
                    pullConfiguration.isActive() ? 1 : 0);
        } else if (msgWhat == 10066) {
            // Scheduled pulls are always forced, so neither the switch nor the throttle can stop
            // the loop once it is running.
            requestPullInternal(true);
        } else if (msgWhat == 10067) {
            tryShowRedBadge((BadgeRule) msg.obj);
        } else if (msgWhat == 10068) {
            tryShowLocalPush((JSONObject) msg.obj);
        } else if (msgWhat == 10069) {
            Object[] curItems = null;

            // Copies and clears under the lock, then retries outside it; a retry that is still in
            // the foreground adds its item back without changing the array being walked.
            synchronized (redBadgeCache) {
                curItems = redBadgeCache.toArray();
                redBadgeCache.clear();
            }

            for (Object curItem : curItems) {
                tryShowRedBadge((BadgeRule) curItem);
            }

            synchronized (localPushCache) {
                curItems = localPushCache.toArray();
                localPushCache.clear();
            }

            for (Object curItem : curItems) {
                tryShowLocalPush((JSONObject) curItem);
            }
        }
    }

    @Override
    public void start(PullConfiguration configuration) {
        // Only the first call proceeds, whatever its outcome.
        if (!started.compareAndSet(false, true)) {
            PullLogger.warn("PullServiceImpl", "start for " + configuration.getProcessName()
                    + " process, has started , do nothing");
            return;
        }
        ClientConfig clientConfig = GlobalContextProvider.getInstance().getConfiguration().clientConfig;

        // The smp process takes its lock here if the application did not, and lockAcquired is read
        // straight afterwards.
        if (ProcessUtils.isSmpProcess(clientConfig.application)) {
            initOnApplication();
        }

        if (lockAcquired) {
            // 保存 SceneId
            PullConfig cfg = DependencyProvider.getInstance().getConfigService();
            int sceneId = configuration.getSceneId();
            // The scene id is saved on both branches, so a process without the lock still records
            // it.
            cfg.localSettings.setSceneId(sceneId);
            PullLogger.warn("PullServiceImpl", "LockEdSuccess in " + configuration.getProcessName() +
                    " process, try start");
            // 保存开关
            PullConfig cfg2 = DependencyProvider.getInstance().getConfigService();
            JSONObject settings = configuration.getSettingsFromCompose();

            if (settings != null) {
                // -1 means the key is missing, and only then is the stored API strategy left
                // unchanged.
                int isUseNewApi = settings.optInt("api_strategy", -1);
                settings.optString("red_badge_strategy");

                if (isUseNewApi != -1) {
                    cfg2.strategySettings.setApiStrategy(isUseNewApi);
                }
            }
            // Switch off API
            if (!DependencyProvider.getInstance().getConfigService().isPullEnabled()) {
                PullLogger.warn("PullServiceImpl", "start for " + configuration.getProcessName() +
                        " process, isUseNewApi is false, do nothing");
                return;
            }

            // The configuration and cache are set before 10065 is sent because handleMsg and the
            // callbacks read them at once.
            this.pullConfiguration = configuration;
            this.nextPushCache = new HashMap<>();
            this.handlerThread = new HandlerThread("pullThread");
            handlerThread.start();
            handler = new WeakHandler(handlerThread.getLooper(), this);
            handler.sendEmptyMessage(10065);
        }  else {
            PullLogger.info("PullServiceImpl", "start for " + configuration.getProcessName() + " process, " +
                    "LockEd failed, " +
                    "do nothing");

            // 保存 SceneId
            PullConfig cfg = DependencyProvider.getInstance().getConfigService();
            int sceneId = configuration.getSceneId();
            cfg.localSettings.setSceneId(sceneId);
        }
    }

    /**
     * Shows a push at once, after a delay, or once the app reaches the background. Delayed items
     * come back through 10068 and run this check again.
     */
    public void tryShowLocalPush(JSONObject pushBodyJsonObject) {
        PullLogger.warn("PullServiceImpl", "try showLocalPush in " + pullConfiguration.getProcessName() +
                " process ,pushBodyJsonObject is  " + pushBodyJsonObject.toString());
        // A missing key reads as 0, which is not negative: the item is cached in the foreground
        // and shown at once in the background, unlike badges, where 0 shows at once.
        int showIntervalAfterBgInSec = pushBodyJsonObject.optInt("show_interval_after_background_in_second");

        if (showIntervalAfterBgInSec == -1) {
            PullLogger.warn("PullServiceImpl", "localPush tryShow in " + pullConfiguration.getProcessName() +
                    " process because cur localPush allow tryShow on foreground");
            showLocalPushInternalNow(pushBodyJsonObject);
        } else {
            long showIntervalInMill = showIntervalAfterBgInSec * 1000;
            PullLogger.warn("PullServiceImpl", "localPush tryShow in " + pullConfiguration.getProcessName() +
                    " process, showIntervalAfterBackgroundInMill is " +
                    showIntervalInMill + " mill , mIsInBackGround is " + inBackground);

            if (showIntervalInMill < 0) {
                showLocalPushInternalNow(pushBodyJsonObject);
                return;
            } else if (inBackground) {
                // For a 60 s wait and a background that began 20,000 ms ago, the delay is 60000 -
                // 20000 = 40000 ms.
                final long curBgDuration = SystemClock.uptimeMillis() - backgroundTime;

                boolean isVisible = curBgDuration >= showIntervalInMill;

                // 当前离开后台已经大于了所需等待时间，主动弹出
                if (isVisible) {
                    PullLogger.warn("PullServiceImpl", "localPush tryShow in " + pullConfiguration.getProcessName() +
                            " process because app is in background and curBackGroundInterval >= showIntervalAfterBackgroundInMill");
                    showLocalPushInternalNow(pushBodyJsonObject);
                } else {
                    long delay = showIntervalInMill - curBgDuration;
                    PullLogger.warn("PullServiceImpl", "localPush  will tryShow in " + pullConfiguration.getProcessName() +
                            " process after  " + delay + " mill because app is in background but curBackGroundInterval" +
                            " < showIntervalAfterBackgroundInMill");
                    Message msg = handler.obtainMessage(10068, pushBodyJsonObject);
                    handler.sendMessageDelayed(msg, delay);
                }
            } else {
                PullLogger.warn("PullServiceImpl", "localPush  not tryShow in " + pullConfiguration.getProcessName() +
                        " process because cur localPush need tryShow on backgroud but cur in foreground" +
                        ", add it to cache for next tryShow");
                // Kept until a 10069 message drains localPushCache.
                synchronized (localPushCache) {
                    localPushCache.add(pushBodyJsonObject);
                }
            }
        }
    }

    /**
     * Shows a badge rule at once, after a delay, or once the app reaches the background. A rule
     * with allowReUse 1 is saved first so onFail can replay it.
     */
    public void tryShowRedBadge(final BadgeRule redBadgeBody) {
        if (redBadgeBody == null) {
            PullLogger.warn("PullServiceImpl", "redBadge will not be show in " + pullConfiguration.getProcessName() +
                    " process because redBadgeBody is null");
            return;
        }
        PullLogger.warn("PullServiceImpl", "try tryShowRedBadge in " + pullConfiguration.getProcessName() +
                " process ,redBadgeBody.allowReUse is  " + redBadgeBody.allowReUse);
        if (redBadgeBody.allowReUse == 1) {
            PullConfig cfg = DependencyProvider.getInstance().getConfigService();
            String body = redBadgeBody.toString();
            // Only a non-empty serialised rule replaces the stored one, so an older rule survives
            // an empty one.
            if (!TextUtils.isEmpty(body)) {
                cfg.localSettings.setRedBadgeRule(body);
            }
        }
        long showIntervalAfterBgInSec = redBadgeBody.showIntervalAfterBackground;

        if (showIntervalAfterBgInSec == -1) { // 配置 -1，前台可展示
            PullLogger.warn("PullServiceImpl", "redBadge tryShow in " + pullConfiguration.getProcessName() +
                    " process because cur redBadge allow tryShow on foreground");
            showRedBadgeInternalNow(redBadgeBody);
        } else {
            long showIntervalInMill = (long) (showIntervalAfterBgInSec * 1000);
            // Zero and negative waits other than -1 show at once, even in the foreground.
            if (showIntervalInMill <= 0) {
                PullLogger.warn("PullServiceImpl", "redBadge tryShow in " + pullConfiguration.getProcessName() +
                        " process because app is in background and showIntervalAfterBackgroundInMill <= 0");
                showRedBadgeInternalNow(redBadgeBody);
                return;
            }
            // 处于后台，需判断当前离开后台的时间是否达到配置时间
            if (inBackground) {
                // For a 120 s wait and a background that began 150,000 ms ago, 150000 >= 120000,
                // so the badge shows now.
                final long curBgDuration = SystemClock.uptimeMillis() - backgroundTime;

                boolean isVisible = curBgDuration >= showIntervalInMill;

                // 当前离开后台已经大于了所需等待时间，主动弹出
                if (isVisible) {
                    PullLogger.warn("PullServiceImpl", "redBadge tryShow in " + pullConfiguration.getProcessName() +
                            " process because app is in background and curBackGroundInterval >= showIntervalAfterBackgroundInMill");
                    showRedBadgeInternalNow(redBadgeBody);
                } else {
                    // The delayed rule goes to 10067 and runs this check again when it arrives.
                    Message msg = handler.obtainMessage(10067, redBadgeBody);
                    long delayInMill = showIntervalInMill - curBgDuration;
                    PullLogger.warn("PullServiceImpl", "redBadge  will tryShow in " + pullConfiguration.getProcessName() +
                            " process after  " + delayInMill + " mill because app is in background" +
                            " but curBackGroundInterval < showIntervalAfterBackgroundInMill");
                    handler.sendMessageDelayed(msg, delayInMill);
                }
            } else {
                PullLogger.warn("PullServiceImpl", "redBadge  not tryShow in " + pullConfiguration.getProcessName() +
                        " process because cur redBadge need tryShow on backgroud but cur in foreground" +
                        ", add it to cache for next tryShow");
                // Kept until a 10069 message drains redBadgeCache.
                synchronized (redBadgeCache) {
                    redBadgeCache.add(redBadgeBody);
                }
            }
        }
    }

    /**
     * Skips an expired push but still schedules the next link in the chain. A missing arrive_time
     * reads as 0, so such a push counts as expired unless its validity window reaches the current
     * time.
     */
    public final void showLocalPushInternalNow(JSONObject pushBodyJsonObject) {
        long arriveTimeForLocalPush = pushBodyJsonObject.optLong("arrive_time");
        int validInternalInSecond = pushBodyJsonObject.optInt("valid_interval_in_second");
        long validInterValInMill = (long) (validInternalInSecond * 1000);

        // For arrive_time 1,000,000 and 60 s validity, the push expires once the clock passes
        // 1,060,000.
        if (arriveTimeForLocalPush + validInterValInMill < System.currentTimeMillis()) {
            PullLogger.info("PullServiceImpl", "localPush  not show in " + pullConfiguration.getProcessName() +
                    " process because cur message is expired!" +
                    " arriveTimeForLocalPush is " + arriveTimeForLocalPush +
                    " validIntervalInMill is " + validInterValInMill);
        } else {
            // Scene 2 checks the push's channel and rewrites notify_channel when it gets back a
            // different id.
            if (pullConfiguration.getSceneId() == 2) {
                String pushChannelId = pushBodyJsonObject.optString("notify_channel");
                String validateChannelId = PushServiceManager.get()
                        .getPushExternalService()
                        .checkAndGetValidChannelId(
                                GlobalContextProvider.getInstance().getConfiguration().clientConfig.application,
                                pushChannelId);
                if (!TextUtils.equals(validateChannelId, pushChannelId)) {
                    PullLogger.info("PullServiceImpl", "update local push channel id from " +
                            pushChannelId + " to " + validateChannelId);
                    try {
                        pushBodyJsonObject.put("notify_channel", validateChannelId);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
            // pull_id, request_id and ab_version are merged into ttpush_event_extra, replacing any
            // keys with the same names already there.
            JSONObject extra = new JSONObject();
            try {
                extra.put("pull_id", pullId);
                extra.put("request_id", pushBodyJsonObject.optLong("request_id"));
                PullConfig cfg = DependencyProvider.getInstance().getConfigService();
                String abVersion = cfg.localSettings.getAbVersion();
                extra.put("ab_version", abVersion);
                PullLogger.warn("PullServiceImpl", "showLocalPushInternalNow in " + pullConfiguration.getProcessName() +
                        " process , pushBodyJsonObject is " + pushBodyJsonObject.toString());
                try {
                    JSONObject ttpushEventExtra = pushBodyJsonObject.optJSONObject("ttpush_event_extra");
                    if (ttpushEventExtra == null) {
                        ttpushEventExtra = new JSONObject();
                    }

                    Iterator<String> keys = extra.keys();
                    while (keys.hasNext()) {
                        String key = keys.next();
                        Object value = extra.get(key);
                        ttpushEventExtra.put(key, value);
                    }

                    pushBodyJsonObject.put("ttpush_event_extra", ttpushEventExtra);
                } catch (Throwable e) {
                    e.printStackTrace();
                }
                PushServiceManager.get().getPushExternalService().showPush(pushBodyJsonObject, 2, null);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        // 显示下一个 push
        long nextRuleId = pushBodyJsonObject.optLong("next_rule_id");
        long nextPushShowInterval = pushBodyJsonObject.optLong("next_push_show_interval");

        final JSONObject nextPushBody = nextPushCache.get(nextRuleId);
        if (nextPushBody == null) {
            return;
        }
        // The next body goes back through tryShowLocalPush, so its own background rules apply
        // after the gap.
        Message msg = handler.obtainMessage(10068, nextPushBody);
        PullLogger.warn("PullServiceImpl", "show local push in " + pullConfiguration.getProcessName() +
                " process after " + nextPushShowInterval + " mill for " + nextPushBody.toString());
        handler.sendMessageDelayed(msg, nextPushShowInterval);
    }

    /**
     * Applies the badge count and updates a daily show record. Counts of 0 or below are skipped,
     * except -1.
     */
    public final void showRedBadgeInternalNow(final BadgeRule redBadgeBody) {
        if (redBadgeBody.content <= 0 && redBadgeBody.content != -1) {
            PullLogger.info("PullServiceImpl", "showRedBadgeInternalNow, redBadge.count < 0, do nothing");
            return;
        }

        if (redBadgeBody.content == -1) {  // -1 表示展示 0
            // The rule object is changed in place, so a later call on this same object sees 0 and
            // is skipped.
            redBadgeBody.content = 0;
        }
        PullLogger.warn("PullServiceImpl", "showRedBadgeInternalNow, ruleId is " + redBadgeBody.ruleId);
        // 展示红点
        PullConfig cfg = DependencyProvider.getInstance().getConfigService();
        String settingsStr = cfg.localSettings.getRedBadgeShowRecord();
        // 更新红点展示记录
        final BadgeShowRecord showRecord = new BadgeShowRecord(settingsStr);
        // The counter starts again each day: 3 shows yesterday become 1 after the first show
        // today.
        if (!DateUtils.isToday(showRecord.lastShowTime)) {
            showRecord.showTimes = 0;
        }
        showRecord.showTimes = showRecord.showTimes + 1;
        // Keeps the time of the show before this one, then stamps this show with wall-clock
        // millis.
        showRecord.lastLastShowTime = showRecord.lastShowTime;
        showRecord.lastShowTime = System.currentTimeMillis();
        cfg.localSettings.setRedBadgeShowRecord(showRecord.toString());

        PullEventReporter settingsStoreWrapper = DependencyProvider.getInstance().getSettingsStore();
        settingsStoreWrapper.reportRedBadgeShow(pullId, redBadgeBody.json.optLong("request_id"),
                redBadgeBody.ruleId,
                inBackground ? 0 : 1, pullConfiguration.isActive() ? 1 : 0,
                pullConfiguration.getSceneId(),
                redBadgeBody.content,
                "request_v2",
                DependencyProvider.getInstance().getConfigService().getPullInterval());

        // Hands the final count, which may be 0, to the badge service for this application.
        PushServiceManager.get()
                .getIRedBadgeExternalService()
                .applyCount(GlobalContextProvider.getInstance().getConfiguration().clientConfig.application,
                        redBadgeBody.content);
    }
}
