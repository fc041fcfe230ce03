/*
 * Abstract full-screen page layout for light details. It builds a title bar with a close icon when
 * constructed and places it below the status bar. Subclasses supply the anchor, content and
 * edit-anchor values. Tapping the close icon calls hideTab, which subclasses may extend.
 */
package app.feed.animation

import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.annotation.CallSuper
import androidx.core.view.isVisible
import app.anim.config.Dimens
import app.clean.lightnum.ScrollablePageLayout
import app.community.util.setNoDoubleClickListener
import app.reply.anchor.ViewAnchorInfo
import com.lorrarex.android.community.supreme.R
import ui.titlebar.TitleBar

abstract class BaseLightDetailView(context: Context, val toLightEdit: () -> Unit): ScrollablePageLayout(context) {

  abstract val currentItemAnchorInfo: ViewAnchorInfo

  abstract val currentItemContent: String

  abstract val editAnchorView: View

  override fun getThreshold(): Int {
    return Dimens.threshold
  }

  lateinit var tab: TitleBar
  /**
   * This runs inside the base constructor, so subclass properties are not yet initialized here,
   * and none of the abstract members are touched.
   */
  init {
    setBackgroundColor(Dimens.backgroundColor)
    tab = TitleBar(context).apply {
      leftTopImageView = ImageView(context).apply {
        val padding = Dimens.padding
        setPadding(padding, padding, padding, padding)
      }
      leftTopImageView.setImageResource(R.drawable.ic_close_light)
      leftTopImageView.setNoDoubleClickListener {
        hideTab()
      }
      addView(leftTopImageView, FrameLayout.LayoutParams(Dimens.iconSize, Dimens.iconSize).apply {
        gravity = Gravity.CENTER_VERTICAL
        leftMargin = Dimens.leftMargin
      })
    }

    // Status bar height from the system dimen resource, 0 when it cannot be read
    val statusBarHeight = try {
      val identifier = context.resources.getIdentifier("status_bar_height", "dimen", "android")
      if (identifier > 0) context.resources.getDimensionPixelSize(identifier) else 0
    } catch (e: Exception) {
      e.printStackTrace()
      0
    }

    // Index 0 makes the title bar the first child, so later children draw over it. The top margin
    // (for example 63 px where the system reports that height) keeps it clear of the status bar.
    addView(
      tab,
      0,
      FrameLayout.LayoutParams(
        FrameLayout.LayoutParams.MATCH_PARENT,
        Dimens.titleBarHeight
      ).apply {
        topMargin = statusBarHeight
      }
    )
  }

  /**
   * Overrides must call through so the bar still hides.
   */
  @CallSuper
  open fun hideTab() {
    tab.isVisible = false
  }
}
