/*
 * Turns playback, page-stay, delete, dislike, share and detail events for the small-video detail
 * pager into analytics reports and player actions. The host fragment and the shared TikTokParams
 * carry the per-session state: current index, start, pause and resume timestamps, and first-send
 * flags that the reporting methods read and reset. The host is cast to TikTokFragment wherever the
 * pager adapter or view holders are needed. sendVideoOverEvent and sendStayPageEvent are called
 * directly, while the @Subscriber methods receive bus events, and most of them act only while the
 * host reports itself active. Reports go through DetailEventUtil and the main-depend event
 * manager, and an optional ad listener from the ad service is told about play and video-over.
 */
package app.smallvideo.event;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.bytedance.news.ad.api.service.smallvideo.IAdSmallVideoService;
import com.bytedance.news.common.service.manager.ServiceManager;
import com.bytedance.smallvideo.api.ITLogService;
import com.bytedance.smallvideo.depend.ISmallVideoMainDepend;
import com.ss.android.messagebus.Subscriber;
import com.ss.android.ugc.detail.detail.DetailManager;
import com.ss.android.ugc.detail.detail.event.DetailEvent;
import com.ss.android.ugc.detail.detail.model.Media;
import com.ss.android.ugc.detail.detail.ui.TikTokParams;
import com.ss.android.ugc.detail.event.DeleteStatisticEvent;
import com.ss.android.ugc.detail.event.DislikeStatisticEvent;
import com.ss.android.ugc.detail.event.ShareResultEvent;
import com.ss.android.ugc.detail.event.ShareStatisticEvent;
import com.ss.android.ugc.detail.refactor.ui.TikTokFragment;
import com.ss.android.ugc.detail.util.DetailEventUtil;
import com.ss.android.ugc.detail.util.VideoPlayController;
import com.ss.android.ugc.detail.video.PlayerManager;

import app.smallvideo.landscape.DetailPagerAdapter;
import app.smallvideo.landscape.TikTokDetailViewHolder;
import app.detail.config.TextConfig;
import app.detail.model.TimeRange;
import app.detail.callback.Callback2;
import app.detail.callback.GenericEvent;
import app.settings.SmallVideoSettings;
import app.detail.host.DetailFragmentHost;
import adsdk.core.smallvideo.api.shortvideo.listener.AdVideoListener;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Each instance is tied to one host and one TikTokParams, and every handler reads and writes that
 * same params object.
 */
public class EventInteractor {
    /**
     * Null when no ad service is registered; every use below is null-checked.
     */
    public final AdVideoListener adListener;
    public final Callback2 challengeInteractor;
    /**
     * Read once in the constructor. When true, sendVideoOverEvent always recomputes the watched
     * time instead of keeping the caller's value.
     */
    public final boolean demandConfigEnabled;
    public final DetailFragmentHost fragment;
    @NonNull
    public final TikTokParams params;

    public EventInteractor(@NonNull TikTokParams tikTokParams, DetailFragmentHost fragment) {
        this.demandConfigEnabled = SmallVideoSettings.tiktokAppSettings.getDemandConfig().videoOverStrategy;
        this.params = tikTokParams;
        this.fragment = fragment;
        this.challengeInteractor = ((ISmallVideoMainDepend) ServiceManager.getService(ISmallVideoMainDepend.class)).newSmallVideoChallengeEventInteractor(this.params);
        // A missing ad service leaves adListener null instead of failing the constructor.
        if (ServiceManager.getService(IAdSmallVideoService.class) == null) {
            this.adListener = null;
        } else {
            this.adListener = ((IAdSmallVideoService) ServiceManager.getService(IAdSmallVideoService.class)).getSmallVideoAdListener();
        }
    }

    public final boolean isFragmentActive() {
        return this.fragment.isActive();
    }

