/*
 * Binds the header row of a comment: user info plus one of four digg/bury layouts. onRecycle finds
 * the views and registers the holder with BusProvider. update then picks the visible layout from
 * scene_type or buryStyle, wires the click listeners (through ICommentDiggViewHelper when one is
 * supplied), sizes the icons and applies day or night resources. updateDiggState pushes counts and
 * selection into all four layouts at once. bindUser reads the nightMode that update stores, so it
 * should run after update; subclasses supply refreshDiggState, which each digg click triggers.
 */
package app.comment.digg.ui

import android.view.View
import app.common.json.SpUtils
import app.common.json.ThrottledClickListener
import touch.TouchDelegateHelper2
import app.slice.core.Slice
import app.common.util.CommentUtils
import comment.action3.ImageActionCallback
import comment.core.config.CommentStyleConfig
import com.bytedance.article.common.ui.DraweeDiggLayout
import com.bytedance.common.utility.UIUtils
import com.bytedance.components.comment.model.basemodel.CommentItem
import com.bytedance.components.comment.model.basemodel.CommentUser
import com.bytedance.components.comment.model.basemodel.ReplyItem
import com.bytedance.components.comment.service.dorvetia.ICommentDiggViewHelper
import com.bytedance.components.comment.view.CommentDiggBuryLayout
import com.bytedance.components.comment.view.CommentDiggBuryLayoutWithBuryNumber
import com.bytedance.components.comment.view.CommentDiggBuryLayoutWithoutBuryNumber
import com.bytedance.components.comment.widget.CommentUserInfoView
import com.bytedance.ugc.comment.R
import com.ss.android.messagebus.BusProvider

/**
 * 点赞和踩的板块。以及上方用户信息板块
 */
abstract class CommentTopHolder : Slice() {

    var userInfoView: CommentUserInfoView? = null/* 用户信息 */
    var diggLayout: DraweeDiggLayout? = null //点赞和icon
    var diggBuryLayout: CommentDiggBuryLayout? = null  //点赞和踩 都有
    var buryNumberLayout: CommentDiggBuryLayoutWithBuryNumber? = null // 点赞和踩 有踩数
    var withoutBuryNumberLayout: CommentDiggBuryLayoutWithoutBuryNumber? = null // 有踩无踩数

    /**
     * Null until update reads "is_night_mode". Only true counts as night, so null and false both
     * give the day resources and badges.
     */
    var nightMode: Boolean? = null

    /**
     * Every view field stays null until this runs. Later uses are all null-safe, so an id that is
     * not found only disables that layout.
     */
    override fun onRecycle() {
        withoutBuryNumberLayout = rootView?.findViewById(R.id.comment_top_digg_bury_layout_without_bury_number)
        buryNumberLayout = rootView?.findViewById(R.id.comment_detail_bottom_digg_bury_layout)
        userInfoView = rootView?.findViewById(R.id.comment_user_info)
        diggLayout = rootView?.findViewById(R.id.digg_layout)
        diggBuryLayout = rootView?.findViewById(R.id.digg_bury_layout)
        diggLayout?.setDrawablePadding(UIUtils.dip2Px(context, 3f))
        diggLayout?.enableReclick(true)
        diggLayout?.setNeedUpdateContentDescription(false)
        BusProvider.register(this)
    }

