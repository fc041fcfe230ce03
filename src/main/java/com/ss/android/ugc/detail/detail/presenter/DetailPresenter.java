/*
 * Loads one short video's detail by group id in the background and hands it to an IDetailView on
 * the handler's thread. queryDetail sets a loading flag and submits a Callable to TaskManager
 * together with mHandler. The Callable posts the request, patches the video size from the local
 * cache, parses the reply into an UgcInfoHolder and attaches live data. handleMsg reads that
 * result or an Exception from msg.obj, clears the flag, converts the holder to a Media for the
 * view, and reports a monitor event when the group id or user id is missing. onDestroyView
 * detaches the view so later results are dropped.
 */
package com.ss.android.ugc.detail.detail.presenter;

import android.net.Uri;
import android.os.Message;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.bytedance.common.utility.StringUtils;
import com.bytedance.common.utility.collection.WeakHandler;
import com.bytedance.frameworks.baselib.network.http.util.UrlBuilder;
import com.bytedance.news.module.tiktok.api.db.TiktokVideoCache;
import com.bytedance.tiktok.base.model.UGCVideoEntity;
import com.bytedance.tiktok.base.model.base.User;
import com.bytedance.tiktok.base.model.base.UserInfo;
import com.bytedance.tiktok.base.util.TaskManager;
import com.bytedance.ugc.ugcbase.FollowInfoLiveData;
import com.bytedance.ugc.ugcbase.UGCInfoLiveData;
import com.ss.android.common.util.NetworkUtils;
import com.ss.android.http.legacy.message.BasicNameValuePair;
import com.ss.android.ugc.detail.detail.DetailManager;
import com.ss.android.ugc.detail.detail.model.Media;
import com.ss.android.ugc.detail.detail.utils.DetailSchemaTransferUtil;
import com.ss.android.ugc.detail.util.ShortVideoMonitorUtils;

import app.detail.model.response.UgcInfoHolder;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import org.json.JSONException;
import org.json.JSONObject;

public class DetailPresenter implements WeakHandler.IHandler {
    /**
     * Passed to TaskManager.commit as the message id for the detail task; handleMsg does not check
     * msg.what.
     */
    public static final int MESSAGE_WHAT_GET_VIDEO_DETAIL = 0X71;
    private static final int MSG_DETAIL = 0;
    private static final String VIDEO_DETAIL = "https://api.example/ugc/video/v1/aweme/detail/info/";
    @Nullable
    private IDetailView mDetailView;
    /**
     * Built with this presenter as its IHandler, so task results arrive in handleMsg.
     */
    private WeakHandler mHandler;
    /**
     * Set by queryDetail and cleared in handleMsg, so only one detail request runs at a time.
     */
    private boolean mIsLoading;
    /**
     * Sent as the body field client_extra_params only when it is non-empty.
     */
    private String mClientExtraParams;


    public DetailPresenter(IDetailView view) {
        mDetailView = view;
        mHandler = new WeakHandler(this);
        mIsLoading = false;
    }

    /**
     * 有本地播放路径且group_source为21时，用本地缓存的宽高替换服务端返回的360*640
     */
    private String changeServerWidth(long groupId, String json) {
        // Any missing piece (no local play path, empty reply, no data or video object, a different
        // group_source, no cached info) returns the input string unchanged.
        if (!StringUtils.isEmpty(DetailManager.inst().getNativePlayPath(groupId))
                && !StringUtils.isEmpty(json)) {
            try {
                JSONObject jsonObject = new JSONObject(json);
                JSONObject data = jsonObject.optJSONObject("data");
                if (data == null) {
                    return json;
                }
                int groupSource = data.optInt("group_source");
                if (groupSource != 21) {
                    return json;
                }
                JSONObject video = data.optJSONObject("video");
                if (video == null) {
                    return json;
                }
                int width = video.optInt("width");
                int height = video.optInt("height");
                TiktokVideoCache videoInfo = DetailManager.inst().getLocalVideoInfo(groupId);
                if (videoInfo == null) {
                    return json;
                }
                // Example: the server sends 360x640 and the cache holds 720x1280, so the video
                // object is rewritten to 720x1280; a cached size of 0 keeps the server values.
                if (width == 360 && height == 640 && videoInfo.getWidth() > 0 && videoInfo.getHeight() > 0) {
                    video.put("width", videoInfo.getWidth());
                    video.put("height", videoInfo.getHeight());
                }
                // Past the checks, the JSON is serialized again even when no size was replaced.
                return jsonObject.toString();
            } catch (JSONException e) {
                // On a parse failure the method falls through and returns the original reply, so
                // parsing is still tried later.
                e.printStackTrace();
            }
        }
        return json;
    }

