/*
 * Shows one light item's detail, first from data in the arguments and then from a fresh fetch, and
 * keeps it in step with update events. A LightEditPanel does the display and a LightPostModel
 * holds the state. The panel's edit and more actions read the model's merged item and the panel's
 * current anchor. onCreate shows cached content or a loading state, then launches the fetch. Its
 * result replaces the content, or shows an error if the fetch fails while nothing is shown.
 */
package app.light.detail

import android.content.Context
import android.view.View
import androidx.lifecycle.lifecycleScope
import app.activity.base.SubWindowActivity
import app.async.AsyncResult.Error
import app.async.AsyncResult.Success
import app.community.util.getMemberTypeForLog
import app.feed.animation.BaseLightDetailFragment
import app.feed.light.detail.LightLogger
import app.feed.light.more.LightPostCard
import app.feed.light.more.data.LightMoreData
import app.subwindow.SubWindowIntent
import app.util2.showToast
import app.subwindow.half.indicator.AnimType
import app.subwindow.half.indicator.HalfSubWindowAnimator
import com.android.community.supreme.common.event.LightUpdateEvent
import router.NavigationHelper

class LightDetailFragment(context: Context) : BaseLightDetailFragment(context) {

    val lightView = LightEditPanel(context, ::toLightEdit)

    val model = LightPostModel(arguments)

    /**
     * Without a light item only a toast shows, so the editor never gets the default item that
     * bindPost returns for null.
     */
    private fun toLightEdit() {
        if (model.light == null) {
            "暂无点亮想法".showToast()
        } else {
            NavigationHelper.openLightEdit(context, model.bindPost(), lightView.currentItemAnchorInfo)
        }
    }

    override fun getView(): View = lightView

    override fun onCreate() {
        super.onCreate()
        // The card's flag is true only for non-blank idea text, and nothing shows unless the host
        // activity is a SubWindowActivity.
        lightView.setOnClickLightMoreListener {
            val light = model.bindPost()
            val anchorInfo = lightView.currentItemAnchorInfo
            val moreData = LightMoreData(lightItem = light, anchorInfo = anchorInfo)
            (activity as? SubWindowActivity<*>)
                ?.subWindowHolder
                ?.show(
                    HalfSubWindowAnimator(
                        LightPostCard(
                            mvpContext,
                            model.light?.ideaContent?.isNotBlank() == true,
                                model.post, model.post.logPbMap, moreData
                        ),
                        AnimType.DEFAULT
                    ),
                    SubWindowIntent(),
                    null
                )
        }
        // 尝试展示已经获取到的数据
        val light = model.light
        // Cached data counts only when its idea text is non-empty; otherwise the loading state
        // stays until the fetch returns.
        if (light != null && light.ideaContent.isNotEmpty()) {
            lightView.showLightItem(light)
        } else {
            lightView.content.showLoading()
        }

        // 尝试获取新数据
        lifecycleScope.launchWhenCreated {
            when(val result = model.fetchLightDetail()) {
                is Success -> lightView.showLightItem(result.data.lightData)
                is Error -> {
                    // 加载失败，如果之前无数据
                    if (lightView.content.getIdeaContent().isEmpty()) {
                        lightView.content.showError()
                    }
                }
                else -> {}
            }
        }
    }

    override fun handleLightUpdate(event: LightUpdateEvent) {
        // Events for other ideas are ignored, and only updates, not removes, replace the model's
        // item.
        if (event.getLightId() == model.post.lightInfo.ideaId) {
            lightView.showLightItem(event.light)
            if (event.isRemove()) {
                lightView.hideTab()
            }
            if (event.isUpdate()) {
                model.light = event.light
            }
        }
    }

    /**
     * Logs with an empty log map when no light item is held.
     */
    override fun onEnter() {
        super.onEnter()
        LightLogger.logMarkHistoryDetailEnter(
            model.post.id,
            activityPageInfo,
            "mark_history_detail",
            "click",
            memberType = getMemberTypeForLog(model.post.group),
            logPb = model.light?.logPbMap ?: emptyMap()
        )
    }
}
