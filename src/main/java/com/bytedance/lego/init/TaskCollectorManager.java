/*
 * Gathers startup task metadata from generated collector classes and builds a fixed table of named
 * tasks linked to each other by name lists, all held in static state shared by every caller. The
 * public getters fill their results lazily: period, delay and feed-show info are each collected
 * once, by asking the registered collector to append into a new list. The private getters create
 * the collector lists on demand, calling the matching init method when a list is empty. The task
 * index map is filled by initTasksIndexs the first time it is found empty. In that method the
 * order of the registration calls matters, because each call produces the list used by the next
 * block.
 */
package com.bytedance.lego.init;

import com.android.community.supreme.business.mix.work.startup.task.main.AccountInitTask;
import com.android.community.supreme.business.mix.work.startup.task.main.AppLaunchTask;
import com.android.community.supreme.business.mix.work.startup.task.main.AppLogInitTask;
import com.android.community.supreme.business.mix.work.startup.task.main.BoeInitTask;
import com.android.community.supreme.business.mix.work.startup.task.main.InitALogTask;
import com.android.community.supreme.business.mix.work.startup.task.main.InitLynxTask;
import com.android.community.supreme.business.mix.work.startup.task.main.InitSaitamaTask;
import com.android.community.supreme.business.mix.work.startup.task.main.InitZaltetraTask;
import com.android.community.supreme.business.mix.work.startup.task.main.NetworkInitTask;
import com.android.community.supreme.business.mix.work.startup.task.main.apm.InitApmTask;
import com.android.community.supreme.business.mix.work.startup.task.sub.CalidgeInitTask;
import com.android.community.supreme.business.mix.work.startup.task.sub.InitLeakCanaryTask;
import com.android.community.supreme.business.mix.work.startup.task.sub.SettingsInitTask;
import com.android.community.supreme.business.mix.work.startup.task.sub.SupremeCacheClearTask;
import com.android.community.supreme.business.mix.work.startup.task.sub.SupremeToolkitInitTask;
import com.bytedance.lego.init.generate.DelayTaskCollector__app;
import com.bytedance.lego.init.generate.FeedShowTaskCollector__app;
import com.bytedance.lego.init.generate.PeriodTaskCollector__app;
import com.bytedance.lego.init.model.DelayTaskInfo;
import com.bytedance.lego.init.model.FeedShowTaskInfo;
import com.bytedance.lego.init.model.IdleTaskInfo;
import com.bytedance.lego.init.model.InitTaskInfo;
import com.bytedance.lego.init.model.PeriodTaskInfo;

import app.util2.StringLogUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * 一个Task收集管理器，用于管理所有的Task相关的收集器。
 */

public class TaskCollectorManager {

    /**
     * Collector registries, one per kind of task info. Each is filled only by its init method,
     * which clears it and adds exactly one generated collector, so after first use each holds a
     * single entry.
     */
    private static final List<IPeriodTaskCollector> sCollectors = new ArrayList<>();
    private static final List<IDelayTaskCollector> sDelayTaskCollectors = new ArrayList<>();
    private static final List<IFeedShowTaskCollector> sFeedShowTaskCollectors = new ArrayList<>();
    /**
     * Cached collection results. Null means not yet collected. Once a getter assigns a list,
     * nothing in this class sets the field back to null, so the first collection is the only one.
     */
    private static List<PeriodTaskInfo> sPeriodTaskInfoList = null;
    private static List<DelayTaskInfo> sDelayTaskInfoList = null;
    private static List<FeedShowTaskInfo> sFeedShowTaskInfoList = null;

    /**
     * Maps a task name to its InitTaskInfo and is filled by initTasksIndexs. The key is the first
     * string passed to each registration, the same name given as the first InitTaskInfo argument.
     */
    private static final Map<String, InitTaskInfo> taskIndexs = new HashMap<>();

    /**
     * Idle task lists handed out by reference. This class only ever clears them, so any entries
     * come from callers that add to the returned lists.
     */
    private static List<IdleTaskInfo> uiIdleTaskInfo = new LinkedList<>();

    private static List<IdleTaskInfo> nonUiIdleTaskInfo = new LinkedList<>();

    /**
     * 获取所有的延迟执行Task信息，全局只会初始化一次，收集完成后将保存在静态变量中，下次直接返回即可。
     *
     * @return 返回所有的延迟执行Task信息
     */
    public static List<DelayTaskInfo> getAllDelayTaskInfo() {
        // Collection runs only while the cache field is null. Each collector appends into the same
        // list, so with several collectors their entries would follow registry order; the registry
        // as initialised holds one.
        if (sDelayTaskInfoList == null) {
            // The field is assigned before the loop runs. If a collector throws, the partly filled
            // list stays cached, and later calls return it without collecting again.
            sDelayTaskInfoList = new ArrayList<>();
            for (IDelayTaskCollector collector : getDelayTaskCollectors()) {
                collector.collectDelayTask(sDelayTaskInfoList);
            }
        }
        // Returns the cached instance itself, not a copy, so additions or removals by one caller
        // are seen by every later caller.
        return sDelayTaskInfoList;
    }

    /**
     * Uses the same once-only scheme as getAllDelayTaskInfo, but collects through collectTask on
     * the feed-show collectors into sFeedShowTaskInfoList.
     */
    public static List<FeedShowTaskInfo> getAllFeedShowTaskInfo() {
        if (sFeedShowTaskInfoList == null) {
            sFeedShowTaskInfoList = new ArrayList<>();
            for (IFeedShowTaskCollector collector : getFeedShowTaskCollectors()) {
                collector.collectTask(sFeedShowTaskInfoList);
            }
        }
        return sFeedShowTaskInfoList;
    }

    /**
     * 获取所有的任务列表，全局同样只执行一次，然后会将任务保存至静态变量中
     *
     * @return 返回所有的定时任务信息列表
     */
    public static List<PeriodTaskInfo> getAllPeriodTaskInfo() {
        // Collects once, like the other getters. Calling initPeriodCollectors later does not reset
        // this cache, so a rebuilt collector registry is not consulted again.
        if (sPeriodTaskInfoList == null) {
            sPeriodTaskInfoList = new ArrayList<>();
            for (IPeriodTaskCollector collector : getCollectors()) {
                collector.collectPeriodTask(sPeriodTaskInfoList);
            }
        }
        return sPeriodTaskInfoList;
    }

    private static List<IPeriodTaskCollector> getCollectors() {
        // The registry is rebuilt only when empty. Since initPeriodCollectors always leaves one
        // collector in it, this branch runs on first use only.
        if (sCollectors.isEmpty()) {
            initPeriodCollectors();
        }
        return sCollectors;
    }

    private static List<IDelayTaskCollector> getDelayTaskCollectors() {
        if (sDelayTaskCollectors.isEmpty()) {
            initDelayTaskCollectors();
        }
        return sDelayTaskCollectors;
    }

    private static List<IFeedShowTaskCollector> getFeedShowTaskCollectors() {
        if (sFeedShowTaskCollectors.isEmpty()) {
            initFeedShowTaskCollectors();
        }
        return sFeedShowTaskCollectors;
    }

