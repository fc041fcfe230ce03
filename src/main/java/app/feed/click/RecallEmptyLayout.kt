/*
 * Shows an empty-state page for a group's recall feed. The hint, button text and click action
 * depend on whether the group has sources and on two stored flags per group. rebuild recreates the
 * child from the current state and also runs from setVisibility.
 */
package app.feed.click

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import account.login.UserService
import app.anim.config.Dimens
import app.cache.image.getBooleanWithDefault
import app.feed.callback2.ReloadListener
import app.mission.cache.GroupManagerCache
import router.NavigationHelper

class RecallEmptyLayout(
    context: Context,
    val recallListener: ReloadListener
) : LinearLayout(context) {
    /**
     * Captured from the session when the layout is constructed; reassigning it affects only later
     * rebuilds and clicks.
     */
    var group = UserService.instance.session.group
    private lateinit var emptyView: RecallEmptyStateView

    init {
        orientation = VERTICAL
    }

    override fun setVisibility(visibility: Int) {
        val oldVisibility = visibility == getVisibility()
        super.setVisibility(visibility)
        if (oldVisibility && visibility == View.VISIBLE) {
            rebuild()
        }
    }

    /**
     * Clearing first keeps repeated rebuilds from stacking views. Hint, button and listener are
     * recomputed each time.
     */
    fun rebuild() {
        removeAllViews()
        emptyView = RecallEmptyStateView(
            context,
            getEmptyHint(),
            getButtonHint(),
            getEmptyClickListener()
        )
        var lp = LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT
        )
        lp.bottomMargin = Dimens.listBottomMargin
        addView(emptyView, lp)
    }

    /**
     * Three cases: with no sources it opens source recommendation, when triggered and unchanged it
     * does nothing, and otherwise it asks the listener to reload.
     */
    private fun getEmptyClickListener() = View.OnClickListener {
        if (hasNoSources()) {
            NavigationHelper.openSourceRecommend(context, group.id, false, "mission")
        } else {
            val groupId = group.id
            // Keys embed the group id; for group 42 they read "recall_trig_42" and
            // "recall_subscribe_change_42". This case also yields an empty button hint, so no
            // button is built for it at rebuild time.
            if (getBooleanWithDefault("recall_trig_$groupId", false)
                && !getBooleanWithDefault("recall_subscribe_change_$groupId", false)
            ) {
                return@OnClickListener
            }
            recallListener.onReload()
        }
    }

    private fun hasNoSources(): Boolean {
        val groupId = group.id
        val state = GroupManagerCache.getManager(groupId).repository.liveData.value
        // A null state, info or groupCount compares false, so missing data counts as having
        // sources.
        return state?.info?.groupCount?.sourceCount == 0
    }

    /**
     * Matches the click cases: no sources, triggered without subscription change, or ready to
     * publish.
     */
    private fun getEmptyHint(): String = if (hasNoSources()) {
        "暂未添加订阅源"
    } else {
        val groupId = group.id
        if (getBooleanWithDefault("recall_trig_$groupId", false)
            && !getBooleanWithDefault("recall_subscribe_change_$groupId", false)
        ) {
            "订阅源近期暂无历史内容"
        } else {
            "订阅源暂无更新，点击下发按钮\n发布历史内容。"
        }
    }

    private fun getButtonHint(): String = if (hasNoSources()) {
        "添加订阅源"
    } else {
        val groupId = group.id
        if (getBooleanWithDefault("recall_trig_$groupId", false)
            && !getBooleanWithDefault("recall_subscribe_change_$groupId", false)
        ) {
            ""
        } else {
            "立即发布"
        }
    }

    companion object {
        const val INITIAL_STATE = 0
    }
}
