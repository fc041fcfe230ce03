/*
 * Holds the follow button's settings items: a template bean under the key
 * tt_follow_button_template, and a registered boolean, false by default, that selects the regular
 * text style for the button.
 */
package com.bytedance.ugc.ugcapi.view.follow.settings

import com.bytedance.ugc.glue.settings.UGCRegSettings
import com.bytedance.ugc.glue.settings.UGCSettingsItem

object FollowButtonSettings {
    val followButtonTemplate = UGCSettingsItem("tt_follow_button_template",  FollowBtnSettingsBean())

    @UGCRegSettings(desc = "02.关注按钮字体regular", bool = true)
    val followButtonTextRegularStyle = UGCSettingsItem<Boolean>("tt_ugc_relation_config.follow_button_text_regular_style", false)
}
