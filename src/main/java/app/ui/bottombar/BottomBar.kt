package app.ui.bottombar

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.widget.LinearLayout
import app.anim.config.Dimens
import animation.BezierInterpolator as CubicBezierInterpolator2
import app.cache.image.MainThreadPoster
import app.group.content.tabs.GroupContentLayout
import com.lorrarex.android.community.supreme.R

/**
 * Each hint index also indexes selectedIcons and unselectedIcons, so more than three hints makes
 * updateItem throw ArrayIndexOutOfBoundsException.
 */
class BottomBar(
  private val hints: Array<String>,
  context: Context,
  selectedListener: Function1<Int, Unit>, // index
  private val heightListener: Function1<Int, Unit>, // height
  selectedIndex: Int
) : LinearLayout(context) {

  private val selectedIcons = intArrayOf(
    R.drawable.icon_tab_group_selected,
    R.drawable.icon_tab_recommend_selected,
    R.drawable.icon_tab_light_selected
  )

  private val unselectedIcons = intArrayOf(
    R.drawable.icon_tab_group_unselected,
    R.drawable.icon_tab_recommend_unselected,
    R.drawable.icon_tab_light_unselected
  )

  /**
   * Runs for 150 ms. Each frame reports the height to heightListener before it is applied to
   * layoutParams and laid out.
   */
  fun animateHeight(f: Int, to: Int) {
    val it = ValueAnimator.ofInt(f, to)
    it.setDuration(150L)
    it.setInterpolator(CubicBezierInterpolator2(0.26, 0.0, 0.6, 0.2))
    it.addUpdateListener(object : ValueAnimator.AnimatorUpdateListener {
      override fun onAnimationUpdate(animator: ValueAnimator) {
        var it = animator.animatedValue as Int
        heightListener(it)
        layoutParams.height = it
        requestLayout()
      }
    })
    it.start()
  }

  init {
    val i = Dimens.backgroundColor
    val background = Dimens.cornerRadius
    // Only the top-left and top-right corners are rounded (x/y pairs in GradientDrawable order);
    // the bottom corners stay square.
    val radii = floatArrayOf(
      background, background,
      background, background,
      0f, 0f, 0f, 0f
    )

    val drawable = GradientDrawable().apply {
      shape = GradientDrawable.RECTANGLE
      setColor(i)
      cornerRadii = radii
    }
    setBackground(drawable)

    hints.indices.forEach {
      val bottomBarItem = BottomBarItem(context)
      bottomBarItem.setOnClickListener(BottomBarClickListener(this, selectedListener))
      // Initial selection is styled without the icon pop animation.
      this.updateItem(bottomBarItem, it == selectedIndex, it, false)
      // Zero width with weight 1 splits the bar evenly; -1 is MATCH_PARENT height.
      this.addView(bottomBarItem, LinearLayout.LayoutParams(0, -1).apply { this.weight = 1f })
    }
  }

  /**
   * Removes any queued expand first, so an earlier expand can't run after this collapse.
   */
  fun collapse() {
    this.expandRunnable.also {
      MainThreadPoster.removeCallbacks(it)
    }
    this.collapseRunnable.also {
      MainThreadPoster.postRunnableDelayed(it, 0L)
    }
  }

  /** The reverse of collapse. */
  fun expand() {
    MainThreadPoster.removeCallbacks(collapseRunnable)
    MainThreadPoster.postRunnableDelayed(expandRunnable, 0L)
  }

  fun updateItem(item: BottomBarItem, selected: Boolean, i: Int, animate: Boolean) {
    val hint = hints[i]
    val selectedColor = if (selected) {
      -0x1000000
    } else {
      Dimens.unselectedTextColor
    }
    item.label.text = hint
    item.label.setTextColor(selectedColor)
    item.icon.setImageResource(if (selected) selectedIcons[i] else unselectedIcons[i])
    if (selected && animate) {
      // Only the newly selected icon pops from 80% to full size.
      val scaleX = ObjectAnimator.ofFloat(item.icon, View.SCALE_X, 0.8f, 1f)
      val scaleY = ObjectAnimator.ofFloat(item.icon, View.SCALE_Y, 0.8f, 1f)
      AnimatorSet().apply {
        this.playTogether(scaleX, scaleY)
        this.setDuration(300L)
        this.setInterpolator(CubicBezierInterpolator2(0.4, 0.8, 0.74, 1.0))
        this.start()
      }
    }
  }

  /**
   * These are assigned after the init block, so they are still null while init runs.
   */
  private val expandRunnable = BottomBarRunnable(kind = 1, bottomBar = this)
  private val collapseRunnable = BottomBarRunnable(kind = 0, bottomBar = this)

  // kind 0 collapses the bar to zero height, kind 1 expands it to full height
  class BottomBarRunnable(kind: Int, bottomBar: BottomBar) : Runnable {
    private val kind = kind
    private val bottomBar = bottomBar
    override fun run() {
      when (kind) {
        0 -> {
          with(bottomBar.layoutParams.height) {
            // Collapses only from exactly full height, so calls made mid-animation do nothing.
            if (this == GroupContentLayout.bottomBarHeight) {
              bottomBar.animateHeight(GroupContentLayout.bottomBarHeight, 0)
            }
          }
        }

        1 -> {
          // Expands only from exactly zero height.
          if (bottomBar.layoutParams.height == 0) {
            bottomBar.animateHeight(0, GroupContentLayout.bottomBarHeight)
          }
        }

        else -> {
          // Any kind other than 0 or 1 throws.
          throw NullPointerException()
        }
      }
    }
  }
}
