/*
 * A white rounded-rectangle button for joining a group. It stacks a join icon and a Lottie spinner
 * in the centre of the same frame and shows only one of them at a time. The overridden
 * LoadingButton state hooks switch clickability on or off. The loading hooks also swap the icon
 * for the spinner and back.
 */
package app.group.view

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import app.anim.config.Dimens
import app.loading.LottieLoadingView
import app.ui.button.LoadingButton
import com.lorrarex.android.community.supreme.R

class JoinButton(context: Context) : LoadingButton(context) {

  private lateinit var loading: LottieLoadingView
  private lateinit var joinImg: ImageView

  init {
    val background = GradientDrawable().apply {
      shape = GradientDrawable.RECTANGLE
      setColor(Color.WHITE)
      cornerRadius = Dimens.joinCornerRadius
    }
    this.background = background

    joinImg = ImageView(context).apply {
      setImageResource(R.drawable.ic_join)
    }
    addView(joinImg, FrameLayout.LayoutParams(Dimens.joinIconWidth, Dimens.joinIconHeight).apply {
      gravity = Gravity.CENTER
    })

    // The spinner starts GONE, so only the icon shows until onLoadingStart runs.
    loading = LottieLoadingView(context).apply {
      setAnimRes("buttonGoldenLoading.json")
      visibility = View.GONE
    }
    addView(loading, FrameLayout.LayoutParams(Dimens.loadingSize, Dimens.loadingSize).apply {
      gravity = Gravity.CENTER
    })
  }

  override fun onDefault() {
    isClickable = true
  }

  override fun onDisabled() {
    isClickable = false
  }

  override fun onActive() {
    isClickable = true
  }

  /**
   * Clicks are turned off while loading, so a second tap cannot start another join request before
   * this one ends.
   */
  override fun onLoadingStart() {
    isClickable = false
    joinImg.visibility = View.GONE
    loading.visibility = View.VISIBLE
    loading.startLoading()
  }

  /**
   * Cancel undoes each change made by onLoadingStart, so the button can be tapped again with its
   * icon showing.
   */
  override fun onLoadingCancel() {
    isClickable = true
    joinImg.visibility = View.VISIBLE
    loading.visibility = View.GONE
  }
}
