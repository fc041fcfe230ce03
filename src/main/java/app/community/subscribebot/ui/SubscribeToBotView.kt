/*
 * Builds the bot-picking screen in code. It has a title bar whose back icon finishes the host
 * activity, a vertical list exposed as list for the page to fill, and a bottom-centered text that
 * starts group creation through CreateGroupClickListener. All children sit in one FrameLayout and
 * are placed only by gravity and margins.
 */
package app.community.subscribebot.ui

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.view.ContextThemeWrapper
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.anim.config.Dimens
import app.community.util.autoAddReturnIcon
import com.lorrarex.android.community.supreme.R
import ui.titlebar.TitleBar

internal class SubscribeToBotView(context: Context) : FrameLayout(context) {

    private lateinit var recyclerView: RecyclerView

    val list: RecyclerView
        get() = recyclerView

    private lateinit var createGroupText: TextView

    init {
        TitleBar.Builder(context).also { builder ->
            builder.setTitleStyle("订阅至识区bot")
            builder.autoAddReturnIcon {
                // only one ContextWrapper layer is unwrapped to reach the hosting activity
                var hostContext = this.context
                // Activity extends ContextThemeWrapper and is left unwrapped; the !! throws if the
                // resulting context is not an Activity.
                if (hostContext is ContextWrapper && hostContext !is ContextThemeWrapper) {
                    hostContext = hostContext.baseContext
                }
                (hostContext as? Activity)!!.finish()
            }
        }.also {
            val params = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT
            )
            params.gravity = Gravity.CENTER_HORIZONTAL
            params.topMargin = Dimens.titleTopMargin
            addView(it.titleBar, params)
        }

        // With no item animator, row updates after notifyItemChanged appear without animation.
        recyclerView = RecyclerView(context).apply {
            itemAnimator = null
            layoutManager = LinearLayoutManager(context)
            itemAnimator?.changeDuration = 0
            addItemDecoration(
                ListItemDecoration()
            )
        }
        // The list only wraps its content, so a short list leaves empty space below it; margins
        // from Dimens set its distance from each edge.
        FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.WRAP_CONTENT
        ).also {
            it.gravity = Gravity.CENTER_HORIZONTAL
            it.leftMargin = Dimens.listHorizontalMargin
            it.rightMargin = Dimens.listHorizontalMargin
            it.topMargin = Dimens.listTopMargin
            it.bottomMargin = Dimens.listBottomMargin
            addView(recyclerView, it)
        }

        createGroupText = TextView(context).apply {
            textSize = 14F
            setTextColor(Dimens.createGroupTextColor)
            text = "创建新识区"
            setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.rectangle_right_gray, 0)
        }
        // The listener takes this view so it can read its context at click time.
        createGroupText.setOnClickListener(CreateGroupClickListener(this))
        FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.WRAP_CONTENT,
            FrameLayout.LayoutParams.WRAP_CONTENT
        ).also {
            // Added last, so wherever it overlaps the list it is drawn on top.
            it.gravity = Gravity.CENTER_HORIZONTAL or Gravity.BOTTOM
            it.bottomMargin = Dimens.createGroupBottomMargin
            addView(createGroupText, it)
        }

    }
}