    /**
     * The map is built on the first call and returned by reference. If a caller empties it, the
     * next call rebuilds every entry with new task instances.
     */
    public static Map<String, InitTaskInfo> getInitTaskIndexs() {
        if (taskIndexs.isEmpty()) {
            initTasksIndexs();
        }
        return taskIndexs;
    }

    public static List<IdleTaskInfo> getNonUiIdleTaskInfo() {
        // Both lists must be empty for the reset to run. Because initIdleTasks only clears them, a
        // call with both lists empty just clears them again and returns the empty non-UI list.
        if (nonUiIdleTaskInfo.isEmpty() && uiIdleTaskInfo.isEmpty()) {
            initIdleTasks();
        }
        return nonUiIdleTaskInfo;
    }

    /**
     * Mirrors getNonUiIdleTaskInfo but returns the UI list. Because the condition is shared, a
     * caller adding to either list stops both getters from clearing.
     */
    public static List<IdleTaskInfo> getUiIdleTaskInfo() {
        if (nonUiIdleTaskInfo.isEmpty() && uiIdleTaskInfo.isEmpty()) {
            initIdleTasks();
        }
        return uiIdleTaskInfo;
    }

    /**
     * Clears and refills the delay collector registry with one generated collector. It does not
     * touch sDelayTaskInfoList, so calling it after getAllDelayTaskInfo has run changes nothing
     * that getter returns.
     */
    public static void initDelayTaskCollectors() {
        sDelayTaskCollectors.clear();
        sDelayTaskCollectors.add(new DelayTaskCollector__app());
    }

    public static void initFeedShowTaskCollectors() {
        sFeedShowTaskCollectors.clear();
        sFeedShowTaskCollectors.add(new FeedShowTaskCollector__app());
    }

    /**
     * Only clears both idle lists and adds nothing. After this call both getters return empty
     * lists until a caller adds entries.
     */
    public static void initIdleTasks() {
        uiIdleTaskInfo.clear();
        nonUiIdleTaskInfo.clear();
    }

    /**
     * Clears and refills the period registry with one generated collector, leaving
     * sPeriodTaskInfoList as it was.
     */
    public static void initPeriodCollectors() {
        sCollectors.clear();
        sCollectors.add(new PeriodTaskCollector__app());
    }

