/*
 * Collects static helpers for a download engine. Most of them build JSON telemetry for connection,
 * IO, segment and status events, then route each event by an integer monitor setting: 1 sends it
 * to the SDK monitor listener, 2 to the component event listener, and 3 to both. dispatchListeners
 * turns a numeric download status into the matching listener callback. initDownloadHandler and
 * createHandler pick a handler implementation from a type string. getArchivePackageInfo reads the
 * version and package of an APK file, either by parsing the binary AndroidManifest.xml from the
 * zip itself or through PackageManager. The remaining helpers resolve resource ids, append SQL
 * column and placeholder lists, and map HTTP codes to reason phrases. The only shared state is the
 * static fields, and pureModeCache is the only one these methods read or write.
 */
package app.download;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Base64;
import android.util.SparseArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.ss.android.socialbase.appdownloader.AppDownloadUtils;
import com.ss.android.socialbase.appdownloader.AppDownloader;
import com.ss.android.socialbase.downloader.constants.DownloadStatus;
import com.ss.android.socialbase.downloader.depend.AbsDownloadListener;
import com.ss.android.socialbase.downloader.depend.IDownloadDepend;
import com.ss.android.socialbase.downloader.depend.IDownloadListener;
import com.ss.android.socialbase.downloader.depend.IDownloadMonitorDepend;
import com.ss.android.socialbase.downloader.downloader.DownloadComponentManager;
import com.ss.android.socialbase.downloader.downloader.Downloader;
import com.ss.android.socialbase.downloader.exception.BaseException;
import com.ss.android.socialbase.downloader.exception.DownloadTTNetException;
import com.ss.android.socialbase.downloader.model.DownloadInfo;
import com.ss.android.socialbase.downloader.model.DownloadTask;

import app.download.event.WaitingDownloadListener;
import app.download.handler.CustomHandler;
import app.download.handler.DownloadHandler;
import app.download.handler.O1Handler;
import app.download.handler.O2Handler;
import app.download.handler.O3Handler;
import app.download.handler.V1Handler;
import app.download.handler.V2Handler;
import app.download.handler.V3Handler;
import app.download.handler.VbiHandler;
import app.download.util.FeatureFlags;
import app.download.util.xml.ApkParseException;
import app.download.util.xml.BinaryXmlParser;
import app.download.util.xml.XmlChunkReader;
import app.download.util.xml.XmlParseException;
import download.store.MonitorConfig;
import app.downloader.depend.FileUriProvider;
import app.downloader.depend.MonitorDepend;
import app.downloader.file.DownloadFile;
import app.downloader.monitor.DownloadMonitorListener;
import app.downloader.network.HttpUrlConnection;
import app.downloader.network.IpAwareConnection;
import app.downloader.setting.DownloadSettings;
import app.sdk.core.download.engine.network.ConnectResult;
import app.sdk.core.download.engine.network.HttpResponse;
import app.sdk.core.download.engine.util.CommonUtils;
import app.widget.anim.ViewUpdateListener;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.concurrent.TimeUnit;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipInputStream;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * All members are static and the class keeps no per-instance state. Callers use the methods
 * directly without creating an object.
 */
public class DownloadUtils {
    public static String cacheDir;
    public static String defaultHost;
    public static String defaultKey;
    public static String defaultPath;
    /**
     * Holds the memoized result of the system-property check in isPureMode, with null meaning it
     * has not been computed yet. Nothing shown ever clears it, so once set it stays fixed for the
     * life of the process.
     */
    public static Boolean pureModeCache;