    @Override
    public void handleMsg(Message msg) {
        // Read once, so a concurrent onDestroyView cannot null the view between the check and its
        // use.
        IDetailView view = mDetailView;
        if (view == null) {
            return;
        }
        // Cleared before any outcome is handled, so the next queryDetail can start even after a
        // failure.
        mIsLoading = false;
        Object result = msg.obj;
        if (result instanceof Exception) {
            view.onQueryDetailFailed((Exception) result);
            return;
        }
        //解析
        UgcInfoHolder model = (UgcInfoHolder) result;
        // The Callable returns null when the reply cannot be parsed, and that null ends up here as
        // a failure.
        if (model == null || model.video == null || !"success".equals(model.message)) {
            view.onQueryDetailFailed(new Exception("get detail data error model is null or message not success"));
            return;
        }
        UGCVideoEntity.UGCVideo rawData = model.video;
        if (rawData == null) {
            return;
        }

        // Wraps the raw video in an entity keyed by its group id, so Media.transfer can build the
        // list-page model. Log info comes from the query of detail_schema.
        UGCVideoEntity data = new UGCVideoEntity(rawData.group_id);
        data.raw_data = rawData;
        data.bury_style_show = rawData.buryStyleShow;
        //转成列表页的数据
        Media media = new Media();
        media.transfer(data);
        media.setLogInfo(DetailSchemaTransferUtil.getUrlInfo(Uri.parse(data.raw_data.detail_schema)));
        // Success reaches the view before the integrity check, so a video with no user still shows
        // but is also reported.
        mDetailView.onQueryDetailSuccess(media);
        User user = rawData == null ? null : rawData.user;
        UserInfo userInfo = user == null ? null : user.info;
        long userId = userInfo == null ? 0 : userInfo.user_id;
        //group_id或userInfo没拿到
        if (rawData.group_id <= 0 || userId <= 0) {
            //上报错误名、来源和数据
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("error_name", "STATUS_USER_INFO_ERROR");
                jsonObject.put("from", "DetailPresenter#handleMsg");
                jsonObject.put("data", "group_id=" + rawData.group_id + "group_source=" + rawData.group_source + "user_id=" + userId);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            ShortVideoMonitorUtils.monitorTiktokDataError(2, jsonObject);
        }
    }

    /**
     * After this call handleMsg returns at once for any result still pending.
     */
    public void onDestroyView() {
        mDetailView = null;
    }

    /**
     * 通过group id获取
     */
    public void queryDetail(long groupId) {
        // A call made while a request is pending is dropped, not queued, even if it is for another
        // group id.
        if (mIsLoading) {
            return;
        }
        mIsLoading = true;
        // The Callable's return value is handed back through mHandler, and handleMsg reads it from
        // msg.obj.
        TaskManager.inst().commit(mHandler, new Callable<UgcInfoHolder>() {

            @Override
            public UgcInfoHolder call() throws Exception {
                //拼装请求参数
                ArrayList<BasicNameValuePair> p = new ArrayList<>();
                // The group id and the optional extra params go in the POST form body, not in the
                // URL.
                p.add(new BasicNameValuePair("group_id", String.valueOf(groupId)));
                if (!TextUtils.isEmpty(mClientExtraParams)) {
                    p.add(new BasicNameValuePair("client_extra_params", mClientExtraParams));
                }
                UrlBuilder builder = new UrlBuilder(VIDEO_DETAIL);
                // The URL query always carries client_extra_params as an empty JSON object "{}",
                // separate from the body field.
                JSONObject client_extra_params = new JSONObject();
                builder.addParam("client_extra_params", client_extra_params.toString());

                String httpResult = NetworkUtils.executePost(0, builder.build(), p);
                // The size is patched before parsing, so the holder already holds the local width
                // and height.
                httpResult = changeServerWidth(groupId, httpResult);

                // A reply that cannot be converted comes back as null, not as an exception.
                UgcInfoHolder model = com.bytedance.serilization.JSONConverter.fromJsonSafely(httpResult, UgcInfoHolder.class);
                //如果解析不出对象则返回null，失败
                if (model == null) {
                    return null;
                }

                if (model != null) {
                    int[] ugcFlag = new int[]{1, 32};//获取用户数据
                    // Live data is attached only when the parsed holder carries none, so existing
                    // instances are kept.
                    if (model.infoLiveData == null) {
                        model.infoLiveData = UGCInfoLiveData.obtain(model, ugcFlag);
                    }
                    int[] followFlag = new int[]{4, 8};//监听关注
                    if (model.followLiveData == null) {
                        model.followLiveData = FollowInfoLiveData.getOrUpdate(model, followFlag);
                    }
                }

                return model;
            }
        }, MESSAGE_WHAT_GET_VIDEO_DETAIL);
    }

    /**
     * mClientExtraParams is read when the Callable runs, so the value current at that moment is
     * the one sent.
     */
    public void setClientExtraParams(String params) {
        mClientExtraParams = params;
    }
}