    /**
     * Reports that the current video has finished or been left, then resets the timing fields in
     * params. A start time of -1 marks that nothing is playing, so a second call before the next
     * start does nothing. A mediaId of -1 means the media at the current pager index.
     */
    public void sendVideoOverEvent(long mediaId, int detailType, @NonNull TimeRange timeRange) {
        // Requires the host to be a TikTokFragment. With no adapter yet, there is nothing to
        // report.
        DetailPagerAdapter adapter = ((TikTokFragment) this.fragment).pagerAdapter;
        if (adapter == null) {
            return;
        }
        if (this.params.getVideoStartTime() != -1) {
            if (mediaId == -1) {
                mediaId = adapter.getMediaIdAt(this.params.getCurIndex());
            }
            Media media = DetailManager.inst().getMedia(detailType, mediaId);
            // The following page's media is fetched only to hand it to the ad listener.
            Media nextMedia = DetailManager.inst().getMedia(detailType, adapter.getMediaIdAt(this.params.getCurIndex() + 1));
            // Without media or a video model, the timing fields are left untouched, so a later
            // call can still report.
            if (media != null && media.getVideoModel() != null) {
                int eventType;
                // Example: now 10000, start 2000, paused 3000 gives startTime 5000 ms of actual
                // watch time. With the config on this always overwrites; with it off, a positive
                // caller value is kept.
                if (this.demandConfigEnabled) {
                    timeRange.startTime = (System.currentTimeMillis() - this.params.getVideoStartTime()) - this.params.getTotalVideoPausedTime();
                } else if (timeRange.startTime <= 0) {
                    timeRange.startTime = (System.currentTimeMillis() - this.params.getVideoStartTime()) - this.params.getTotalVideoPausedTime();
                }
                // A play event type carried on the media wins. Otherwise 273 is used only for the
                // first report from an ordinary entry, and 274 for every later report or for
                // quick-enter type 2 and detail types 29 and 33.
                Integer playEventType = null;
                if (media.getSolbeRiaInfo() != null) {
                    playEventType = media.getSolbeRiaInfo().getPlayEventType();
                }
                if (playEventType != null) {
                    eventType = playEventType.intValue();
                } else if (!this.params.getFirstSendVideoOver()) {
                    eventType = 274;
                } else if (this.params.getFeedQuikEnterType() == 2 || this.params.getDetailType() == 29 || this.params.getDetailType() == 33) {
                    eventType = 274;
                } else {
                    eventType = 273;
                }
                // Cleared after the first report, so every later video-over in this session takes
                // the 274 branch unless the media overrides it.
                if (this.params.getFirstSendVideoOver()) {
                    this.params.setFirstSendVideoOver(false);
                }
                // Count is the one-based page position: index 0 reports 1.
                timeRange.count = this.params.getCurIndex() + 1;
                DetailEventUtil.mocVideoOverEvent(media, this.params, timeRange, eventType);
                if (media.getSolbeRiaInfo() != null) {
                    media.getSolbeRiaInfo().setSwitching(false);
                }
                // The ad listener gets two values. duration is timeRange.startTime, which may be
                // the caller's own value, while the other argument is recomputed in seconds, so
                // 5000 ms becomes 5.0.
                long duration = timeRange.startTime;
                if (this.adListener != null) {
                    this.adListener.onVideoOver(media, nextMedia, ((double) (System.currentTimeMillis() - this.params.getVideoStartTime() - this.params.getTotalVideoPausedTime())) / 1000.0d, duration);
                }
                // Resetting the start time to -1 makes further calls return early until playback
                // starts again. The pause fields are zeroed so the next video's time starts from
                // nothing.
                this.params.setVideoStartTime(-1);
                this.params.setStartDuration(0);
                this.params.setFeedDuration(0);
                this.params.setTotalVideoPausedTime(0);
                this.params.setVideoLastPauseTime(0);
            }
        }
    }

    /**
     * Forwards play to the ad listener; does nothing when no ad service exists.
     */
    public void onAdPlay(Media media) {
        if (this.adListener != null) {
            this.adListener.onPlay(media);
        }
    }

    /**
     * Reports how long the page has been shown since the last resume. Nothing is sent for null
     * media or when no resume time has been recorded (zero or negative).
     */
    public void sendStayPageEvent(long mediaId, Media media, long startPosition) {
        if (media != null) {
            if (this.params.getOnResumeTime() > 0) {
                // Example: resumed at 1000 and now 6000 gives a stay of 5000 ms.
                long stayDuration = System.currentTimeMillis() - this.params.getOnResumeTime();
                JSONObject logExtra;
                Integer playEventType = null;
                if (media.getSolbeRiaInfo() != null) {
                    playEventType = media.getSolbeRiaInfo().getPlayEventType();
                }
                // Same choice as for video-over, except that detail type 29 is not special here
                // and the first-stay-page flag is only read, never cleared, in this class.
                if (playEventType != null) {
                    logExtra = DetailEventUtil.mocVideoStayPageEvent(media, this.params, stayDuration, playEventType.intValue(), mediaId, startPosition);
                } else if (!this.params.getFirstSendStayPage()) {
                    logExtra = DetailEventUtil.mocVideoStayPageEvent(media, this.params, stayDuration, 274, mediaId, startPosition);
                } else if (this.params.getFeedQuikEnterType() == 2 || this.params.getDetailType() == 33) {
                    logExtra = DetailEventUtil.mocVideoStayPageEvent(media, this.params, stayDuration, 274, mediaId, startPosition);
                } else {
                    logExtra = DetailEventUtil.mocVideoStayPageEvent(media, this.params, stayDuration, 273, mediaId, startPosition);
                }
                ((ISmallVideoMainDepend) ServiceManager.getService(ISmallVideoMainDepend.class)).getSmallVideoEventManger().reportEvent(media, logExtra, this.params, stayDuration);
            }
        }
    }

