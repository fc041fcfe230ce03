/*
 * Registers the follow-relation settings items with their default values when the companion object
 * is initialized. The first is the button template with a FollowBtnSettingsBean default, and the
 * other three are boolean flags under tt_ugc_relation_config that default to true. The created
 * items are not stored here, so any effect they have comes from constructing UGCSettingsItem.
 */
package com.bytedance.ugc.followrelation.settings

import com.bytedance.ugc.glue.settings.UGCSettingsItem
import com.bytedance.ugc.ugcapi.view.follow.settings.FollowBtnSettingsBean

class FollowRelationSettings {

    companion object {

        /**
         * 功能：ugc关注关系settings集合
         * */
        init {
            //控制关注和取消关注的样式
            UGCSettingsItem("tt_follow_button_template", FollowBtnSettingsBean())

            //关注按钮定制进行进行文字调整
            UGCSettingsItem("tt_ugc_relation_config.follow_button_text_regular_style", true)

            // 置顶的两个关注按钮不展示关系提示文案
            UGCSettingsItem("tt_ugc_relation_config.top_two_follow_button_show_reation_tip_should_not_show", true)

            //绑定的用户id变化时，隐藏推荐关注用户列表
            UGCSettingsItem("tt_ugc_relation_config.follow_recommend_user_list_hide_when_bind_user_id_changed", true)
        }
    }
}
