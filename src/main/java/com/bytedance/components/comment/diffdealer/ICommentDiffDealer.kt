/*
 * Declares a service, kept from shrinking by @Keep, that adjusts comment UI for a variant: it
 * loads avatar images, rewrites a ban state model, sets avatar font behavior and reports whether
 * the variant is active.
 */
package com.bytedance.components.comment.diffdealer

import android.view.View
import androidx.annotation.Keep
import com.bytedance.components.comment.model.CommentBanStateModel
import com.bytedance.news.common.service.manager.IService
import com.ss.android.common.view.UserAvatarView

/**
 * 对于lite回复段落处理类
 * 主要处理了一下三点差异：
 * 1.头像的圆角部分
 * 2.ban的时候相关功能
 * 3.字体大小更大
 *
 */
@Keep
interface ICommentDiffDealer : IService {

    /**
     * 设置头像
     * @param view
     * @param width
     * @param uri
     */
    fun setImage(view: View?, width: Int, uri: String)

    fun resetBanConfig(banModel: CommentBanStateModel): CommentBanStateModel

    @Deprecated("")
    fun enableFontSizeChangeable(userAvatarView: UserAvatarView?)

    fun isLite(): Boolean
}
