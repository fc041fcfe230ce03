/*
 * Holds the layout and styling values for a comment item: paddings and margins in dp, plus color
 * and drawable resource ids. Callers start from the field defaults or from createDefault, then
 * chain the set functions. Each set function stores one value and returns the same instance.
 * Private fields are read back through explicit get functions. The class is Serializable, so a
 * configured instance can be passed where a Serializable is accepted.
 */
package comment.core.config

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes

import com.bytedance.components.comment.settings.CommentSettingsManager
import com.bytedance.ugc.comment.api.R

import java.io.Serializable

class CommentStyleConfig : Serializable {

    /**
     * Defaults to false here; createDefault turns it on, and it is read back through
     * getShowNewBottomStyle.
     */
    private var showNewBottomStyle = false
    var itemHorizontalPaddingDp = 16f
    var itemTopPaddingDp = 12f
    var itemBottomPaddingDp = 12f

    var userAvatarSizeDp = 36f
    var userAvatarRightMarginDp = 12f
    var userNameCenterVertical = false
    private var userNameTextBold = false
    /**
     * Colors are stored as resource ids, not resolved ARGB values, so whoever reads the config
     * still has to resolve them against a context.
     */
    private var userNameTextColor = R.color.ssxinzi5

    var superContentTopMarginDp = 12f
    var commentContentTopMarginDp = 8f
    var commentContentBottomMarginDp = 8f
    var commentContentLineSpacingExtraDp = 2f
    var richTextColor = R.color.ssxinzi5
    var richTextBold = false
    /**
     * A plain integer code with no named constants; the default is 2 and createDefault sets 3.
     */
    private var richTextLinkType = 2

    private var verifyInfoTextColor = R.color.ssxinzi13
    var timeInfoTextColor = R.color.ssxinheihui3

    var deleteBtnTextColor = R.color.ssxinzi1
    var showLoadAllComment = true

    /**
     * Icons are stored as resource ids as well, so the config holds only primitives and strings
     * and no Drawable objects.
     */
    var dislikeIconRes = R.drawable.icon_comment_dislike
    var moreIconRes = R.drawable.icon_comment_more
    private var diggNormalIconRes = R.drawable.digup_tabbar_normal_svg
    private var diggPressIconRes = R.drawable.digup_tabbar_press_svg
    private var repostIconRes = R.drawable.ic_action_repost_svg
    private var showShare = true

    /**
     * Every set function follows this shape: assign the value, then return this so calls can
     * chain, e.g. config.setItemTopPaddingDp(8f).setItemBottomPaddingDp(8f).
     */
    fun setShowLoadAllComment(isShow: Boolean): CommentStyleConfig {
        showLoadAllComment = isShow
        return this
    }

    fun setShowNewBottomStyle(isShow: Boolean): CommentStyleConfig {
        showNewBottomStyle = isShow
        return this
    }

    fun setCommentContentBottomMarginDp(margin: Float): CommentStyleConfig {
        commentContentBottomMarginDp = margin
        return this
    }

    fun setCommentContentTopMarginDp(margin: Float): CommentStyleConfig {
        commentContentTopMarginDp = margin
        return this
    }

    fun setDeleteBtnTextColor(@ColorRes color: Int): CommentStyleConfig {
        deleteBtnTextColor = color
        return this
    }

    fun setDiggNormalIconRes(@DrawableRes iconRes: Int): CommentStyleConfig {
        diggNormalIconRes = iconRes
        return this
    }

    fun setDiggPressIconRes(@DrawableRes iconRes: Int): CommentStyleConfig {
        diggPressIconRes = iconRes
        return this

    }

    fun setDislikeIconRes(@DrawableRes iconRes: Int): CommentStyleConfig {
        dislikeIconRes = iconRes
        return this
    }

    fun setItemBottomPaddingDp(paddingDp: Float): CommentStyleConfig {
        itemBottomPaddingDp = paddingDp
        return this
    }

    fun setItemHorizontalPaddingDp(paddingDp: Float): CommentStyleConfig {
        itemHorizontalPaddingDp = paddingDp
        return this
    }

    fun setItemTopPaddingDp(paddingDp: Float): CommentStyleConfig {
        itemTopPaddingDp = paddingDp
        return this
    }

    fun setMoreIconRes(@DrawableRes iconRes: Int): CommentStyleConfig {
        moreIconRes = iconRes
        return this
    }

    fun setRepostIconRes(@DrawableRes iconRes: Int): CommentStyleConfig {
        repostIconRes = iconRes
        return this
    }

    fun setRichTextBold(isBold: Boolean): CommentStyleConfig {
        richTextBold = isBold
        return this
    }

    fun setRichTextColor(color: Int): CommentStyleConfig {
        richTextColor = color
        return this
    }

    /**
     * Any integer is stored as given; no range is checked here.
     */
    fun setRichTextLinkType(type: Int): CommentStyleConfig {
        richTextLinkType = type
        return this
    }

