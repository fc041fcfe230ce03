/*
 * Abstract feed view holder that follows a video upload's publish state. syncProgress turns an
 * entity's progress and status into a clamped percent and a LOADING, SUCCESS or FAIL state.
 * setPublishState passes only real changes to the subclass through onPublishStateChanged.
 * cancelPublish and retryPublish act on mediaEntity, which must be a MediaVideoEntity or they do
 * nothing, and both go through ISmallVideoMainDepend and report events.
 */
package app.feed.tiktok.holder;

import android.content.Context;
import android.view.View;

import com.bytedance.android.ttdocker.cellref.CellRef;
import com.bytedance.news.common.service.manager.ServiceManager;
import com.bytedance.smallvideo.depend.ISmallVideoMainDepend;
import com.ss.android.article.base.feature.feedcontainer.FeedListContext;
import com.ss.android.common.lib.AppLogNewUtils;
import com.ss.android.videoupload.entity.IMediaEntity;
import com.ss.android.videoupload.entity.MediaVideoEntity;

import app.eventlog.AppHelper;
import app.eventlog.AppHelperVideoKt;

import org.json.JSONObject;

public abstract class VideoPublishPresenter extends BaseVideoViewHolder<CellRef> {

    public enum PublishState {
        LOADING, FAIL, SUCCESS
    }

    /**
     * Starts null, so the first setPublishState call with any state fires the callback.
     */
    public PublishState publishState;
    public IMediaEntity mediaEntity;

    public VideoPublishPresenter(View itemView, Context context, FeedListContext feedListContext) {
        super(itemView, context, feedListContext);
    }

    @Override
    public void bindCellRef(CellRef cellRef, int position) {

    }

    @Override
    public void initEventParams() {
        source = "hotsoon_video";
        refer = "refer";
    }

    @Override
    public void handleClick(View view) {

    }

    public void cancelPublish() {
        if (!(mediaEntity instanceof MediaVideoEntity)) {
            return;
        }
        ISmallVideoMainDepend infoService = ServiceManager.getService(ISmallVideoMainDepend.class);
        if (infoService != null) {
            // The task is cancelled first in every state. Only FAIL and LOADING add reports, and a
            // SUCCESS or null state just cancels.
            infoService.cancelMediaMakerTask(mediaEntity.getTaskId());
            if (publishState == PublishState.FAIL) {
                AppHelperVideoKt.reportPublishEvent(AppHelper.INSTANCE, "video_publish_fail_delete", mediaEntity);
                ServiceManager.getService(ISmallVideoMainDepend.class).monitorVideoPost((MediaVideoEntity) mediaEntity, 121);
            } else if (publishState == PublishState.LOADING) {
                IMediaEntity entity = mediaEntity;
                if (entity != null && entity instanceof MediaVideoEntity) {
                    JSONObject obj = entity.getJsonObj();
                    if (obj != null) {
                        try {
                            JSONObject jsonObject = new JSONObject();
                            // The entity's category_id is reported under the key category_name,
                            // and a missing shoot_entrance is reported as "others".
                            if (obj.has("category_id")) {
                                jsonObject.put("category_name", obj.optString("category_id"));
                            }
                            if (obj.has("tab_name")) {
                                jsonObject.put("tab_name", obj.optString("tab_name"));
                            }
                            jsonObject.put("shoot_entrance", obj.has("shoot_entrance") ? obj.optString("shoot_entrance") : "others");
                            jsonObject.put("publish_video_type", ((MediaVideoEntity) entity).getVideoSource());
                            jsonObject.put("shoot_time", ((MediaVideoEntity) entity).getDuration());
                            if (obj.has("forum_id")) {
                                jsonObject.put("forum_id", obj.optString("forum_id"));
                            }
                            if (obj.has("forum_type")) {
                                jsonObject.put("forum_type", obj.opt("forum_type"));
                            }
                            AppLogNewUtils.onEventV3("video_publish_cancel", jsonObject);
                        } catch (Exception ignore) {
                        }
                    }
                }
                // Runs even when building or sending the event threw, since that exception is
                // swallowed above.
                ServiceManager.getService(ISmallVideoMainDepend.class).monitorVideoPost((MediaVideoEntity) mediaEntity, 120);
            }
        }
    }

    /**
     * Reads progress from the given entity, not from mediaEntity, and does not store it. A
     * non-video entity returns 0 and leaves the state alone.
     */
    public int syncProgress(IMediaEntity entity) {
        int progress = 0;
        if (entity instanceof MediaVideoEntity) {
            progress = ((MediaVideoEntity) entity).getProgress();
            // Clamps into 0..100; for example, 130 becomes 100 and -5 becomes 0.
            progress = progress < 0 ? 0 : progress;
            progress = progress > 100 ? 100 : progress;
            // map the upload task status to the publish state
            switch (((MediaVideoEntity) entity).getStatus()) {
                // Statuses 1, 2 and 4 mean LOADING, 0 means SUCCESS, and -1 and 3 mean FAIL. Any
                // other status leaves the state unchanged.
                case 2:
                case 1:
                case 4:
                    setPublishState(PublishState.LOADING);
                    break;
                case 0:
                    if (publishState != PublishState.SUCCESS) {
                        setPublishState(PublishState.SUCCESS);
                    }
                    break;
                case -1:
                case 3:
                    if (publishState != PublishState.FAIL) {
                        setPublishState(PublishState.FAIL);
                    }
                    break;
            }
        }
        return progress;
    }

    public abstract void onPublishStateChanged(PublishState state);

    /**
     * Re-queues the same entity as a task without touching publishState, so the state changes only
     * when a later syncProgress reads a new status.
     */
    public void retryPublish() {
        if (!(mediaEntity instanceof MediaVideoEntity)) {
            return;
        }
        ISmallVideoMainDepend infoService = ServiceManager.getService(ISmallVideoMainDepend.class);
        if (infoService != null) {
            MediaVideoEntity entity = (MediaVideoEntity) mediaEntity;
            infoService.addMediaMakerTask(entity);
            AppHelperVideoKt.reportPublishEvent(AppHelper.INSTANCE, "video_publish_fail_retry", entity);
            infoService.monitorVideoPost(entity, 122);
        }
    }

    /**
     * Skips the callback when the state is unchanged, so repeated syncProgress calls with the same
     * status notify the subclass once.
     */
    public final void setPublishState(PublishState state) {
        boolean needCallback = false;
        if (publishState != state) {
            needCallback = true;
        }
        if (needCallback) {
            publishState = state;
            onPublishStateChanged(publishState);
        }
    }
}