    override fun update() {
        // 调整用户信息高度，保证text居中显示
        getData(CommentStyleConfig::class.java)?.let {
            // When this flag is set, the whole row takes the avatar height, so the name text
            // centers against the avatar.
            if (it.userNameCenterVertical) {
                rootView?.layoutParams?.height = SpUtils.spToPx(context, it.userAvatarSizeDp, true)
            }
        }
        val commentItem = getData(CommentItem::class.java)
        val replyItem = getData(ReplyItem::class.java)
        val sceneType = getDataByKey(Int::class.javaObjectType, "scene_type")
        // A scene_type of 1 takes priority over any buryStyle and shows only diggBuryLayout.
        if (sceneType != null && sceneType == 1) {
            diggBuryLayout?.visibility = View.VISIBLE
            diggLayout?.visibility = View.GONE
            buryNumberLayout?.visibility = View.GONE
            withoutBuryNumberLayout?.visibility = View.GONE
            diggBuryLayout?.setBuryPadding(UIUtils.dip2Px(context, 4f).toInt())
            diggBuryLayout?.setDiggTextMinWidth(UIUtils.dip2Px(context, 35f).toInt())
        } else if (commentItem != null && commentItem.buryStyle == 0 || replyItem != null && replyItem.buryStyle == 0) {
            diggLayout?.visibility = View.VISIBLE
            diggBuryLayout?.visibility = View.GONE
            buryNumberLayout?.visibility = View.GONE
            withoutBuryNumberLayout?.visibility = View.GONE
        } else if (commentItem != null && commentItem.buryStyle == 1 || replyItem != null && replyItem.buryStyle == 1) {
            // Shows the same layout as style 0, and also calls setDiggDrawableLocation(0).
            diggLayout?.setDiggDrawableLocation(0)
            diggLayout?.visibility = View.VISIBLE
            diggBuryLayout?.visibility = View.GONE
            buryNumberLayout?.visibility = View.GONE
            withoutBuryNumberLayout?.visibility = View.GONE
        } else if (commentItem != null && commentItem.buryStyle == 2 || replyItem != null && replyItem.buryStyle == 2) {
            diggLayout?.visibility = View.GONE
            diggBuryLayout?.visibility = View.GONE
            buryNumberLayout?.visibility = View.GONE
            withoutBuryNumberLayout?.visibility = View.VISIBLE
        } else if (commentItem != null && commentItem.buryStyle == 3 || replyItem != null && replyItem.buryStyle == 3) {
            diggLayout?.visibility = View.GONE
            diggBuryLayout?.visibility = View.GONE
            buryNumberLayout?.visibility = View.VISIBLE
            withoutBuryNumberLayout?.visibility = View.GONE
        }

        // 点赞区域
        val helper = getData(ICommentDiggViewHelper::class.java)
        // With a helper, the helper binds the click; without one, the listener is set directly.
        // New listeners are created on every update and replace the earlier ones.
        if (helper != null) {
            helper.bindDiggListener(diggLayout, DiggHelperClickListener(this, helper))
        } else {
            diggLayout?.setOnClickListener(DiggClickListener(this))
        }

        // 有踩数
        diggBuryLayout?.diggClickListener = SubCommentDiggListener(this)
        diggBuryLayout?.buryClickListener = SubCommentBuryListener(this)

        buryNumberLayout?.buryClickListener = SubCommentBuryWithNumberListener(this)
        if (helper != null) {
            helper.bindDiggListener(
                buryNumberLayout?.diggLayout,
                WithBuryNumberHelperClickListener(this, helper)
            )
        } else {
            buryNumberLayout?.diggLayout?.setOnClickListener(WithBuryNumberClickListener(this))
        }

        // 无踩数
        withoutBuryNumberLayout?.buryClickListener = SubCommentBuryNoNumberListener(this)
        if (helper != null) {
            helper.bindDiggListener(
                withoutBuryNumberLayout?.diggLayout,
                WithoutBuryNumberHelperClickListener(this, helper)
            )
        } else {
            withoutBuryNumberLayout?.diggLayout?.setOnClickListener(
                WithoutBuryNumberClickListener(
                    this
                )
            )
        }

        //点赞区域
        nightMode = getDataByKey(Boolean::class.javaObjectType, "is_night_mode")
        // The icons of all three digg layouts get 20sp, converted to pixels, for both width and
        // height.
        diggLayout?.let {
            val iconSize = SpUtils.spToPx(it.context, 20f)
            it.imageWidth = iconSize
            it.imageHeight = iconSize
        }
        buryNumberLayout?.diggLayout?.let {
            val iconSize = SpUtils.spToPx(it.context, 20f)
            it.imageWidth = iconSize
            it.imageHeight = iconSize
        }
        withoutBuryNumberLayout?.diggLayout?.let {
            val iconSize = SpUtils.spToPx(it.context, 20f)
            it.imageWidth = iconSize
            it.imageHeight = iconSize
        }

        // The first color and drawable arguments are the same in both modes; only the second ones
        // switch between the night and day resources.
        if (nightMode == true) {
            diggLayout?.setTextColor(R.color.ssxinzi4, R.color.night_white)
            diggLayout?.setResource(R.drawable.icon_comment_digg_press, R.drawable.icon_comment_digg_night, false)
            userInfoView?.applyNightMode()
            buryNumberLayout?.diggLayout?.setTextColor(R.color.ssxinzi4, R.color.night_white)
            buryNumberLayout?.diggLayout?.setResource(R.drawable.icon_comment_digg_press, R.drawable.icon_comment_digg_night, false)
            withoutBuryNumberLayout?.diggLayout?.setTextColor(R.color.ssxinzi4, R.color.night_white)
            withoutBuryNumberLayout?.diggLayout?.setResource(R.drawable.icon_comment_digg_press, R.drawable.icon_comment_digg_night, false)
        } else {
            diggLayout?.setTextColor(R.color.ssxinzi4, R.color.ssxinzi1)
            diggLayout?.setResource(R.drawable.icon_comment_digg_press, R.drawable.icon_comment_digg, false)
            buryNumberLayout?.diggLayout?.setTextColor(R.color.ssxinzi4, R.color.ssxinzi1)
            buryNumberLayout?.diggLayout?.setResource(R.drawable.icon_comment_digg_press, R.drawable.icon_comment_digg, false)
            withoutBuryNumberLayout?.diggLayout?.setTextColor(R.color.ssxinzi4, R.color.ssxinzi1)
            withoutBuryNumberLayout?.diggLayout?.setResource(R.drawable.icon_comment_digg_press, R.drawable.icon_comment_digg, false)
        }
        // All four layouts are passed, hidden or not, each with its grandparent. The grandparent
        // becomes null when it is not a View.
        TouchDelegateHelper2.obtain(diggLayout, diggLayout?.parent?.parent as? View).uniformInstall(15f, false)
        TouchDelegateHelper2.obtain(diggBuryLayout, diggBuryLayout?.parent?.parent as? View).uniformInstall(15f, false)
        TouchDelegateHelper2.obtain(withoutBuryNumberLayout, withoutBuryNumberLayout?.parent?.parent as? View).uniformInstall(15f, false)
        TouchDelegateHelper2.obtain(buryNumberLayout, buryNumberLayout?.parent?.parent as? View).uniformInstall(15f, false)
    }

