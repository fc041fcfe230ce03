/*
 * Declares a registered boolean setting that turns off anchoring of the comment reply input box;
 * it is read from tt_ugc_relation_config.disable_reply_anchor and defaults to false.
 */
package app.comment.settings.impl;

import com.bytedance.ugc.glue.settings.UGCRegSettings;
import com.bytedance.ugc.glue.settings.UGCSettingsItem;

public interface CommentSettingsKeys {

    /**
     * 11.禁用评论回复输入框定位
     */
    @UGCRegSettings(bool = true, desc = "11.禁用评论回复输入框定位")
    UGCSettingsItem<Boolean> DISABLE_REPLY_ANCHOR = new UGCSettingsItem<>(
            "tt_ugc_relation_config.disable_reply_anchor", false);
}
