package com.bytedance.ugc.ugcapi.view.follow.service;

import android.content.Context;

import com.bytedance.news.common.service.manager.IService;
import com.bytedance.ugc.ugcapi.view.follow.service.callback.IRelationStateCallback;
import com.ss.android.account.app.social.ISpipeUserClient;
import com.ss.android.account.model.BaseUser;

import org.json.JSONObject;

/**
 * Follow, block and relation-state operations on users, plus registration of ISpipeUserClient
 * listeners.
 */
public interface IFollowButtonService extends IService {

    String KEY_GROUP_ID = "group_id";
    /***
     * 通用关注方法 followUser()
     *
     * @param activity             关注触发事件的上下文context
     * @param user                 关注用户信息
     * @param follow               是否关注
     * @param from                 触发者页面来源
     * @return 结果
     */
    boolean followUser(Context activity, BaseUser user, boolean follow, String from);

    /***
     * 通用关注方法 followUser()
     *
     * @param activity              关注触发事件的上下文context
     * @param user                  关注用户信息
     * @param follow                是否关注
     * @param from                  触发者页面来源
     * @param eventLogInfo          事件统计信息
     * @return 结果
     */
    boolean followUser(Context activity, BaseUser user, boolean follow, String from, JSONObject eventLogInfo);

    /***
     * 通用屏蔽方法 blockUser()
     *
     * @param activity             屏蔽触发事件的上下文context
     * @param user                 用户信息
     * @param block                是否屏蔽
     * @param from                 触发者页面来源
     * @return 结果
     */
    boolean blockUser(Context activity, BaseUser user, boolean block, String from);

    /**
     * 指定用户，检测是否已关注
     *
     * @param userId 用户 id
     * @return 检测结果
     */
    boolean userIsFollowing(long userId, IRelationStateCallback callback);

    /**
     * 更新话题关注关系
     **/
    void updateTopicRelationShip(long topicId, boolean isFollowed);

    /**
     * 注册 SpipeClient弱引用
     **/
    void addSpipeWeakClient(Context context, ISpipeUserClient client);

    /**
     * 移除 SpipeClient弱引用
     **/
    void removeSpipeWeakClient(Context context, ISpipeUserClient client);

    /**
     * 通知 RedPacket 页关注变化
     * @param userId 用户id
     */
    void notifyRedEnvelopeClients(long userId);
}
