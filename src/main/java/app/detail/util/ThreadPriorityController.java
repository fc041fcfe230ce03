/*
 * Lowers the priority of the threads in the caller's thread group for a while and later restores
 * it, through messages on a main-looper handler. monitorThreadPriority sends message 2 to lower or
 * message 1 to restore, but only when the performance control mode is 1. Message 2 saves each
 * eligible thread's priority in threadPriorities, sets it to 1 and schedules a restore 30 seconds
 * later. Message 1 puts the saved priorities back and clears the map. Both messages are handled on
 * the main looper, so lowering and restoring never run at the same time.
 */
package app.detail.util;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.collection.LongSparseArray;

import app.settings.SmallVideoSettings;
import com.bytedance.news.common.service.manager.ServiceManager;
import com.bytedance.smallvideo.api.ITLogService;

public class ThreadPriorityController {
    /**
     * Maps a thread id to its saved priority. A non-empty map means priorities are currently
     * lowered.
     */
    public static LongSparseArray<Integer> threadPriorities = new LongSparseArray<>(40);
    public static Handler priorityHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message message) {
            int what = message.what;
            int index = 0;
            if (what != 1) {
                if (what == 2) {
                    try {
                        // Any pending restore is replaced, so each lower request pushes the
                        // restore back to 30000 ms from now.
                        priorityHandler.removeMessages(1);
                        priorityHandler.sendEmptyMessageDelayed(1, 30000L);
                        // While priorities are already saved, nothing is lowered again, so the map
                        // keeps the original values rather than the lowered 1.
                        if (ThreadPriorityController.threadPriorities.size() <= 0) {
                            Thread[] allThreads = ThreadPriorityController.getAllThreads();
                            // With fewer than 2 or more than 50 threads, nothing is lowered and
                            // the restore just scheduled is cancelled.
                            if (allThreads.length < 2 || allThreads.length > 50) {
                                priorityHandler.removeMessages(1);
                                return;
                            }
                            int count = allThreads.length;
                            while (index < count) {
                                Thread thread = allThreads[index];
                                // The thread with id 1 and dead threads are skipped. Priority 1
                                // equals Thread.MIN_PRIORITY.
                                if (thread != null && thread.getId() != 1 && thread.isAlive()) {
                                    threadPriorities.put(thread.getId(), thread.getPriority());
                                    thread.setPriority(1);
                                }
                                index++;
                            }
                        }
                    } catch (Exception e) {
                        ((ITLogService) ServiceManager.getService(ITLogService.class)).e("TikTokThreadPriorityCtrl", e.toString());
                    }
                }
            } else {
                try {
                    if (threadPriorities.size() > 0) {
                        Thread[] allThreads = getAllThreads();
                        int length = allThreads.length;
                        while (index < length) {
                            Thread thread = allThreads[index];
                            if (thread != null && thread.isAlive()) {
                                // The default 0 marks threads with no saved entry, such as ones
                                // started after lowering. Java priorities run from 1 to 10, so
                                // those threads are left alone.
                                int priority = threadPriorities.get(thread.getId(), 0);
                                if (priority != 0) {
                                    thread.setPriority(priority);
                                }
                            }
                            index++;
                        }
                        // Clearing the map lets the next lower request take fresh snapshots.
                        threadPriorities.clear();
                    }
                } catch (Exception e2) {
                    ((ITLogService) ServiceManager.getService(ITLogService.class)).e("TikTokThreadPriorityCtrl", e2.toString());
                }
            }
        }
    };

    public static void monitorThreadPriority(boolean lowerPriority) {

        SmallVideoSettings settings = SmallVideoSettings.instance;

        // Only mode 1 of the performance control setting enables this; in any other mode the call
        // is ignored.
        if (SmallVideoSettings.tiktokAppSettings.getTtShortVideoPerformanceControl().mode == 1) {
            ((ITLogService) ServiceManager.getService(ITLogService.class)).e("TikTokThreadPriorityCtrl", "moniterThreadPriority lowerPriority " + lowerPriority);
            // The work is posted, so it runs later on the main thread even when this is called
            // from that thread.
            priorityHandler.sendEmptyMessage(lowerPriority ? 2 : 1);
        }
    }

    public static Thread[] getAllThreads() {
        Thread[] threadArr;
        try {
            // activeCount is only an estimate, and enumerate with recurse false lists only this
            // group's own threads, so slots may stay null; the handler skips them. On failure, the
            // empty array makes message 2 cancel its restore because 0 < 2.
            ThreadGroup threadGroup = Thread.currentThread().getThreadGroup();
            threadArr = new Thread[threadGroup.activeCount()];
            threadGroup.enumerate(threadArr, false);
        } catch (Exception e) {
            ((ITLogService) ServiceManager.getService(ITLogService.class)).e("TikTokThreadPriorityCtrl", e.toString());
            threadArr = new Thread[0];
        }
        return threadArr;
    }
}
