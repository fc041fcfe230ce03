/*
 * Runs a queue of upload tasks and reports results on the main thread. The constructor builds a
 * main-looper handler, a five-thread pool, a listener map and a worker thread that blocks on the
 * task queue. The worker handles tasks by type. An EmptyUploadTask runs directly on the worker. A
 * PlaceholderUploadTask is submitted to the pool, and its future and task are recorded under the
 * task's delay value while LOCK is held. isTaskInProgress reads that record under the same lock.
 * The constructor also registers the UploadMarker service. The handler turns message codes into
 * toasts or, for code 3, hands the pending video entity to every registered listener.
 */
package com.ss.android.videoupload;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.Gravity;
import android.widget.Toast;

import com.bytedance.news.common.service.manager.ServiceManager;
import com.bytedance.services.app.common.context.api.AppCommonContext;
import com.ss.android.common.util.NetworkUtils;
import com.ss.android.videoupload.entity.IMediaEntity;
import com.ss.android.videoupload.entity.MediaVideoEntity;

import app.common.service.registry.creator.api.ServiceCreator;
import app.media.upload.UploadMarker;
import app.media.video.upload.UploadMarkerImpl;
import app.media.upload.VideoUploadListener;
import app.media.upload.task.EmptyUploadTask;
import app.media.upload.task.PlaceholderUploadTask;
import app.media.upload.task.UploadTask;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.HashSet;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * 上传队列的管理类
 */
public class VideoUploadManager implements VideoUploadListener {
    /**
     * Guards the paired puts into futures and tasks, and the read in isTaskInProgress, so a reader
     * sees both maps updated together.
     */
    public static final Object LOCK = new Object();
    /**
     * Unbounded queue drained by workerThread; take() blocks while it is empty.
     */
    public BlockingQueue<UploadTask> taskQueue;
    public Thread workerThread;
    public Handler mainHandler;
    public IMediaEntity pendingEntity;

    public VideoUploadManager() {
        taskQueue = new LinkedBlockingQueue<>();
        // Bound to the main looper, so toasts and listener callbacks run on the UI thread whatever
        // thread sends the message.
        mainHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                // The context is looked up on every message; if it is null, showToast shows
                // nothing.
                final Context context = ((AppCommonContext) ServiceManager.getService(AppCommonContext.class)).getContext();
                if (msg.what == 1) showToast(context, "\u53d1\u9001\u5931\u8d25");
                if (msg.what == 2) showToast(context, "\u53d1\u9001\u6210\u529f");
                if (msg.what == 4) showToast(context, "\u6682\u65e0\u7535\u5546\u5361\u7247\u6743\u9650");
                // Code 3 acts only when pendingEntity is a MediaVideoEntity; a null or other
                // entity is ignored and left in place.
                if (msg.what == 3 && pendingEntity instanceof MediaVideoEntity) {
                    // Only the keys of listeners serve as callbacks; the Integer values play no
                    // part here.
                    for (VideoUploadListener entry : listeners.keySet()) {
                        if (entry != null) {
                            ((VideoUploadListener) entry).onVideoReady((MediaVideoEntity) pendingEntity);
                        }
                    }
                    // Cleared after delivery, so a repeated code 3 does not notify listeners twice
                    // for the same entity.
                    pendingEntity = null;
                }
            }
        };
        new ConcurrentHashMap<>();
        // At most five PlaceholderUploadTask instances run at once; later submissions wait inside
        // the pool.
        executor = Executors.newFixedThreadPool(5);
        listeners = new ConcurrentHashMap<>();
        pathSet = new HashSet<>();
        workerThread = new Thread() {
            @Override
            public void run() {
                // Loops for the life of the process; an interrupt during take() is printed and the
                // loop goes on.
                while (true) {
                    try {
                        UploadTask task = taskQueue.take();
                        // An EmptyUploadTask runs inline and holds up the queue until it returns.
                        // A task of any type other than these two is taken off the queue and not
                        // run.
                        if (task instanceof EmptyUploadTask) {
                            task.run();
                        } else if (task instanceof PlaceholderUploadTask) {
                            // 用线程池执行
                            Future future = executor.submit(task);
                            synchronized (LOCK) {
                                // Keyed by getDelay(), so a later task with the same delay value
                                // replaces the earlier task's entries in both maps.
                                futures.put(task.getDelay(), future);
                                tasks.put(task.getDelay(), task);
                            }
                        }
                    } catch (InterruptedException interruptedException) {
                        interruptedException.printStackTrace();
                    }
                }
            }
        };
        // Started in the constructor, so each VideoUploadManager owns one long-lived worker.
        workerThread.start();
        // 注册服务
        ServiceManager.registerService(UploadMarker.class, new ServiceCreator() {
            @Override
            public Object create() {
                return UploadMarkerImpl.getInstance();
            }
        });
    }
    public Map<Long, Future> futures = new ConcurrentHashMap<>();
    public Map<Long, UploadTask> tasks = new ConcurrentHashMap<>();

    public boolean isTaskInProgress(long delay) {
        synchronized (LOCK) {
            // True only when a task is recorded for this delay key and that task reports it is not
            // retryable; an unknown key gives false.
            return tasks.get(delay) != null && !tasks.get(delay).isRetryable();
        }
    }
    public ExecutorService executor;
    public Map<VideoUploadListener, Integer> listeners;
    public HashSet<String> pathSet;
    /**
     * A null context shows nothing.
     */
    public void showToast(Context context, String message) {
        if (context != null) {
            Toast toast = Toast.makeText(context, message, Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        }
    }

    @Override
    public void onVideoReady(MediaVideoEntity mediaVideoEntity) {
    }

    public static boolean isMobileNetwork() {
        // True for any network type other than WIFI and NONE; the type is queried once for each
        // comparison.
        return NetworkUtils.getNetworkType(NetworkUtils.getAppContext()) != com.bytedance.common.utility.NetworkUtils.NetworkType.WIFI && NetworkUtils.getNetworkType(NetworkUtils.getAppContext()) != com.bytedance.common.utility.NetworkUtils.NetworkType.NONE;
    }

    /**
     * Source retention only, so the annotation has no effect at run time.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface UPLOAD_TYPE {
    }
}