    fun setSuperContentTopMarginDp(margin: Float): CommentStyleConfig {
        superContentTopMarginDp = margin
        return this
    }

    fun setTimeInfoTextColor(@ColorRes color: Int): CommentStyleConfig {
        timeInfoTextColor = color
        return this
    }

    fun setUserAvatarRightMarginDp(margin: Float): CommentStyleConfig {
        userAvatarRightMarginDp = margin
        return this
    }

    /**
     * Only positive sizes are stored. Zero or negative input is ignored and the previous size
     * kept, so setUserAvatarSizeDp(0f) on a fresh instance leaves 36f. The instance is returned
     * either way.
     */
    fun setUserAvatarSizeDp(sizeDp: Float): CommentStyleConfig {
        if (sizeDp > 0) {
            userAvatarSizeDp = sizeDp
        }
        return this
    }

    fun setUserNameCenterVertical(isCenter: Boolean): CommentStyleConfig {
        userNameCenterVertical = isCenter
        return this
    }

    fun setUserNameTextBold(isBold: Boolean): CommentStyleConfig {
        userNameTextBold = isBold
        return this
    }

    fun setUserNameTextColor(@ColorRes color: Int): CommentStyleConfig {
        userNameTextColor = color
        return this
    }

    fun setVerifyInfoTextColor(@ColorRes color: Int): CommentStyleConfig {
        verifyInfoTextColor = color
        return this
    }

    /**
     * The get functions expose the private fields above; the public vars are read directly as
     * properties instead.
     */
    fun getDiggNormalIconRes() = diggNormalIconRes

    fun getDiggPressIconRes() = diggPressIconRes

    fun getRepostIconRes(): Int {
        return repostIconRes
    }

    fun getShowNewBottomStyle(): Boolean {
        return showNewBottomStyle
    }

    fun getShowShare(): Boolean {
        return showShare
    }

    fun getUserNameTextBold(): Boolean {
        return userNameTextBold
    }

    fun getUserNameTextColor(): Int {
        return userNameTextColor
    }

    fun getVerifyInfoTextColor(): Int {
        return verifyInfoTextColor
    }

    companion object {
        /**
         * JvmStatic lets Java call CommentStyleConfig.createDefault() without going through
         * Companion.
         */
        @JvmStatic
        fun createDefault(): CommentStyleConfig {
            // apply runs the setters on the new instance and returns that instance; the values the
            // setters return are discarded.
            return CommentStyleConfig().apply {
                this.setShowNewBottomStyle(true)
                // Settings are read on each call, so every instance reflects the settings at the
                // moment it was created.
                this.setShowLoadAllComment(CommentSettingsManager.instance().commentSettingData.commentNewStyleShowLoadAllReply)
                this.setItemHorizontalPaddingDp(CommentSettingsManager.instance().commentSettingData.commentNewStyleHorizontalPaddingDp.toFloat())
                // The vertical padding setting is split evenly between bottom and top. The
                // division happens before toFloat, so if the setting is an integer, 16 gives 8f
                // each, while 13 gives 6f each and the remainder is dropped.
                this.setItemBottomPaddingDp((CommentSettingsManager.instance().commentSettingData.commentNewStyleVerticalPaddingDp / 2).toFloat())
                this.setItemTopPaddingDp((CommentSettingsManager.instance().commentSettingData.commentNewStyleVerticalPaddingDp / 2).toFloat())
                // 32f passes the positive-size guard and replaces the 36f field default.
                this.setUserAvatarSizeDp(32f)
                this.setUserAvatarRightMarginDp(12f)
                this.setSuperContentTopMarginDp(4f)
                this.setCommentContentTopMarginDp(4f)
                this.setCommentContentBottomMarginDp(8f)
                // The verify, time and delete-button text all share one color resource in this
                // style.
                this.setVerifyInfoTextColor(R.color.ssxinheihui3)
                this.setTimeInfoTextColor(R.color.ssxinheihui3)
                this.setDeleteBtnTextColor(R.color.ssxinheihui3)
                this.setDislikeIconRes(R.drawable.icon_comment_dislike_new_style)
                this.setMoreIconRes(R.drawable.icon_comment_more_new_style)
                this.setDiggNormalIconRes(R.drawable.icon_comment_digg_new_style)
                this.setDiggPressIconRes(R.drawable.icon_comment_digg_press_new_style)
                this.setRepostIconRes(R.drawable.icon_comment_repost_new_style)
                this.setUserNameTextBold(true)
                this.setUserNameCenterVertical(true)
                // The user name and the rich text both become bold and use the same color
                // resource.
                this.setUserNameTextColor(R.color.ssxinzi1)
                this.setRichTextBold(true)
                this.setRichTextColor(R.color.ssxinzi1)
                // Replaces the link type default of 2.
                this.setRichTextLinkType(3)
            }
        }
    }

}
