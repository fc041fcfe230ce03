/*
 * Looks up the short-video event types of the callback center once, when the class is first
 * initialized. The static block fetches the ISmallVideoCallbackCenter service and copies each of
 * its TYPE getters into a final constant. Callers then read these fields instead of querying the
 * service each time.
 */
package app.feed.tiktok;

import com.bytedance.news.common.service.manager.ServiceManager;
import com.bytedance.smallvideo.depend.ISmallVideoCallbackCenter;
import com.ss.android.common.callback.CallbackCenter;

@Deprecated
public final class ShortVideoCallbackTypes {
    /**
     * Not final, so it can be reassigned, but each TYPE constant below keeps the value read during
     * class initialization.
     */
    public static ISmallVideoCallbackCenter callbackCenter;
    public static final CallbackCenter.TYPE typeDislikeOrDelete;
    public static final CallbackCenter.TYPE typeLocation;
    public static final CallbackCenter.TYPE typeProfileLoadMore;
    public static final CallbackCenter.TYPE typeTransInfoIn;
    public static final CallbackCenter.TYPE typeDigg;
    public static final CallbackCenter.TYPE typeUndigg;
    public static final CallbackCenter.TYPE typeDelete;
    public static final CallbackCenter.TYPE typeCardLoadMore;
    public static final CallbackCenter.TYPE typeCardImpression;
    public static final CallbackCenter.TYPE typeSyncData;
    static {
        // The service must be registered before any field of this class is first read, because
        // every constant below is taken from it during class initialization.
        callbackCenter = ServiceManager.getService(ISmallVideoCallbackCenter.class);
        typeDislikeOrDelete = callbackCenter.getTYPE_SHORT_VIDEO_DISLIKE_OR_DELETE();
        typeLocation = callbackCenter.getTYPE_SHORT_VIDEO_LOCATION();
        typeProfileLoadMore = callbackCenter.getTYPE_SHORT_VIDEO_PROFILE_LOADMORE();
        typeTransInfoIn = callbackCenter.getTYPE_SHORT_VIDEO_TRANSINFO_IN();
        typeDigg = callbackCenter.getTYPE_SHORT_VIDEO_DIGG();
        typeUndigg = callbackCenter.getTYPE_SHORT_VIDEO_UNDIGG();
        typeDelete = callbackCenter.getTYPE_SHORT_VIDEO_DELETE();
        typeCardLoadMore = callbackCenter.getTYPE_SHORT_VIDEO_CARD_LOADMORE();
        typeCardImpression = callbackCenter.getTYPE_SHORT_VIDEO_CARD_IMPRESSION();
        typeSyncData = callbackCenter.getTYPE_SHORT_VIDEO_SYNC_DATA();
    }



}
