/*
 * Shows one recommended group card as a Lynx page inside a rounded layout and drives it through
 * the LynxComponent it is given. The component's view is obtained at construction, given a white
 * rounded background and added to fill the layout. bindData loads the card's template, and the
 * notify and update methods send named JSON events to the page. onRecycle sends a last event, then
 * releases and unloads the component.
 */
package com.android.community.supreme.business.ui.group.discover.feed.widget

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.MotionEvent
import android.view.ViewGroup

import androidx.core.view.children

import app.anim.config.Dimens
import app.community.util.isJoined
import app.group.list.GroupInfo2
import app.lynx.client.LynxPageContainer

import com.android.community.supreme.business.ui.group.discover.feed.bean.GroupRecommendBean
import com.android.community.supreme.common.widget.RoundRectLayout
import com.android.community.supreme.common.widget.lynx.LynxComponent
import com.android.community.supreme.generated.Stream

import java.io.File

import org.json.JSONObject

class LynxItemView(
    context: Context,
    private val lynxComponent: LynxComponent
) : RoundRectLayout(context) {

    init {
        initLynxView()
        setRoundMode(15)
        setCornerRadius(Dimens.cornerRadius.toInt())
    }

    /**
     * Builds the remote template address from the cell's channel and template; its tail matches
     * the local bundle path set in bindData.
     */
    private fun buildUrl(lynxCell: Stream.LynxCell): String {
        return "https://mobile.feed-assets.example/feoffline/${lynxCell.geckoChannel}/${lynxCell.template}/template.js"
    }

    var lynxView : LynxPageContainer? = null
    private fun initLynxView() {
        val gradient = Dimens.cornerRadius
        // obtainLynxView may return null, in which case lynxView stays null and no background is
        // set.
        lynxView =lynxComponent.obtainLynxView(context)?.also {
            // 创建 GradientDrawable 对象
            val drawable = GradientDrawable()
// 设置形状为矩形
            drawable.shape = GradientDrawable.RECTANGLE
// 设置背景颜色为白色
            drawable.setColor(Color.WHITE)
// 设置圆角半径
            drawable.cornerRadius = gradient

            it.background=drawable
        }
        // Width and height of -1 are MATCH_PARENT, so the page fills the rounded layout.
        addView(lynxView, -1, -1)
    }

    /**
     * Set by the host; until then dispatchTouchEvent does nothing extra.
     */
    private var slideBackController: (() -> Unit)? = null

    fun setSlideBackController(controller: () -> Unit) {
        slideBackController = controller
    }

    // Slide back is allowed unless the first inner view of the lynx content can still scroll left
    private fun shouldSlideBack(): Boolean {
        // A missing or childless container has nothing to scroll, so slide back is allowed.
        val firstChild = lynxView?.children?.firstOrNull() ?: return true
        val target = (firstChild as? ViewGroup)?.getChildAt(0)
        // A null target (first child not a ViewGroup, or empty) also allows slide back, since only
        // an explicit true blocks it.
        return target?.canScrollHorizontally(-1) != true
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        // Checked only on ACTION_DOWN, so the controller runs at most once per gesture, when the
        // content can still scroll left; the event is passed on in every case.
        if(ev.action == MotionEvent.ACTION_DOWN && !shouldSlideBack()) {
            slideBackController?.invoke()
        }
        return super.dispatchTouchEvent(ev)
    }

    /**
     * Sends only id and light_count under the same syncGroupStatus event that notifyGroupJoinState
     * sends with a fuller payload.
     */
    fun updateLightCount(lightCount: Int, groupId:String){
        lynxComponent.sendEvent("syncGroupStatus", JSONObject().apply {
            put("id", groupId)
            put("light_count", lightCount)
        })
    }

    fun notifyLynxShow() {
        lynxComponent.sendEvent("lynxShow", JSONObject().apply {
            put("isFirst",true)
        })
    }

    fun notifyGroupJoinState(group: GroupInfo2) {
        lynxComponent.sendEvent("syncGroupStatus", JSONObject().apply {
            put("id", group.id.toString())
            put("status", group.isJoined())
            put("member_count", group.memberCount)
            put("light_count", group.group.groupCount.lightCount)
        })
    }

    fun bindData(bean: GroupRecommendBean, position:Int) {
        val lynxCell = bean.lynxCell
        // The bean is kept as the view's tag so the bound item can be read back from the view.
        tag = bean
        // show_rank is one-based: position 0 is sent as 1. The bundle is the template folder plus
        // template.js, for example card/template.js.
        lynxComponent.load(LynxComponent.ComponentData(
            templateData = lynxComponent.createTemplateData(hashMapOf(
                "data" to lynxCell.data,
                "type" to lynxCell.dataTypeValue,
                "show_rank" to position+1,
                "id" to lynxCell.imcAssetId
            )),
            channel = lynxCell.geckoChannel,
            bundle = lynxCell.template + File.separator + "template.js",
            prefetch = true,
            templateUrl = buildUrl(lynxCell)
        ))
    }

    fun onRecycle() {
        // The page is told before the component is released and unloaded, while it can still
        // receive the event.
        lynxComponent.sendEvent("onViewRecycled", JSONObject())
        lynxComponent.release(false)
        lynxComponent.unload()
    }
}