    /**
     * Builds the task table by registering 39 distinct names. Of these, 24 are markers with
     * upper-case names, whose InitTaskInfo carries the class string init_shceduler_internal_task
     * and no task object. The other 15 are tasks that carry a fully qualified class name plus a
     * new instance of that class. Each block prepares the scope, next, before and after lists for
     * one task and then registers it.
     */
    public static void initTasksIndexs() {
        // Clearing first makes a repeated call replace every entry instead of mixing old
        // InitTaskInfo objects with new ones. New task instances are created on each call.
        taskIndexs.clear();
        // Each putTaskInfoAndCreateList call registers one task and returns a fresh list,
        // which becomes the first list argument of the task registered next.
        ArrayList<String> appSuperCreateEndNext = new ArrayList<>();
        // In every block written out in full, the before and after lists hold the same names in
        // the same order. Blocks using the helper pass the before name to it and add the same name
        // to after by hand. An edit to one list therefore needs the same edit to the other.
        ArrayList<String> appSuperCreateEndBefore = new ArrayList<>();
        ArrayList<String> appSuperCreateEndAfter = new ArrayList<>();
        ArrayList<String> appSuperCreateEndScope = new ArrayList<>();
        // APP_SUPER2ONCREATEEND_END points on to SPLASH_ONCREATE2SUPER_START, and that marker's
        // before list names APP_SUPER2ONCREATEEND_END in return. This pair links the application
        // markers to the splash markers.
        appSuperCreateEndNext.add("SPLASH_ONCREATE2SUPER_START");
        // Twelve names: the START marker of this phase plus the eleven real tasks that
        // APP_ONCREATE2SUPER_START fans out to. Each of those tasks gives
        // APP_SUPER2ONCREATEEND_END as its next name, either explicitly or through the helper.
        appSuperCreateEndBefore.add("APP_SUPER2ONCREATEEND_START");
        appSuperCreateEndBefore.add("InitAccountTask");
        appSuperCreateEndBefore.add("init_app_launch_task");
        appSuperCreateEndBefore.add("init_applog_task");
        appSuperCreateEndBefore.add("init_boe_task");
        appSuperCreateEndBefore.add("init_alog_task");
        appSuperCreateEndBefore.add("InitLynxTask");
        appSuperCreateEndBefore.add("InitSaitamaTask");
        appSuperCreateEndBefore.add("InitZaltetraTask");
        appSuperCreateEndBefore.add("init_network_task");
        appSuperCreateEndBefore.add("InitApmTask");
        appSuperCreateEndBefore.add("init_tool_kit_task");
        appSuperCreateEndAfter.add("APP_SUPER2ONCREATEEND_START");
        appSuperCreateEndAfter.add("InitAccountTask");
        appSuperCreateEndAfter.add("init_app_launch_task");
        appSuperCreateEndAfter.add("init_applog_task");
        appSuperCreateEndAfter.add("init_boe_task");
        appSuperCreateEndAfter.add("init_alog_task");
        appSuperCreateEndAfter.add("InitLynxTask");
        appSuperCreateEndAfter.add("InitSaitamaTask");
        appSuperCreateEndAfter.add("InitZaltetraTask");
        appSuperCreateEndAfter.add("init_network_task");
        appSuperCreateEndAfter.add("InitApmTask");
        appSuperCreateEndAfter.add("init_tool_kit_task");
        // Every scope list in this method holds a single value, either all or main.
        appSuperCreateEndScope.add("all");
        // Marker entries such as this one pass the class string init_shceduler_internal_task and
        // no task instance. Real tasks instead append a new object of the named class. The float
        // and boolean arguments are passed through as given.
        ArrayList<String> cacheClearNext = StringLogUtils.putTaskInfoAndCreateList(taskIndexs, "APP_SUPER2ONCREATEEND_END", new InitTaskInfo("APP_SUPER2ONCREATEEND_END", true, 53.497513f, appSuperCreateEndScope, appSuperCreateEndNext, appSuperCreateEndBefore, appSuperCreateEndAfter, "init_shceduler_internal_task"));

        ArrayList<String> cacheClearBefore = new ArrayList<>();
        ArrayList<String> cacheClearAfter = new ArrayList<>();
        // The helper is handed this task's next and before lists with one name for each, and its
        // returned list is used as the scope. Here the names are MAIN_SUPER2ONRESUMEEND_END and
        // MAIN_SUPER2ONRESUMEEND_START. Those two markers name init_supreme_cache_clear_task in
        // their before and next lists respectively, so the bracket is matched on both sides.
        ArrayList<String> cacheClearScope = StringLogUtils.addToTwoListsAndCreate(cacheClearNext, "MAIN_SUPER2ONRESUMEEND_END", cacheClearBefore, "MAIN_SUPER2ONRESUMEEND_START");
        cacheClearAfter.add("MAIN_SUPER2ONRESUMEEND_START");
        cacheClearScope.add("all");
        // For each real task, the class name string matches the type of the instance passed after
        // it. Renaming a task class means updating both the string and the constructor.
        ArrayList<String> mainResumeStartNext = StringLogUtils.putTaskInfoAndCreateList(taskIndexs, "init_supreme_cache_clear_task", new InitTaskInfo("init_supreme_cache_clear_task", false, 2.4477613f, cacheClearScope, cacheClearNext, cacheClearBefore, cacheClearAfter, "com.android.community.supreme.business.mix.work.startup.task.sub.SupremeCacheClearTask", new SupremeCacheClearTask()));

        ArrayList<String> mainResumeStartBefore = new ArrayList<>();
        ArrayList<String> mainResumeStartAfter = new ArrayList<>();
        ArrayList<String> mainResumeStartScope = StringLogUtils.addToTwoListsAndCreate(mainResumeStartNext, "MAIN_ONRESUME2SUPER_END", mainResumeStartBefore, "MAIN_SUPER2ONCREATEEND_END");
        mainResumeStartAfter.add("MAIN_SUPER2ONCREATEEND_END");
        mainResumeStartScope.add("main");
        // MAIN_ONRESUME2SUPER_START sits after MAIN_SUPER2ONCREATEEND_END and ahead of
        // MAIN_ONRESUME2SUPER_END. That END marker's after list names this START marker in return.
        ArrayList<String> networkNext = StringLogUtils.putTaskInfoAndCreateList(taskIndexs, "MAIN_ONRESUME2SUPER_START", new InitTaskInfo("MAIN_ONRESUME2SUPER_START", true, 8.497513f, mainResumeStartScope, mainResumeStartNext, mainResumeStartBefore, mainResumeStartAfter, "init_shceduler_internal_task"));

        ArrayList<String> networkBefore = new ArrayList<>();
        ArrayList<String> networkAfter = new ArrayList<>();
        ArrayList<String> networkScope = new ArrayList<>();
        // Worked example of the mirroring rule: init_network_task names init_applog_task,
        // InitAccountTask and APP_SUPER2ONCREATEEND_END as next. Each of those three names
        // init_network_task in its before list, the first two explicitly and the last among its
        // twelve entries.
        networkNext.add("init_applog_task");
        networkNext.add("InitAccountTask");
        networkNext.add("APP_SUPER2ONCREATEEND_END");
        // Its before list names init_boe_task, whose next list names init_network_task back.
        // Dropping either side leaves the two entries disagreeing.
        networkBefore.add("APP_ONCREATE2SUPER_START");
        networkBefore.add("init_boe_task");
        networkAfter.add("APP_ONCREATE2SUPER_START");
        networkAfter.add("init_boe_task");
        networkScope.add("all");
        ArrayList<String> mainCreateStartNext = StringLogUtils.putTaskInfoAndCreateList(taskIndexs, "init_network_task", new InitTaskInfo("init_network_task", true, 270.4975f, networkScope, networkNext, networkBefore, networkAfter, "com.android.community.supreme.business.mix.work.startup.task.main.NetworkInitTask", new NetworkInitTask()));

        ArrayList<String> mainCreateStartBefore = new ArrayList<>();
        ArrayList<String> mainCreateStartAfter = new ArrayList<>();
        // MAIN_ONCREATE2SUPER_START is the first main marker. It waits on
        // SPLASH_SUPER2ONRESUMEEND_END, which in turn lists it as next, tying the splash markers
        // to the main markers.
        ArrayList<String> mainCreateStartScope = StringLogUtils.addToTwoListsAndCreate(mainCreateStartNext, "MAIN_ONCREATE2SUPER_END", mainCreateStartBefore, "SPLASH_SUPER2ONRESUMEEND_END");
        mainCreateStartAfter.add("SPLASH_SUPER2ONRESUMEEND_END");
        mainCreateStartScope.add("main");
        ArrayList<String> mainSuperCreateEndNext = StringLogUtils.putTaskInfoAndCreateList(taskIndexs, "MAIN_ONCREATE2SUPER_START", new InitTaskInfo("MAIN_ONCREATE2SUPER_START", true, 12.497513f, mainCreateStartScope, mainCreateStartNext, mainCreateStartBefore, mainCreateStartAfter, "init_shceduler_internal_task"));

        ArrayList<String> mainSuperCreateEndBefore = new ArrayList<>();
        ArrayList<String> mainSuperCreateEndAfter = new ArrayList<>();
        ArrayList<String> mainSuperCreateEndScope = StringLogUtils.addToTwoListsAndCreate(mainSuperCreateEndNext, "MAIN_ONRESUME2SUPER_START", mainSuperCreateEndBefore, "MAIN_SUPER2ONCREATEEND_START");
        mainSuperCreateEndAfter.add("MAIN_SUPER2ONCREATEEND_START");
        mainSuperCreateEndScope.add("main");
        ArrayList<String> appAttachEndNext = StringLogUtils.putTaskInfoAndCreateList(taskIndexs, "MAIN_SUPER2ONCREATEEND_END", new InitTaskInfo("MAIN_SUPER2ONCREATEEND_END", true, 9.497513f, mainSuperCreateEndScope, mainSuperCreateEndNext, mainSuperCreateEndBefore, mainSuperCreateEndAfter, "init_shceduler_internal_task"));

        ArrayList<String> appAttachEndBefore = new ArrayList<>();
        ArrayList<String> appAttachEndAfter = new ArrayList<>();
        // The attach markers form a straight chain through the paired names:
        // APP_ATTACHBASE2SUPER_START to APP_ATTACHBASE2SUPER_END, then
        // APP_SUPER2ATTACHBASEEND_START, APP_SUPER2ATTACHBASEEND_END and APP_ONCREATE2SUPER_START.
        // Each later marker lists the earlier one in its after list.
        ArrayList<String> appAttachEndScope = StringLogUtils.addToTwoListsAndCreate(appAttachEndNext, "APP_SUPER2ATTACHBASEEND_START", appAttachEndBefore, "APP_ATTACHBASE2SUPER_START");
        appAttachEndAfter.add("APP_ATTACHBASE2SUPER_START");
        appAttachEndScope.add("all");
        ArrayList<String> zaltetraNext = StringLogUtils.putTaskInfoAndCreateList(taskIndexs, "APP_ATTACHBASE2SUPER_END", new InitTaskInfo("APP_ATTACHBASE2SUPER_END", true, 1679.4976f, appAttachEndScope, appAttachEndNext, appAttachEndBefore, appAttachEndAfter, "init_shceduler_internal_task"));

        ArrayList<String> zaltetraBefore = new ArrayList<>();
        ArrayList<String> zaltetraAfter = new ArrayList<>();
        ArrayList<String> zaltetraScope = StringLogUtils.addToTwoListsAndCreate(zaltetraNext, "APP_SUPER2ONCREATEEND_END", zaltetraBefore, "APP_ONCREATE2SUPER_START");
        zaltetraAfter.add("APP_ONCREATE2SUPER_START");
        // InitZaltetraTask uses the same helper bracket as InitApmTask and init_tool_kit_task, but
        // its scope is main while theirs is all.
        zaltetraScope.add("main");
        ArrayList<String> splashCreateStartNext = StringLogUtils.putTaskInfoAndCreateList(taskIndexs, "InitZaltetraTask", new InitTaskInfo("InitZaltetraTask", true, 54.497513f, zaltetraScope, zaltetraNext, zaltetraBefore, zaltetraAfter, "com.android.community.supreme.business.mix.work.startup.task.main.InitZaltetraTask", new InitZaltetraTask()));

        ArrayList<String> splashCreateStartBefore = new ArrayList<>();
        ArrayList<String> splashCreateStartAfter = new ArrayList<>();
        ArrayList<String> splashCreateStartScope = new ArrayList<>();
        // Besides its END marker, this splash START marker fans out to InitCalidgeTask.
        // SPLASH_SUPER2ONCREATEEND_END later names both SPLASH_SUPER2ONCREATEEND_START and
        // InitCalidgeTask in its before list, so the task sits between these splash markers.
        splashCreateStartNext.add("SPLASH_ONCREATE2SUPER_END");
        splashCreateStartNext.add("InitCalidgeTask");
        splashCreateStartBefore.add("APP_SUPER2ONCREATEEND_END");
        splashCreateStartAfter.add("APP_SUPER2ONCREATEEND_END");
        splashCreateStartScope.add("main");
        ArrayList<String> appLogNext = StringLogUtils.putTaskInfoAndCreateList(taskIndexs, "SPLASH_ONCREATE2SUPER_START", new InitTaskInfo("SPLASH_ONCREATE2SUPER_START", true, 52.497513f, splashCreateStartScope, splashCreateStartNext, splashCreateStartBefore, splashCreateStartAfter, "init_shceduler_internal_task"));

        ArrayList<String> appLogBefore = new ArrayList<>();
        ArrayList<String> appLogAfter = new ArrayList<>();
        ArrayList<String> appLogScope = new ArrayList<>();
        // init_applog_task leads to InitLynxTask and InitSaitamaTask, and both of those list
        // init_applog_task in their before and after lists.
        appLogNext.add("InitLynxTask");
        appLogNext.add("InitSaitamaTask");
        appLogNext.add("APP_SUPER2ONCREATEEND_END");
        appLogBefore.add("APP_ONCREATE2SUPER_START");
        appLogBefore.add("init_network_task");
        appLogAfter.add("APP_ONCREATE2SUPER_START");
        appLogAfter.add("init_network_task");
        appLogScope.add("main");
        ArrayList<String> appSuperAttachEndNext = StringLogUtils.putTaskInfoAndCreateList(taskIndexs, "init_applog_task", new InitTaskInfo("init_applog_task", true, 162.49751f, appLogScope, appLogNext, appLogBefore, appLogAfter, "com.android.community.supreme.business.mix.work.startup.task.main.AppLogInitTask", new AppLogInitTask()));

        ArrayList<String> appSuperAttachEndBefore = new ArrayList<>();
        ArrayList<String> appSuperAttachEndAfter = new ArrayList<>();
        ArrayList<String> appSuperAttachEndScope = StringLogUtils.addToTwoListsAndCreate(appSuperAttachEndNext, "APP_ONCREATE2SUPER_START", appSuperAttachEndBefore, "APP_SUPER2ATTACHBASEEND_START");
        appSuperAttachEndAfter.add("APP_SUPER2ATTACHBASEEND_START");
        appSuperAttachEndScope.add("all");
        ArrayList<String> appAttachStartNext = StringLogUtils.putTaskInfoAndCreateList(taskIndexs, "APP_SUPER2ATTACHBASEEND_END", new InitTaskInfo("APP_SUPER2ATTACHBASEEND_END", true, 1677.4976f, appSuperAttachEndScope, appSuperAttachEndNext, appSuperAttachEndBefore, appSuperAttachEndAfter, "init_shceduler_internal_task"));

        ArrayList<String> appAttachStartBefore = new ArrayList<>();
        ArrayList<String> appAttachStartAfter = new ArrayList<>();
        ArrayList<String> appAttachStartScope = new ArrayList<>();
        // Both the before and after lists stay empty here. This makes APP_ATTACHBASE2SUPER_START
        // the only entry in the table with an empty after list, so it has nothing ahead of it.
        appAttachStartNext.add("APP_ATTACHBASE2SUPER_END");
        appAttachStartScope.add("all");
        ArrayList<String> appCreateSuperEndNext = StringLogUtils.putTaskInfoAndCreateList(taskIndexs, "APP_ATTACHBASE2SUPER_START", new InitTaskInfo("APP_ATTACHBASE2SUPER_START", true, 1680.4976f, appAttachStartScope, appAttachStartNext, appAttachStartBefore, appAttachStartAfter, "init_shceduler_internal_task"));

        ArrayList<String> appCreateSuperEndBefore = new ArrayList<>();
        ArrayList<String> appCreateSuperEndAfter = new ArrayList<>();
        ArrayList<String> appCreateSuperEndScope = StringLogUtils.addToTwoListsAndCreate(appCreateSuperEndNext, "APP_SUPER2ONCREATEEND_START", appCreateSuperEndBefore, "APP_ONCREATE2SUPER_START");
        appCreateSuperEndAfter.add("APP_ONCREATE2SUPER_START");
        appCreateSuperEndScope.add("all");
        ArrayList<String> mainSuperResumeEndNext = StringLogUtils.putTaskInfoAndCreateList(taskIndexs, "APP_ONCREATE2SUPER_END", new InitTaskInfo("APP_ONCREATE2SUPER_END", true, 55.497513f, appCreateSuperEndScope, appCreateSuperEndNext, appCreateSuperEndBefore, appCreateSuperEndAfter, "init_shceduler_internal_task"));

        ArrayList<String> mainSuperResumeEndBefore = new ArrayList<>();
        ArrayList<String> mainSuperResumeEndAfter = new ArrayList<>();
        ArrayList<String> mainSuperResumeEndScope = new ArrayList<>();
        // MAIN_SUPER2ONRESUMEEND_END waits on its START marker and on the two tasks that marker
        // fans out to. Its next list is the one returned by the previous registration with nothing
        // added, so no entry follows it.
        mainSuperResumeEndBefore.add("MAIN_SUPER2ONRESUMEEND_START");
        mainSuperResumeEndBefore.add("init_settings_task");
        mainSuperResumeEndBefore.add("init_supreme_cache_clear_task");
        mainSuperResumeEndAfter.add("MAIN_SUPER2ONRESUMEEND_START");
        mainSuperResumeEndAfter.add("init_settings_task");
        mainSuperResumeEndAfter.add("init_supreme_cache_clear_task");
        mainSuperResumeEndScope.add("main");
        ArrayList<String> leakCanaryNext = StringLogUtils.putTaskInfoAndCreateList(taskIndexs, "MAIN_SUPER2ONRESUMEEND_END", new InitTaskInfo("MAIN_SUPER2ONRESUMEEND_END", true, 1.4975125f, mainSuperResumeEndScope, mainSuperResumeEndNext, mainSuperResumeEndBefore, mainSuperResumeEndAfter, "init_shceduler_internal_task"));

        ArrayList<String> leakCanaryBefore = new ArrayList<>();
        ArrayList<String> leakCanaryAfter = new ArrayList<>();
        // InitLeakCanaryTask is bracketed by SPLASH_SUPER2ONCREATEEND_START and
        // SPLASH_SUPER2ONRESUMEEND_END. Both markers name it back, so it spans from the splash
        // create-end marker to the splash resume-end marker.
        ArrayList<String> leakCanaryScope = StringLogUtils.addToTwoListsAndCreate(leakCanaryNext, "SPLASH_SUPER2ONRESUMEEND_END", leakCanaryBefore, "SPLASH_SUPER2ONCREATEEND_START");
        leakCanaryAfter.add("SPLASH_SUPER2ONCREATEEND_START");
        leakCanaryScope.add("all");
        ArrayList<String> splashCreateSuperEndNext = StringLogUtils.putTaskInfoAndCreateList(taskIndexs, "InitLeakCanaryTask", new InitTaskInfo("InitLeakCanaryTask", false, 14.447762f, leakCanaryScope, leakCanaryNext, leakCanaryBefore, leakCanaryAfter, "com.android.community.supreme.business.mix.work.startup.task.sub.InitLeakCanaryTask", new InitLeakCanaryTask()));

        ArrayList<String> splashCreateSuperEndBefore = new ArrayList<>();
        ArrayList<String> splashCreateSuperEndAfter = new ArrayList<>();
        ArrayList<String> splashCreateSuperEndScope = StringLogUtils.addToTwoListsAndCreate(splashCreateSuperEndNext, "SPLASH_SUPER2ONCREATEEND_START", splashCreateSuperEndBefore, "SPLASH_ONCREATE2SUPER_START");
        splashCreateSuperEndAfter.add("SPLASH_ONCREATE2SUPER_START");
        splashCreateSuperEndScope.add("main");
        ArrayList<String> saitamaNext = StringLogUtils.putTaskInfoAndCreateList(taskIndexs, "SPLASH_ONCREATE2SUPER_END", new InitTaskInfo("SPLASH_ONCREATE2SUPER_END", true, 33.497513f, splashCreateSuperEndScope, splashCreateSuperEndNext, splashCreateSuperEndBefore, splashCreateSuperEndAfter, "init_shceduler_internal_task"));

        ArrayList<String> saitamaBefore = new ArrayList<>();
        ArrayList<String> saitamaAfter = new ArrayList<>();
        ArrayList<String> saitamaScope = new ArrayList<>();
        // InitSaitamaTask waits on two real tasks, init_boe_task and init_applog_task, and both of
        // them list it in their next lists.
        saitamaNext.add("APP_SUPER2ONCREATEEND_END");
        saitamaBefore.add("APP_ONCREATE2SUPER_START");
        saitamaBefore.add("init_boe_task");
        saitamaBefore.add("init_applog_task");
        saitamaAfter.add("APP_ONCREATE2SUPER_START");
        saitamaAfter.add("init_boe_task");
        saitamaAfter.add("init_applog_task");
        saitamaScope.add("main");
        ArrayList<String> splashSuperCreateStartNext = StringLogUtils.putTaskInfoAndCreateList(taskIndexs, "InitSaitamaTask", new InitTaskInfo("InitSaitamaTask", true, 54.497513f, saitamaScope, saitamaNext, saitamaBefore, saitamaAfter, "com.android.community.supreme.business.mix.work.startup.task.main.InitSaitamaTask", new InitSaitamaTask()));

        ArrayList<String> splashSuperCreateStartBefore = new ArrayList<>();
        ArrayList<String> splashSuperCreateStartAfter = new ArrayList<>();
        ArrayList<String> splashSuperCreateStartScope = new ArrayList<>();
        splashSuperCreateStartNext.add("SPLASH_SUPER2ONCREATEEND_END");
        splashSuperCreateStartNext.add("InitLeakCanaryTask");
        splashSuperCreateStartBefore.add("SPLASH_ONCREATE2SUPER_END");
        splashSuperCreateStartAfter.add("SPLASH_ONCREATE2SUPER_END");
        splashSuperCreateStartScope.add("main");
        ArrayList<String> splashResumeStartNext = StringLogUtils.putTaskInfoAndCreateList(taskIndexs, "SPLASH_SUPER2ONCREATEEND_START", new InitTaskInfo("SPLASH_SUPER2ONCREATEEND_START", true, 32.497513f, splashSuperCreateStartScope, splashSuperCreateStartNext, splashSuperCreateStartBefore, splashSuperCreateStartAfter, "init_shceduler_internal_task"));

        ArrayList<String> splashResumeStartBefore = new ArrayList<>();
        ArrayList<String> splashResumeStartAfter = new ArrayList<>();
        ArrayList<String> splashResumeStartScope = StringLogUtils.addToTwoListsAndCreate(splashResumeStartNext, "SPLASH_ONRESUME2SUPER_END", splashResumeStartBefore, "SPLASH_SUPER2ONCREATEEND_END");
        splashResumeStartAfter.add("SPLASH_SUPER2ONCREATEEND_END");
        splashResumeStartScope.add("main");
        ArrayList<String> appCreateStartNext = StringLogUtils.putTaskInfoAndCreateList(taskIndexs, "SPLASH_ONRESUME2SUPER_START", new InitTaskInfo("SPLASH_ONRESUME2SUPER_START", true, 16.497513f, splashResumeStartScope, splashResumeStartNext, splashResumeStartBefore, splashResumeStartAfter, "init_shceduler_internal_task"));

        ArrayList<String> appCreateStartBefore = new ArrayList<>();
        ArrayList<String> appCreateStartAfter = new ArrayList<>();
        ArrayList<String> appCreateStartScope = new ArrayList<>();
        // APP_ONCREATE2SUPER_START is the fan-out point of the application create phase. Its
        // twelve next names are its END marker plus the eleven real tasks that
        // APP_SUPER2ONCREATEEND_END waits on. Every one of those eleven lists
        // APP_ONCREATE2SUPER_START in its after list.
        appCreateStartNext.add("init_alog_task");
        appCreateStartNext.add("init_boe_task");
        appCreateStartNext.add("init_network_task");
        appCreateStartNext.add("init_applog_task");
        appCreateStartNext.add("APP_ONCREATE2SUPER_END");
        appCreateStartNext.add("InitAccountTask");
        appCreateStartNext.add("init_app_launch_task");
        appCreateStartNext.add("InitLynxTask");
        appCreateStartNext.add("InitSaitamaTask");
        appCreateStartNext.add("InitZaltetraTask");
        appCreateStartNext.add("InitApmTask");
        appCreateStartNext.add("init_tool_kit_task");
        // It waits only on APP_SUPER2ATTACHBASEEND_END, the last marker of the attach chain.
        appCreateStartBefore.add("APP_SUPER2ATTACHBASEEND_END");
        appCreateStartAfter.add("APP_SUPER2ATTACHBASEEND_END");
        appCreateStartScope.add("all");
        ArrayList<String> mainSuperResumeStartNext = StringLogUtils.putTaskInfoAndCreateList(taskIndexs, "APP_ONCREATE2SUPER_START", new InitTaskInfo("APP_ONCREATE2SUPER_START", true, 1676.4976f, appCreateStartScope, appCreateStartNext, appCreateStartBefore, appCreateStartAfter, "init_shceduler_internal_task"));

        ArrayList<String> mainSuperResumeStartBefore = new ArrayList<>();
        ArrayList<String> mainSuperResumeStartAfter = new ArrayList<>();
        ArrayList<String> mainSuperResumeStartScope = new ArrayList<>();
        // The main resume phase has the same fan-out shape: init_settings_task and
        // init_supreme_cache_clear_task both pass this START marker and MAIN_SUPER2ONRESUMEEND_END
        // to the helper.
        mainSuperResumeStartNext.add("init_settings_task");
        mainSuperResumeStartNext.add("init_supreme_cache_clear_task");
        mainSuperResumeStartNext.add("MAIN_SUPER2ONRESUMEEND_END");
        mainSuperResumeStartBefore.add("MAIN_ONRESUME2SUPER_END");
        mainSuperResumeStartAfter.add("MAIN_ONRESUME2SUPER_END");
        mainSuperResumeStartScope.add("main");
        ArrayList<String> mainResumeSuperEndNext = StringLogUtils.putTaskInfoAndCreateList(taskIndexs, "MAIN_SUPER2ONRESUMEEND_START", new InitTaskInfo("MAIN_SUPER2ONRESUMEEND_START", true, 6.4975123f, mainSuperResumeStartScope, mainSuperResumeStartNext, mainSuperResumeStartBefore, mainSuperResumeStartAfter, "init_shceduler_internal_task"));

        ArrayList<String> mainResumeSuperEndBefore = new ArrayList<>();
        ArrayList<String> mainResumeSuperEndAfter = new ArrayList<>();
        ArrayList<String> mainResumeSuperEndScope = StringLogUtils.addToTwoListsAndCreate(mainResumeSuperEndNext, "MAIN_SUPER2ONRESUMEEND_START", mainResumeSuperEndBefore, "MAIN_ONRESUME2SUPER_START");
        mainResumeSuperEndAfter.add("MAIN_ONRESUME2SUPER_START");
        mainResumeSuperEndScope.add("main");
        ArrayList<String> accountNext = StringLogUtils.putTaskInfoAndCreateList(taskIndexs, "MAIN_ONRESUME2SUPER_END", new InitTaskInfo("MAIN_ONRESUME2SUPER_END", true, 7.4975123f, mainResumeSuperEndScope, mainResumeSuperEndNext, mainResumeSuperEndBefore, mainResumeSuperEndAfter, "init_shceduler_internal_task"));

        ArrayList<String> accountBefore = new ArrayList<>();
        ArrayList<String> accountAfter = new ArrayList<>();
        ArrayList<String> accountScope = new ArrayList<>();
        // InitAccountTask waits on init_network_task and leads only to the application END marker.
        accountNext.add("APP_SUPER2ONCREATEEND_END");
        accountBefore.add("APP_ONCREATE2SUPER_START");
        accountBefore.add("init_network_task");
        accountAfter.add("APP_ONCREATE2SUPER_START");
        accountAfter.add("init_network_task");
        accountScope.add("main");
        ArrayList<String> boeNext = StringLogUtils.putTaskInfoAndCreateList(taskIndexs, "InitAccountTask", new InitTaskInfo("InitAccountTask", false, 54.497513f, accountScope, accountNext, accountBefore, accountAfter, "com.android.community.supreme.business.mix.work.startup.task.main.AccountInitTask", new AccountInitTask()));

        ArrayList<String> boeBefore = new ArrayList<>();
        ArrayList<String> boeAfter = new ArrayList<>();
        ArrayList<String> boeScope = new ArrayList<>();
        // init_boe_task sits after init_alog_task and ahead of init_network_task and
        // InitSaitamaTask, and each of those lists it back.
        boeNext.add("init_network_task");
        boeNext.add("InitSaitamaTask");
        boeNext.add("APP_SUPER2ONCREATEEND_END");
        boeBefore.add("APP_ONCREATE2SUPER_START");
        boeBefore.add("init_alog_task");
        boeAfter.add("APP_ONCREATE2SUPER_START");
        boeAfter.add("init_alog_task");
        boeScope.add("all");
        ArrayList<String> toolkitNext = StringLogUtils.putTaskInfoAndCreateList(taskIndexs, "init_boe_task", new InitTaskInfo("init_boe_task", true, 378.4975f, boeScope, boeNext, boeBefore, boeAfter, "com.android.community.supreme.business.mix.work.startup.task.main.BoeInitTask", new BoeInitTask()));

        ArrayList<String> toolkitBefore = new ArrayList<>();
        ArrayList<String> toolkitAfter = new ArrayList<>();
        // This helper call gives the task the usual bracket: APP_SUPER2ONCREATEEND_END in next and
        // APP_ONCREATE2SUPER_START in before and after. The same pattern is used for InitApmTask,
        // InitZaltetraTask and init_app_launch_task.
        ArrayList<String> toolkitScope = StringLogUtils.addToTwoListsAndCreate(toolkitNext, "APP_SUPER2ONCREATEEND_END", toolkitBefore, "APP_ONCREATE2SUPER_START");
        toolkitAfter.add("APP_ONCREATE2SUPER_START");
        toolkitScope.add("all");
        ArrayList<String> apmNext = StringLogUtils.putTaskInfoAndCreateList(taskIndexs, "init_tool_kit_task", new InitTaskInfo("init_tool_kit_task", false, 54.497513f, toolkitScope, toolkitNext, toolkitBefore, toolkitAfter, "com.android.community.supreme.business.mix.work.startup.task.sub.SupremeToolkitInitTask", new SupremeToolkitInitTask()));

        ArrayList<String> apmBefore = new ArrayList<>();
        ArrayList<String> apmAfter = new ArrayList<>();
        ArrayList<String> apmScope = StringLogUtils.addToTwoListsAndCreate(apmNext, "APP_SUPER2ONCREATEEND_END", apmBefore, "APP_ONCREATE2SUPER_START");
        apmAfter.add("APP_ONCREATE2SUPER_START");
        apmScope.add("all");
        ArrayList<String> alogNext = StringLogUtils.putTaskInfoAndCreateList(taskIndexs, "InitApmTask", new InitTaskInfo("InitApmTask", true, 54.497513f, apmScope, apmNext, apmBefore, apmAfter, "com.android.community.supreme.business.mix.work.startup.task.main.apm.InitApmTask", new InitApmTask()));

        ArrayList<String> alogBefore = new ArrayList<>();
        ArrayList<String> alogAfter = new ArrayList<>();
        ArrayList<String> alogScope = new ArrayList<>();
        // init_alog_task has only APP_ONCREATE2SUPER_START ahead of it, so it heads the alog, boe,
        // network, applog chain. Its successor init_boe_task lists it in before, and
        // init_network_task in turn lists init_boe_task.
        alogNext.add("init_boe_task");
        alogNext.add("APP_SUPER2ONCREATEEND_END");
        alogBefore.add("APP_ONCREATE2SUPER_START");
        alogAfter.add("APP_ONCREATE2SUPER_START");
        alogScope.add("all");
        ArrayList<String> appSuperCreateStartNext = StringLogUtils.putTaskInfoAndCreateList(taskIndexs, "init_alog_task", new InitTaskInfo("init_alog_task", true, 432.5423f, alogScope, alogNext, alogBefore, alogAfter, "com.android.community.supreme.business.mix.work.startup.task.main.InitALogTask", new InitALogTask()));

        ArrayList<String> appSuperCreateStartBefore = new ArrayList<>();
        ArrayList<String> appSuperCreateStartAfter = new ArrayList<>();
        // APP_SUPER2ONCREATEEND_START follows APP_ONCREATE2SUPER_END, not the real tasks; only its
        // END partner waits on those tasks.
        ArrayList<String> appSuperCreateStartScope = StringLogUtils.addToTwoListsAndCreate(appSuperCreateStartNext, "APP_SUPER2ONCREATEEND_END", appSuperCreateStartBefore, "APP_ONCREATE2SUPER_END");
        appSuperCreateStartAfter.add("APP_ONCREATE2SUPER_END");
        appSuperCreateStartScope.add("all");
        ArrayList<String> settingsNext = StringLogUtils.putTaskInfoAndCreateList(taskIndexs, "APP_SUPER2ONCREATEEND_START", new InitTaskInfo("APP_SUPER2ONCREATEEND_START", true, 54.497513f, appSuperCreateStartScope, appSuperCreateStartNext, appSuperCreateStartBefore, appSuperCreateStartAfter, "init_shceduler_internal_task"));

        ArrayList<String> settingsBefore = new ArrayList<>();
        ArrayList<String> settingsAfter = new ArrayList<>();
        // Same bracket as init_supreme_cache_clear_task: both tasks sit between the two
        // MAIN_SUPER2ONRESUMEEND markers.
        ArrayList<String> settingsScope = StringLogUtils.addToTwoListsAndCreate(settingsNext, "MAIN_SUPER2ONRESUMEEND_END", settingsBefore, "MAIN_SUPER2ONRESUMEEND_START");
        settingsAfter.add("MAIN_SUPER2ONRESUMEEND_START");
        settingsScope.add("all");
        ArrayList<String> appSuperAttachStartNext = StringLogUtils.putTaskInfoAndCreateList(taskIndexs, "init_settings_task", new InitTaskInfo("init_settings_task", false, 2.4477613f, settingsScope, settingsNext, settingsBefore, settingsAfter, "com.android.community.supreme.business.mix.work.startup.task.sub.SettingsInitTask", new SettingsInitTask()));

        ArrayList<String> appSuperAttachStartBefore = new ArrayList<>();
        ArrayList<String> appSuperAttachStartAfter = new ArrayList<>();
        ArrayList<String> appSuperAttachStartScope = StringLogUtils.addToTwoListsAndCreate(appSuperAttachStartNext, "APP_SUPER2ATTACHBASEEND_END", appSuperAttachStartBefore, "APP_ATTACHBASE2SUPER_END");
        appSuperAttachStartAfter.add("APP_ATTACHBASE2SUPER_END");
        appSuperAttachStartScope.add("all");
        ArrayList<String> mainCreateSuperEndNext = StringLogUtils.putTaskInfoAndCreateList(taskIndexs, "APP_SUPER2ATTACHBASEEND_START", new InitTaskInfo("APP_SUPER2ATTACHBASEEND_START", true, 1678.4976f, appSuperAttachStartScope, appSuperAttachStartNext, appSuperAttachStartBefore, appSuperAttachStartAfter, "init_shceduler_internal_task"));

        ArrayList<String> mainCreateSuperEndBefore = new ArrayList<>();
        ArrayList<String> mainCreateSuperEndAfter = new ArrayList<>();
        ArrayList<String> mainCreateSuperEndScope = StringLogUtils.addToTwoListsAndCreate(mainCreateSuperEndNext, "MAIN_SUPER2ONCREATEEND_START", mainCreateSuperEndBefore, "MAIN_ONCREATE2SUPER_START");
        mainCreateSuperEndAfter.add("MAIN_ONCREATE2SUPER_START");
        mainCreateSuperEndScope.add("main");
        ArrayList<String> calidgeNext = StringLogUtils.putTaskInfoAndCreateList(taskIndexs, "MAIN_ONCREATE2SUPER_END", new InitTaskInfo("MAIN_ONCREATE2SUPER_END", true, 11.497513f, mainCreateSuperEndScope, mainCreateSuperEndNext, mainCreateSuperEndBefore, mainCreateSuperEndAfter, "init_shceduler_internal_task"));

        ArrayList<String> calidgeBefore = new ArrayList<>();
        ArrayList<String> calidgeAfter = new ArrayList<>();
        // InitCalidgeTask passes SPLASH_SUPER2ONCREATEEND_END and SPLASH_ONCREATE2SUPER_START to
        // the helper. This matches the fan-out from SPLASH_ONCREATE2SUPER_START and the wait in
        // SPLASH_SUPER2ONCREATEEND_END.
        ArrayList<String> calidgeScope = StringLogUtils.addToTwoListsAndCreate(calidgeNext, "SPLASH_SUPER2ONCREATEEND_END", calidgeBefore, "SPLASH_ONCREATE2SUPER_START");
        calidgeAfter.add("SPLASH_ONCREATE2SUPER_START");
        calidgeScope.add("all");
        ArrayList<String> splashSuperResumeStartNext = StringLogUtils.putTaskInfoAndCreateList(taskIndexs, "InitCalidgeTask", new InitTaskInfo("InitCalidgeTask", true, 18.497513f, calidgeScope, calidgeNext, calidgeBefore, calidgeAfter, "com.android.community.supreme.business.mix.work.startup.task.sub.CalidgeInitTask", new CalidgeInitTask()));

        ArrayList<String> splashSuperResumeStartBefore = new ArrayList<>();
        ArrayList<String> splashSuperResumeStartAfter = new ArrayList<>();
        ArrayList<String> splashSuperResumeStartScope = StringLogUtils.addToTwoListsAndCreate(splashSuperResumeStartNext, "SPLASH_SUPER2ONRESUMEEND_END", splashSuperResumeStartBefore, "SPLASH_ONRESUME2SUPER_END");
        splashSuperResumeStartAfter.add("SPLASH_ONRESUME2SUPER_END");
        splashSuperResumeStartScope.add("main");
        ArrayList<String> splashSuperCreateEndNext = StringLogUtils.putTaskInfoAndCreateList(taskIndexs, "SPLASH_SUPER2ONRESUMEEND_START", new InitTaskInfo("SPLASH_SUPER2ONRESUMEEND_START", true, 14.497513f, splashSuperResumeStartScope, splashSuperResumeStartNext, splashSuperResumeStartBefore, splashSuperResumeStartAfter, "init_shceduler_internal_task"));

        ArrayList<String> splashSuperCreateEndBefore = new ArrayList<>();
        ArrayList<String> splashSuperCreateEndAfter = new ArrayList<>();
        ArrayList<String> splashSuperCreateEndScope = new ArrayList<>();
        // SPLASH_SUPER2ONCREATEEND_END moves on to the splash resume START marker. It waits on
        // both its START marker and InitCalidgeTask.
        splashSuperCreateEndNext.add("SPLASH_ONRESUME2SUPER_START");
        splashSuperCreateEndBefore.add("SPLASH_SUPER2ONCREATEEND_START");
        splashSuperCreateEndBefore.add("InitCalidgeTask");
        splashSuperCreateEndAfter.add("SPLASH_SUPER2ONCREATEEND_START");
        splashSuperCreateEndAfter.add("InitCalidgeTask");
        splashSuperCreateEndScope.add("main");
        ArrayList<String> mainSuperCreateStartNext = StringLogUtils.putTaskInfoAndCreateList(taskIndexs, "SPLASH_SUPER2ONCREATEEND_END", new InitTaskInfo("SPLASH_SUPER2ONCREATEEND_END", true, 17.497513f, splashSuperCreateEndScope, splashSuperCreateEndNext, splashSuperCreateEndBefore, splashSuperCreateEndAfter, "init_shceduler_internal_task"));

        ArrayList<String> mainSuperCreateStartBefore = new ArrayList<>();
        ArrayList<String> mainSuperCreateStartAfter = new ArrayList<>();
        ArrayList<String> mainSuperCreateStartScope = StringLogUtils.addToTwoListsAndCreate(mainSuperCreateStartNext, "MAIN_SUPER2ONCREATEEND_END", mainSuperCreateStartBefore, "MAIN_ONCREATE2SUPER_END");
        mainSuperCreateStartAfter.add("MAIN_ONCREATE2SUPER_END");
        mainSuperCreateStartScope.add("main");
        ArrayList<String> splashSuperResumeEndNext = StringLogUtils.putTaskInfoAndCreateList(taskIndexs, "MAIN_SUPER2ONCREATEEND_START", new InitTaskInfo("MAIN_SUPER2ONCREATEEND_START", true, 10.497513f, mainSuperCreateStartScope, mainSuperCreateStartNext, mainSuperCreateStartBefore, mainSuperCreateStartAfter, "init_shceduler_internal_task"));

        ArrayList<String> splashSuperResumeEndBefore = new ArrayList<>();
        ArrayList<String> splashSuperResumeEndAfter = new ArrayList<>();
        ArrayList<String> splashSuperResumeEndScope = new ArrayList<>();
        // SPLASH_SUPER2ONRESUMEEND_END hands over to MAIN_ONCREATE2SUPER_START. It waits for
        // InitLeakCanaryTask as well as its own START marker.
        splashSuperResumeEndNext.add("MAIN_ONCREATE2SUPER_START");
        splashSuperResumeEndBefore.add("SPLASH_SUPER2ONRESUMEEND_START");
        splashSuperResumeEndBefore.add("InitLeakCanaryTask");
        splashSuperResumeEndAfter.add("SPLASH_SUPER2ONRESUMEEND_START");
        splashSuperResumeEndAfter.add("InitLeakCanaryTask");
        splashSuperResumeEndScope.add("main");
        ArrayList<String> splashResumeSuperEndNext = StringLogUtils.putTaskInfoAndCreateList(taskIndexs, "SPLASH_SUPER2ONRESUMEEND_END", new InitTaskInfo("SPLASH_SUPER2ONRESUMEEND_END", true, 13.497513f, splashSuperResumeEndScope, splashSuperResumeEndNext, splashSuperResumeEndBefore, splashSuperResumeEndAfter, "init_shceduler_internal_task"));

        ArrayList<String> splashResumeSuperEndBefore = new ArrayList<>();
        ArrayList<String> splashResumeSuperEndAfter = new ArrayList<>();
        ArrayList<String> splashResumeSuperEndScope = StringLogUtils.addToTwoListsAndCreate(splashResumeSuperEndNext, "SPLASH_SUPER2ONRESUMEEND_START", splashResumeSuperEndBefore, "SPLASH_ONRESUME2SUPER_START");
        splashResumeSuperEndAfter.add("SPLASH_ONRESUME2SUPER_START");
        splashResumeSuperEndScope.add("main");
        ArrayList<String> lynxNext = StringLogUtils.putTaskInfoAndCreateList(taskIndexs, "SPLASH_ONRESUME2SUPER_END", new InitTaskInfo("SPLASH_ONRESUME2SUPER_END", true, 15.497513f, splashResumeSuperEndScope, splashResumeSuperEndNext, splashResumeSuperEndBefore, splashResumeSuperEndAfter, "init_shceduler_internal_task"));

        ArrayList<String> lynxBefore = new ArrayList<>();
        ArrayList<String> lynxAfter = new ArrayList<>();
        ArrayList<String> lynxScope = new ArrayList<>();
        // InitLynxTask leads only to the application END marker and waits on init_applog_task
        // besides APP_ONCREATE2SUPER_START.
        lynxNext.add("APP_SUPER2ONCREATEEND_END");
        lynxBefore.add("APP_ONCREATE2SUPER_START");
        lynxBefore.add("init_applog_task");
        lynxAfter.add("APP_ONCREATE2SUPER_START");
        lynxAfter.add("init_applog_task");
        lynxScope.add("main");
        ArrayList<String> appLaunchNext = StringLogUtils.putTaskInfoAndCreateList(taskIndexs, "InitLynxTask", new InitTaskInfo("InitLynxTask", true, 54.497513f, lynxScope, lynxNext, lynxBefore, lynxAfter, "com.android.community.supreme.business.mix.work.startup.task.main.InitLynxTask", new InitLynxTask()));

        ArrayList<String> appLaunchBefore = new ArrayList<>();
        ArrayList<String> appLaunchAfter = new ArrayList<>();
        ArrayList<String> appLaunchScope = StringLogUtils.addToTwoListsAndCreate(appLaunchNext, "APP_SUPER2ONCREATEEND_END", appLaunchBefore, "APP_ONCREATE2SUPER_START");
        appLaunchAfter.add("APP_ONCREATE2SUPER_START");
        appLaunchScope.add("all");
        // The last registration calls put on the map directly, since no later block needs a
        // returned list. The next list of init_app_launch_task came from registering InitLynxTask.
        taskIndexs.put("init_app_launch_task", new InitTaskInfo("init_app_launch_task", true, 54.497513f, appLaunchScope, appLaunchNext, appLaunchBefore, appLaunchAfter, "com.android.community.supreme.business.mix.work.startup.task.main.AppLaunchTask", new AppLaunchTask()));
    }
}
