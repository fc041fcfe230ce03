/*
 * Stacks a start view and a search view, each filling the frame, over a drawable background, with
 * layout changes animated over 200 ms. attachViews must run before expand or any use of the
 * lateinit fields.
 */
package app.topic.picker

import android.animation.LayoutTransition
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.appcompat.content.res.AppCompatResources

import com.lorrarex.android.community.supreme.R

class TopicPickerContainer(
  context: Context
) : FrameLayout(context) {

  lateinit var liteStartView: View
  lateinit var liteSearchView: View

  init {
    background = AppCompatResources.getDrawable(context,
        R.drawable.bot_lite_bg)
    layoutTransition = LayoutTransition().apply {
      setDuration(200L)
    }
  }

  /**
   * Both children start hidden, so the caller decides which one to show first.
   */
  fun attachViews(startView: View, searchView: View) {
    liteStartView = startView
    liteSearchView = searchView
    liteStartView.visibility = View.GONE
    liteSearchView.visibility = View.GONE
    addView(liteStartView, ViewGroup.LayoutParams.MATCH_PARENT,
        ViewGroup.LayoutParams.MATCH_PARENT)
    addView(liteSearchView, ViewGroup.LayoutParams.MATCH_PARENT,
        ViewGroup.LayoutParams.MATCH_PARENT)
  }

  fun expand() {
    liteStartView.visibility = View.GONE
    liteSearchView.visibility = View.VISIBLE
  }
}
