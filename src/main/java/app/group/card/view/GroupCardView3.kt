/*
 * Shows a group card in a page's title bar and builds the animations that hide and reveal that
 * bar. setState fills the card from the post's group and wires the join button, which fetches the
 * group, joins it, then awaits the refreshed group to pick a toast. Each animator factory returns
 * a 200 ms AnimatorSet that moves the content view's top padding and, for contract and expand,
 * also the bar's translationY.
 */
package app.group.card.view

import app.util2.showToast

import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.view.View
import account.login.UserService
import app.anim.AnimationCurves
import app.async.AsyncResult
import app.community.util.isJoined
import app.detail.page.PageUtils
import app.detail.page2.ContentArgs
import app.feed.groupicon.ReaderViewCallbacks
import app.graphics.util.getMvpLifecycleScope
import app.group.list.DetailedGroupInfo
import app.group.list.GroupInfo2
import app.mission.cache.GroupManagerCache
import app.mvp.base.MvpContext
import app.titlebar.PaddingTopListener
import app.titlebar.TitleBarPresenter
import app.titlebar.TranslationYListener
import kotlinx.coroutines.launch

class GroupCardView3(context: MvpContext) : TitleBarPresenter(context), ReaderViewCallbacks {
    /**
     * The one layout that getTitleBarView returns and that every listener and animator below
     * targets.
     */
    private val groupLayout = GroupCardLayout(context)

    override fun setAction(onClick: () -> Unit) {
        // The handler ignores the clicked View and only runs onClick.
        groupLayout.setGroupIconClickListener { onClick() }
    }

    override fun setState(contentArgs: ContentArgs) {
        val post = contentArgs.post
        val groupInfo = GroupInfo2(post.group)

        val joinView = groupLayout.centerView
        val groupCard = joinView.groupCard
        groupCard.icon.setImageURI(groupInfo.avatar.url)
        groupCard.title.text = groupInfo.name
        // The description combines the member count with the group's light count.
        groupCard.description.text =
            "成员 ${groupInfo.memberCount} · 点亮 ${groupInfo.group.groupCount.lightCount}"

        val joinButton = joinView.joinButton
        val isJoined = isJoined(groupInfo)
        // The join button shows only while the user has not joined, and a successful join below
        // hides it again.
        joinButton.visibility = if (!isJoined) View.VISIBLE else View.GONE

        groupLayout.setOnClickJoinGroupListener {
            // Runs in the MVP lifecycle scope; the button shows loading through the fetch and any
            // join, and cancelLoading runs after both the success and the failure branch.
            getMvpLifecycleScope().launch {
                groupLayout.centerView.joinButton.startLoading()
                // The manager is keyed by the id that mvpContext loads through GroupInfo2.Creator.
                val result = GroupManagerCache.getManager(mvpContext.load(GroupInfo2.Creator).id).liveData.fetchGroup()
                if (result is AsyncResult.Success) {
                    joinGroup(result.data)
                    groupLayout.centerView.joinButton.visibility = View.GONE
                } else {
                    showToast(result.exception.getErrorMessage())
                }
                groupLayout.centerView.joinButton.cancelLoading()
            }
        }

        // The share scene shows the card even when page info hides it; INVISIBLE, unlike GONE,
        // keeps the card's space in the layout.
        val showGroupIcon = PageUtils.isGroupIconShown(activityPageInfo) || contentArgs.scene == "share_scene"
        joinView.visibility = if (showGroupIcon) View.VISIBLE else View.INVISIBLE
    }

    override fun getTitleBarView() = groupLayout


    override fun setFlags(isActiveWidget: Boolean, isShareImageMode: Boolean, shareImageType: Int) {

    }

    override fun createOffsetAnimator(): AnimatorSet {
        val animatorSet = AnimatorSet()
        animatorSet.duration = 200
        animatorSet.interpolator = AnimationCurves.easeInOutCurve

        // The padding target is expandedHeight when isBackwardVisible is true, otherwise the bar's
        // current top.
        val startHeight = if (groupLayout.isBackwardVisible()) expandedHeight else groupLayout.top
        // Animates from the current padding; with no content view the start equals the target,
        // e.g. 120 to 120, so nothing moves.
        val animator = ValueAnimator.ofInt(
            getContentView()?.paddingTop ?: startHeight,
            startHeight
        ).apply {
            interpolator = AnimationCurves.easeInOutSymmetric
            duration = 200
            addUpdateListener(PaddingTopListener(::getContentView))
        }

        animatorSet.play(animator)
        return animatorSet
    }

    override fun createContractAnimator(): AnimatorSet {
        val animatorSet = AnimatorSet()
        animatorSet.duration = 200
        animatorSet.interpolator = AnimationCurves.easeInOutCurve

        val startHeight = groupLayout.top
        // Slides the bar up by its full expanded height, e.g. expandedHeight 120 takes
        // translationY from 0 to -120, while padding moves to the bar's top.
        val deltaHeight = expandedHeight.toFloat()

        val animator = ValueAnimator.ofFloat(
            groupLayout.translationY,
            -deltaHeight
        ).apply {
            interpolator = AnimationCurves.easeInOutSymmetric
            duration = 200
            addUpdateListener(TranslationYListener(groupLayout))
        }

        val animator2 = ValueAnimator.ofInt(
            getContentView()?.paddingTop ?: startHeight,
            startHeight
        ).apply {
            interpolator = AnimationCurves.easeInOutSymmetric
            duration = 200
            addUpdateListener(PaddingTopListener(::getContentView))
        }

        animatorSet.play(animator).with(animator2)
        return animatorSet
    }

    override fun createExpandAnimator(): AnimatorSet {
        val animatorSet = AnimatorSet()
        animatorSet.duration = 200
        animatorSet.interpolator = AnimationCurves.easeInOutCurve

        // Reverses the contract: translationY returns to 0 and padding returns to expandedHeight,
        // e.g. -120 to 0 and top to 120.
        val startMarginTop = expandedHeight

        val animator = ValueAnimator.ofFloat(
            groupLayout.translationY,
            0f
        ).apply {
            interpolator = AnimationCurves.easeInOutSymmetric
            duration = 200
            addUpdateListener(TranslationYListener(groupLayout))
        }

        val animator2 = ValueAnimator.ofInt(
            getContentView()?.paddingTop ?: startMarginTop,
            startMarginTop
        ).apply {
            interpolator = AnimationCurves.easeInOutSymmetric
            duration = 200
            addUpdateListener(PaddingTopListener(::getContentView))
        }

        animatorSet.play(animator).with(animator2)
        return animatorSet
    }

    private suspend fun joinGroup(group: DetailedGroupInfo) {
        // The join call comes first; only the result of the later awaitGroup(true) decides which
        // toast appears.
        UserService.instance.getGroupManager().joinGroup(group.group)

        val result = GroupManagerCache.getManager(mvpContext.load(GroupInfo2.Creator).id).liveData.awaitGroup(true)
        if (result is AsyncResult.Success) {
            showToast("已加入该识区")
        } else {
            showToast("加入失败")
        }
    }

    companion object {
        private const val DEFAULT_VALUE = 0
    }
}
