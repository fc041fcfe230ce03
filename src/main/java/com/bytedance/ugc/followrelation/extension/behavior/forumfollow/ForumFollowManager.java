/*
 * Sends forum follow or unfollow requests and reports each outcome to an IForumFollowCallBack. A
 * lazily created singleton holds a Retrofit service built from the shared HttpClient. followForum
 * checks connectivity, picks one of four endpoints and enqueues a ForumFollowCall, which parses
 * the JSON reply and calls back. Every failure path, including being offline, reports the
 * requested state through onForumFollowChanged; only a reply whose error note is 0 reaches
 * onForumBlockChanged.
 */
package com.bytedance.ugc.followrelation.extension.behavior.forumfollow;

import android.content.Context;

import com.bytedance.retrofit2.Call;
import com.bytedance.retrofit2.Callback;
import com.bytedance.retrofit2.SsResponse;
import com.bytedance.serilization.JSONConverter;
import com.bytedance.ugc.followrelation.R;
import com.bytedance.ugc.followrelation.extension.utils.HttpClient;
import com.bytedance.ugc.ugcapi.view.follow.extension.callback.IForumFollowCallBack;
import com.bytedance.ugc.utility.Toast.ToastUtils;
import com.ss.android.common.util.NetworkUtils;

import java.util.Objects;

import kotlin.Lazy;
import kotlin.reflect.KProperty;

public class ForumFollowManager {
    /**
     * Volatile so that the double-checked lock in getInstance publishes a fully built manager to
     * other threads.
     */
    public static volatile ForumFollowManager instance;
    public IForumFollowApi api;

    public ForumFollowManager() {
        // Throws NullPointerException before any service is created if the companion is null.
        Objects.requireNonNull(HttpClient.Companion);
        this.api = HttpClient.Companion.getInstance().retrofit.create(IForumFollowApi.class);
    }

    public static ForumFollowManager getInstance() {
        if (instance == null) {
            synchronized (ForumFollowManager.class) {
                if (instance == null) {
                    instance = new ForumFollowManager();
                }
            }
        }
        return instance;
    }

    public void followForum(Context context, long forumId, final int actionFrom, final boolean follow, final IForumFollowCallBack callBack) {
        if (NetworkUtils.isNetworkAvailable(context)) {
            // When the network is up but api is null, nothing is sent and the callback is never
            // invoked.
            if (this.api != null) {
                ForumFollowCall forumFollowCall = new ForumFollowCall(context, forumId, follow, callBack);
                // A positive actionFrom selects the endpoints that carry it: for example,
                // actionFrom 3 with follow true calls followForumActionNew(forumId, 3). Zero or a
                // negative value falls back to followForumAction(forumId).
                if (actionFrom > 0) {
                    if (follow) {
                        this.api.followForumActionNew(forumId, actionFrom).enqueue(forumFollowCall);
                    } else {
                        this.api.unfollowForumActionNew(forumId, actionFrom).enqueue(forumFollowCall);
                    }
                } else if (follow) {
                    this.api.followForumAction(forumId).enqueue(forumFollowCall);
                } else {
                    this.api.unfollowForumAction(forumId).enqueue(forumFollowCall);
                }
            }
        } else {
            // Offline, no request is sent; the toast is shown and the requested state goes
            // straight back to the callback.
            ToastUtils.showToast(context, (int) R.string.ss_error_no_connections, (int) R.drawable.close_popup_textpage);
            if (callBack != null) {
                callBack.onForumFollowChanged(follow);
            }
        }
    }

    /**
     * Retrofit callback for one request; it keeps the context for toasts and the requested follow
     * flag so that every outcome is reported against that flag.
     */
    public static class ForumFollowCall implements Callback<String> {
        public Context mContext;
        public IForumFollowCallBack mCallback;
        public boolean mFollow;

        public ForumFollowCall(Context context, long id, boolean follow, IForumFollowCallBack callback) {
            this.mContext = context;
            this.mFollow = follow;
            this.mCallback = callback;
        }

        /**
         * A transport failure reports the requested state and shows the follow or unfollow failure
         * toast, chosen by mFollow.
         */
        @Override
        public void onFailure(Call<String> call, Throwable t) {
            if (this.mCallback != null) {
                this.mCallback.onForumFollowChanged(this.mFollow);
            }
            ToastUtils.showToast(this.mContext, this.mFollow ? "关注失败" : "取关失败");
        }

        @Override
        public void onResponse(Call<String> call, SsResponse<String> response) {
            // A non-2xx HTTP status reports the requested state and ends here, without a toast.
            if (!response.isSuccessful()) {
                if (this.mCallback != null) {
                    this.mCallback.onForumFollowChanged(this.mFollow);
                }
                return;
            }
            ForumFollowResponse forumFollowResponse = null;
            // Parse errors are swallowed and leave the response null, so the branch below treats
            // them like an empty body, again without a toast.
            try {
                forumFollowResponse = (ForumFollowResponse) JSONConverter.fromJson(response.body(), ForumFollowResponse.class);
            } catch (Exception e) {
            }
            if (forumFollowResponse == null) {
                if (this.mCallback != null) {
                    this.mCallback.onForumFollowChanged(this.mFollow);
                }
            } else if (forumFollowResponse.getErrorNote() == 0) {
                if (this.mCallback != null) {
                    this.mCallback.onForumBlockChanged(this.mFollow);
                }
            } else {
                if (this.mCallback != null) {
                    this.mCallback.onForumFollowChanged(this.mFollow);
                }
                ToastUtils.showToast(this.mContext, this.mFollow ? "关注失败" : "取关失败");
            }
        }
    }
}
