/*
 * Static helpers for network checks, JSON merging, logging, reflection, version checks and factory
 * lookups, plus a method-trace pipeline built around packed long records. In each record bit 63
 * marks an entry (isInMethod), bits 43 to 62 hold a method id (getMethodId), and the low 43 bits
 * are a time offset added to TimeBase.baseTime. structuredDataToStack pairs entry and exit records
 * on a stack and folds repeated calls together through addMethodToStack. It then rebuilds call
 * order as a tree and leaves a pre-order WeightedItem list, which trimStackToSize,
 * appendStackLines and getTopMethodName read. createSettings, createService and getConverter map a
 * class name, an interface class or a value type to an instance. The only shared state is
 * densityScale, which dp2px fills on first use.
 */
package app.util3;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import app.util2.StringLogUtils;
import app.interceptor.chain.InterceptorChain;
import app.interceptor.chain.Interceptor2;
import app.interceptor.chain.InterceptorEntry;
import app.interceptor.chain.InterceptorSet;
import app.interceptor.chain.ResultHolder;
import app.cache.SingletonCache;
import tree.TreeNode;
import tree.WeightComparator;
import tree.Marker;

import cn.lorrarex.android.mpass.iv.loader.ImageLoaderService;
import cn.lorrarex.android.publish.depend.IPublishDepend;
import cn.lorrarex.android.toolkit.core.toast.ToastService;

import com.android.bytedance.search.dependapi.model.settings.SearchAppSettings$$Impl;
import com.android.community.supreme.business.mix.support.adapter.ToastAdapter;
import com.android.community.supreme.business.mix.support.adapter.image.ImageLoaderServiceImpl;
import com.android.community.supreme.business.mix.support.bridge.BridgeServiceImpl;
import com.android.community.supreme.business.mix.support.mediachooser.MediaChooserDependImpl;
import com.android.community.supreme.business.mix.support.publish.flow.PublishFlowImpl;
import com.android.community.supreme.business.mix.work.update.UpdateSettings$$Impl;
import com.android.community.supreme.business.ui.publish.settings.PublishConfigSetting$$Impl;
import com.android.community.supreme.common.depend.SupremeForVideoDependImpl;
import com.android.community.supreme.common.infrastruct.settings.ReportSettings$$Impl;
import com.android.community.supreme.common.infrastruct.settings.SettingsConfigProviderImpl;
import com.android.community.supreme.common.share.settings.ArticleConfigSetting$$Impl;
import com.bytedance.android.gaia.setting.GaiaSettings$$Impl;
import com.bytedance.article.baseapp.settings.TtCoreDataTestSettings$$Impl;
import com.bytedance.article.common.impression.settings.ImpressionSettings$$Impl;
import com.bytedance.article.common.settings.ImageSettings$$Impl;
import com.bytedance.article.lite.plugin.smallvideo.ISmallVideoSolbeRiaService;
import com.bytedance.article.lite.plugin.smallvideo.ISmallVideoPluginService;
import com.bytedance.article.lite.plugin.smallvideo.SmallVideoPluginService;
import com.bytedance.cynelix.device.DeviceScoreSetting$$Impl;
import com.bytedance.cynelix.setting.MinimalismSettings$$Impl;
import com.bytedance.cynelix.setting.MinimalismSettingsV3$$Impl;
import com.bytedance.cynelix.setting.MinimalismSettingsV4$$Impl;
import com.bytedance.cynelix.setting.StrategySettings$$Impl;
import com.bytedance.cynelix.setting.SubwayModeSettings$$Impl;
import com.bytedance.components.comment.network.uploadimage.CommentUploadImageImpl;
import com.bytedance.components.comment.service.CommentRecyclerFragmentImpl;
import com.bytedance.components.comment.service.ICommentRecyclerFragmentService;
import com.bytedance.components.comment.service.ICommentUploadImageService;
import com.bytedance.mediachooser.depend.IMediaChooserDepend;
import com.bytedance.news.common.settings.SettingsConfigProvider;
import com.bytedance.news.common.settings.api.Storage;
import com.bytedance.news.common.settings.api.annotation.ISettings;
import com.bytedance.news.feedbiz.settings.FeedBizSettings$$Impl;
import com.bytedance.sdk.bridge.api.BridgeService;
import com.bytedance.services.app.common.context.api.AppCommonContext;
import com.bytedance.services.font.api.IFontService;
import com.bytedance.services.font.impl.FontServiceImpl;
import com.bytedance.services.relation.api.IUserRelationService;
import com.bytedance.services.account.api.IAccountService;
import account.login.AccountServiceImpl;
import com.bytedance.services.smallvideo.SmallVideoModelExtraServiceImpl;
import com.bytedance.services.tiktok.api.ITiktokService;
import com.bytedance.services.tiktok.impl.SmallVideoPreFetchImpl;
import com.bytedance.services.tiktok.impl.TiktokServiceImpl;
import com.bytedance.settings.emoji.EmojiAppSettings$$Impl;
import com.bytedance.smallvideo.api.ISmallVideoFeedService;
import com.bytedance.smallvideo.api.ISmallVideoModelExtraService;
import com.bytedance.smallvideo.api.ISmallVideoPreFetchService;
import com.bytedance.smallvideo.api.ITLogService;
import com.bytedance.smallvideo.api.IVideoToSmallVideoDepend;
import com.bytedance.smallvideo.depend.IPublishDependReleasable;
import com.bytedance.smallvideo.depend.IRecommendSwitchDepend;
import com.bytedance.smallvideo.depend.ISmallVideoBaseDepend;
import com.bytedance.smallvideo.depend.ISmallVideoCallbackCenter;
import com.bytedance.smallvideo.depend.ISmallVideoCommonDepend;
import com.bytedance.smallvideo.depend.ISmallVideoCommonService;
import com.bytedance.smallvideo.depend.ISmallVideoMainDepend;
import com.bytedance.smallvideo.depend.ISmallVideoProfileDepend;
import com.bytedance.smallvideo.depend.ISmallVideoResourceService;
import com.bytedance.smallvideo.depend.ISmallVideoSettingDepend;
import com.bytedance.smallvideo.depend.ISmallVideoSettingsDepend;
import com.bytedance.smallvideo.depend.ISmallVideoUGCDepend;
import com.bytedance.smallvideo.depend.landscape.ILandScapeDepend;
import com.bytedance.smallvideo.feed.TikTokDependImpl;
import com.bytedance.smallvideo.feed.settings.SmallVideoFeedSettings$$Impl;
import com.bytedance.smallvideo.settings.TiktokAppSettings$$Impl;
import com.bytedance.tlog.config.ILogSetting$$Impl;
import com.bytedance.ugc.dockerview.avatar.UgcAvatarViewHelper;
import com.bytedance.ugc.dockerview.avatar.UserAvatarLiveStatusManager;
import com.bytedance.ugc.dockerview.settings.UgcDockerViewSettings$$Impl;
import com.bytedance.ugc.followrelation.FollowButtonDependImpl;
import com.bytedance.ugc.followrelation.FollowRelationDependImpl;
import com.bytedance.ugc.followrelation.UserRelationServiceImpl;
import com.bytedance.ugc.followrelation.api.IFollowRelationDepend;
import com.bytedance.ugc.followrelation.extension.FollowRelationExtensionDependImpl;
import com.bytedance.ugc.followrelation.extension.api.IFollowRelationExtensionDepend;
import com.bytedance.ugc.relation.serviceimpl.DeprecatedFollowButtonService;
import com.bytedance.ugc.ugcapi.view.follow.service.IFollowButtonService;
import com.bytedance.push.settings.AliveOnlineSettings;
import com.service.middleware.applog.ApplogService;
import app.push.settings.SettingsProvider;
import app.settings.service.SettingsService;
import com.ss.android.article.base.app.LogV1V3Settings$$Impl;
import com.ss.android.article.base.settings.PlatformOptimizeSettings$$Impl;
import com.ss.android.article.common.module.ITikTokDepend;
import com.ss.android.common.app.AbsApplication;
import com.ss.android.common.app.permission.setting.PermissionSettings$$Impl;
import com.ss.android.common.applog.ApplogServiceImpl;
import com.ss.android.common.helper.AccountSettings$$Impl;
import com.ss.android.common.helper.DecorationService;
import com.ss.android.common.helper.DecorationServiceImpl;
import com.ss.android.common.lab.IUIConsistencySettings$$Impl;
import com.ss.android.common.service.IUgcAvatarViewHelper;
import com.ss.android.common.service.IUgcLiveStatusService;
import com.ss.android.emoji.settings.EmojiSettings$$Impl;
import com.ss.android.fastconfig.util.SaitamaToolServiceImpl;
import com.ss.android.message.NotifyService;
import com.ss.android.message.log.LogService;
import com.ss.android.newmedia.helper.BridgeConfigSettings$$Impl;
import com.ss.android.pushmanager.setting.PushMultiProcessSharedProvider;
import com.ss.android.saitama_tool.ISaitamaToolService;
import com.ss.android.services.tiktok.SmallVideoTTService;
import com.ss.android.services.tiktok.api.ISmallVideoTTService;
import com.ss.android.settings.BridgeEventSettings$$Impl;
import com.ss.android.smallvideo.solberia.SmallVideoSolbeRiaServiceImpl;
import com.ss.android.ugc.detail.SmallVideoCommonServiceImpl;
import com.ss.android.ugc.detail.SmallVideoFeedServiceImpl;
import com.ss.android.ugc.detail.SmallVideoResourceServiceImpl;
import com.ss.android.ugc.detail.detail.ui.SmoothScrollSetting$$Impl;
import com.ss.android.ugc.detail.setting.SmallVideoAppSettings$$Impl;
import com.tt.videoapi.depend.ISupremeForVideoDepend;
import com.tt.videoapi.depend.IVideoFunctionDepend;
import com.tt.videoimpl.dependimpl.VideoFunctionDependImpl;
import com.tt.videolib.impl.PublishDependReleasableImpl;
import com.tt.videolib.impl.RecommendSwitchDependImpl;
import com.tt.videolib.impl.SmallVideoBaseDependImpl;
import com.tt.videolib.impl.SmallVideoCallBackCenterImpl;
import com.tt.videolib.impl.SmallVideoCommonDependImpl;
import com.tt.videolib.impl.SmallVideoMainDependImpl;
import com.tt.videolib.impl.SmallVideoProfileDependImpl;
import com.tt.videolib.impl.SmallVideoSettingDependImpl;
import com.tt.videolib.impl.SmallVideoSettingsDepend;
import com.tt.videolib.impl.SmallVideoUGCDependImpl;
import com.tt.videolib.impl.TLogServiceImpl;
import com.tt.videolib.impl.VideoToSmallVideoDependImpl;
import com.tt.videolib.lanscape.LandScapeDependImpl;

