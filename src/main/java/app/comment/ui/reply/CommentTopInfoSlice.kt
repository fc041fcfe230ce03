/*
 * Shows the top row of a comment, made of the user info view and a follow button. onRecycle looks
 * up the views, creates the follow button through IFollowButtonService and stores them in fields.
 * update then reads those fields to bind the UpdateItem's user, apply night mode and the style
 * config, and set the follow visibility. userInfoView is used through safe calls, so until
 * onRecycle has found it, that binding is skipped.
 */
package app.comment.ui.reply

import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import comment.core.config.CommentStyleConfig
import app.comment.detail.ui.FollowPreListener
import app.common.json.SpUtils
import app.slice.core.Slice
import com.bytedance.common.utility.UIUtils
import com.bytedance.components.comment.model.basemodel.UpdateItem
import com.bytedance.components.comment.service.account.CommentAccountManager
import com.bytedance.components.comment.widget.CommentUserInfoView
import com.bytedance.news.common.service.manager.ServiceManager
import com.bytedance.services.relation.api.IFollowButtonService
import com.bytedance.services.relation.followbutton.IFollowButton
import com.bytedance.ugc.comment.R
import com.ss.android.account.model.SpipeUser
import touch.TouchDelegateHelper2

class CommentTopInfoSlice : Slice() {

    var userInfoView: CommentUserInfoView? = null
    var followContainer: RelativeLayout? = null
    var followButton: View? = null
    var isNightMode: Boolean? = null

    override fun update() {
        val updateItem = getData(UpdateItem::class.java)
        val styleConfig = getData(CommentStyleConfig::class.java)
        // A missing "is_night_mode" value leaves isNightMode null, and every check below treats
        // null like false.
        isNightMode = getDataByKey(Boolean::class.java, "is_night_mode")
        if ((isNightMode == true)) {
            userInfoView?.applyNightMode()
        }


        styleConfig?.let {
            // When the name is centred vertically, the row's height is set to the avatar size in
            // pixels so the row matches the avatar. Without existing layout params the height is
            // left alone.
            if (it.userNameCenterVertical && rootView?.layoutParams != null) {
                rootView?.layoutParams?.height = SpUtils.spToPx(
                    context,
                    it.userAvatarSizeDp,
                    true
                )
            }
        }

        updateItem?.let {
            val commentUser = it.user
            val commentStyleConfig = getData(CommentStyleConfig::class.java)
            userInfoView?.bindUser(commentUser, commentStyleConfig)
            // In night mode the night variant of the author badges is shown.
            userInfoView?.setUserFlags(if (isNightMode == true) commentUser.authorBadgesNight else commentUser.authorBadges)
            userInfoView?.setOnClickListener(
                UserAvatarClickListener(
                    this,
                    commentUser
                )
            )
        }


        // The follow entry is hidden for the current user and for users already followed
        val shouldShowFollow = updateItem?.user != null
                && !CommentAccountManager.instance().isCurrentUser(updateItem.user.userId)
                && !updateItem.user.isFollowing
        UIUtils.setViewVisibility(followContainer, if (shouldShowFollow) View.VISIBLE else View.GONE)

        val followButton = this.followButton
        var followButtonStyle = 0
        if (isNightMode == true) {
            followButtonStyle = 109
        }
        // The button is hidden when the field holds no IFollowButton (null included) or there is
        // no user. Otherwise it is shown regardless of shouldShowFollow, although its container
        // may be hidden.
        if (followButton !is IFollowButton) {
            UIUtils.setViewVisibility(followButton, View.GONE)
        } else if ((updateItem?.user ?: null) == null) {
            UIUtils.setViewVisibility(followButton, View.GONE)
        } else {
            UIUtils.setViewVisibility(followButton, View.VISIBLE)
            followButton.setStyle(followButtonStyle)
            followButton.bindFollowSource("1")
            // The button is bound to a SpipeUser built from the comment user's id and its four
            // relation flags, so its state matches the bound user.
            val spipeUser = SpipeUser(updateItem!!.user.userId)
            spipeUser.setIsFollowing(updateItem.user.isFollowing)
            spipeUser.setIsFollowed(updateItem.user.isFollowed)
            spipeUser.setIsBlocking(updateItem.user.isBlocking)
            spipeUser.setIsBlocked(updateItem.user.isBlocked)
            followButton.bindUser(spipeUser, false)
            // The FollowPreListener is handed to the button only if the slice data holds one;
            // otherwise no listener is set here.
            getData(FollowPreListener::class.java)?.let {
                followButton.setFollowActionPreListener(it)
            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.comment_detail_top_layout
    }

    override fun onRecycle() {
        userInfoView =
            rootView?.findViewById(R.id.comment_user_info)
        followContainer =
            rootView?.findViewById(R.id.follow_btn_container)
        val followButtonService =
            ServiceManager.getService(IFollowButtonService::class.java)
        // The button is created only while followButton is still null, so a recycled slice keeps
        // its existing button. The touch area set up below is installed on the container's
        // grandparent, with 25 added on each side.
        if (followButtonService != null && followButton == null) {
            val button = followButtonService.createFollowButton(context!!)
            if (button != null) {
                followButton = button
                followContainer?.addView(followButton)
                if (followContainer?.layoutParams != null) {
                    val layoutParams = followContainer?.layoutParams
                    // The container is made to wrap the button. When its params support margins, a
                    // top margin of -4 sp pulls it upward.
                    layoutParams?.width = RelativeLayout.LayoutParams.WRAP_CONTENT
                    layoutParams?.height = RelativeLayout.LayoutParams.WRAP_CONTENT
                    if (layoutParams is ViewGroup.MarginLayoutParams) {
                        layoutParams.topMargin = SpUtils.spToPx(
                            button.context,
                            -4.0f
                        )
                    }
                }
            }
            // Enlarges the follow button's touch area
            TouchDelegateHelper2.obtain(
                followButton,
                TouchDelegateHelper2.getGrandparent(followContainer)
            ).installTouchDelegate(25.0f, 25.0f, 25.0f, 25.0f)
        }
    }
}