    /**
     * Ignored while the host is inactive. Records a dislike-or-delete with flag 1 and logs the
     * delete as coming from the top bar. Then it closes the hosting activity, so logging happens
     * before the screen goes away.
     */
    @Subscriber
    public void onDeleteStatisticEvent(DeleteStatisticEvent deleteStatisticEvent) {
        if (isFragmentActive()) {
            ((ITLogService) ServiceManager.getService(ITLogService.class)).d("EventInteractor", "onDeleteStatisticEvent");
            VideoPlayController.onVideoDislikeOrDelete(this.params, 1);
            DetailEventUtil.mocProfileDeleteEvent(this.params.getMedia(), this.params, "detail_top_bar");
            if (this.fragment != null) {
                this.fragment.getActivity().finish();
            }
        }
    }

    /**
     * Dispatches a DetailEvent by its numeric type. The event's param is read as Media when it is
     * one; for type 14 it must instead be a Long media id.
     */
    @Subscriber
    public void onDetailEvent(DetailEvent detailEvent) {
        if (isFragmentActive()) {
            JSONObject logParams = new JSONObject();
            try {
                logParams.put("source", this.params.getSource());
            } catch (JSONException e) {
            }
            Media media = null;
            if (!(detailEvent.getParam() == null || !(detailEvent.getParam() instanceof Media))) {
                media = (Media) detailEvent.getParam();
            }
            Object param = detailEvent.getParam();
            // A param that is not a Media leaves media null, so type 12 returns early.
            if (param != null && detailEvent.getParam() instanceof Media) {
                media = (Media) detailEvent.getParam();
                if (media == null) {
                    return;
                }
                long id = media.getId();
                DetailPagerAdapter adapter = ((TikTokFragment) this.fragment).pagerAdapter;
                if (adapter != null && adapter.mediaIds != null) {
                    List<Long> mediaIds = adapter.mediaIds;
                    // Looks up the media's position in the pager; the index itself is not used.
                    for (int index = 0; index < mediaIds.size() && mediaIds.get(index).longValue() != id; index++) {
                    }
                }
            }
            switch (detailEvent.getEventType()) {
                // Type 12 applies only to the media on the current page while resumed. It attaches
                // the current view holder's surface, then starts playback if the player is already
                // prepared, unless option D is on and the detail fragment asks to block autoplay.
                // If the player is not prepared, it sets play state 3 instead.
                case 12:
                    if (media == null || ((TikTokFragment) this.fragment).pagerAdapter == null) {
                        return;
                    }
                    if (media.getId() == ((TikTokFragment) this.fragment).pagerAdapter.getMediaIdAt(this.params.getCurIndex())) {
                        if (this.params.getResumed()) {
                            TikTokDetailViewHolder currentDetailViewHolder = ((TikTokFragment) this.fragment).getCurrentDetailViewHolder();
                            if (currentDetailViewHolder != null) {
                                PlayerManager.inst().setSurface(currentDetailViewHolder.getSurface());
                            }
                            boolean blockPlay = this.fragment != null && ((TikTokFragment) this.fragment).getCurrentDetailFragment() != null && SmallVideoSettings.INSTANCE.isDemandOptionD() && ((TikTokFragment) this.fragment).getCurrentDetailFragment().shouldBlockAutoPlay();
                            if (this.params.getPrepared()) {
                                if (blockPlay) {
                                    return;
                                }
                                this.fragment.startPlay();
                                return;
                            }
                            this.fragment.updatePlayState(3);
                            return;
                        }
                        return;
                    }
                    return;
                // Type 14 compares the Long param with the current page's id and sets play state 2
                // only when resumed.
                case 14:
                    if (detailEvent.getParam() != null && ((Long) detailEvent.getParam()).longValue() == ((TikTokFragment) this.fragment).pagerAdapter.getMediaIdAt(this.params.getCurIndex()) && this.params.getResumed()) {
                        this.fragment.updatePlayState(2);
                        return;
                    }
                    return;
                // Type 52 writes the params' current media back into DetailManager's store for
                // this detail type.
                case 52:
                    if (this.params.getMedia() == null) {
                        return;
                    }
                    DetailManager.inst().updateMedia(this.params.getDetailType(), this.params.getMedia());
                    return;
                // Types 63 and 64 forward UI actions to the fragment: dismissing guides and the
                // more button.
                case 63:
                    if (this.fragment != null) {
                        ((TikTokFragment) this.fragment).dismissGuides();
                        return;
                    }
                    return;
                case 64:
                    if (this.fragment != null) {
                        ((TikTokFragment) this.fragment).onMoreClick();
                        return;
                    }
                    return;
                // Type 66 hands the action to the host; unknown types are ignored.
                case 66:
                    if (this.fragment != null) {
                        this.fragment.onDetailAction();
                        return;
                    }
                    return;
                default:
                    return;
            }
        }
    }

