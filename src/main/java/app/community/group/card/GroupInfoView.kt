/*
 * Stacks a group card, a source row and a two-line collapsible description vertically. It exposes
 * setters that send clicks on those parts to caller lambdas. It also implements a, storing a c
 * status value behind setStatus and getStatus that starts as STATUS_EXPAND.
 */
package app.community.group.card

import android.content.Context
import android.graphics.Color
import android.view.View
import android.widget.LinearLayout

import com.ctetin.expandabletextviewlibrary.ExpandableTextView

import d.f.a.e.c
import d.f.a.f.a

import app.anim.config.Dimens
import app.community.util.setNoDoubleClickListener

class GroupInfoView(context: Context) : LinearLayout(context), a {
    internal lateinit var groupCard: GroupCard
    internal lateinit var sourceCard: SourceCard
    internal lateinit var descTextView: ExpandableTextView
    private var status: c = c.STATUS_EXPAND

    init {
        orientation = VERTICAL
        // The second call keeps the horizontal padding from the first call and replaces only the
        // bottom padding. The top padding stays at whatever value the view already had.
        setPadding(Dimens.mediumSize, paddingTop, Dimens.mediumSize, paddingBottom)
        setPadding(paddingLeft, paddingTop, paddingRight, Dimens.bottomPadding)

        // The card starts hidden, so only the source row and the description take space until
        // something makes it visible.
        groupCard = GroupCard(context).apply {
            visibility = View.GONE
        }
        addView(groupCard, -2, -2)

        sourceCard = SourceCard(context)
        addView(sourceCard, LayoutParams(-2, -2).apply {
            topMargin = Dimens.space
        })

        descTextView = ExpandableTextView(context, null).apply {

            setTextSize(14f)
            setTextColor(Dimens.descTextColor)
            setLimitLines(2)
            setNeedAnimation(false)
            setExpandTextColor(Color.WHITE)
            setContractTextColor(Color.WHITE)
            setLineSpacing(Dimens.smallGap.toFloat(), 1f)
            setShadowLayer(1f, 0f, Dimens.shadowDy.toFloat(), Dimens.shadowColor)
            // Default text shown until the content is replaced.
            this.setContent("暂无描述")
            // the text view keeps its expand state in this view
            this.d_5 = this@GroupInfoView
        }
        addView(descTextView, LayoutParams(-1, -2).apply {
            topMargin = Dimens.margin
        })


    }

    /**
     * Wraps the lambda in a plain listener, so every click reaches it with the clicked view. The
     * other setters below use setNoDoubleClickListener instead.
     */
    fun setOnClickJoinGroupListener(l: (v: View?) -> Unit) {
        groupCard.joinGroupBtn.setOnClickListener(ClickHandlerListener(l))
    }

    fun setOnClickSourceIconListener(l: () -> Unit) {
        setNoDoubleClickListener(sourceCard, clickHandler = { l() })
    }

    /**
     * Icon and title both call the same lambda, which receives no view.
     */
    fun setToGroupPreviewListener(l: () -> Unit) {
        setNoDoubleClickListener(groupCard.groupIcon, clickHandler = { l() })
        setNoDoubleClickListener(groupCard.groupTitle, clickHandler = { l() })
    }

    /**
     * Only stores the value. No view is redrawn or changed here.
     */
    override fun setStatus(status: c) {
        this.status = status
    }

    override fun getStatus(): c {
        return status
    }


}
