/*
 * Sends topic follow or unfollow requests and applies the result to the shared relation state. A
 * double-checked singleton owns a Retrofit ITopicFollowApi built from the shared HttpClient.
 * followTopic checks connectivity and enqueues a TopicFollowCall that parses the reply. On a zero
 * error note the call records the new state in UserRelationManager before notifying the callback,
 * and after an unfollow it also posts a DislikeUnFollowEvent on the message bus. Every failure
 * reports the requested state through onForumFollowChanged.
 */
package com.bytedance.ugc.followrelation.extension.behavior.topicfollow;

import android.content.Context;

import com.bytedance.retrofit2.Call;
import com.bytedance.retrofit2.Callback;
import com.bytedance.retrofit2.SsResponse;
import com.bytedance.serilization.JSONConverter;
import com.bytedance.ugc.followrelation.R;
import com.bytedance.ugc.followrelation.behavior.UserRelationManager;
import com.bytedance.ugc.followrelation.event.DislikeUnFollowEvent;
import com.bytedance.ugc.followrelation.extension.utils.HttpClient;
import com.bytedance.ugc.ugcapi.view.follow.extension.callback.ITopicFollowCallBack;
import com.bytedance.ugc.utility.Toast.ToastUtils;
import com.ss.android.common.util.NetworkUtils;
import com.ss.android.messagebus.BusProvider;

import java.util.Objects;

import kotlin.Lazy;
import kotlin.reflect.KProperty;

public class TopicFollowManager {
    /**
     * Volatile so that the lock-free first check in getInstance never sees a partly built
     * instance.
     */
    public static volatile TopicFollowManager instance;
    public ITopicFollowApi api;

    public static TopicFollowManager getInstance() {
        if (instance == null) {
            synchronized (TopicFollowManager.class) {
                if (instance == null) {
                    instance = new TopicFollowManager();
                }
            }
        }
        return instance;
    }

    /**
     * Offline, no request is sent: the toast is shown and the requested state is reported back,
     * as for forums.
     */
    public void followTopic(Context context, long topicId, boolean follow, ITopicFollowCallBack callBack) {
        if (NetworkUtils.isNetworkAvailable(context)) {
            // With the network up but no api, the request is dropped and the callback is not
            // called.
            if (this.api != null) {
                TopicFollowCall call = new TopicFollowCall(context, topicId, follow, callBack);
                // Unlike forums, no action source is sent; the flag alone picks followTopic or
                // unfollowTopic.
                if (follow) {
                    this.api.followTopic(topicId).enqueue(call);
                } else {
                    this.api.unfollowTopic(topicId).enqueue(call);
                }
            }
        } else {
            ToastUtils.showToast(context, (int) R.string.ss_error_no_connections, (int) R.drawable.close_popup_textpage);
            if (callBack != null) {
                callBack.onForumFollowChanged(follow);
            }
        }
    }

    /**
     * Holds the topic id so that a successful reply can update the shared relation state for that
     * topic.
     */
    public static class TopicFollowCall implements Callback<String> {
        public ITopicFollowCallBack callback;
        public Context context;
        public boolean follow;
        public long topicId;

        public TopicFollowCall(Context context, long topicId, boolean follow, ITopicFollowCallBack callback) {
            this.context = context;
            this.topicId = topicId;
            this.follow = follow;
            this.callback = callback;
        }

        /**
         * A network failure reports the requested state but, unlike the forum call, shows no
         * toast.
         */
        @Override
        public void onFailure(Call<String> call, Throwable t) {
            if (this.callback != null) {
                this.callback.onForumFollowChanged(this.follow);
            }
        }

        @Override
        public void onResponse(Call<String> call, SsResponse<String> response) {
            // A non-2xx status reports the requested state and stops, without a toast.
            if (!response.isSuccessful()) {
                if (this.callback != null) {
                    this.callback.onForumFollowChanged(this.follow);
                }
                return;
            }
            TopicFollowResponse topicFollowResponse = null;
            // Parse failures are swallowed, so a bad body falls into the null branch below.
            try {
                topicFollowResponse = (TopicFollowResponse) JSONConverter.fromJson((String) response.body(), TopicFollowResponse.class);
            } catch (Exception e) {
            }
            if (topicFollowResponse == null) {
                if (this.callback != null) {
                    this.callback.onForumFollowChanged(this.follow);
                }
            } else if (topicFollowResponse.getErrorNote() == 0) {
                // The shared relation state is updated before the callback runs, so a listener
                // that reads it sees the new value.
                UserRelationManager.getInstance().updateTopicFollowStatus(this.topicId, this.follow);
                if (this.callback != null) {
                    this.callback.onForumBlockChanged(this.follow);
                }
                // Only unfollows post the event. For example, follow false with error note 0
                // updates the state, calls onForumBlockChanged(false), then posts the event.
                if (!this.follow) {
                    BusProvider.post(new DislikeUnFollowEvent());
                }
            } else {
                if (this.callback != null) {
                    this.callback.onForumFollowChanged(this.follow);
                }
                ToastUtils.showToast(this.context, this.follow ? "关注失败" : "取关失败");
            }
        }
    }

    /**
     * requireNonNull fails fast with NullPointerException if the HttpClient companion is absent.
     */
    public TopicFollowManager() {
        Objects.requireNonNull(HttpClient.Companion);
        this.api = HttpClient.Companion.getInstance().retrofit.create(ITopicFollowApi.class);
    }
}