    /**
     * Same flow as delete with flag 0, but the activity stays open.
     */
    @Subscriber
    public void onDislikeStaticEvent(DislikeStatisticEvent dislikeStatisticEvent) {
        if (isFragmentActive()) {
            VideoPlayController.onVideoDislikeOrDelete(this.params, 0);
            DetailEventUtil.mocVideoDislikeEvent(this.params.getMedia(), this.params, "detail_top_bar");
        }
    }

    @Subscriber
    public void onEvent(GenericEvent genericEvent) {
        if (isFragmentActive()) {
            throw null;
        }
    }

    /**
     * Logs only when the host is active and the channel text is non-empty; TextUtils.isEmpty
     * treats null as empty.
     */
    @Subscriber
    public void onShareChannelShow(TextConfig textConfig) {
        if (isFragmentActive() && !TextUtils.isEmpty(textConfig.text)) {
            DetailEventUtil.mocBottomShareChannelShowEvent(this.params.getMedia(), this.params, textConfig.text);
        }
    }

    /**
     * Matches by activity identity instead of the active check, so results for other screens are
     * ignored. Type 2 logs with true and type 1 with false, as done or fail by the success flag;
     * other types are ignored.
     */
    @Subscriber
    public void onShareResultEvent(ShareResultEvent shareResultEvent) {
        if (shareResultEvent.mFromActivity == this.fragment.getActivity()) {
            if (shareResultEvent.sucess) {
                if (shareResultEvent.type == 2) {
                    DetailEventUtil.mocShareToPlatformDoneEvent(this.params.getMedia(), this.params, shareResultEvent.platform, true);
                } else if (shareResultEvent.type == 1) {
                    DetailEventUtil.mocShareToPlatformDoneEvent(this.params.getMedia(), this.params, shareResultEvent.platform, false);
                }
            } else if (shareResultEvent.type == 2) {
                DetailEventUtil.mocShareToPlatformFailEvent(this.params.getMedia(), this.params, shareResultEvent.platform, true);
            } else if (shareResultEvent.type == 1) {
                DetailEventUtil.mocShareToPlatformFailEvent(this.params.getMedia(), this.params, shareResultEvent.platform, false);
            }
        }
    }

    /**
     * Null events, and events whose match rejects this activity, are dropped. Types 3 and 4 log a
     * share to a platform with false and true, type 2 logs a cancel, and other types do nothing.
     */
    @Subscriber
    public void onShareStatisticEvent(ShareStatisticEvent shareStatisticEvent) {
        if (shareStatisticEvent != null && shareStatisticEvent.match(this.fragment.getActivity())) {
            int type = shareStatisticEvent.type;
            String content = shareStatisticEvent.content;
            if (type == 3) {
                DetailEventUtil.mocVideoShareToPlatform(this.params.getMedia(), this.params, content, shareStatisticEvent.panelId, false);
            } else if (type == 4) {
                DetailEventUtil.mocVideoShareToPlatform(this.params.getMedia(), this.params, content, shareStatisticEvent.panelId, true);
            } else if (type == 2) {
                DetailEventUtil.mocShareCancelEvent(this.params.getMedia(), this.params, content);
            }
        }
    }
}
