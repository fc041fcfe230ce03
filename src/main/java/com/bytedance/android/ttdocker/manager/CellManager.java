/*
 * Builds, parses and registers feed cells by forwarding each call to the shared registry held in
 * CellServiceHolder.RegistryHolder. The creation and JSON or cursor parse methods wrap their
 * inputs in a CellRecord and hand it to the registry with the view type. They cast the registry's
 * result to the caller's type. Exceptions inside their try blocks are caught, reported through
 * FeedUtilsKt or printed, and end in a null return, so callers must handle null. A provider for a
 * view type has to be registered with the registry before cells of that type can be built or
 * parsed through it.
 */
package com.bytedance.android.ttdocker.manager;

import android.content.Context;
import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bytedance.android.feedayers.feedparse.exception.ParseCellException;
import com.bytedance.android.ttdocker.cellref.CellRef;
import com.bytedance.android.ttdocker.provider.CellProvider;
import com.bytedance.common.utility.Logger;
import com.bytedance.news.common.service.manager.ServiceManager;
import com.bytedance.services.apm.api.EnsureManager;
import com.bytedance.services.app.common.context.api.AppCommonContext;
import com.ss.android.article.base.feature.utils.ICellManagerHelper;
import com.ss.android.common.util.ToastUtils;

import app.community.util.FeedUtilsKt;
import app.cell.registry.CellFactoryRegistry;
import app.cell.registry.CellListener;
import docker.cell.base.impl.core.CellServiceHolder;
import cell.cache.CellRecord;
import cell.cache.DefaultParseException;
import docker.cell.base.impl.model.PbCellProvider;
import docker.kit.general.util.ImageSaveUtils;

import idl.StreamResponse;

import org.jetbrains.annotations.NotNull;
import org.json.JSONObject;

public class CellManager {
    private static final String TAG = "CellManager";

