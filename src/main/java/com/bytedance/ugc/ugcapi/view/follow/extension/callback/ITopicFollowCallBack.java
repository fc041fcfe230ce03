package com.bytedance.ugc.ugcapi.view.follow.extension.callback;

/**
 * Topic version of the forum callback. The method names stay the same as the forum ones, but they
 * report topic state.
 */
public interface ITopicFollowCallBack {
    /**
     * 话题状态发生改变后的回调 onForumFollowChanged()
     * @param result         话题状态关注结果
     */
    void onForumFollowChanged(boolean result);

    /**
     * 话题状态发生改变后的回调 onForumBlockChanged()
     * @param result         话题状态屏蔽结果
     */
    void onForumBlockChanged(boolean result);
}
