/*
 * Sends one follow, unfollow, block or unblock request to the server for a single user, then
 * reports the outcome through an Android Message. run dispatches on actionType: 1 and 2 both go
 * through follow, which picks the follow or unfollow URL from the same field, while 3 and 4 go
 * through doBlock. Each path updates the shared BaseUser from the response and copies its flags
 * into the cached FollowInfoLiveData in a finally block, so a cached entry is refreshed on
 * success, failure and exceptions alike. The returned code (1009 on success, 18 as the generic
 * failure) is written to message.arg1 and sent if the message has a target.
 */
package com.bytedance.ugc.followrelation.behavior;

import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;

import com.bytedance.common.utility.StringUtils;
import com.bytedance.ugc.followrelation.utils.AccountMonitorUtil;
import com.bytedance.ugc.followrelation.utils.FollowStatusMonitorUtil;
import com.bytedance.ugc.glue.UGCLog;
import com.bytedance.ugc.glue.json.UGCJson;
import com.bytedance.ugc.ugcbase.FollowInfoLiveData;
import com.ss.android.account.model.BaseUser;
import com.ss.android.account.model.SpipeDataConstants;
import com.ss.android.account.model.SpipeUser;
import com.ss.android.common.AbsApiThread;
import com.ss.android.common.util.NetUtils;
import com.ss.android.common.util.NetworkUtils;
import com.ss.android.common.util.UrlBuilder;
import com.ss.android.http.legacy.message.BasicNameValuePair;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONObject;

public class UserRelationActionThread extends AbsApiThread {
    /**
     * Carries the user in obj, the result code in arg1 and, for some server errors, an error_code
     * bundle; it is sent only at the end of run.
     */
    public Message message;
    /**
     * 1 follows, 2 unfollows, 3 blocks, 4 unblocks; any other value skips the request and reports
     * 18.
     */
    public int actionType;
    public BaseUser user;
    public String source;
    public String extra;
    /**
     * Each non-null value is serialized with UGCJson.toJson and posted as its own form field under
     * its key; used only by follow and unfollow requests.
     */
    public JSONObject extraParams;

    /**
     * This form dereferences message directly, so it needs a non-null message, while the
     * four-argument form accepts null.
     */
    public UserRelationActionThread(int actionType, Message message, BaseUser user, String source,
                                    String extra, JSONObject extraParams) {
        super();
        this.actionType = actionType;
        this.message = message;
        this.message.obj = user;
        this.user = user;
        this.source = source;
        this.extra = extra;
        this.extraParams = extraParams;
    }

    public UserRelationActionThread(int actionType, Message message, BaseUser user, String source) {
        super();
        this.actionType = actionType;
        this.message = message;
        if (this.message != null) {
            this.message.obj = user;
        }
        this.user = user;
        this.source = source;
        this.extra = null;
        this.extraParams = null;
    }

    @Override
    public void run() {
        // Stays 18 when actionType matches no case, so the receiver still gets a failure code.
        int errorCode = 18;
        long start = System.currentTimeMillis();
        switch (actionType) {
            case 1:
                errorCode = follow(start);
                break;
            case 2:
                errorCode = unFollow(start);
                break;
            case 3:
            case 4:
                errorCode = doBlock(actionType);
                break;
            default:
                break;
        }

        // A message without a target handler is dropped, so the result and any data bundle set
        // earlier go nowhere.
        if (message != null && message.getTarget() != null) {
            message.arg1 = errorCode;
            message.sendToTarget();
        }
    }

