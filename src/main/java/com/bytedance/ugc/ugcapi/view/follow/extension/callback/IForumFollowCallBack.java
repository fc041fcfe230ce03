package com.bytedance.ugc.ugcapi.view.follow.extension.callback;

/**
 * Receives forum follow and block results; each method gets the new state as a boolean.
 */
public interface IForumFollowCallBack {
        /**
         * 圈子关注状态发生改变后的回调 onForumFollowChanged()
         * @param result         圈子状态关注结果
         */
        void onForumFollowChanged(boolean result);

        /**
         * 圈子屏蔽状态发生改变后的回调 onForumBlockChanged()
         * @param result         圈子状态屏蔽结果
         */
        void onForumBlockChanged(boolean result);
}