import app.AppContextHolder;
import app.trace.method.TimeBase;
import model.WeightedItem;
import app.trace.log.TraceLog;
import app.request.Converter;
import app.request.RequestConfigAdapter;
import app.request.source.RequestSource;
import app.base.FieldHelper;
import app.base.reflect.ReflectHelper;
import app.base.task.LightweightTask;
import app.base.task.Logger;
import app.base.task.Task;
import app.base.task.TaskType;
import app.push.log.PushLog;
import app.net.config.RequestConfig;
import app.convert.api.TypeConverter;
import app.convert.BooleanConverter;
import app.convert.BooleanSerializer;
import app.convert.DoubleConverter;
import app.convert.DoubleSerializer;
import app.convert.FloatConverter;
import app.convert.FloatSerializer;
import app.convert.IntValueSerializer;
import app.convert.IntegerConverter;
import app.convert.IntegerSerializer;
import app.convert.JsonArrayConverter;
import app.convert.JsonArraySerializer;
import app.convert.JsonObjectConverter;
import app.convert.JsonObjectSerializer;
import app.convert.LongConverter;
import app.convert.LongSerializer;
import app.convert.ShortConverter;
import app.convert.ShortSerializer;
import app.convert.StringConverter;
import app.convert.StringSerializer;
import d.c.s0.log.PermissionChecker;
import d.c.s0.log.PushComponentInfo;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.ListIterator;
import java.util.Locale;
import java.util.Map;
import java.util.zip.ZipFile;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 工具类
 */
public class AppUtils {
    /**
     * Cached display density; zero means not yet read. dp2px fills it once from the first context
     * it gets and ignores later contexts, so a later change in density is not seen. Writes are not
     * synchronized.
     */
    public static float densityScale;

