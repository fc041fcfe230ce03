/*
 * Handles the end of a player preload task. For priorities 2, 3 and 5 it updates the matching card
 * preload task, records successes in PreloadManager's key cache, posts the result to the main
 * thread and starts the next card preload. Other priorities are ignored entirely.
 */
package app.preload;

import com.bytedance.news.common.service.manager.ServiceManager;
import com.bytedance.smallvideo.depend.ISmallVideoCommonDepend;
import com.ss.android.ugc.detail.detail.utils.TikTokUtils;
import com.ss.android.ugc.detail.util.ShortVideoMonitorUtils;

import app.player.DataLoader;
import app.player.PlayerTask;
import app.player.TaskListener;

public final class PreloadEndCallback implements TaskListener {
    /**
     * Preload type fixed per callback; the values 1 and 5 change behaviour below.
     */
    public final int preloadType;

    @Override
    public final void onTask(PlayerTask playerTask) {
        // The task's priority acts as its result code; only 2 counts as success.
        int result = playerTask.priority;
        if (result == 2 || result == 3 || result == 5) {
            PreloadManager manager = PreloadManager.INSTANCE;
            DataLoader.Holder holder = playerTask.holder;
            Object matchedTask = null;
            String key;
            if (holder != null) {
                key = holder.key;
            } else {
                key = null;
            }
            int type = this.preloadType;
            Long size;
            if (holder != null) {
                size = holder.size;
            } else {
                size = null;
            }
            TikTokUtils.logD("shortvideo_preload.PreloadCallback", "onPreloadEnd: key=" + key + " type=" + type + " result=" + result + " size=" + size);
            if (key != null) {
                boolean success = result == 2;
                // Type 5 skips the card task update; otherwise the first card task containing the
                // key is updated with the success flag and size.
                if (type != 5) {
                    for (Object task : PreloadManager.cardPreloadTasks) {
                        if (PreloadManager.smallVideoPreloadManager.containsItem(task, key)) {
                            matchedTask = task;
                            break;
                        }
                    }
                    if (matchedTask != null) {
                        ServiceManager.getService(ISmallVideoCommonDepend.class).getSmallVideoPreloadManager()
                                .updateItems(PreloadManager.cardPreloadTasks, matchedTask, success, size);
                    }
                }
                if (success) {
                    // Type 1 successes are cached as 2; other types are cached as 1 and reported
                    // to the outside-preload monitor.
                    if (type == 1) {
                        PreloadManager.preloadedKeyCache.put(key, 2);
                    } else {
                        ShortVideoMonitorUtils.monitorShortVideoOutsidePreload(type, 1);
                        PreloadManager.preloadedKeyCache.put(key, 1);
                    }
                    // PreloadResultTask takes (type, subType, size, key), so the result code lands
                    // in its type and this preload type in its subType; it then calls onError(key,
                    // preloadType, result, size).
                    PreloadManager.mainHandler.post(new PreloadResultTask(result, type, size, key));
                }
            }
            // Runs for every handled result, even when the holder or key is null.
            manager.preloadNextCard(type);
        }
    }

    public PreloadEndCallback(int preloadType) {
        this.preloadType = preloadType;
    }
}
