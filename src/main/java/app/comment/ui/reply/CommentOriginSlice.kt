/*
 * Shows the content a comment belongs to: the group's title, thumbnail and a video flag, with a
 * tap that opens the group's openUrl. update first makes sure the slice holds a CommentState and
 * refreshes its night mode, style config and title font size. It then binds the group and switches
 * between night colours and the day look saved from the layout. onRecycle supplies the views,
 * while the saved day background and title colours stay in fields across binds.
 */
package app.comment.ui.reply

import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.util.TypedValue
import android.view.View
import android.widget.TextView
import comment.core.config.CommentStyleConfig
import app.common.json.FontSizeTable
import app.common.json.ThrottledClickListener
import app.slice.core.Slice
import com.bytedance.components.comment.model.CommentState
import com.bytedance.components.comment.model.basemodel.UpdateItem
import com.bytedance.components.comment.service.IJumpBySchemaService
import com.bytedance.news.common.service.manager.ServiceManager
import com.bytedance.ugc.comment.R
import com.ss.android.article.common.NightModeAsyncImageView

class CommentOriginSlice : Slice() {

    private var container: View? = null
    private var thumbView: NightModeAsyncImageView? = null
    private var titleView: TextView? = null
    private var videoFlagView: View? = null
    /**
     * Captured once from the layout, before any night colouring, so day mode can be restored after
     * a night bind; onRecycle does not clear them.
     */
    private var dayBackground: Drawable.ConstantState? = null
    private var dayTitleColors: ColorStateList? = null

    override fun getLayoutId(): Int {
        return R.layout.comment_detail_origin_layout
    }

    override fun update() {

        var state: CommentState? = this.getData(CommentState::class.java)
        // When the slice holds no CommentState, a fresh one is created and handed to putTypedData
        // before its fields are set below.
        if (state == null) {
            state = CommentState()
            this.putTypedData(state)
        }

        state.isNightMode = this.getDataByKey(Boolean::class.java, "is_night_mode") ?: false
        state.commentUIConfig = this.getData(CommentStyleConfig::class.java)
        val fontSizeChoice = state.fontSizeChoice
        // The size comes from the state's fontSizeChoice and is applied in dip; this happens
        // before the item check, so it runs even with no UpdateItem.
        val fontSize = FontSizeTable.getFontSize(fontSizeChoice, false)
        titleView?.setTextSize(TypedValue.COMPLEX_UNIT_DIP, fontSize.toFloat())

        val item = getData(UpdateItem::class.java) ?: return
        if (item.group == null) {
            return
        }

        val isNightMode = getDataByKey(Boolean::class.java, "is_night_mode")
        // dayTitleColors doubles as the captured flag, so the snapshot is taken on the first bind
        // that reaches here, whatever the mode.
        if (dayTitleColors == null) {
            dayBackground = container?.background?.constantState
            dayTitleColors = titleView?.textColors
        }
        if (isNightMode == true) {
            context?.apply {
                container?.setBackgroundColor(resources.getColor(R.color.night_black))
                titleView?.setTextColor(resources.getColor(R.color.night_white))
            }
        } else if (dayTitleColors != null) {
            // newDrawable builds a fresh drawable from the saved constant state for each restore.
            container?.background = dayBackground?.newDrawable()
            titleView?.setTextColor(dayTitleColors)
        }
        titleView?.text = item.group.title
        if (!TextUtils.isEmpty(item.group.thumbUrl)) {
            thumbView?.setUrl(item.group.thumbUrl)
        }
        videoFlagView?.visibility = if (!item.group.hasVideo()) View.GONE else View.VISIBLE

        // The listener is replaced on every bind and captures this bind's item; the open call is
        // skipped when no IJumpBySchemaService is found.
        rootView?.setOnClickListener(object : ThrottledClickListener() {
            override fun onThrottledClick(v: View) {
                val schemaService = ServiceManager.getService(IJumpBySchemaService::class.java)
                schemaService?.startAdsAppActivity(context, item.group.openUrl)
            }
        })
    }


    override fun onRecycle() {
        container = rootView?.findViewById(R.id.origin_container)
        thumbView = rootView?.findViewById(R.id.iv_origin_thumb)
        titleView = rootView?.findViewById(R.id.tv_origin_title)
        videoFlagView = rootView?.findViewById(R.id.iv_video_flag)
    }
}