    private int follow(long beginTime) {
        int errorCode = 18;
        try {
            String url;
            // Reads actionType again so that the unfollow path can reuse this method; run never
            // sends actions 3 or 4 here.
            switch (actionType) {
                case 1:
                    url = SpipeDataConstants.ACTION_FOLLOW_URL;
                    break;
                case 2:
                    url = SpipeDataConstants.ACTION_UNFOLLOW_URL;
                    break;
                default:
                    return errorCode;
            }

            ArrayList<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
            // user_id and reason are always sent; source, new_reason, new_source and extra are
            // added only when non-empty.
            params.add(new BasicNameValuePair("user_id", this.user.mUserId + ""));

            if (!StringUtils.isEmpty(this.source)) {
                params.add(new BasicNameValuePair("source", this.source));
            }

            params.add(new BasicNameValuePair("reason", this.user.mReasonType + ""));

            if (!StringUtils.isEmpty(this.user.mNewReason)) {
                params.add(new BasicNameValuePair("new_reason", this.user.mNewReason));
            }
            if (!StringUtils.isEmpty(this.user.mNewSource)) {
                params.add(new BasicNameValuePair("new_source", this.user.mNewSource));
            }

            if (!StringUtils.isEmpty(this.extra)) {
                params.add(new BasicNameValuePair("extra", this.extra));
            }
            if (null != extraParams) {
                Iterator<String> iterator = extraParams.keys();
                while (iterator.hasNext()) {
                    String key = iterator.next();
                    Object value = extraParams.opt(key);
                    if (value != null) {
                        params.add(new BasicNameValuePair(key, UGCJson.toJson(value)));
                    }
                }
            }

            String response =
                    NetworkUtils.executePost(4096, url, params);
            // Measured from the time taken in run, so it covers parameter building as well as the
            // network call.
            long diffTime = System.currentTimeMillis() - beginTime;
            if (StringUtils.isEmpty(response)) {
                FollowStatusMonitorUtil.getInstance().monitorFollowStatus(3000,
                        "接口返回为空", actionType, diffTime);
                return errorCode;
            }
            // Null when nothing is cached for this user; the success path then skips its live-data
            // update.
            FollowInfoLiveData followInfoLiveData = FollowInfoLiveData.getCached(this.user.mUserId);
            final JSONObject json = new JSONObject(response);
            if (!isApiSuccess(json)) {
                errorCode = 18;
                // getJSONObject throws when data is missing, which lands in the catch and becomes
                // checkApiException's code.
                JSONObject dataJsonObject = json.getJSONObject("data");
                if (dataJsonObject != null
                        && dataJsonObject.optInt("error_code") == 1408) { // 关注别人失败，本人被拉黑
                    // The blocked flag reaches the live data through the finally block, which
                    // still runs on this early return.
                    this.user.setIsBlocked(true);
                }
                if (dataJsonObject != null && !TextUtils.isEmpty(dataJsonObject.optString(
                        "description"))) {
                    this.user.mFailReason = dataJsonObject.optString("description");
                }
                if ("session_expired"
                        .equals(dataJsonObject.optString("name"))) {
                    AccountMonitorUtil.getInstance().monitorInvalidSession(
                            url,
                            5,
                            "6_SocialUserActionThread_doFollow",
                            105,
                            "session_expired",
                            "account module & SocialUserActionThread.java"
                    );
                    // 105 replaces 18 so callers can tell an expired session apart; a later
                    // error_code only adds a bundle and leaves this code unchanged.
                    errorCode = 105;
                }

                if (dataJsonObject.has("error_code")) {
                    FollowStatusMonitorUtil.getInstance().monitorFollowStatus(dataJsonObject.optInt(
                                    "error_code"),
                            dataJsonObject.optString("description"), actionType, diffTime);
                    Bundle bundle = new Bundle();
                    bundle.putInt("error_code", dataJsonObject.optInt("error_code"));
                    // The server's error code travels in the message data while arg1 keeps 18 or
                    // 105.
                    this.message.setData(bundle);
                } else {
                    FollowStatusMonitorUtil.getInstance().monitorFollowStatus(
                            5000,
                            dataJsonObject.optString("description")
                                    + ":" + dataJsonObject.optString("name"), actionType, diffTime);
                }

                return errorCode;
            }

            // Unlike the failure path, optJSONObject is used here, so a missing data or user
            // object yields null and the extract calls receive null.
            JSONObject dataJson = json.optJSONObject("data");

            JSONObject mJsonObject;
            if (dataJson != null) {
                mJsonObject = dataJson.optJSONObject("user");
            } else {
                mJsonObject = null;
            }
            this.user.extractIsFollowed(mJsonObject);
            this.user.extractIsFollowing(mJsonObject);
            this.user.extractMediaId(mJsonObject);

            BaseUser user = this.user;
            // Name and avatar are refreshed only for SpipeUser instances, and only when the
            // response carries a user object.
            if (mJsonObject != null && user instanceof SpipeUser) {
                try {
                    ((SpipeUser) user).mScreenName = mJsonObject.optString("name");
                    ((SpipeUser) user).mAvatarUrl = mJsonObject.optString("avatar_url");
                } catch (Exception e) {
                }
            }

            if (followInfoLiveData != null) {
                followInfoLiveData.setFollowing(this.user.isFollowing());
                followInfoLiveData.setFollowed(this.user.isFollowed());
            }
            // Both branches still end in 1009: a successful response without user info is
            // monitored with 4000 but reported as success.
            if (mJsonObject == null) {
                FollowStatusMonitorUtil.getInstance().monitorFollowStatus(
                        4000, "user_info为空", actionType, diffTime);
            } else {
                FollowStatusMonitorUtil.getInstance().monitorFollowStatus(200,
                        "success", actionType, diffTime);
            }
            errorCode = 1009;
        } catch (Throwable ex) {
            // checkApiException maps the throwable to a code; 0 means it produced none, so the
            // generic 18 is used instead.
            errorCode = NetUtils.checkApiException(null, ex);
            if (errorCode == 0) {
                errorCode = 18;
            }
        } finally {
            // Runs on every exit, including the early returns above, so the cache mirrors whatever
            // this call changed on the user object.
            if (this.user != null) {
                FollowInfoLiveData followInfoLiveData = FollowInfoLiveData.getCached(this.user.mUserId);
                if (followInfoLiveData != null) {
                    followInfoLiveData.setBlocked(this.user.isBlocked());
                    followInfoLiveData.setFollowing(this.user.isFollowing());
                    followInfoLiveData.setFollowed(this.user.isFollowed());
                    followInfoLiveData.updateTimeStamp();
                }
            }
        }
        return errorCode;
    }

