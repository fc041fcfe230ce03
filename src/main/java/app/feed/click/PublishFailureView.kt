/*
 * Builds a horizontal row shown when publishing a post fails: a title that takes the spare width,
 * then delete, edit and refresh icons. Each icon gets its own click listener, and each listener
 * receives this view. The view also carries the ActionListener callBack and a lateinit mixGroup,
 * which must be assigned before it is read.
 */
package app.feed.click

import android.content.Context
import android.view.Gravity
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.anim.config.Dimens
import app.feed.callback2.ActionListener
import app.group.list.GroupInfo2
import app.util2.createTextLayoutParams
import com.lorrarex.android.community.supreme.R

class PublishFailureView(context: Context, @JvmField val callBack: ActionListener) : LinearLayout(context) {
    lateinit var mixGroup: GroupInfo2
    lateinit var editIcon: ImageView
    lateinit var refreshIcon: ImageView

    init {
        val titleView = TextView(context)
        titleView.text = "帖子发布失败"
        titleView.textSize = 14f
        titleView.gravity = Gravity.CENTER_VERTICAL
        // Weight 1 lets the title fill the space left by the three fixed-size icons.
        addView(titleView, createTextLayoutParams(titleView, Dimens.textWidth, 0, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
            weight = 1f
            leftMargin = Dimens.margin
        })

        val deleteIcon = ImageView(context)
        deleteIcon.setImageResource(R.drawable.ic_delete_light)
        deleteIcon.setOnClickListener(DeleteConfirmClickListener(this))
        addView(deleteIcon, LayoutParams(Dimens.iconSize, Dimens.iconSize).apply {
            gravity = Gravity.CENTER_VERTICAL
            leftMargin = Dimens.margin
            rightMargin = Dimens.margin
        })

        editIcon = ImageView(context)
        editIcon.setImageResource(R.drawable.ic_light_edit)
        // The edit icon is wired to PublishClickListener and the refresh icon below to
        // ManageClickListener.
        editIcon.setOnClickListener(PublishClickListener(this))
        addView(editIcon, LayoutParams(Dimens.iconSize, Dimens.iconSize).apply {
            gravity = Gravity.CENTER_VERTICAL
            rightMargin = Dimens.margin
        })

        refreshIcon = ImageView(context)
        refreshIcon.setImageResource(R.drawable.ic_refresh)
        refreshIcon.setOnClickListener(ManageClickListener(this))
        addView(refreshIcon, LayoutParams(Dimens.iconSize, Dimens.iconSize).apply {
            gravity = Gravity.CENTER_VERTICAL
            rightMargin = Dimens.margin
        })
    }
}