    /**
     * Returns true only when an active network exists and reports connected. Any exception is
     * caught and yields false, including a null context or a missing connectivity service, which
     * surfaces as a NullPointerException.
     */
    public static boolean isNetworkAvailable(Context context) {
        try {
            ConnectivityManager connManager =
                    (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = connManager.getActiveNetworkInfo();
            if (info != null && info.isConnected()) {
                return true;
            }
        } catch (Exception e) {
            //ignore
        }
        return false;
    }
    /**
     * Does nothing when the logger is null or disabled. Otherwise it prefixes the calling thread's
     * name, so messages posted from different threads can be told apart. The fixed locale does not
     * change how %s renders.
     */
    public static void logWithCallerThread(Logger log, String tag, String message) {
        if (log != null && log.isEnabled()) {
            String callerThread = Thread.currentThread().getName();
            log.log(tag, String.format(Locale.CHINA, "[callerThread: %s] \n %s", callerThread, message));
        }
    }

    /**
     * 多个JSONObject -> 1个JSONObject
     * */
    @NonNull
    public static JSONObject mergeJson(JSONObject... jsons){
        // Always returns a fresh object, even for zero arguments. The varargs array itself must
        // not be null, or reading its length throws.
        JSONObject merged = new JSONObject();
        if(jsons.length == 0){
            return merged;
        }
        // Objects are copied in argument order and put replaces existing keys, so later objects
        // win on duplicates: merging {"a":1} with {"a":2,"b":3} gives {"a":2,"b":3}. Null
        // arguments are skipped.
        for (JSONObject json : jsons)
            if(json != null){
                // A JSONException stops copying the rest of that one object only. Keys already
                // copied stay in the result, and the loop goes on with the next argument.
                try {
                    for (Iterator it = json.keys(); it.hasNext(); ) {
                        String key = (String) it.next();
                        merged.put(key, json.get(key));
                    }
                } catch (JSONException ex) {
                    ex.printStackTrace();
                }
            }
        return merged;
    }

    /**
     * 打印事件日志
     *
     * @param event          事件名
     * @param triggerReason  触发事件的来源
     */
    public static void reportEvent(String event, String triggerReason) {
        // Writes the event name and trigger reason to logcat under the tag EventReportUtil.
        Log.d("EventReportUtil", "onEvent() called with: event = [" + event + "], from = [" + triggerReason + "]");
        try {
            JSONObject par = new JSONObject();
            par.put("trigger", triggerReason);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Closes a zip file.
     *
     * @param zip the file to close
     */
    public static void closeQuietly(ZipFile zip) {
        // A null file is ignored. Any Throwable from close is swallowed, so callers never learn
        // whether closing failed.
        if (zip == null) {
            return;
        }

        try {
            zip.close();
        } catch (Throwable e) {
            // ignore
        }
    }
    /**
     * 更改文件权限
     *
     * @param path 文件路径
     * @param mode 修改权限
     */
    public static void setFilePermissions(final String path, final int mode) {
        // The four values are passed positionally to the static setPermissions method: path, mode,
        // and then -1 for each of its last two parameters. The mode is boxed to Integer here.
        Object[] args = new Object[]{path, mode, -1, -1};
        Map cache = ReflectHelper.cache;
        try {
            // The class is looked up by name at runtime rather than referenced directly. A missing
            // class, a missing method or a failing call is logged as a warning and swallowed, so
            // the caller cannot tell whether permissions changed.
            Class<?> fileUtils = Class.forName("android.os.FileUtils");
            ReflectHelper.callStaticMethodOrThrow(fileUtils, "setPermissions", args);
        } catch (Exception e) {
            Log.w("JavaCalls", "Meet exception when call Method '" +
                    "setPermissions" + "' in " + "android.os.FileUtils", e);
        }
    }
    /**
     * Appends each item's toString on its own line, in list order, and returns the largest weight
     * seen. For example, weights 3, 12 and 7 return 12. An empty list appends nothing and returns
     * 0.
     */
    public static long appendStackLines(LinkedList<WeightedItem> currentStack, StringBuilder stringBuilder) {
        Iterator iterator = currentStack.iterator();

        long maxCost;
        WeightedItem pair;
        for (maxCost = 0L; iterator.hasNext(); ) {
            pair = (WeightedItem) iterator.next();
            stringBuilder.append(pair.toString());
            stringBuilder.append('\n');
            // The weight is widened to long before the comparison, so the maximum is tracked as a
            // long.
            long cost = (long) pair.weight;
            if (maxCost < cost) {
                maxCost = cost;
            }
        }

        return maxCost;
    }
    /**
     * Turns a buffer of packed records into WeightedItems, then reorders them into pre-order of
     * the call tree. A zero slot means empty and is skipped. Each item's level is its call depth,
     * and times are baseTime plus the low 43 bits, so endTime must be on that same clock. A
     * negative duration clears result and returns early, which leaves the caller an empty list.
     */
    public static void structuredDataToStack(long[] buffer, LinkedList<WeightedItem> result, boolean isStrict, long endTime) {
        if (buffer == null || buffer.length == 0) {
            return;
        }

        // When the last slot is filled, its time becomes the cut-off. Leading records whose time
        // is not older than it are skipped. For example, times 90, 95, 10, 20, ..., 80 start at
        // 10. When the last slot is zero the cut-off is Long.MAX_VALUE, and scanning starts at
        // index 0.
        long lastMethodTime = Long.MAX_VALUE;
        if (buffer[buffer.length - 1] != 0L) {
            lastMethodTime = buffer[buffer.length - 1] & 0x7ffffffffffL;
        }

        int index = 0;
        for (; index < buffer.length; index++) {
            long temp = buffer[index] & 0x7ffffffffffL;
            if (temp >= lastMethodTime) {
                continue;
            }

            break;
        }

        // rawData is a stack of still-open entry records, with the newest at the head.
        // rawDataCount tracks the current depth, which becomes an item's level once the entry is
        // matched.
        LinkedList<Long> rawData = new LinkedList<>();
        int rawDataCount = 0;
        boolean hasBegin = false;
        for (; index < buffer.length; index++) {
            long trueId = buffer[index];
            if (0L == trueId) {
                continue;
            }
            // In strict mode, every record before the first entry record with id 1048574 is
            // dropped. Dropped records whose id is above 1048000 are logged.
            if (isStrict) {
                if (isInMethod(trueId) && 1048574 == getMethodId(trueId)) {
                    hasBegin = true;
                }
                if (!hasBegin) {
                    if (getMethodId(trueId) > 1048000) {
                        TraceLog.info("SceneMethodsInfo", "s2 pass this method[%s], isIn [%b] ", getMethodId(trueId), isInMethod(trueId));
                    }
                    continue;
                }
            }
            if (isInMethod(trueId)) {
                // An entry with id 1048574 discards everything still open, so depth restarts from
                // that record.
                if (1048574 == getMethodId(trueId)) {
                    rawData.clear();
                    rawDataCount = 0;
                }
                rawDataCount++;
                rawData.push(trueId);
            } else {
                // For an exit record, entries are popped from the open stack until one with the
                // same id turns up. Each popped entry goes onto tempStack, so the matching,
                // outermost one ends on top.
                int methodId = getMethodId(trueId);
                // An exit that has no open entry is ignored; it is only logged in debug builds.
                if (rawData.isEmpty()) {
                    if (AppContextHolder.isDebug()) {
                        TraceLog.debug("TraceDataUtils", "[structuredDataToStack] method[%s] not found in! ", methodId);
                    }
                } else {
                    long in = rawData.pop();
                    rawDataCount--;
                    LinkedList<Long> tempStack = new LinkedList<>();
                    tempStack.push(in);

                    while (getMethodId(in) != methodId && !rawData.isEmpty()) {
                        if (AppContextHolder.isDebug()) {
                            TraceLog.debug("TraceDataUtils", "pop inMethodId[%s] to continue match ouMethodId[%s]", getMethodId(in), methodId);
                        }
                        // 出栈找入栈
                        in = rawData.pop();
                        rawDataCount--;
                        tempStack.push(in);
                    }

                    // If no entry matched and the search stopped on an id-1048574 entry, the
                    // popped entries are put back at the tail of the open stack and this exit is
                    // ignored. The depth counter is then raised by the stack's new size.
                    if (getMethodId(in) != methodId && getMethodId(in) == 1048574) {
                        AppContextHolder.isDebug();
                        rawData.addAll(tempStack);
                        rawDataCount += rawData.size();
                        continue;
                    }

                    // If the search ran out without a match on any other id, every popped entry is
                    // still closed at this exit's time. All items made here carry the exit's id
                    // and the same level.
                    long outTime = (trueId & 0x7ffffffffffL) + TimeBase.baseTime;
                    while (tempStack.size() != 0) {
                        in = tempStack.pop();

                        long inTime = (in & 0x7ffffffffffL) + TimeBase.baseTime;

                        // baseTime appears on both sides, so it cancels out. Example: entry X at
                        // 10, entry Y at 12, exit Y at 20 gives Y cost 8 at level 1; exit X at 30
                        // then gives X cost 20 at level 0.
                        long cost = outTime - inTime;
                        // A negative duration means the times are not in order. Both lists are
                        // cleared and the tree rebuild is skipped, so the caller receives an empty
                        // result.
                        if (cost < 0) {
                            if (AppContextHolder.isDebug()) {
                                TraceLog.warn("TraceDataUtils", "[structuredDataToStack] trace during invalid:%d", cost);
                            }
                            rawData.clear();
                            result.clear();
                            return;
                        }

                        // The level is the depth left after popping, so the outermost call gets 0.
                        // addMethodToStack pushes at the head, which makes result newest-first and
                        // can merge the item into the previous one.
                        WeightedItem item = new WeightedItem(methodId, (int) (cost), inTime, rawDataCount);
                        addMethodToStack(result, item);
                    }

                }
            }
        }

        TraceLog.info("SceneMethodsInfo", "structuredDataToStack inner, result.size: " + result.size() + ", " + rawData.size());

        // Entries that never saw an exit are closed at endTime. Each gets the stack size left
        // after its own pop as its level.
        while (!rawData.isEmpty()) {
            long pop = rawData.pop();
            int methodId = getMethodId(pop);
            boolean isIn = isInMethod(pop);
            long inTime = (pop & 0x7ffffffffffL) + TimeBase.baseTime;

            if (AppContextHolder.isDebug()) {
                TraceLog.debug("TraceDataUtils", "[structuredDataToStack] has never out method[%s], isIn:%s, inTime:%s, endTime:%s,rawData size:%s", (methodId),
                        isIn, inTime, endTime, rawData.size());
            }

            if (isIn) {

                // The duration is endTime minus the entry time and is cast to int, so endTime must
                // come from the same baseTime clock.
                WeightedItem item = new WeightedItem(methodId, (int) (endTime - inTime), inTime, rawData.size());
                addMethodToStack(result, item);
            } else {
                if (AppContextHolder.isDebug()) {
                    TraceLog.warn("TraceDataUtils", "[structuredDataToStack] why has out Method[%s]? is wrong! ", methodId);
                }
            }
        }

        // Rebuilds the call tree from the newest-first list. A node deeper than the previous one
        // becomes its child. Otherwise the code climbs from the previous node until the depth is
        // no greater and attaches the node beside it. Level-0 nodes go under root. addFirst
        // reverses the reversed order, so siblings end up in call order.
        TreeNode root = new TreeNode(null, null);
        TreeNode pre = null;
        int count = 0;
        for (ListIterator<WeightedItem> iterator = result.listIterator(0); ; ) {
            if (!iterator.hasNext()) {
                TraceLog.info("SceneMethodsInfo", "[stackToTree] count [%d] ", count);
                break;
            }
            count++;
            TreeNode node = new TreeNode(iterator.next(), pre);
            if (null == pre) {
                // The first node must be at level 0. If it is not, tree building stops, and only
                // the nodes attached so far survive the refill below.
                if ((null == node.item ? 0 : node.item.level) != 0) {
                    if (AppContextHolder.isDebug()) {
                        TraceLog.warn("TraceDataUtils", "[stackToTree] SceneMethodsInfo begin error! why the first node'depth is not 0!");
                    }
                    break;
                }
            }

            int depth = null == node.item ? 0 : node.item.level;
            if (null != pre && 0 != depth) {
                if ((null == pre.item ? 0 : pre.item.level) >= depth) {
                    while (null != pre && (null == pre.item ? 0 : pre.item.level) > depth) {
                        pre = pre.parent;
                    }

                    // If climbing runs past the top, this node is dropped. pre stays null, so the
                    // next node with a non-zero level ends the loop through the check above.
                    if (null == pre) {
                        continue;
                    }

                    // The node is attached only when pre has a parent. Otherwise it is left out of
                    // the tree and lost when result is refilled.
                    if (null != pre.parent) {
                        node.parent = pre.parent;
                        pre.parent.children.addFirst(node);
                    }
                } else {
                    pre.children.addFirst(node);
                }
            } else {
                root.children.addFirst(node);
            }
            pre = node;
        }

        // Refills result by a depth-first walk that skips root's empty item. Children are queued
        // last-to-first and taken with pollLast, so the first child is visited first, giving
        // pre-order.
        result.clear();
        LinkedList<TreeNode> tempStack = new LinkedList<>();
        while (null != root) {
            if (null != root.item) {
                result.add(root.item);
            }

            if (!root.children.isEmpty()) {
                int sz = root.children.size();
                while (--sz >= 0) {
                    tempStack.add(root.children.get(sz));
                }
            }

            root = tempStack.pollLast();
        }

    }

    /**
     * Removes light items until the list fits targetSize. A negative target clears the list. Each
     * round scans from the tail and removes items lighter than 5 times the round number, stopping
     * once the size reaches the target. Example: target 2 and weights 50, 3, 8, 4: round one
     * removes 4, keeps 8, removes 3, and leaves 50, 8.
     */
    public static void trimStackToSize(List<WeightedItem> recordNode, int targetSize, Marker marker) {
        if (targetSize < 0) {
            recordNode.clear();
            return;
        }

        int size = recordNode.size();
        int i = 1;
        while (size > targetSize) {
            ListIterator<WeightedItem> iter = recordNode.listIterator(recordNode.size());
            while (iter.hasPrevious()) {
                WeightedItem next = iter.previous();
                if (next.weight < 5 * i) {
                    iter.remove();
                    size--;
                    if (size <= targetSize) {
                        return;
                    }
                }
            }
            size = recordNode.size();
            // At most 60 rounds run, so the highest weight cut-off tried is 300.
            if (60 < ++i) {
                break;
            }
        }

        int result = recordNode.size();
        // If the list is still too long, everything past the first 30 items is removed. When 30 or
        // fewer remain, this removes nothing, even if the list is above the target.
        if (result > targetSize) {
            if (AppContextHolder.isDebug()) {
                TraceLog.debug("EvilMethodTracer", "[fallback] size:%s targetSize:%s stack:%s", result, 30, recordNode);
            }
            Iterator<WeightedItem> iter = recordNode.listIterator(Math.min(result, 30));
            while (iter.hasNext()) {
                iter.next();
                iter.remove();
            }
        }
    }

    /**
     * Wraps the runnable in a task of type LIGHT_WEIGHT under the given name.
     */
    public static Task createLightweightTask(String name, Runnable runnable) {
        return new LightweightTask(name, TaskType.LIGHT_WEIGHT, runnable);
    }

    /**
     * Compares the item with the head, which is the most recently pushed item. With the same id
     * and the same non-zero level, the head absorbs it: count goes up by one and weights are
     * added. Example: head (id 7, level 2, weight 10) plus item (7, 2, 4) gives weight 14 and
     * returns 14. Level-0 items are never merged. Otherwise the item is pushed at the head and its
     * own weight is returned.
     */
    public static int addMethodToStack(LinkedList<WeightedItem> result, WeightedItem item) {

        if (AppContextHolder.isDebug()) {
            Log.v("TraceDataUtils", "method:" + item);
        }

        WeightedItem last = null;

        if (!result.isEmpty()) {
            last = result.peek();
        }

        if (null != last && last.methodId == item.methodId && last.level == item.level && 0 != item.level) {

            // An incoming weight of exactly 5000 is replaced by the head's weight before adding,
            // so the head's weight doubles.
            item.weight = item.weight == 5000 ? last.weight : item.weight;

            last.count++;
            last.weight += item.weight;
            return last.weight;
        } else {
            result.push(item);
            return item.weight;
        }
    }
    /**
     * Tests bit 63, the sign bit, so every entry record is a negative long.
     */
    public static boolean isInMethod(long trueId) {
        return true == ((trueId >> 63 & 0x1) == 1);
    }
    /**
     * Builds a new chain that starts at index 0 over a copy of entries. The copy is wrapped
     * unmodifiable, so later edits to the caller's list do not reach the chain. The old chain must
     * be a ResultHolder, or the cast throws. Its interceptor set is reused, or a
     * DefaultInterceptorSet is used when that set is null, and its extras carry over.
     */
    public static <IN> InterceptorChain<IN> createInterceptorChain(List<InterceptorEntry> entries,
                                                                   InterceptorChain chain,
                                                                   Interceptor2 delegateInterceptor) {
        if (entries == null) {
            throw new IllegalArgumentException("interceptors == null !");
        }
        ResultHolder holder = (ResultHolder) chain;
        InterceptorSet mInterceptorFactory = holder.mInterceptorFactory;
        InterceptorSet factory = mInterceptorFactory == null ? new InterceptorSet.DefaultInterceptorSet() : mInterceptorFactory;

        ResultHolder<IN> newChain = new ResultHolder<>(Collections.unmodifiableList(new ArrayList<>(entries)), 0, factory, delegateInterceptor);

        newChain.setExtras(holder.getExtras());
        return newChain;
    }
    /**
     * Builds a chain that starts at index 0 over an unmodifiable copy of entries, with a fresh
     * DefaultInterceptorSet and no delegate interceptor. A null list throws from the ArrayList
     * copy.
     */
    public static <IN> InterceptorChain<IN> createDefaultInterceptorChain(List<InterceptorEntry> entries,
                                                                          InterceptorSet interceptorSetProvider) {
        InterceptorSet.DefaultInterceptorSet defaultInterceptorSet = new InterceptorSet.DefaultInterceptorSet();
        return new ResultHolder<>(Collections.unmodifiableList(new ArrayList<>(entries)), 0, defaultInterceptorSet, null);
    }

    /**
     * Declares the push components the manifest is expected to have and asks PermissionChecker to
     * verify them for targetProcess. Two services run in the "<package>:push" process, and the
     * notify service needs an intent filter with the push action. A shared provider runs in the
     * main process under a package-derived authority.
     */
    public static boolean checkPushServices(Context context, String targetProcess) throws PackageManager.NameNotFoundException {
        boolean result = true;

        PushComponentInfo notifyService = new PushComponentInfo(NotifyService.class.getName());
        notifyService.processName = context.getPackageName() + ":push";
        notifyService.intentFilters.add(
                new PushComponentInfo.IntentFilterInfo(Arrays.asList(new String[]{"com.ss.android.message.action.PUSH_SERVICE"}))
        );
        PushComponentInfo logService = new PushComponentInfo(LogService.class.getName());
        logService.processName = context.getPackageName() + ":push";
        result &= PermissionChecker.checkServices(context, targetProcess, "Push", Arrays.asList(
                new PushComponentInfo[]{notifyService, logService}
        ));

        PushComponentInfo sharedProvider = new PushComponentInfo(PushMultiProcessSharedProvider.class.getName());
        sharedProvider.processName = context.getPackageName();
        sharedProvider.authority = context.getPackageName() + ".push.SHARE_PROVIDER_AUTHORITY";
        // The non-short-circuit & makes sure the provider check runs even after the service check
        // failed. The result is true only when both checks pass.
        result = PermissionChecker.checkProviders(context, targetProcess, "Push", Arrays.asList(
                new PushComponentInfo[]{sharedProvider}
        )) & result;

        return result;
    }
    /**
     * Returns the reference unchanged, so it can be used inline. A null reference throws
     * IllegalArgumentException, with the template used as the message text exactly as given.
     */
    public static <T> T checkNotNull(T reference, String errorMessageTemplate) {
        if (reference == null) {
            throw new IllegalArgumentException(errorMessageTemplate);
        } else {
            return reference;
        }
    }
    /**
     * Same contract as checkNotNull: returns a non-null reference, and otherwise throws
     * IllegalArgumentException with the given text.
     */
    public static <T> T checkNotNullValue(T reference, String errorMessageTemplate) {
        if (reference == null) {
            throw new IllegalArgumentException(errorMessageTemplate);
        } else {
            return reference;
        }
    }
    /**
     * Throws IllegalArgumentException with the given text when the condition is false; otherwise
     * it returns without effect.
     */
    public static void checkArgument(boolean expression, String errorMessageTemplate) {
        if (!expression) {
            throw new IllegalArgumentException(errorMessageTemplate);
        }
    }
    /**
     * Resets five keyed tags on the item view to their starting values: false, null, null, -1 and
     * null. A null holder is ignored. The method is synchronized on the class, so concurrent calls
     * run one at a time.
     */
    public static synchronized void clearViewHolderTags(RecyclerView.ViewHolder holder) {
        if (holder != null) {
            holder.itemView.setTag(2147483393, false);
            holder.itemView.setTag(2147483394, null);
            holder.itemView.setTag(2147483395, null);
            holder.itemView.setTag(2147483396, -1);
            holder.itemView.setTag(2147483397, null);
        }

    }

    /**
     * Copies the request's fields into an adapter that also holds the request itself. The version
     * is fixed at 1. Headers and params pass through Converter, while cookies are assigned as the
     * same reference.
     */
    public static RequestConfig toRequestConfig(RequestSource request) {
        RequestConfig requestConfig = new RequestConfigAdapter(request);
        requestConfig.url = request.url;
        requestConfig.type = request.type;
        requestConfig.version = 1L;
        requestConfig.method = request.method;
        requestConfig.timeout = request.timeout;
        requestConfig.retryCount = request.retryCount;
        requestConfig.headers = Converter.convert(request.headers);
        requestConfig.params = Converter.convert(request.params);
        requestConfig.cookies = request.cookies;
        return requestConfig;
    }
    public static void logPushMessage(String tag, String message) {
        // Every message goes under the PushNotification tag, as the caller's tag, a tab, ">>> "
        // and then the message.
        PushLog.log("PushNotification", tag + "\t>>> " + message);
    }

    /**
     * Adding 0.5 before truncating rounds to the nearest pixel for non-negative values. For
     * example, density 2.75 and 10 dp gives 27.5 + 0.5, which becomes 28. Each call also writes
     * the cached density to the push log.
     */
    public static int dp2px(Context context, float dp) {
        if (densityScale == 0) {
            densityScale = context.getResources().getDisplayMetrics().density;
        }
        logPushMessage("DpUtils", "dp2px: mScale is " + densityScale);
        return (int) (dp * densityScale + 0.5F);
    }
    /**
     * Picks a converter by testing boxed types in a fixed order with isAssignableFrom. Primitive
     * class objects such as int.class match none of them and throw. A null class throws
     * NullPointerException. Each result comes from SingletonCache, keyed by the converter class
     * and given the matching serializer.
     */
    public static TypeConverter getConverter(Class<?> clazz) {
        if (Integer.class.isAssignableFrom(clazz)) {
            return SingletonCache.getInstance(IntegerConverter.class, IntegerSerializer.INSTANCE);
        }
        else if (Boolean.class.isAssignableFrom(clazz)) {
            return SingletonCache.getInstance(BooleanConverter.class, BooleanSerializer.INSTANCE);
        }
        else if (Float.class.isAssignableFrom(clazz)) {
            return SingletonCache.getInstance(FloatConverter.class, FloatSerializer.INSTANCE);
        }
        else if (Double.class.isAssignableFrom(clazz)) {
            return SingletonCache.getInstance(DoubleConverter.class, DoubleSerializer.INSTANCE);
        }
        else if (Long.class.isAssignableFrom(clazz)) {
            return SingletonCache.getInstance(LongConverter.class, LongSerializer.INSTANCE);
        }
        else if (Integer.class.isAssignableFrom(clazz)) {
            return SingletonCache.getInstance(IntegerConverter.class, IntValueSerializer.INSTANCE);
        }
        else if (Short.class.isAssignableFrom(clazz)) {
            return SingletonCache.getInstance(ShortConverter.class, ShortSerializer.INSTANCE);
        }
        else if (String.class.isAssignableFrom(clazz)) {
            return SingletonCache.getInstance(StringConverter.class, StringSerializer.INSTANCE);
        }
        else if (JSONObject.class.isAssignableFrom(clazz)) {
            return SingletonCache.getInstance(JsonObjectConverter.class, JsonObjectSerializer.INSTANCE);
        }
        else if (JSONArray.class.isAssignableFrom(clazz)) {
            return SingletonCache.getInstance(JsonArrayConverter.class, JsonArraySerializer.INSTANCE);
        }
        // Any type not listed above ends here with a RuntimeException that names the class.
        throw new RuntimeException(StringLogUtils.concatStringClass("not support convert class ", clazz));
    }
    /**
     * On P, or on a P preview build, Class.getDeclaredField is itself called through reflection,
     * with targetClass as the receiver, and the field is made accessible. Any failure prints the
     * stack trace and returns null. Earlier versions delegate to FieldHelper.
     */
    public static Field getDeclaredFieldCompat(Class<?> targetClass, String fieldName){
        if(isAtLeastAndroidPPreview()){
            Field f = null;
            try {
                Method method = Class.class.getDeclaredMethod("getDeclaredField", String.class);
                Field field = (Field) method.invoke(targetClass, fieldName);
                field.setAccessible(true);
                f = field;
            }catch (Throwable tr){
                try{
                    tr.printStackTrace();
                }catch (Throwable ex){

                }

            }
            return f;
        }else{
            return FieldHelper.getDeclaredField(targetClass, fieldName);
        }
    }
    /**
     * Maps a fully qualified settings interface name to its generated implementation, each one
     * built on the given storage. A new instance is created on every call. Names must match
     * exactly, and unknown names return null.
     */
    @Nullable
    public static ISettings createSettings(String clz, Storage storage){
        // a null name matches no settings class
        if (clz == null) {
            return null;
        }
        switch(clz){
            case "com.android.community.supreme.business.mix.work.update.UpdateSettings":
                return new UpdateSettings$$Impl(storage);
            case "com.android.community.supreme.business.ui.publish.settings.PublishConfigSetting":
                return new PublishConfigSetting$$Impl(storage);
            case "com.android.community.supreme.common.infrastruct.settings.ReportSettings":
                return new ReportSettings$$Impl(storage);
            case "com.android.community.supreme.common.share.settings.ArticleConfigSetting":
                return new ArticleConfigSetting$$Impl(storage);
            case "com.ss.android.ugc.detail.detail.ui.SmoothScrollSetting":
                return new SmoothScrollSetting$$Impl(storage);
            case "com.ss.android.ugc.detail.setting.SmallVideoAppSettings":
                return new SmallVideoAppSettings$$Impl(storage);
            case "com.bytedance.smallvideo.feed.settings.SmallVideoFeedSettings":
                return new SmallVideoFeedSettings$$Impl(storage);
            case "com.bytedance.smallvideo.settings.TiktokAppSettings":
                return new TiktokAppSettings$$Impl(storage);
            case "com.bytedance.ugc.dockerview.settings.UgcDockerViewSettings":
                return new UgcDockerViewSettings$$Impl(storage);
            case "com.bytedance.settings.emoji.EmojiAppSettings":
                return new EmojiAppSettings$$Impl(storage);
            case "com.bytedance.news.feedbiz.settings.FeedBizSettings":
                return new FeedBizSettings$$Impl(storage);
            case "com.ss.android.common.helper.AccountSettings":
                return new AccountSettings$$Impl(storage);
            case "com.ss.android.article.base.app.LogV1V3Settings":
                return new LogV1V3Settings$$Impl(storage);
            case "com.bytedance.cynelix.device.DeviceScoreSetting":
                return new DeviceScoreSetting$$Impl(storage);
            case "com.bytedance.cynelix.setting.MinimalismSettings":
                return new MinimalismSettings$$Impl(storage);
            case "com.bytedance.cynelix.setting.MinimalismSettingsV3":
                return new MinimalismSettingsV3$$Impl(storage);
            case "com.bytedance.cynelix.setting.MinimalismSettingsV4":
                return new MinimalismSettingsV4$$Impl(storage);
            case "com.bytedance.cynelix.setting.StrategySettings":
                return new StrategySettings$$Impl(storage);
            case "com.bytedance.cynelix.setting.SubwayModeSettings":
                return new SubwayModeSettings$$Impl(storage);
            case "com.ss.android.newmedia.helper.BridgeConfigSettings":
                return new BridgeConfigSettings$$Impl(storage);
            case "com.bytedance.article.baseapp.settings.TtCoreDataTestSettings":
                return new TtCoreDataTestSettings$$Impl(storage);
            case "com.bytedance.article.common.settings.ImageSettings":
                return new ImageSettings$$Impl(storage);
            case "com.ss.android.emoji.settings.EmojiSettings":
                return new EmojiSettings$$Impl(storage);
            case "com.bytedance.tlog.config.ILogSetting":
                return new ILogSetting$$Impl(storage);
            case "com.ss.android.article.base.settings.PlatformOptimizeSettings":
                return new PlatformOptimizeSettings$$Impl(storage);
            case "com.ss.android.common.lab.IUIConsistencySettings":
                return new IUIConsistencySettings$$Impl(storage);
            case "com.bytedance.article.common.impression.settings.ImpressionSettings":
                return new ImpressionSettings$$Impl(storage);
            case "com.ss.android.settings.BridgeEventSettings":
                return new BridgeEventSettings$$Impl(storage);
            case "com.bytedance.android.gaia.setting.GaiaSettings":
                return new GaiaSettings$$Impl(storage);
            case "com.ss.android.common.app.permission.setting.PermissionSettings":
                return new PermissionSettings$$Impl(storage);
            case "com.android.bytedance.search.dependapi.model.settings.SearchAppSettings":
                return new SearchAppSettings$$Impl(storage);
        }
        return null;
    }
    /**
     * Shifts out the 43 time bits and keeps the next 20, so ids range from 0 to 1048575. For
     * example, (5L << 43) | time yields 5, whatever the entry bit is.
     */
    public static int getMethodId(long trueId) {
        return ((int) (trueId >> 43 & 0xFFFFF));
    }

    /**
     * Formats a task as "name, priority", or returns the literal string "null" for a null task.
     */
    public static String describeTask(Task task) {
        if (task == null) {
            return "null";
        } else {
            return task.getName() + ", " + task.getPriority();
        }
    }
    /**
     * Returns the id of the heaviest qualifying item followed by a newline, or an empty string
     * when recordStack is empty. An item qualifies when its weight is at least 30% of the value
     * passed: 1000 gives a threshold of 300.
     */
    public static String getTopMethodName(List<WeightedItem> recordStack, long beginTime) {
        StringBuilder builder = new StringBuilder();
        LinkedList<WeightedItem> tempCost = new LinkedList<>();
        long threshold = (long) ((float) beginTime * 0.3F);

        for (WeightedItem weightedItem : recordStack) {
            if (weightedItem.weight >= threshold) {
                tempCost.add(weightedItem);
            }
        }
        // Order after sorting is set by WeightComparator, and the first element after sorting is
        // the one reported.
        Collections.sort(tempCost, new WeightComparator());

        // When nothing qualifies, the first recorded item is used instead. When several qualify
        // and the first one has id 1048574, that one is skipped. A lone id-1048574 item is kept.
        if (tempCost.isEmpty() && !recordStack.isEmpty()) {
            tempCost.add(recordStack.get(0));
        } else if (tempCost.size() > 1 && tempCost.peek().methodId == 1048574) {
            tempCost.removeFirst();
        }

        Iterator<WeightedItem> iterator = tempCost.iterator();
        if (iterator.hasNext()) {
            builder.append(iterator.next().methodId + "\n");
        }
        return builder.toString();
    }
    /**
     * True for any API level above M, which includes N itself.
     */
    public static boolean isAboveAndroidN() {
        return Build.VERSION.SDK_INT > Build.VERSION_CODES.M;
    }
    public static boolean isAtLeastAndroidM() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }
    /**
     * True on P or later, and also on an O_MR1 build whose preview SDK number is above zero.
     */
    public static boolean isAtLeastAndroidP() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.P
                || Build.VERSION.SDK_INT == Build.VERSION_CODES.O_MR1 && Build.VERSION.PREVIEW_SDK_INT > 0;
    }
    /**
     * Same test as isAtLeastAndroidP; getDeclaredFieldCompat uses this one to choose its
     * reflection path.
     */
    public static boolean isAtLeastAndroidPPreview() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.P
                || Build.VERSION.SDK_INT == Build.VERSION_CODES.O_MR1 && Build.VERSION.PREVIEW_SDK_INT > 0;
    }
    /**
     * True on Q or later, or on a P preview build.
     */
    public static boolean isAtLeastAndroidQ() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
                || Build.VERSION.SDK_INT == Build.VERSION_CODES.P && Build.VERSION.PREVIEW_SDK_INT > 0;
    }

    /**
     * True on R or later, or on a Q preview build.
     */
    public static boolean isAtLeastAndroidR() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.R
                || Build.VERSION.SDK_INT == Build.VERSION_CODES.Q && Build.VERSION.PREVIEW_SDK_INT > 0;
    }

    /**
     * True on S or later, or on an R preview build.
     */
    public static boolean isAtLeastAndroidS() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.S
                || Build.VERSION.SDK_INT == Build.VERSION_CODES.R && Build.VERSION.PREVIEW_SDK_INT > 0;
    }
    /**
     * Returns an implementation for an interface class, matched by class identity, so subclasses
     * or other class loaders' copies do not match. Most branches create a new instance on every
     * call. The casts are unchecked, so a mismatch would only show at the caller. Unknown classes
     * return null.
     */
    public static <T> T createService(Class<T> serviceClass) {
        if( serviceClass == IPublishDepend.class){
            return (T) new PublishFlowImpl();
        }
        if( serviceClass == IFollowButtonService.class){
            return (T) new FollowButtonDependImpl();
        }
        if( serviceClass == IFontService.class){
            return (T) new FontServiceImpl();
        }
        if( serviceClass == SettingsConfigProvider.class){
            return (T) new SettingsConfigProviderImpl();
        }
        if( serviceClass == ISmallVideoFeedService.class){
            return (T) new SmallVideoFeedServiceImpl();
        }
        if( serviceClass == AppCommonContext.class){
            // Returns the application instance itself instead of a new object.
            return (T) AbsApplication.getInst();
        }
        if( serviceClass == ICommentUploadImageService.class){
            return (T) new CommentUploadImageImpl();
        }
        if( serviceClass == ToastService.class){
            return (T) new ToastAdapter();
        }
        if( serviceClass == ISmallVideoPreFetchService.class){
            return (T) new SmallVideoPreFetchImpl();
        }
        if( serviceClass == ISmallVideoTTService.class){
            return (T) new SmallVideoTTService();
        }
        if( serviceClass == ISmallVideoBaseDepend.class){
            return (T) new SmallVideoBaseDependImpl();
        }
        if( serviceClass == IFollowRelationDepend.class){
            return (T) new FollowRelationDependImpl();
        }
        if( serviceClass == ISmallVideoCommonService.class){
            return (T) new SmallVideoCommonServiceImpl();
        }
        if( serviceClass == IFollowRelationExtensionDepend.class){
            return (T) new FollowRelationExtensionDependImpl();
        }
        if( serviceClass == ISmallVideoProfileDepend.class){
            return (T) new SmallVideoProfileDependImpl();
        }
        if( serviceClass == ISmallVideoUGCDepend.class){
            return (T) new SmallVideoUGCDependImpl();
        }
        if( serviceClass == ISupremeForVideoDepend.class){
            return (T) new SupremeForVideoDependImpl();
        }
        if( serviceClass == IRecommendSwitchDepend.class){
            return (T) new RecommendSwitchDependImpl();
        }
        if( serviceClass == ITikTokDepend.class){
            return (T) new TikTokDependImpl();
        }
        if( serviceClass == IVideoToSmallVideoDepend.class){
            return (T) new VideoToSmallVideoDependImpl();
        }
        if( serviceClass == ITLogService.class){
            return (T) new TLogServiceImpl();
        }
        if( serviceClass == account.login.config.LoginConfig.class){
            return (T) new account.login.config.LoginConfigImpl();
        }
        if( serviceClass == DecorationService.class){
            return (T) new DecorationServiceImpl();
        }
        if( serviceClass == IAccountService.class){
            return (T) new AccountServiceImpl();
        }
        if( serviceClass == IUserRelationService.class){
            return (T) new UserRelationServiceImpl();
        }
        if( serviceClass == ISaitamaToolService.class){
            return (T) new SaitamaToolServiceImpl();
        }
        if( serviceClass == ISmallVideoSettingsDepend.class){
            return (T) new SmallVideoSettingsDepend();
        }
        if( serviceClass == ISmallVideoSolbeRiaService.class){
            return (T) new SmallVideoSolbeRiaServiceImpl();
        }
        if( serviceClass == IPublishDependReleasable.class){
            return (T) new PublishDependReleasableImpl();
        }
        if( serviceClass == BridgeService.class){
            return (T) new BridgeServiceImpl();
        }
        if( serviceClass == ISmallVideoMainDepend.class){
            return (T) new SmallVideoMainDependImpl();
        }
        if( serviceClass == ILandScapeDepend.class){
            return (T) new LandScapeDependImpl();
        }
        if( serviceClass == ISmallVideoSettingDepend.class){
            return (T) new SmallVideoSettingDependImpl();
        }
        if( serviceClass == ISmallVideoPluginService.class){
            return (T) new SmallVideoPluginService();
        }
        if( serviceClass == ISmallVideoResourceService.class){
            return (T) new SmallVideoResourceServiceImpl();
        }
        if( serviceClass == ImageLoaderService.class){
            return (T) new ImageLoaderServiceImpl();
        }
        if( serviceClass == IMediaChooserDepend.class){
            return (T) new MediaChooserDependImpl();
        }
        if( serviceClass == IUgcAvatarViewHelper.class){
            return (T) new UgcAvatarViewHelper();
        }
        if( serviceClass == ISmallVideoCallbackCenter.class){
            return (T) new SmallVideoCallBackCenterImpl();
        }
        if( serviceClass == ISmallVideoCommonDepend.class){
            return (T) new SmallVideoCommonDependImpl();
        }
        if( serviceClass == ISmallVideoModelExtraService.class){
            return (T) new SmallVideoModelExtraServiceImpl();
        }
        if( serviceClass == IVideoFunctionDepend.class){
            return (T) new VideoFunctionDependImpl();
        }
        // This name is fully qualified because another IFollowButtonService is imported. Identity
        // comparison keeps the two interfaces apart.
        if( serviceClass == com.bytedance.services.relation.api.IFollowButtonService.class){
            return (T) new DeprecatedFollowButtonService();
        }
        if( serviceClass == IUgcLiveStatusService.class){
            // Returns the shared instance from getInstance instead of a new object.
            return (T) UserAvatarLiveStatusManager.getInstance();
        }
        if( serviceClass == ICommentRecyclerFragmentService.class){
            return (T) new CommentRecyclerFragmentImpl();
        }
        if( serviceClass == ITiktokService.class){
            return (T) new TiktokServiceImpl();
        }
        if( serviceClass == ApplogService.class){
            return (T) new ApplogServiceImpl();
        }
        if( serviceClass == SettingsService.class){
            // Returns settings obtained through SettingsProvider for the application instance and
            // AliveOnlineSettings, rather than a direct construction.
            return (T) SettingsProvider.obtain(AbsApplication.getInst(), AliveOnlineSettings.class);
        }
        return null;
    }
}
