/*
 * Binds a question-and-answer card in the small-video feed. bindView looks up the child views and
 * the cover image, so it must run before bindCellRef, which styles them and reports a card show.
 * bindCellRef has no text to fill in: it only sets colours, the tag background, the placeholder
 * and the night filter. Taps and media entities are not handled here.
 */
package app.feed.tiktok.holder

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.eventlog.AppHelper
import com.bytedance.android.ttdocker.cellref.CellRef
import com.bytedance.smallvideo.feed.R
import com.ss.android.article.base.feature.feedcontainer.FeedListContext
import com.ss.android.common.util.UiUtils
import com.ss.android.night.NightModeManager
import com.ss.android.videoupload.entity.IMediaEntity
import video.smallvideo.tab.FeedCellRef

class InterlocutionViewHolder(parent: ViewGroup, context: Context, fc: FeedListContext) : BaseVideoViewHolder<CellRef>(LayoutInflater.from(context).inflate(R.layout.tiktok_interlocution_vh, parent, false), context, fc) {
    private var questionView:TextView? = null
    private var diggNumView:TextView? = null
    private var answerNumView:TextView? = null
    private var labelView:TextView? = null

    /**
     * Left empty, so this holder adds nothing of its own when a tap reaches handleClick.
     */
    override fun handleClick(view: View) {

    }
    override fun bindCellRef(cellRef: CellRef, position: Int) {
        // This cast is unchecked, so binding any CellRef that is not a FeedCellRef throws
        // ClassCastException.
        val feedCellRef = cellRef as FeedCellRef
        this.cellRef = feedCellRef
        adapterPosition = position
        // The show event is reported on every bind, so a card that scrolls back into view and is
        // bound again reports again. Only the category name varies; the other arguments are fixed.
        AppHelper.reportCardShow(
            feedListContext.categoryName,
            "click_category",
            "main_tab",
            "0",
            "2"
        )
        // The night filter is chosen at bind time, so a theme switch takes effect when the card is
        // next bound. coverImageView must have been found in bindView or this throws.
        this.coverImageView!!.colorFilter = if (NightModeManager.isNightMode()) UiUtils.getNightColorFilter() else null
        this.coverImageView!!.setPlaceHolderImage(context.getResources().getDrawable(R.drawable.simple_image_holder_listpage))
        // Drawables and colours are read from resources again on each bind. The text views use
        // safe calls, so a layout that lacks one of them just skips it, unlike the cover image.
        labelView?.setBackgroundDrawable(context.resources.getDrawable(R.drawable.tiktok_interlocution_tag))
        labelView?.setTextColor(context.resources.getColor(R.color.huoshan_tab_cell_txt))
        diggNumView?.setTextColor(context.resources.getColor(R.color.huoshan_tab_cell_txt))
        questionView?.setTextColor(context.resources.getColor(R.color.huoshan_tab_cell_txt))
        answerNumView?.setTextColor(context.resources.getColor(R.color.huoshan_tab_cell_txt))
    }

    override fun bindView(view: View) {
        rootView = view;
        view.setOnClickListener(itemClickListener)
        labelView = view.findViewById(R.id.tv_label)
        questionView = view.findViewById(R.id.tv_question)
        diggNumView = view.findViewById(R.id.tv_digg_num)
        answerNumView = view.findViewById(R.id.tv_answer_num)
        this.coverImageView = view.findViewById(R.id.cover_image_view)
    }

    override fun bindMediaEntity(entity: IMediaEntity?, position: Int) {

    }

}
