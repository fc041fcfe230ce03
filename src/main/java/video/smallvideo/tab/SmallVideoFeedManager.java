/*
 * Process-wide holder, created lazily by the synchronized getInstance, for a card cache and for
 * the feed card enter type, which is fetched from ISmallVideoFeedService and then kept.
 */
package video.smallvideo.tab;

import com.bytedance.news.common.service.manager.ServiceManager;
import com.bytedance.smallvideo.api.ISmallVideoFeedService;
import com.bytedance.tiktok.base.model.UGCVideoEntity;

import java.util.ArrayList;
import java.util.concurrent.ConcurrentHashMap;

public class SmallVideoFeedManager {
    public static SmallVideoFeedManager instance;
    /**
     * Thread-safe map from a string key to lists of UGCVideoEntity; it is empty after
     * construction.
     */
    public ConcurrentHashMap<String, ArrayList<UGCVideoEntity>> cardCache;
    public int feedCardEnterType;

    public SmallVideoFeedManager() {
        this.cardCache = new ConcurrentHashMap<>();
        // Integer.MIN_VALUE marks the enter type as not yet fetched.
        this.feedCardEnterType = Integer.MIN_VALUE;
        new ConcurrentHashMap<>();
        this.cardCache.clear();
    }

    /**
     * The first call asks the service and stores its answer, and later calls return the stored
     * value. If the service itself returns Integer.MIN_VALUE, it is asked again on the next call.
     */
    public int getFeedCardEnterType2() {
        if (this.feedCardEnterType == Integer.MIN_VALUE) {
            this.feedCardEnterType = ServiceManager.getService(ISmallVideoFeedService.class).getFeedCardEnterType();
        }
        return this.feedCardEnterType;
    }

    public synchronized static SmallVideoFeedManager getInstance() {
        if (instance == null) {
            instance = new SmallVideoFeedManager();
        }
        return instance;
    }
}
