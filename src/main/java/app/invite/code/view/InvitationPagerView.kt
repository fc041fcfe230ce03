/*
 * Horizontal pager of invitation cards above a bottom FrameLayout whose stacked panels are
 * switched per page. Page selection calls updateForPosition, which reads the invitation at that
 * index from the InvitationView callback, hides every bottom child and then reveals the one
 * matching its CodeStatus. Share-menu actions likewise look up the invitation at
 * viewPager.currentItem and forward it to the callback. Subclasses add panels by overriding
 * initBottomViews, which runs at the end of init once both containers exist, and extend
 * updateForPosition after calling super.
 */
package app.invite.code.view

import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.MarginPageTransformer
import androidx.viewpager2.widget.ViewPager2
import app.anim.config.Dimens
import app.invite.code.InvitationView
import app.share.channel.ShareChannel
import com.android.community.supreme.generated.Invitation.CodeStatus

open class InvitationPagerView(context: Context, val callback: InvitationView) : LinearLayout(context),
    ShareMenuView.ShareCallback {

    private val shareOptionsView = ShareMenuView(context, this)
    private val expiredCodeView = CodeUsedView(context)

    lateinit var viewPager: ViewPager2

    lateinit var bottomViewContainer: FrameLayout

    init {
        orientation = VERTICAL

        //横滑pager
        viewPager = ViewPager2(context).apply {
            orientation = ViewPager2.ORIENTATION_HORIZONTAL
            // Keeps two pages on each side attached, so neighbouring cards visible in the padding
            // are already laid out.
            offscreenPageLimit = 2

            // 让 RecyclerView 的 item 可见到 padding 区域
            val rv = getChildAt(0) as RecyclerView
            rv.apply {
                setPadding(Dimens.pagePadding, paddingTop, Dimens.pagePadding, paddingBottom)
                // With clipToPadding off, side padding of pagePadding lets adjacent cards show at
                // the edges while the current one stays centred.
                clipToPadding = false
            }

            // 设置页面之间间距
            setPageTransformer(MarginPageTransformer(Dimens.pageMargin))
            registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                override fun onPageScrollStateChanged(state: Int) {

                }
            })

        }
        addView(viewPager, LayoutParams(LayoutParams.MATCH_PARENT, Dimens.pagerHeight).apply {
            topMargin = Dimens.pagerTopMargin
            gravity = Gravity.CENTER_HORIZONTAL
        })
        viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageScrollStateChanged(state: Int) {


            }

            override fun onPageSelected(position: Int) {
                // Every selection, by swipe or by setCurrentItem, re-derives which bottom panel is
                // visible.
                updateForPosition(position)
            }
        })

        //bottom 容器
        bottomViewContainer = FrameLayout(context)
        addView(
            bottomViewContainer,
            LayoutParams(LayoutParams.MATCH_PARENT, Dimens.bottomContainerHeight).apply {
                topMargin = Dimens.bottomTopMargin
                leftMargin = Dimens.pagePadding
                rightMargin = Dimens.pagePadding
            })

        //bottom 容器内容
        initBottomViews()

    }

    override fun onShareItemSelected(channel: ShareChannel) {
        val currentInvitation = callback.getInvitation(viewPager.currentItem)
        callback.shareInvitation(channel, currentInvitation)
    }

    override fun onSaveImage() {
        // Like the share action, this uses the current page's invitation; showInvitation saves
        // its poster.
        val currentInvitation = callback.getInvitation(viewPager.currentItem)
        callback.showInvitation(currentInvitation)
    }

    override fun onCopyLink() {
        val currentInvitation = callback.getInvitation(viewPager.currentItem)
        callback.removeInvitation(currentInvitation)
    }


    /**
     * 下面的分享内容
     */
    protected open fun initBottomViews() {
        // Children are stacked in one FrameLayout, so later additions draw over earlier ones; the
        // visibility set in updateForPosition decides which one shows.
        bottomViewContainer.addView(
            shareOptionsView,
            FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                Dimens.bottomViewHeight
            )
        )

        bottomViewContainer.addView(
            expiredCodeView, FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT
            ).apply {
                gravity = Gravity.CENTER_HORIZONTAL
            })
    }


    //滑动到特定的领取
    protected open fun updateForPosition(position: Int) {

        val invitationInfo = callback.getInvitation(position)

        // 1. 全部隐藏
        bottomViewContainer.children.forEach { it.visibility = View.INVISIBLE }
        // 2. 根据状态显示对应 view



        //显示share 和 过期
        when (invitationInfo.codeStatus) {
            // A null status, Generated or Generating leaves every panel hidden here; subclasses
            // may reveal their own afterwards.
            null -> {}

            CodeStatus.Generated, CodeStatus.Generating -> {}
            CodeStatus.Used -> expiredCodeView.visibility = View.VISIBLE
            CodeStatus.Expired -> shareOptionsView.visibility = View.VISIBLE
            else -> {}
        }

    }

    /**
     * Index of the page currently shown, used to refresh it without a selection event.
     */
    fun getCurrPos(): Int {
        return viewPager.currentItem
    }

}