    /**
     * Scans the array linearly for the value. A null or empty array returns false.
     * reportStatusMonitor uses this to test the extra status lists that a download or its monitor
     * depend declares.
     */
    public static boolean containsInt(int[] array, int value) {
        if (array != null && array.length > 0) {
            for (int i = 0; i < array.length; i++) {
                if (value == array[i]) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Returns true only when the per-download setting optimize_head_request is exactly 1. A
     * missing setting (default 0), any other number and a null DownloadInfo all give false.
     */
    public static boolean isHeadRequestOptimized(DownloadInfo downloadInfo) {
        if (downloadInfo == null) {
            return false;
        }
        return DownloadSettings.forId(downloadInfo.getId()).getInt("optimize_head_request", 0) == 1;
    }

    /**
     * Reads the secure setting pure_mode_state on every call, before the cache is consulted. A
     * nonzero value returns false straight away. Only when the setting is 0 or absent does the
     * method fall through to the memoized system-property check.
     */
    public static boolean isPureMode(Context context) {
        if (context == null || Settings.Secure.getInt(context.getContentResolver(), "pure_mode_state", 0) != 0) {
            return false;
        }
        if (pureModeCache == null) {
            // The cache is seeded with false before the reflective lookup. If getSystemProperty or
            // the comparison throws, false therefore stays cached and the lookup is not retried.
            pureModeCache = Boolean.valueOf(false);
            try {
                // Both conditions must hold: the first property must equal "156" and the second
                // must equal "true". When reflection fails, getSystemProperty hands back the given
                // defaults "0" and "false", which makes the result false.
                pureModeCache = Boolean.valueOf("156".equals(getSystemProperty("ro.config.hw_optb", "0")) && "true".equals(getSystemProperty("hw_mc.pure_mode.enable", "false")));
            } catch (Exception ignored) {
            }
        }
        return pureModeCache.booleanValue();
    }

    /**
     * Returns true only when every bit of flag is set in the engine's switch code. For example,
     * with code 0b1010, flag 0b1000 gives 8 == 8, which is true. Flag 0b0110 gives 0b0010, which
     * is not 6, so it is false. A flag of 0 always passes.
     */
    public static boolean isExpSwitchEnabled(int flag) {
        return (DownloadComponentManager.getDownloadExpSwitchCode() & flag) == flag;
    }

    /**
     * Reports a single connection attempt as the event download_connect. Nothing happens when the
     * info is null, when the setting monitor_download_connect is 0 or negative, or when the URL is
     * empty. The whole body sits inside a Throwable catch, so reporting problems never reach the
     * download code that calls it.
     */
    public static void reportConnectMonitor(@Nullable ConnectResult connection, String url, String hostIp, long connectTime, String connectType, int netLib, IOException exception, DownloadInfo downloadInfo) {
        if (downloadInfo == null) {
            return;
        }
        DownloadSettings settings = DownloadSettings.forId(downloadInfo.getId());
        int monitorType = settings.getInt("monitor_download_connect", 0);
        if (monitorType <= 0 || TextUtils.isEmpty(url)) {
            return;
        }
        try {
            // The status stays -1 when there is no connection or when reading the response code
            // throws. Because -1 lies outside 200..399, such attempts go through the failure
            // branch below.
            int statusCode = -1;
            String hostRealIp = null;
            if (connection != null) {
                try {
                    statusCode = connection.getResponseCode();
                } catch (Throwable th) {
                    th.printStackTrace();
                }
                if (connection instanceof IpAwareConnection) {
                    hostRealIp = ((IpAwareConnection) connection).getHostIp();
                }
            }
            String errorMessage = null;
            String requestLog = "";
            // Only codes outside the 2xx and 3xx range are refined here. On a retry (curRetryTime
            // not 0) the method returns without reporting when the status code stored on the info
            // is also a failure.
            if (statusCode < 200 || statusCode >= 400) {
                if (downloadInfo.getCurRetryTime() != 0) {
                    int httpStatusCode = downloadInfo.getHttpStatusCode();
                    if (httpStatusCode < 200 || httpStatusCode >= 400) {
                        return;
                    }
                }
                // The status is refined only when an IOException was passed. With the network up,
                // the conversion to BaseException supplies the error code, the message and, for
                // DownloadTTNetException, the request log. With the network down, the code is
                // forced to 1049 whatever the exception was.
                if (exception != null) {
                    if (CommonUtils.isNetworkAvailable(DownloadComponentManager.getAppContext())) {
                        try {
                            // rethrows the exception as a BaseException
                            CommonUtils.throwTtNetException(exception, "");
                        } catch (BaseException e) {
                            statusCode = e.getErrorCode();
                            errorMessage = e.getErrorMessage();
                            requestLog = e instanceof DownloadTTNetException ? ((DownloadTTNetException) e).getRequestLog() : "";
                        }
                    } else {
                        statusCode = 1049;
                    }
                }
            }
            // Splits the URL so that url_path holds only the directory part. For example, a path
            // /a/b/file.apk with last segment file.apk leaves /a/b/.
            Uri parse = Uri.parse(url);
            String host = parse.getHost();
            String path = parse.getPath();
            String lastPathSegment = parse.getLastPathSegment();
            // An empty path or empty last segment keeps the path as parsed. If the substring
            // throws, the full path is kept.
            if (!(TextUtils.isEmpty(path) || TextUtils.isEmpty(lastPathSegment))) {
                try {
                    path = path.substring(0, path.length() - lastPathSegment.length());
                } catch (Throwable ignored) {
                }
            }
            // putOpt leaves out host_ip and host_real_ip when they are null. If a put throws a
            // JSONException, the fields added so far are still sent below.
            JSONObject jSONObject = new JSONObject();
            try {
                jSONObject.put("setting_tag", settings.getString("setting_tag", ""));
                jSONObject.put("url_host", host);
                jSONObject.putOpt("host_ip", hostIp);
                jSONObject.putOpt("host_real_ip", hostRealIp);
                jSONObject.put("url_path", path);
                jSONObject.put("url_last_path_segment", lastPathSegment);
                jSONObject.put("net_lib", netLib);
                jSONObject.put("connect_type", connectType);
                jSONObject.put("status_code", statusCode);
                jSONObject.put("request_log", requestLog);
                if (errorMessage != null) {
                    // The message is shortened to the setting exception_msg_length, which defaults
                    // to 500.
                    jSONObject.put("error_msg", CommonUtils.truncate(errorMessage, settings.getInt("exception_msg_length", 500)));
                }
                jSONObject.put("connect_time", connectTime);
                jSONObject.put("pkg_name", downloadInfo.getPackageName());
                jSONObject.put("name", downloadInfo.getTitle());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Types 1 and 3 go to the SDK monitor listener, when one is registered. Types 2 and 3
            // go to the component event listener.
            if (monitorType == 1 || monitorType == 3) {
                DownloadMonitorListener downloadMonitorListener = DownloadComponentManager.getDownloadMonitorListener();
                if (downloadMonitorListener != null) {
                    downloadMonitorListener.monitorEvent("download_connect", jSONObject, null, null);
                }
            }
            if (monitorType == 2 || monitorType == 3) {
                DownloadComponentManager.getEventListener().onEvent(downloadInfo.getId(), "download_connect", jSONObject);
            }
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }

    /**
     * Reports one read/write pass as download_io, with its level taken from monitor_download_io.
     * It passes no host IPs and forwards the read, write and sync times as given.
     */
    public static void reportIoMonitor(DownloadSettings downloadSettings, DownloadInfo downloadInfo, String url, HttpResponse httpResponse, boolean canceled, boolean paused, BaseException baseException, long bytes, long durationNanos, boolean hasRwTime, long readTime, long writeTime, long syncTime) {
        reportDownloadEvent("download_io", downloadSettings.getInt("monitor_download_io", 0), downloadSettings, downloadInfo, url, null, null, httpResponse, canceled, paused, baseException, bytes, durationNanos, hasRwTime, readTime, writeTime, syncTime);
    }

    /**
     * Does nothing unless monitorType is positive and durationNanos is positive. The second
     * condition also keeps every division by the duration below away from zero. The status code
     * follows a fixed order: canceled gives 1, paused gives 2, an exception gives 1049 when
     * offline or otherwise the exception's code, and anything else gives 0.
     */
    public static void reportDownloadEvent(String eventName, int monitorType, DownloadSettings downloadSettings, DownloadInfo downloadInfo, String url, String hostIp, String hostRealIp, HttpResponse httpResponse, boolean canceled, boolean paused, BaseException baseException, long bytes, long durationNanos, boolean hasRwTime, long readTime, long writeTime, long syncTime) {
        if (monitorType > 0 && durationNanos > 0L) {
            try {
                Uri parse = Uri.parse(url);
                String host = parse.getHost();
                String path = parse.getPath();
                String lastPathSegment = parse.getLastPathSegment();
                if (!(TextUtils.isEmpty(path) || TextUtils.isEmpty(lastPathSegment))) {
                    try {
                        path = path.substring(0, path.length() - lastPathSegment.length());
                    } catch (Throwable ignored) {
                    }
                }
                String errorMessage;
                int statusCode;
                if (canceled) {
                    errorMessage = null;
                    statusCode = 1;
                } else if (paused) {
                    errorMessage = null;
                    statusCode = 2;
                } else if (baseException != null) {
                    statusCode = !CommonUtils.isNetworkAvailable(DownloadComponentManager.getAppContext()) ? 1049 : baseException.getErrorCode();
                    errorMessage = baseException.getErrorMessage();
                } else {
                    errorMessage = null;
                    statusCode = 0;
                }
                JSONObject jSONObject = new JSONObject();
                // hitCdnCache is -1 when there is no response or no X-Cache header. It is 1 when
                // the header contains "hit" in any case, and 0 otherwise. netLib is 0 for
                // HttpUrlConnection, 1 for any other response type and -1 when there is no
                // response.
                int hitCdnCache = -1;
                int netLib;
                if (httpResponse != null) {
                    if (httpResponse instanceof HttpUrlConnection) {
                        netLib = 0;
                    } else {
                        netLib = 1;
                    }
                    String header = httpResponse.getHeader("X-Cache");
                    if (!TextUtils.isEmpty(header)) {
                        hitCdnCache = header.toLowerCase().contains("hit") ? 1 : 0;
                    }
                    if (downloadSettings.getInt("monitor_sla", 1) == 1 && !canceled && !paused && httpResponse instanceof IpAwareConnection) {
                        IpAwareConnection slaConnection = (IpAwareConnection) httpResponse;
                    }
                    if (httpResponse instanceof IpAwareConnection) {
                        IpAwareConnection ipAwareConnection = (IpAwareConnection) httpResponse;
                    }
                } else {
                    netLib = -1;
                    hitCdnCache = -1;
                }
                // Converts bytes to MiB and nanoseconds to seconds. For example, 5,242,880 bytes
                // over 2,000,000,000 ns gives 5.0 MB, 2.0 s and a download_speed of 2.5.
                double downloadMb = bytes / 1048576.0d;
                double duration = durationNanos;
                double downloadSec = duration / TimeUnit.SECONDS.toNanos(1L);
                jSONObject.put("setting_tag", downloadSettings.getString("setting_tag", ""));
                jSONObject.put("url_host", host);
                jSONObject.putOpt("host_ip", hostIp);
                jSONObject.putOpt("host_real_ip", hostRealIp);
                jSONObject.put("url_path", path);
                jSONObject.put("url_last_path_segment", lastPathSegment);
                jSONObject.put("net_lib", netLib);
                jSONObject.put("hit_cdn_cache", hitCdnCache);
                jSONObject.put("status_code", statusCode);
                jSONObject.put("request_log", "");
                if (errorMessage != null) {
                    jSONObject.put("error_msg", CommonUtils.truncate(errorMessage, downloadSettings.getInt("exception_msg_length", 500)));
                }
                jSONObject.put("download_sec", downloadSec);
                jSONObject.put("download_mb", downloadMb);
                if (downloadSec > 0.0d) {
                    jSONObject.put("download_speed", downloadMb / downloadSec);
                }
                // Each time is divided by the total duration in nanoseconds, so the result is a
                // fraction of the download time only when the caller passes nanoseconds. For
                // example, a readTime of 500,000,000 over 2,000,000,000 gives 0.25.
                if (hasRwTime) {
                    jSONObject.put("rw_read_time", readTime / duration);
                    jSONObject.put("rw_write_time", writeTime / duration);
                    jSONObject.put("rw_sync_time", syncTime / duration);
                }
                jSONObject.put("pkg_name", downloadInfo.getPackageName());
                jSONObject.put("name", downloadInfo.getTitle());
                if (monitorType == 1 || monitorType == 3) {
                    DownloadMonitorListener downloadMonitorListener = DownloadComponentManager.getDownloadMonitorListener();
                    if (downloadMonitorListener != null) {
                        downloadMonitorListener.monitorEvent(eventName, jSONObject, null, null);
                    }
                }
                if (monitorType == 2 || monitorType == 3) {
                    DownloadComponentManager.getEventListener().onEvent(downloadInfo.getId(), eventName, jSONObject);
                }
            } catch (Throwable th) {
                th.printStackTrace();
            }
        }
    }

    /**
     * Reports one segment as segment_io, with its level taken from monitor_segment_io. Paused is
     * always false and hasRwTime is false, so the three -1 time values are never written.
     */
    public static void reportSegmentIo(DownloadSettings downloadSettings, DownloadInfo downloadInfo, String url, String hostIp, String hostRealIp, boolean canceled, HttpResponse httpResponse, BaseException baseException, long bytes, long durationNanos) {
        reportDownloadEvent("segment_io", downloadSettings.getInt("monitor_segment_io", 0), downloadSettings, downloadInfo, url, hostIp, hostRealIp, httpResponse, canceled, false, baseException, bytes, durationNanos, false, -1L, -1L, -1L);
    }

    /**
     * A status counts as monitored when DownloadStatus.isMonitorStatus accepts it, when the info's
     * extra status list contains it, or when a MonitorDepend lists it. In that case the event goes
     * to three sinks in order: the task's IDownloadDepend, the monitor depend and the SDK
     * listener. The first sink has its own try, so an exception there does not stop the other two.
     */
    public static void reportStatusMonitor(DownloadTask downloadTask, BaseException baseException, int status) {
        if (downloadTask == null) {
            return;
        }
        try {
            DownloadInfo downloadInfo = downloadTask.getDownloadInfo();
            if (downloadInfo == null) {
                return;
            }
            IDownloadMonitorDepend monitorDepend = downloadTask.getMonitorDepend();
            boolean monitorStatus = DownloadStatus.isMonitorStatus(status);
            if (!monitorStatus) {
                monitorStatus = containsInt(downloadInfo.getExtraMonitorStatus(), status);
                if (!monitorStatus && monitorDepend instanceof MonitorDepend) {
                    monitorStatus = containsInt(((MonitorDepend) monitorDepend).getMonitorStatuses(), status);
                }
            }
            if (monitorStatus) {
                try {
                    IDownloadDepend depend = downloadTask.getDepend();
                    if (depend != null) {
                        depend.monitorLogSend(downloadInfo, baseException, status);
                    }
                } catch (Throwable th) {
                    th.printStackTrace();
                }
                reportMonitorDepend(monitorDepend, downloadInfo, baseException, status);
                reportSdkMonitor(DownloadComponentManager.getDownloadMonitorListener(), downloadInfo, baseException, status);
            }
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }

    /**
     * Requires a listener, a download that asks for SDK monitoring and a non-empty monitor scene,
     * which becomes event_page. Status -1 is sent as download_failed with the exception's error
     * code and net_connected set to 1 or 0. If baseException is null here, the call throws inside
     * the try and nothing is sent. Every other status is sent as download_common, named by
     * putStatusEvent.
     */
    public static void reportSdkMonitor(DownloadMonitorListener downloadMonitorListener, DownloadInfo downloadInfo, BaseException baseException, int status) {
        if (downloadMonitorListener != null && downloadInfo.isNeedSDKMonitor() && !TextUtils.isEmpty(downloadInfo.getMonitorScene())) {
            try {
                JSONObject buildMonitorJson = buildMonitorJson(downloadInfo.getMonitorScene(), downloadInfo, baseException, status);
                if (buildMonitorJson == null) {
                    buildMonitorJson = new JSONObject();
                }
                if (status == -1) {
                    buildMonitorJson.put("status", baseException.getErrorCode());
                    buildMonitorJson.put("net_connected", CommonUtils.isNetworkAvailable(DownloadComponentManager.getAppContext()) ? 1 : 0);
                    downloadMonitorListener.monitorEvent("download_failed", buildMonitorJson, null, null);
                } else {
                    putStatusEvent(status, buildMonitorJson, downloadInfo);
                    downloadMonitorListener.monitorEvent("download_common", buildMonitorJson, null, null);
                }
            } catch (Throwable th) {
                th.printStackTrace();
            }
        }
    }

    /**
     * Falls back to the page name "default" when the depend returns an empty event page. Every
     * exception is swallowed, so this sink can never interrupt the caller.
     */
    public static void reportMonitorDepend(IDownloadMonitorDepend monitorDepend, DownloadInfo downloadInfo, BaseException baseException, int status) {
        if (monitorDepend != null) {
            try {
                String eventPage = monitorDepend.getEventPage();
                String defaultPage = "default";
                if (TextUtils.isEmpty(eventPage)) {
                    eventPage = defaultPage;
                }
                JSONObject buildMonitorJson = buildMonitorJson(eventPage, downloadInfo, baseException, status);
                if (buildMonitorJson == null) {
                    buildMonitorJson = new JSONObject();
                }
                monitorDepend.monitorLogSend(buildMonitorJson);
            } catch (Throwable ignored) {
            }
        }
    }

    /**
     * Calls the callback that matches the status on every registered listener. The array is cloned
     * while holding its lock and the callbacks then run on the clone, so other threads that lock
     * the array can add or remove listeners meanwhile. Nothing is dispatched when shouldDispatch
     * is false or the array is null or empty. The catch sits outside the loop, so a listener that
     * throws stops delivery to the listeners after it.
     */
    public static void dispatchListeners(int status, SparseArray<IDownloadListener> listeners, boolean shouldDispatch, DownloadInfo downloadInfo, BaseException baseException) {
        SparseArray<IDownloadListener> snapshot = listeners;
        try {
            if (shouldDispatch && snapshot != null && listeners.size() > 0) {
                synchronized (listeners) {
                    snapshot = listeners.clone();
                }
                for (int i = 0; i < snapshot.size(); i++) {
                    IDownloadListener listener = snapshot.get(snapshot.keyAt(i));
                    if (listener != null) {
                        switch (status) {
                            // -7 reaches only AbsDownloadListener instances. Both -5 and -2 map to
                            // onPause.
                            case -7:
                                if (listener instanceof AbsDownloadListener) {
                                    ((AbsDownloadListener) listener).onIntercept(downloadInfo);
                                    break;
                                } else {
                                    break;
                                }
                            case -6:
                                listener.onFirstSuccess(downloadInfo);
                                break;
                            case -5:
                            case -2:
                                listener.onPause(downloadInfo);
                                break;
                            case -4:
                                listener.onCanceled(downloadInfo);
                                break;
                            case -3:
                                listener.onSuccessed(downloadInfo);
                                break;
                            case -1:
                                listener.onFailed(downloadInfo, baseException);
                                break;
                            case 1:
                                listener.onPrepare(downloadInfo);
                                break;
                            case 2:
                                listener.onStart(downloadInfo);
                                break;
                            case 4:
                                listener.onProgress(downloadInfo);
                                break;
                            case 5:
                                listener.onRetry(downloadInfo, baseException);
                                break;
                            case 6:
                                listener.onFirstStart(downloadInfo);
                                break;
                            case 7:
                                listener.onRetryDelay(downloadInfo, baseException);
                                break;
                            // Status 11 is delivered only to WaitingDownloadListener instances.
                            // Any status without a case here is ignored.
                            default:
                                if (status != 11) {
                                    break;
                                } else {
                                    if (listener instanceof WaitingDownloadListener) {
                                        ((WaitingDownloadListener) listener).onWaitingDownloadCompleteHandler(downloadInfo);
                                        break;
                                    }
                                }
                                break;
                        }
                    }
                }
            }
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }

    /**
     * Writes the event name under "status": -5 is download_uncomplete, -4 download_cancel, -3
     * download_success, -2 download_pause, 0 download_create, 2 download_start and 6
     * download_first_start. Any other status gets an empty name.
     */
    public static void putStatusEvent(int status, JSONObject jSONObject, DownloadInfo downloadInfo) throws JSONException {
        String event;
        if (status != -5) {
            if (status == -4) {
                event = "download_cancel";
            } else if (status != -3) {
                if (status == -2) {
                    event = "download_pause";
                } else if (status != 0) {
                    if (status == 2) {
                        event = "download_start";
                    } else if (status != 6) {
                        event = "";
                    } else {
                        event = "download_first_start";
                    }
                } else {
                    event = "download_create";
                }
            } else {
                // Only success adds speed fields. download_speed is included only when it is not
                // negative, while throttle_speed is always written.
                double downloadSpeed = downloadInfo.getDownloadSpeed();
                if (downloadSpeed >= 0.0d) {
                    jSONObject.put("download_speed", downloadSpeed);
                }
                jSONObject.put("throttle_speed", downloadInfo.getThrottleNetSpeed());
                event = "download_success";
            }
        } else {
            event = "download_uncomplete";
        }
        jSONObject.put("status", event);
    }

    /**
     * Reads the next chunk type, which moves the reader forward even when the check fails. A
     * mismatch throws an IOException with both types in lowercase hex, for example "Expected chunk
     * of type 0x3, read 0x1.".
     */
    public static final void expectChunkType(XmlChunkReader xmlChunkReader, int expectedType) throws IOException {
        int readChunkType = xmlChunkReader.readChunkType();
        if (readChunkType != expectedType) {
            StringBuilder buffer = new StringBuilder("Expected chunk of type 0x");
            buffer.append(Integer.toHexString(expectedType));
            buffer.append(", read 0x");
            buffer.append(Integer.toHexString(readChunkType));
            buffer.append(".");
            throw new IOException(buffer.toString());
        }
    }

    /**
     * Does nothing when no SDK monitor listener is registered. If adding the message fails, the
     * object is still sent without it.
     */
    public static void reportError(@NonNull String event, @NonNull String message) {
        DownloadMonitorListener downloadMonitorListener = DownloadComponentManager.getDownloadMonitorListener();
        if (downloadMonitorListener != null) {
            JSONObject jSONObject = new JSONObject();
            try {
                jSONObject.put("message", message);
            } catch (JSONException ignored) {
            }
            downloadMonitorListener.monitorEvent(event, jSONObject, null, null);
        }
    }

    /**
     * Looks up a vendor system-properties class by reflection and calls its static get method. Any
     * Throwable, including a missing class on other devices, returns defaultValue.
     */
    public static String getSystemProperty(String key, String defaultValue) {
        try {
            Class cls = Class.forName("com.huawei.android.os.SystemPropertiesEx");
            return (String) cls.getMethod("get", new Class[]{String.class, String.class}).invoke(cls, new Object[]{key, "unknown"});
        } catch (Throwable ignored) {
            return defaultValue;
        }
    }

    /**
     * Builds an int animator from from to to over duration milliseconds. Each frame is passed to a
     * ViewUpdateListener for the view. The animator is returned unstarted, so the caller must call
     * start.
     */
    @RequiresApi(api = 21)
    public static ValueAnimator createIntAnimator(View view, int from, int to, int duration) {
        ValueAnimator ofInt = ValueAnimator.ofInt(new int[]{from, to});
        ofInt.setDuration(duration);
        ofInt.addUpdateListener(new ViewUpdateListener(view));
        return ofInt;
    }

    /**
     * Appends each column in double quotes, separated by commas. For example, {"a","b"} appends
     * "a","b". An empty array appends nothing.
     */
    public static StringBuilder appendQuotedList(StringBuilder sb, String[] columns) {
        int length = columns.length;
        for (int i = 0; i < length; i++) {
            sb.append('\"');
            sb.append(columns[i]);
            sb.append('\"');
            if (i < length - 1) {
                sb.append(',');
            }
        }
        return sb;
    }

    /**
     * Appends table."column"=? for each column, separated by commas. For example, table t with
     * {x,y} appends t."x"=?,t."y"=?.
     */
    public static StringBuilder appendEqualsPlaceholders(StringBuilder sb, String tableName, String[] columns) {
        for (int i = 0; i < columns.length; i++) {
            String column = columns[i];
            sb.append(tableName);
            sb.append(".\"");
            sb.append(column);
            sb.append('\"');
            sb.append("=?");
            if (i < columns.length - 1) {
                sb.append(',');
            }
        }
        return sb;
    }

    /**
     * Appends count comma-separated question marks. For example, 3 appends ?,?,? while 0 or a
     * negative count appends nothing.
     */
    public static StringBuilder appendPlaceholders(StringBuilder sb, int count) {
        for (int i = 0; i < count; i++) {
            if (i < count - 1) {
                sb.append("?,");
            } else {
                sb.append('?');
            }
        }
        return sb;
    }

    /**
     * Reports whether a handler of the given type can run. The v1, v2, v3, custom and vbi types
     * need the new-handler flag, and o1, o2 and o3 need the old-handler flag. An unknown type, a
     * disabled flag, a null argument or an empty app download path returns false. The handler is
     * built only to call isAvailable and is then dropped, and each one gets the app download path
     * as its path argument.
     */
    public static boolean initDownloadHandler(Context context, String type, JSONObject customConfig, DownloadSettings downloadSettings) {
        if (context == null || type == null) {
            return false;
        }
        String appDownloadPath = AppDownloadUtils.getAppDownloadPath();
        if (TextUtils.isEmpty(appDownloadPath) || TextUtils.isEmpty(type)) {
            return false;
        }
        DownloadHandler downloadHandler = null;
        if (FeatureFlags.isNewHandlerEnabled() && type.equals("v1")) {
            downloadHandler = new V1Handler(context, downloadSettings, appDownloadPath);
        } else if (FeatureFlags.isNewHandlerEnabled() && type.equals("v2")) {
            downloadHandler = new V2Handler(context, downloadSettings, appDownloadPath);
        } else if (FeatureFlags.isNewHandlerEnabled() && type.equals("v3")) {
            downloadHandler = new V3Handler(context, downloadSettings, appDownloadPath);
        } else if (FeatureFlags.isOldHandlerEnabled() && type.equals("o1")) {
            downloadHandler = new O1Handler(context, downloadSettings, appDownloadPath);
        } else if (FeatureFlags.isOldHandlerEnabled() && type.equals("o2")) {
            downloadHandler = new O2Handler(context, downloadSettings, appDownloadPath);
        } else if (FeatureFlags.isOldHandlerEnabled() && type.equals("o3")) {
            downloadHandler = new O3Handler(context, downloadSettings, appDownloadPath, appDownloadPath, appDownloadPath);
        } else if (FeatureFlags.isNewHandlerEnabled() && type.equals("custom")) {
            downloadHandler = new CustomHandler(context, downloadSettings, appDownloadPath, customConfig);
        } else if (FeatureFlags.isNewHandlerEnabled() && type.equals("vbi")) {
            downloadHandler = new VbiHandler(context, downloadSettings, appDownloadPath);
        }
        if (downloadHandler != null) {
            return downloadHandler.isAvailable();
        }
        return false;
    }

    /**
     * Flag 4 is PackageManager.GET_SERVICES, so the package's service list is filled. A match
     * needs an exact name, an exported and enabled service, and no permission set. An unknown
     * package or a null service list throws, which is caught and gives false.
     */
    public static boolean hasExportedService(Context context, String packageName, String serviceName) {
        try {
            for (ServiceInfo serviceInfo : context.getPackageManager().getPackageInfo(packageName, 4).services) {
                if (serviceInfo.exported && serviceInfo.enabled && serviceInfo.permission == null && serviceInfo.name.equals(serviceName)) {
                    return true;
                }
            }
        } catch (Throwable th) {
            th.printStackTrace();
        }
        return false;
    }

    /**
     * Builds the handler for one concrete download. It returns null for a null info or context, an
     * empty type, an unknown type, or a save file or parent directory that cannot be resolved. v1
     * receives the target file path. v2, v3, o1, o2 and custom receive the parent directory.
     */
    public static DownloadHandler createHandler(Context context, String type, JSONObject customConfig, DownloadInfo downloadInfo) {
        if (downloadInfo == null || context == null) {
            return null;
        }
        if (TextUtils.isEmpty(type)) {
            return null;
        }
        DownloadFile downloadFile = new DownloadFile(downloadInfo.getSavePath(), downloadInfo.getName(), true, true);
        if (downloadFile.getFile() == null) {
            return null;
        }
        File parentFile = downloadFile.getFile().getParentFile();
        if (parentFile == null) {
            return null;
        }
        DownloadSettings forInfo = DownloadSettings.forInfo(downloadInfo);
        DownloadHandler downloadHandler = null;
        if (type.equals("v1")) {
            return new V1Handler(context, forInfo, downloadInfo.getTargetFilePath());
        } else if (type.equals("v2")) {
            return new V2Handler(context, forInfo, parentFile.getAbsolutePath());
        } else {
            if (type.equals("v3")) {
                return new V3Handler(context, forInfo, parentFile.getAbsolutePath());
            }
            if (type.equals("o1")) {
                return new O1Handler(context, forInfo, parentFile.getAbsolutePath());
            }
            if (type.equals("o2")) {
                return new O2Handler(context, forInfo, parentFile.getAbsolutePath());
            }
            if (type.equals("o3")) {
                // o3 also needs the stored file_content_uri value and the file name, and returns
                // null when that value is empty.
                String dBJsonString = downloadInfo.getDBJsonString("file_content_uri");
                if (!TextUtils.isEmpty(dBJsonString)) {
                    return new O3Handler(context, forInfo, parentFile.getAbsolutePath(), dBJsonString, downloadInfo.getName());
                }
                return null;
            } else if (type.equals("custom")) {
                return new CustomHandler(context, forInfo, parentFile.getAbsolutePath(), customConfig);
            } else {
                if (type.equals("vbi")) {
                    // vbi resolves a content Uri for the saved file through the download's
                    // FileUriProvider and the app's file-provider authority, then passes the Uri
                    // string to the handler.
                    FileUriProvider downloadFileUriProvider = Downloader.getInstance(context).getDownloadFileUriProvider(downloadInfo.getId());
                    String fileProviderAuthority = AppDownloader.getInstance().getFileProviderAuthority();
                    File file = new DownloadFile(downloadInfo.getSavePath(), downloadInfo.getName(), true, true).getFile();
                    Uri uriForFile = AppDownloadUtils.getUriForFile(downloadInfo.getId(), downloadFileUriProvider, context, fileProviderAuthority, file);
                    downloadHandler = new VbiHandler(context, forInfo, uriForFile.toString());
                }
                return downloadHandler;
            }
        }
    }

    // Decodes hex to text, then Base64, then XORs the bytes with the key
    public static String decodeXorString(String encoded, String key) {
        String hexDecoded = null;
        // Returns null when either argument is empty.
        if (TextUtils.isEmpty(encoded) || TextUtils.isEmpty(key)) {
            return null;
        }
        String xorKey = CommonUtils.xorKey;
        if (!TextUtils.isEmpty(encoded)) {
            // Each pair of hex characters becomes one byte, so an odd-length input drops its last
            // character. For example, a 7-character input yields 3 bytes. A pair that fails to
            // parse is logged and leaves that byte 0.
            byte[] bytes = new byte[(encoded.length() / 2)];
            for (int i = 0; i < bytes.length; i++) {
                try {
                    bytes[i] = (byte) (Integer.parseInt(encoded.substring(i * 2, (i * 2) + 2), 16) & 255);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            try {
                encoded = new String(bytes, "utf-8");
            } catch (Exception e2) {
                e2.printStackTrace();
            }
            hexDecoded = encoded;
        }
        // Base64 is decoded with the default flags (0).
        byte[] decode = Base64.decode(hexDecoded, 0);
        int keyLength = key.length();
        int dataLength = decode.length;
        StringBuilder sb = new StringBuilder();
        int keyIndex = 0;
        // The key repeats over the data. With a 3-character key, bytes 0 to 4 use key characters
        // 0, 1, 2, 0 and 1. Each byte is signed, so values 0x80 to 0xFF sign-extend and the XOR
        // gives a char at or above 0xFF00.
        for (int i = 0; i < dataLength; i++) {
            if (keyIndex >= keyLength) {
                keyIndex %= keyLength;
            }
            sb.append((char) (key.charAt(keyIndex) ^ decode[i]));
            keyIndex++;
        }
        return sb.toString();
    }

    /**
     * Returns -1 for a null or all-whitespace name, a missing PackageManager, a package that is
     * not installed or any other exception. Otherwise it returns the int versionCode field of the
     * installed package.
     */
    public static int getVersionCodeForPackage(String packageName) {
        boolean blank = true;
        if (packageName != null) {
            int length = packageName.length();
            for (int i = 0; i < length; i++) {
                if (!Character.isWhitespace(packageName.charAt(i))) {
                    blank = false;
                    break;
                }
            }
        }
        if (blank) {
            return -1;
        }
        try {
            PackageManager packageManager = DownloadComponentManager.getAppContext().getPackageManager();
            if (packageManager == null) {
                return -1;
            }
            PackageInfo packageInfo = packageManager.getPackageInfo(packageName, 0);
            return packageInfo != null ? packageInfo.versionCode : -1;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return -1;
        } catch (Exception e2) {
            e2.printStackTrace();
            return -1;
        }
    }

    /**
     * getIdentifier returns 0 for a name that does not exist, and a failure also returns 0, so
     * callers must treat 0 as not found.
     */
    public static int getAttrId(String name, String packageName) {
        try {
            return DownloadComponentManager.getAppContext().getResources().getIdentifier(name, "attr", packageName);
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    // Each attribute takes five ints: offset 2 is the raw string index, 3 the value type, 4 the value data
    public static String getXmlAttrValue(BinaryXmlParser binaryXmlParser, int index) {
        // Three cases are handled specially. Type 3 reads the string pool at the raw-string index.
        // Type 2 prints a reference with an android: prefix when the top byte is 1, for example
        // 0x01010003 gives ?android:01010003, and with no prefix otherwise. Types 16 to 31 print
        // the data in decimal, for example 42 gives "42". Any other type prints a debug form such
        // as <0x10, type 0x05>.
        int valueType = binaryXmlParser.attributes[binaryXmlParser.getAttributeOffset(index) + 3];
        int valueData = binaryXmlParser.attributes[binaryXmlParser.getAttributeOffset(index) + 4];
        String value = "";
        if (valueType == 3) {
            int offset = binaryXmlParser.getAttributeOffset(index);
            int[] attributes = binaryXmlParser.attributes;
            if (attributes[offset + 3] == 3) {
                value = binaryXmlParser.stringPool.getString(attributes[offset + 2]);
            } else {
                int rawData = attributes[offset + 4];
            }
            return value;
        }
        if (valueType == 2) {
            return String.format("?%s%08X", valueData >>> 24 == 1 ? "android:" : value, Integer.valueOf(valueData));
        }
        if (valueType >= 16 && valueType <= 31) {
            return String.valueOf(valueData);
        }
        return String.format("<0x%X, type 0x%02X>", Integer.valueOf(valueData), Integer.valueOf(valueType));
    }

    /**
     * Looks up a color resource in the host app's own package and returns 0 when it is absent or
     * the lookup fails.
     */
    public static int getColorId(String name) {
        try {
            return DownloadComponentManager.getAppContext().getResources().getIdentifier(name, "color", DownloadComponentManager.getAppContext().getPackageName());
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * Like the three getters below, this resolves one fixed id name in the host app's package
     * through getIdId. The result is 0 when the app defines no such id.
     */
    public static int getActionId() {
        return getIdId("tt_appdownloader_action");
    }

    public static int getDownloadSuccessId() {
        return getIdId("tt_appdownloader_download_success");
    }

    public static int getDownloadSuccessSizeId() {
        return getIdId("tt_appdownloader_download_success_size");
    }

    public static int getDownloadTextId() {
        return getIdId("tt_appdownloader_download_text");
    }

    /**
     * Same lookup as getAttrId, but for the drawable resource type. It returns 0 when not found.
     */
    public static int getDrawableId(String name, String packageName) {
        try {
            return DownloadComponentManager.getAppContext().getResources().getIdentifier(name, "drawable", packageName);
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * Calls a static no-argument method, chosen by name, on a system-version class loaded by
     * reflection. A missing class or method, a failed call or a null result all end in the catch
     * and return null.
     */
    public static String getSystemVersionProperty(String methodName) {
        try {
            Class cls = Class.forName("ohos.system.version.SystemVersion");
            return cls.getMethod(methodName, new Class[0]).invoke(cls, new Object[0]).toString();
        } catch (Throwable ignored) {
            return null;
        }
    }

    /**
     * Resolves an id resource in the host app's package. The resource getters above rely on this,
     * and it returns 0 when the name is absent.
     */
    public static int getIdId(String name) {
        try {
            return DownloadComponentManager.getAppContext().getResources().getIdentifier(name, "id", DownloadComponentManager.getAppContext().getPackageName());
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * Builds the common status payload shared by reportMonitorDepend and reportSdkMonitor. Config
     * fields fall back to empty strings and 0 when no MonitorConfig exists. Download fields are
     * added only for a non-null info, and the error fields are always present.
     */
    public static JSONObject buildMonitorJson(String eventPage, DownloadInfo downloadInfo, BaseException baseException, int status) {
        JSONObject jSONObject = new JSONObject();
        MonitorConfig monitorConfig = DownloadComponentManager.getMonitorConfig();
        String appId = "";
        String deviceIdPostfix = "";
        String deviceId = "";
        int updateVersion = 0;
        if (monitorConfig != null) {
            deviceId = monitorConfig.getDeviceId();
            try {
                // device_id_postfix holds the last two decimal digits, so 123456789 gives "89". An
                // empty id passes isDigitsOnly, but parsing it throws, as does a value too long
                // for a long. Both cases leave the postfix empty.
                if (TextUtils.isDigitsOnly(deviceId)) {
                    deviceIdPostfix = String.valueOf(Long.valueOf(deviceId).longValue() % 100);
                }
            } catch (Exception e) {
                e.printStackTrace();
                deviceIdPostfix = "";
            }
            appId = monitorConfig.getAppId();
            updateVersion = monitorConfig.getUpdateVersion();
        }
        try {
            String requestLog = baseException != null && baseException instanceof DownloadTTNetException
                    ? ((DownloadTTNetException) baseException).getRequestLog() : "";
            jSONObject.put("event_page", eventPage);
            jSONObject.put("app_id", appId);
            jSONObject.put("device_id", deviceId);
            jSONObject.put("device_id_postfix", deviceIdPostfix);
            jSONObject.put("update_version", updateVersion);
            jSONObject.put("download_status", status);
            if (downloadInfo != null) {
                jSONObject.put("setting_tag", DownloadSettings.forId(downloadInfo.getId()).getString("setting_tag", ""));
                jSONObject.put("download_id", downloadInfo.getId());
                jSONObject.put("name", downloadInfo.getName());
                jSONObject.put("url", downloadInfo.getUrl());
                jSONObject.put("save_path", downloadInfo.getSavePath());
                jSONObject.put("download_time", downloadInfo.getDownloadTime());
                jSONObject.put("cur_bytes", downloadInfo.getCurBytes());
                jSONObject.put("total_bytes", downloadInfo.getTotalBytes());
                jSONObject.put("network_quality", downloadInfo.getNetworkQuality());
                jSONObject.put("only_wifi", downloadInfo.isOnlyWifi() ? 1 : 0);
                jSONObject.put("need_https_degrade", downloadInfo.isNeedHttpsToHttpRetry() ? 1 : 0);
                jSONObject.put("https_degrade_retry_used", downloadInfo.isHttpsToHttpRetryUsed() ? 1 : 0);
                jSONObject.put("md5", downloadInfo.getMd5() == null ? "" : downloadInfo.getMd5());
                jSONObject.put("chunk_count", downloadInfo.getChunkCount());
                jSONObject.put("is_force", downloadInfo.isForce() ? 1 : 0);
                jSONObject.put("retry_count", downloadInfo.getRetryCount());
                jSONObject.put("need_retry_delay", downloadInfo.isNeedRetryDelay() ? 1 : 0);
                jSONObject.put("need_reuse_first_connection", downloadInfo.isNeedReuseFirstConnection() ? 1 : 0);
                jSONObject.put("default_http_service_backup", downloadInfo.isNeedDefaultHttpServiceBackUp() ? 1 : 0);
                jSONObject.put("retry_delay_status", downloadInfo.getRetryDelayStatus().ordinal());
                jSONObject.put("download_byte_error_retry_status", downloadInfo.getByteInvalidRetryStatus().ordinal());
                jSONObject.put("forbidden_handler_status", downloadInfo.getAsyncHandleStatus().ordinal());
                jSONObject.put("need_independent_process", downloadInfo.isNeedIndependentProcess() ? 1 : 0);
                jSONObject.put("head_connection_error_msg", downloadInfo.getHeadConnectionException() != null ? downloadInfo.getHeadConnectionException() : "");
                jSONObject.put("extra", downloadInfo.getExtra() != null ? downloadInfo.getExtra() : "");
                jSONObject.put("add_listener_to_same_task", downloadInfo.isAddListenerToSameTask() ? 1 : 0);
                jSONObject.put("backup_url_count", downloadInfo.getBackUpUrls() != null ? downloadInfo.getBackUpUrls().size() : 0);
                jSONObject.put("cur_backup_url_index", downloadInfo.getBackUpUrls() != null ? downloadInfo.getCurBackUpUrlIndex() : -1);
                jSONObject.put("forbidden_urls", downloadInfo.getForbiddenBackupUrls() != null ? downloadInfo.getForbiddenBackupUrls().toString() : "");
                jSONObject.put("task_id", TextUtils.isEmpty(downloadInfo.getTaskId()) ? "" : downloadInfo.getTaskId());
                // Success (-3), failure (-1) and pause (-2) add timing and retry counters.
                // download_time and https_degrade_retry_used are written again with the same
                // values.
                if (status == -3 || status == -1 || status == -2) {
                    jSONObject.put("all_connect_time", downloadInfo.getAllConnectTime());
                    jSONObject.put("first_speed_time", downloadInfo.getFirstSpeedTime());
                    jSONObject.put("real_download_time", downloadInfo.getRealDownloadTime());
                    jSONObject.put("download_time", downloadInfo.getDownloadTime());
                    jSONObject.put("https_degrade_retry_used", downloadInfo.isHttpsToHttpRetryUsed() ? 1 : 0);
                    jSONObject.put("backup_url_used", downloadInfo.isBackUpUrlUsed() ? 1 : 0);
                    jSONObject.put("cur_retry_time", downloadInfo.getCurRetryTime());
                    jSONObject.put("cur_retry_time_in_total", downloadInfo.getCurRetryTimeInTotal());
                }
                // Applies the same host/directory/last-segment split as the other reporters. An
                // empty URL gives three empty strings.
                try {
                    String url = downloadInfo.getUrl();
                    String host;
                    String path;
                    String lastPathSegment;
                    if (!TextUtils.isEmpty(url)) {
                        Uri parse = Uri.parse(url);
                        host = parse.getHost();
                        path = parse.getPath();
                        lastPathSegment = parse.getLastPathSegment();
                        if (!TextUtils.isEmpty(path) && !TextUtils.isEmpty(lastPathSegment)) {
                            try {
                                path = path.substring(0, path.length() - lastPathSegment.length());
                            } catch (Throwable th) {
                                th.printStackTrace();
                            }
                        }
                    } else {
                        lastPathSegment = "";
                        host = "";
                        path = "";
                    }
                    jSONObject.put("url_host", host);
                    jSONObject.put("url_path", path);
                    jSONObject.put("url_last_path_segment", lastPathSegment);
                } catch (Throwable th2) {
                    th2.printStackTrace();
                }
            }
            // Without an exception, error_code is 0 and error_msg is empty. request_log is empty
            // unless the exception is a DownloadTTNetException.
            jSONObject.put("error_code", baseException != null ? baseException.getErrorCode() : 0);
            jSONObject.put("error_msg", baseException != null ? baseException.getErrorMessage() : "");
            jSONObject.put("request_log", requestLog);
        } catch (JSONException e2) {
            e2.printStackTrace();
        }
        return jSONObject;
    }

    /**
     * Resolves one fixed drawable name in the host app's package. It returns 0 when the drawable
     * is missing or the lookup fails.
     */
    public static int getNewBgDrawableId() {
        try {
            return getDrawableId("tt_appdownloader_action_new_bg", DownloadComponentManager.getAppContext().getPackageName());
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * Parses the manifest itself only when switch bit 268435456 (1 << 28) is set and the device is
     * below API 26. Otherwise it goes straight to PackageManager. If the manual parse fails, the
     * failure is reported under the getPackageInfo error event and the PackageManager path is
     * tried next.
     */
    public static PackageInfo getArchivePackageInfo(@NonNull Context context, @NonNull File file, int flags) {
        PackageInfo packageInfo;
        if (!isExpSwitchEnabled(268435456) || Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            return getPackageArchiveInfoFallback(context, file, flags);
        }
        try {
            packageInfo = parseManifestArchive(file);
        } catch (Throwable th) {
            reportError("getPackageInfo::unzip_getpackagearchiveinfo", th.getMessage());
            packageInfo = getPackageArchiveInfoFallback(context, file, flags);
        }
        return packageInfo;
    }

    // Reads versionName, versionCode and package from the binary AndroidManifest.xml inside the archive
    public static PackageInfo parseManifestArchive(@NonNull File file) {
        // Any exception in the try, including the explicit ones, is wrapped into an
        // ApkParseException that carries the message and the toString of the original. The finally
        // block resets the parser and closes whichever streams or zip were opened.
        String versionCode = null;
        BinaryXmlParser parser = null;
        InputStream manifestStream = null;
        ZipFile zipFile = null;
        FileInputStream fileStream = null;
        ZipInputStream zipStream = null;
        try {
            ZipEntry entry = null;
            // From API 24 the entries are read one after another with a ZipInputStream. On older
            // versions a ZipFile is opened and its entries are enumerated instead.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                fileStream = new FileInputStream(file);
                zipStream = new ZipInputStream(fileStream);
                manifestStream = zipStream;
                // The loop stops with the stream positioned at the manifest entry, so reading the
                // stream then yields that entry's bytes. When the entries run out, both entry and
                // manifestStream become null.
                while (true) {
                    entry = zipStream.getNextEntry();
                    if (entry == null) {
                        manifestStream = null;
                        break;
                    }
                    if (!entry.isDirectory() && "AndroidManifest.xml".equals(entry.getName())) {
                        break;
                    }
                    try {
                        zipStream.closeEntry();
                    } catch (Throwable ignored) {
                    }
                }
            } else {
                zipFile = new ZipFile(file);
                Enumeration<? extends ZipEntry> entries = zipFile.entries();
                while (entries.hasMoreElements()) {
                    entry = entries.nextElement();
                    if (!entry.isDirectory() && "AndroidManifest.xml".equals(entry.getName())) {
                        manifestStream = zipFile.getInputStream(entry);
                        break;
                    }
                }
            }
            // This check also catches the ZipFile path when the loop ends on a last entry with
            // another name, because entry is then non-null but does not match.
            if (entry == null || !"AndroidManifest.xml".equals(entry.getName())) {
                throw new ApkParseException("\u6ca1\u6709\u627e\u5230AndroidManifest.xml entry");
            }
            parser = new BinaryXmlParser();
            parser.reset();
            if (manifestStream != null) {
                parser.reader = new XmlChunkReader(manifestStream, false);
            }
            int eventType;
            // Advances through parser events until the first start tag (2, as in XmlPullParser),
            // which is the manifest root element. Reaching end of document (1) first throws. An
            // IOException resets the parser before it is rethrown.
            do {
                if (parser.reader == null) {
                    throw new XmlParseException("Parser is not opened.", parser, null);
                }
                try {
                    parser.next();
                    eventType = parser.eventType;
                } catch (IOException e) {
                    parser.reset();
                    throw e;
                }
                if (eventType == 1) {
                    throw new ApkParseException("\u5df2\u8fbe\u5230END_DOCUMENT");
                }
            } while (eventType != 2);
            // Each attribute takes five ints, so 15 ints mean 3 attributes.
            int attributeCount = eventType != 2 ? -1 : parser.attributes.length / 5;
            String versionName = null;
            String packageName = null;
            // Only the root element's attributes are searched, and names must match exactly. If a
            // name occurs twice, the later value wins.
            for (int i = 0; i != attributeCount; i++) {
                if ("versionName".equals(parser.getAttributeName(i))) {
                    versionName = getXmlAttrValue(parser, i);
                } else if ("versionCode".equals(parser.getAttributeName(i))) {
                    versionCode = getXmlAttrValue(parser, i);
                } else if ("package".equals(parser.getAttributeName(i))) {
                    packageName = getXmlAttrValue(parser, i);
                }
            }
            // A missing or non-numeric versionCode makes parseLong throw a NumberFormatException.
            // The narrow catch does not handle it, so it reaches the outer catch and is wrapped
            // there. The cast to int keeps only the low 32 bits.
            long code = -1L;
            try {
                code = Long.parseLong(versionCode);
            } catch (ApkParseException ignored) {
            }
            if (code == -1L) {
                throw new ApkParseException("versionCode\u83b7\u53d6\u5931\u8d25: " + versionCode);
            }
            PackageInfo packageInfo = new PackageInfo();
            packageInfo.versionName = versionName;
            packageInfo.versionCode = (int) code;
            packageInfo.packageName = packageName;
            // On the stream path the current entry is closed before returning. The stream itself
            // is closed in the finally block through manifestStream, which refers to the same
            // object.
            if (zipStream != null) {
                try {
                    zipStream.closeEntry();
                } catch (Throwable ignored) {
                }
            }
            return packageInfo;
        } catch (Throwable th) {
            throw new ApkParseException("throwable: " + th.getMessage() + th.toString());
        } finally {
            if (parser != null) {
                try {
                    parser.reset();
                } catch (Throwable ignored) {
                }
            }
            if (manifestStream != null) {
                try {
                    manifestStream.close();
                } catch (Throwable ignored) {
                }
            }
            if (zipFile != null) {
                try {
                    zipFile.close();
                } catch (Throwable ignored) {
                }
            }
            if (fileStream != null) {
                try {
                    fileStream.close();
                } catch (Throwable ignored) {
                }
            }
        }
    }

    /**
     * Returns null and reports an error when there is no PackageManager or the call throws. A null
     * result from getPackageArchiveInfo for an unreadable archive is returned as it is, without a
     * report.
     */
    public static PackageInfo getPackageArchiveInfoFallback(@NonNull Context context, @NonNull File archive, int flags) {
        PackageManager packageManager = context.getPackageManager();
        if (packageManager == null) {
            reportError("unzip_getpackagearchiveinfo", "packageManager == null");
            return null;
        } else {
            try {
                return packageManager.getPackageArchiveInfo(archive.getPath(), flags);
            } catch (Throwable th) {
                StringBuilder buffer = new StringBuilder("pm.getPackageArchiveInfo failed: ");
                buffer.append(th.getMessage());
                reportError("unzip_getpackagearchiveinfo", buffer.toString());
                return null;
            }
        }
    }

    /**
     * Looks up a string resource in the given context's package. It returns 0 when the string is
     * not found or the lookup fails.
     */
    public static int getStringId(Context context, String name) {
        try {
            return context.getResources().getIdentifier(name, "string", context.getPackageName());
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * Same as getStringId, using the engine's stored application context.
     */
    public static int getStringIdFromApp(String name) {
        return getStringId(DownloadComponentManager.getAppContext(), name);
    }

    /**
     * Returns the reason phrase for a status code. The switches are nested by hundred, and codes
     * outside them, such as 299 or 419, return an empty string. 449, 451, 509, 510 and 600 are
     * checked before the switches.
     */
    public static String getHttpStatusText(int code) {
        if (code == 449) {
            return "Retry With";
        }
        if (code != 451) {
            if (code == 600) {
                return "Unparseable Response Headers";
            }
            if (code == 509) {
                return "Bandwidth Limit Exceeded";
            }
            if (code == 510) {
                return "Not Extended";
            }
            switch (code) {
                case 100:
                    return "Continue";
                case 101:
                    return "Switching Protocols";
                case 102:
                    return "Processing";
                default:
                    switch (code) {
                        case 200:
                            return "OK";
                        case 201:
                            return "Created";
                        case 202:
                            return "Accepted";
                        case 203:
                            return "Non-Authoritative Information";
                        case 204:
                            return "No Content";
                        case 205:
                            return "Reset Content";
                        case 206:
                            return "Partial Content";
                        case 207:
                            return "Multi-Status";
                        default:
                            switch (code) {
                                case 300:
                                    return "Multiple Choices";
                                case 301:
                                    return "Moved Permanently";
                                case 302:
                                    return "Move Temporarily";
                                case 303:
                                    return "See Other";
                                case 304:
                                    return "Not Modified";
                                case 305:
                                    return "Use Proxy";
                                case 306:
                                    return "Switch Proxy";
                                case 307:
                                    return "Temporary Redirect";
                                default:
                                    switch (code) {
                                        case 400:
                                            return "Bad Request";
                                        case 401:
                                            return "Unauthorized";
                                        case 402:
                                            return "Payment Required";
                                        case 403:
                                            return "Forbidden";
                                        case 404:
                                            return "Not Found";
                                        case 405:
                                            return "Method Not Allowed";
                                        case 406:
                                            return "Not Acceptable";
                                        case 407:
                                            return "Proxy Authentication Required";
                                        case 408:
                                            return "Request Timeout";
                                        case 409:
                                            return "Conflict";
                                        case 410:
                                            return "Gone";
                                        case 411:
                                            return "Length Required";
                                        case 412:
                                            return "Precondition Failed";
                                        case 413:
                                            return "Request Entity Too Large";
                                        case 414:
                                            return "Request-URI Too Long";
                                        case 415:
                                            return "Unsupported Media Type";
                                        case 416:
                                            return "Requested Range Not Satisfiable";
                                        case 417:
                                            return "Expectation Failed";
                                        case 418:
                                            return "I'm a teapot";
                                        default:
                                            switch (code) {
                                                case 421:
                                                    return "Too Many Connections";
                                                case 422:
                                                    return "Unprocessable Entity";
                                                case 423:
                                                    return "Locked";
                                                case 424:
                                                    return "Failed Dependency";
                                                case 425:
                                                    return "Unordered Collection";
                                                case 426:
                                                    return "Upgrade Required";
                                                default:
                                                    switch (code) {
                                                        case 500:
                                                            return "Internal Server Error";
                                                        case 501:
                                                            return "Not Implemented";
                                                        case 502:
                                                            return "Bad Gateway";
                                                        case 503:
                                                            return "Service Unavailable";
                                                        case 504:
                                                            return "Gateway Timeout";
                                                        case 505:
                                                            return "HTTP Version Not Supported";
                                                        case 506:
                                                            return "Variant Also Negotiates";
                                                        case 507:
                                                            return "Insufficient Storage";
                                                        default:
                                                            return "";
                                                    }
                                            }
                                    }
                            }
                    }
            }
        } else {
            return "Unavailable For Legal Reasons";
        }
    }
}