    /**
     * Creates an empty cell of the given view type, with both extra-data slots of the record left
     * null. Any exception, including a failed cast to CellRef inside this method, is printed and
     * becomes null. The cast to the caller's own subtype happens at the call site, outside this
     * try.
     */
    @Nullable
    public static <T extends CellRef> T newCell(int viewType, @NonNull String className, long orderIndex) {
        try {
            CellRecord<CellRef> record = new CellRecord<>(className, orderIndex, null, null);
            return (T) CellServiceHolder.RegistryHolder.registry.createCell(viewType, record);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Synchronized on the CellManager class, so it cannot run at the same time as
     * unregisterProvider called through this class.
     */
    public static synchronized void registerProvider(CellProvider factoryImpl) {
        CellServiceHolder.RegistryHolder.registry.registerProvider(factoryImpl);
    }

    public static synchronized void unregisterProvider(int cellType) {
        CellFactoryRegistry registry = CellServiceHolder.RegistryHolder.registry;
        // Also takes the registry's own monitor before removing the entry keyed by the view type.
        // This serialises the removal with any other code that synchronizes on the registry
        // object.
        synchronized (registry) {
            registry.providers.remove(cellType);
        }
    }

    /**
     * The callback is stored as a map key with a fixed placeholder value, so registering the same
     * callback twice keeps a single entry and one unregister call drops it. Unlike the provider
     * methods, neither callback method is synchronized here.
     */
    public static void registerParseCellCallback(CellListener<CellRef> cb) {
        CellServiceHolder.RegistryHolder.registry.parseCellCallbacks.put(cb, CellFactoryRegistry.class);
    }

    public static void unregisterParseCellCallback(CellListener<CellRef> cb) {
        CellServiceHolder.RegistryHolder.registry.parseCellCallbacks.remove(cb);
    }

    /**
     * Same as the three-argument newCell, but extData goes into the third CellRecord slot. The
     * JSON parseCell puts its extra data in the fourth slot and leaves the third null, so the two
     * record layouts are not interchangeable.
     */
    @Nullable
    public static <T extends CellRef> T newCell(int viewType, @NonNull String category, long orderIndex, Object extData) {
        try {
            CellRecord<CellRef> record = new CellRecord<>(category, orderIndex, extData, null);
            return (T) CellServiceHolder.RegistryHolder.registry.createCell(viewType, record);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 解析json为对应的Cell
     */
    @Nullable
    public static <T extends CellRef> T parseCell(int viewType,
                                                  @NonNull JSONObject cellJson,
                                                  @NonNull String category,
                                                  long orderIndex,
                                                  @Nullable Object extData,
                                                  boolean isArticleEntity) {
        try {
            CellRecord<JSONObject> record = new CellRecord<>(category, orderIndex, null, extData);
            return (T) CellServiceHolder.RegistryHolder.registry.parseCellFromJson(viewType, cellJson, record, isArticleEntity);
        } catch (Exception e) {
            // Unexpected failures are reported as a ParseCellException with code 100 and the flag
            // true; the cursor and protobuf paths pass false. The message itself only surfaces
            // when printDebugMsg's debug check passes.
            FeedUtilsKt.reportParseFailure(new ParseCellException(viewType, 100, e.toString()), true);
            printDebugMsg("解析cell（" + viewType + "）未知异常，请检查log", e);
            return null;
        }
    }

    /**
     * Convenience overload that always passes isArticleEntity as true.
     */
    @Nullable
    public static <T extends CellRef> T parseCell(int viewType,
                                                  @NonNull JSONObject cellJson,
                                                  @NonNull String category,
                                                  long orderIndex,
                                                  @Nullable Object extData) {
        return parseCell(viewType, cellJson, category, orderIndex, extData, true);
    }

    /**
     * 解析数据库对应的Cell
     */
    @Nullable
    public static <T extends CellRef> T parseCell(int viewType, @NonNull String category, @NonNull Cursor cursor) {
        try {
            // The record built from a cursor carries only the category, with no order index or
            // extra data supplied here.
            CellRecord<Object> record = new CellRecord<>(category);
            return (T) CellServiceHolder.RegistryHolder.registry.parseCellFromCursor(viewType, cursor, record);
        } catch (Exception e) {
            FeedUtilsKt.reportParseFailure(new ParseCellException(viewType, 100, e.toString()), false);
            printDebugMsg("解析cell（" + viewType + "）未知异常，请检查log", e);
            return null;
        }
    }

    /**
     * 解析data（PB）为对应的Cell
     */
    @Nullable
    public static <T extends CellRef> T parseCellPB(int viewType,
                                                    @NonNull StreamResponse.PackedCellData cellData,
                                                    @NonNull String category,
                                                    long order,
                                                    @Nullable Object extData,
                                                    boolean isArticleEntity) {
        // A factory that is a PbCellProvider takes the reporting branch. A missing factory, or one
        // of another kind, is reported as an unknown cell type together with the caller's extData.
        // Every path ends at the final return, so this method returns null in all cases.
        CellFactoryRegistry registry = CellServiceHolder.RegistryHolder.registry;
        CellProvider provider = (CellProvider) registry.getFactory(viewType);
        if (provider != null && provider instanceof PbCellProvider) {
            try {
                if (false) {
                    throw (DefaultParseException) null;
                }
                PbCellProvider pbProvider = (PbCellProvider) provider;
                // Listeners are notified with a null result before the failure code is recorded
                // and the error is logged.
                registry.notifyListeners(null, true);
                FeedUtilsKt.reportParseFailureCode(viewType, false);
                CellServiceHolder.logError("解析cell（" + viewType + "）失败，返回null", null);
            } catch (DefaultParseException e) {
                CellServiceHolder.logError("未加载插件，不解析cell:" + viewType, null);
                EnsureManager.ensureNotReachHere(e, "pb parseCell error type:" + viewType);
            } catch (ParseCellException tr) {
                FeedUtilsKt.reportParseFailure(tr, false);
                CellServiceHolder.logError("解析cell（" + viewType + "）失败，请检查log", tr);
                EnsureManager.ensureNotReachHere(tr, "pb parseCell error type:" + viewType);
            } catch (Exception e) {
                // Any other exception is wrapped as a ParseCellException with code 100, so it goes
                // through the same reporting call as a provider-raised parse failure.
                FeedUtilsKt.reportParseFailure(new ParseCellException(viewType, 100, e.toString()), false);
                CellServiceHolder.logError("解析cell（" + viewType + "）未知异常，请检查log", e);
                EnsureManager.ensureNotReachHere(e, "pb parseCell error type:" + viewType);
            }
        } else {
            // The service returned by ServiceManager is used without a null check, so this branch
            // expects ICellManagerHelper to be available.
            ICellManagerHelper service = ServiceManager.getService(ICellManagerHelper.class);
            service.reportUnknownCellType(viewType, extData, false);
        }
        return null;
    }

    /**
     * The context comes from the AppCommonContext service. Only when ImageSaveUtils.isDebugEnabled
     * returns true is the message shown as a long toast and written to the error log, plus the
     * stack trace when an exception is given; otherwise nothing is output.
     */
    public static void printDebugMsg(@NotNull final String msg, Exception e) {
        AppCommonContext appCommonContext = ServiceManager.getService(AppCommonContext.class);
        Context context = appCommonContext.getContext();
        if (ImageSaveUtils.isDebugEnabled(context)) {
            ToastUtils.showLongToast(context, msg);
            Logger.e(msg);
            if (e != null) {
                e.printStackTrace();
            }
        }
    }

}