    /**
     * Sends a GET with block_user_id to the block URL (mode 3) or the unblock URL (mode 4) and
     * returns 1009, 105, 1056 or an exception code; the finally block always writes the value of
     * block at exit to the cache.
     */
    private int doBlock(int mode) {
        int errorCode = 18;
        // blocking state written back to the live data: the previous one unless the server confirms the change
        boolean block = true;
        try {
            String url;
            // Mode 3 starts with block false and mode 4 with true; only a successful response
            // flips it. For example, a successful mode 3 writes true to the cache, while a failed
            // mode 3 writes false back.
            if (mode == 3) {
                url = SpipeDataConstants.ACTION_BLOCK_URL;
                block = false;
            } else if (mode == 4) {
                url = SpipeDataConstants.ACTION_UNBLCOK_URL;
            } else {
                block = false;
                return errorCode;
            }

            UrlBuilder urlBuilder = new UrlBuilder();
            urlBuilder.setUrl(url);
            urlBuilder.addParam("block_user_id", this.user.mUserId + "");
            String request = urlBuilder.build();
            String response = NetworkUtils.executeGet(-1, request);

            // An empty body leaves block unflipped, so the cache keeps the prior state and 18 is
            // returned.
            if (StringUtils.isEmpty(response)) {
                return errorCode;
            }

            final JSONObject json = new JSONObject(response);
            if (!isApiSuccess(json)) {
                errorCode = 18;
                JSONObject dataJsonObject = json.getJSONObject("data");
                if ("session_expired"
                        .equals(dataJsonObject.optString("name"))) {
                    AccountMonitorUtil.getInstance().monitorInvalidSession(
                            request,
                            5,
                            "6_SocialUserActionThread_doBlock",
                            105,
                            "session_expired",
                            "account module & SocialUserActionThread.java"
                    );
                    errorCode = 105;
                }

                int dataErrorCode = dataJsonObject.optInt("error_code");
                // Only a block request with a message can yield 1056; on server error 20007 the
                // code and description go into the message data for the receiver.
                if (mode == 3 && dataJsonObject.has("error_code") && this.message != null) {
                    if (dataErrorCode == 20007) {
                        errorCode = 1056;
                        Bundle bundle = new Bundle();
                        bundle.putInt("error_code", dataErrorCode);
                        bundle.putString("description", dataJsonObject.optString("description"));
                        UGCLog.i("BlockUser", "do block extra = " + bundle + " failed");
                        this.message.setData(bundle);
                    }
                }

                return errorCode;
            }
            JSONObject dataJson = json.optJSONObject("data");
            // optLong gives 0 when the field is missing, so the user object changes only when the
            // server names this same user; the cache is still updated from block either way.
            long blockUserId = dataJson.optLong("block_user_id");
            block = !block;
            if (this.user.mUserId == blockUserId) {
                this.user.setIsBlocking(block);
            }
            errorCode = 1009;
        } catch (Throwable ex) {
            errorCode = NetUtils.checkApiException(null, ex);
            if (errorCode == 0) {
                errorCode = 18;
            }
        } finally {
            if (this.user != null) {
                FollowInfoLiveData followInfoLiveData = FollowInfoLiveData.getCached(this.user.mUserId);
                if (followInfoLiveData != null) {
                    followInfoLiveData.setBlocking(block);
                    followInfoLiveData.updateTimeStamp();
                }
            }
        }
        return errorCode;
    }

    /**
     * Delegates to follow, which chooses the unfollow URL because actionType is 2 on this path.
     */
    private int unFollow(final long beginTime) {
        return follow(beginTime);
    }
}
