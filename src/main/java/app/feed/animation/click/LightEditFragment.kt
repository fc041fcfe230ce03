/*
 * Presenter for editing a light's text. It reads the light item and an anchor rectangle from its
 * arguments, fills the edit view, and saves through PostLight with an Update action. A successful
 * save, or a confirmed exit, plays an animation that shrinks and fades the editor toward the
 * anchor. The end of that animation finishes the hosting activity.
 */
package app.feed.animation.click

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.ContextThemeWrapper
import android.view.View
import android.widget.FrameLayout
import androidx.core.view.OneShotPreDrawListener
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import app.anim.config.Dimens
import app.async.AsyncResult
import app.toolkit.showToast
import app.feed.animation.ViewSizeListener
import feed.light.PostLight
import app.loading.ImageLoadingView
import app.mvp.base.BasePresenter
import app.reply.anchor.ViewAnchorInfo
import app.share.dialog.LoadingDialog
import app.share.dialog.SupremeDialog
import com.android.community.supreme.generated.CommonApi
import com.android.community.supreme.generated.Feed
import unnamed.ViewPositionListener

class LightEditFragment(
  context: Context
): BasePresenter(context) {

  val editView = TextEditView(context)

  override fun getView(): View {
    return container
  }

  private val container = FrameLayout(context).apply {
    addView(editView, FrameLayout.LayoutParams(-1, -1))
  }

  private val loadingDialog = LoadingDialog(context, ImageLoadingView.createDefaultLoading(context))

  /**
   * Both casts run while the presenter is constructed, so the arguments must already hold these
   * keys; a missing value throws on the non-null cast.
   */
  private val lightItem =
    arguments.getSerializable("light") as Feed.LightItem

  val anchorInfo =
    arguments.getSerializable("anchor_info") as ViewAnchorInfo


  override fun onCreate() {
    super.onCreate()
    editView.setOnClickExitListener {
      tryExit()
    }
    // The keyboard is hidden and the text read before launching, so the request sends the content
    // as it was when save was tapped.
    editView.setOnClickSaveListener {
      editView.hideKeyboard()
      val text = editView.content
      // The block waits until the lifecycle is at least CREATED. The loading dialog covers the
      // request and is dismissed before either result branch runs.
      lifecycleScope.launchWhenCreated {
        loadingDialog.show()
        val result = PostLight.doLightRequest(lightItem.post, CommonApi.ActionType.Update, text)
        loadingDialog.dismiss()

        when (result) {
          is AsyncResult.Success<*> -> {
            showToast("保存成功")
            playExitAnimation()
          }

          is AsyncResult.Error<*> -> {
            showToast("保存失败")
          }
        }
      }
    }

    editView.content = lightItem.ideaContent
    // The runnable runs once just before the edit view's next draw, after layout has sized it, and
    // the listener then removes itself.
    OneShotPreDrawListener.add(editView, EditCollapseRunnable(editView, this))
  }

  fun tryExit() {
    if (editView.hasEdit) {
      SupremeDialog.Builder(context).apply {
        setTitle("退出后，本次编辑的内容将不会保存。")
        setLeftButton("取消", null)
        setRightButton("退出") {
          playExitAnimation()
        }
      }.build().apply {
        contentView.setRightBtnColor(Dimens.rightButtonColor)
        setCancelable(false)
      }.show()
    } else {
      playExitAnimation()
    }
  }

  fun playExitAnimation() {
    val anchorInfo = anchorInfo
    val view = editView
    // This one listener is attached only to widthAnim; all five animators start together and share
    // a 300 ms duration, so its start and end line up with the whole set.
    val animListener = object : AnimatorListenerAdapter() {
      override fun onAnimationStart(animation: Animator?) {
        view.hideKeyboard()
        view.background = GradientDrawable().apply {
          shape = GradientDrawable.RECTANGLE
          setColor(Color.WHITE)
          cornerRadius = Dimens.cornerRadius
        }
        view.editText.isVisible = false
      }

      override fun onAnimationEnd(animation: Animator?) {
        // An Activity is itself a ContextThemeWrapper and is kept as it is. A plain ContextWrapper
        // is unwrapped once, and the !! throws if the result is still not an Activity.
        var hostContext = context
        // Unwrap one wrapper level to reach the hosting activity
        if (hostContext is ContextWrapper && hostContext !is ContextThemeWrapper) {
          hostContext = hostContext.baseContext
        }
        (hostContext as? Activity)!!.finish()
      }
    }
    // These are distances from each screen edge to the anchor. For example, on a 1080 px wide
    // screen an anchor spanning 40 to 1000 gives left 40 and right 80.
    val left = anchorInfo.left
    val right = Dimens.screenWidth - anchorInfo.right
    val top = anchorInfo.top
    val bottom = Dimens.screenHeight - anchorInfo.bottom

    val widthAnim = ValueAnimator.ofInt(0, left).apply {
      duration = 300
      addUpdateListener(ViewSizeListener(view, animListener))
      addListener(animListener)
    }
    val leftMarginAnim = ValueAnimator.ofInt(0, right).apply {
      duration = 300
      addUpdateListener(ViewPositionListener(0, view))
    }
    val topMarginAnim = ValueAnimator.ofInt(0, top).apply {
      duration = 300
      addUpdateListener(ViewPositionListener(1, view))
    }
    val heightAnim = ValueAnimator.ofInt(0, bottom).apply {
      duration = 300
      addUpdateListener(ViewPositionListener(2, view))
    }
    val alphaAnim = ObjectAnimator.ofFloat(view, "alpha", 1f, 0f).apply {
      duration = 300
    }
    AnimatorSet().apply {
      playTogether(widthAnim, leftMarginAnim, topMarginAnim, heightAnim, alphaAnim)
    }.start()
  }
}
