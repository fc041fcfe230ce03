/*
 * Builds a full-size scrollable profile panel with a vertical, horizontally centred column over a
 * drawable background. Content goes into container; bindDetail labels and wires manageBtn.
 */
package app.community.group.detail.view

import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ScrollView
import app.anim.config.Dimens
import app.community.util.setNoDoubleClickListener
import app.group.list.DetailedGroupInfo
import app.ui.button.GoldenButton
import com.lorrarex.android.community.supreme.R

class ProfileLayout(context: Context) : FrameLayout(context) {

    lateinit var scrollContainer: ScrollView
    lateinit var container: LinearLayout
    lateinit var manageBtn: GoldenButton

    init {
        setBackgroundResource(R.drawable.profile_layout_bg)
        // -1 is MATCH_PARENT, so the scroll view fills the panel.
        scrollContainer = ScrollView(context).also { core ->
            addView(core, LayoutParams(-1, -1))
        }

        container = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            gravity = Gravity.CENTER_HORIZONTAL
            setPadding(0, 0, 0, Dimens.bottomPadding)
        }

        // WRAP_CONTENT (-2) height lets the column grow past the viewport so the ScrollView can
        // scroll it, inset by the side margin on both sides.
        val cp =
            LayoutParams(-1, -2).apply { leftMargin = Dimens.sideMargin; rightMargin = Dimens.sideMargin }

        scrollContainer.addView(container, cp)
    }

    /**
     * manageBtn is lateinit and must be assigned before this runs. Ordinals 1 and 2 get their own
     * labels, and any other ordinal, such as 0, gets the else label. Each call replaces the click
     * listener.
     */
    fun bindDetail(detail: DetailedGroupInfo, typeClickListener: (View) -> Unit) {
        manageBtn.visibility = View.VISIBLE
        when (detail.relationWithCurUser.ordinal) {
            1 -> {
                manageBtn.text = "设置识区"
            }

            2 -> {
                manageBtn.text = "退出识区"
            }

            else -> {
                manageBtn.text = "加入识区"
            }
        }
        manageBtn.setNoDoubleClickListener(needDuration = false, onClick = typeClickListener)
    }
}
