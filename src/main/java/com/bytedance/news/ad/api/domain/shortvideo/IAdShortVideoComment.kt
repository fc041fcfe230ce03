package com.bytedance.news.ad.api.domain.shortvideo

/**
 * The comment block of a short video ad. The comment panel fills it with the author and comment
 * count of the media before it hands the ad to the comment list.
 */
interface IAdShortVideoComment {
    fun setCommentCount(commentCount: Int)

    fun setAvatarUrl(avatarUrl: String?)

    fun setUserAuthInfo(userAuthInfo: String?)

    fun setUserId(userId: Long)

    fun setTrimUrl(trimUrl: String?)
}