    abstract fun onNightModeChanged(isNightMode: Boolean)

    /**
     * Called by the digg click listeners right after onDiggClick, so subclasses can sync with the
     * new selection.
     */
    abstract fun refreshDiggState()

    public override fun getLayoutId(): Int {
        return R.layout.comment_top_layout
    }

    /**
     * 更新文章点赞、取赞、踩、取踩状态
     */
    fun updateDiggState(diggCount: Int, hasDigg: Boolean, buryCount: Int, hasBury: Boolean) {
        // Updates all four layouts whether or not they are visible, so a later style switch shows
        // the same state. context!! throws if context is null while a layout exists.
        // diggBuryLayout gets the digg count and bury flag but no bury count.
        // withoutBuryNumberLayout gets only the bury flag besides its digg button.
        diggLayout?.let {
            it.isSelected = hasDigg
            it.setText(CommentUtils.getDiggCountText(context!!, diggCount))
            it.announceForAccessibility(it.makeContentDescription())
        }
        diggBuryLayout?.updateDigg(diggCount, hasDigg)
        diggBuryLayout?.setBuryState(hasBury)
        buryNumberLayout?.updateBury(buryCount, hasBury)
        buryNumberLayout?.diggLayout?.let {
            it.isSelected = hasDigg
            it.setText(CommentUtils.getDiggCountText(context!!, diggCount))
            it.announceForAccessibility(it.makeContentDescription())
        }
        withoutBuryNumberLayout?.buryState = hasBury

        withoutBuryNumberLayout?.diggLayout?.let {
            it.isSelected = hasDigg
            it.setText(CommentUtils.getDiggCountText(context!!, diggCount))
            it.announceForAccessibility(it.makeContentDescription())
        }
    }

    /**
     * Badges come from the night set only when nightMode is true. The click passes user.userId to
     * ImageActionCallback, which is looked up at click time.
     */
    fun bindUser(user: CommentUser) {
        userInfoView?.bindUser(user, getData(CommentStyleConfig::class.java))

        userInfoView?.setUserFlags(
            if (nightMode == true)
                user.authorBadgesNight
            else
                user.authorBadges
        )
        userInfoView?.setOnClickListener(object : ThrottledClickListener() {
            override fun onThrottledClick(v: View) {
                getData(ImageActionCallback::class.java)?.onImageRemoved(this@CommentTopHolder, user.userId)
            }

        })
    }


}
