/*
 * Runs when the edit page's entry animation ends: for text-and-image posts it moves the editor
 * toolbar, still hidden, to the bottom of the content wrapper, and for other types it removes the
 * web content's bottom margin. It then makes the status bar transparent with dark icons and lets
 * content draw beneath it.
 */
package app.publish.edit.webwrapper

import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.FrameLayout
import app.community.util.setBottomMargin
import com.android.community.supreme.generated.CommonApi

class AnimationEndCallback(val receiver: EditPostFragment): () -> Unit {
  override fun invoke() {
    receiver.run {
      if (argsHolder.articleType == CommonApi.ArticleType.TextImg) {
        webWrapper.run {
          val toolbar = toolbarBinder.getWrapper()
          toolbar.visibility = View.INVISIBLE
          hasToolbarMargin = true
          // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, so the toolbar spans the full width.
          contentWrapper.addView(toolbar, FrameLayout.LayoutParams(-1, -2).apply {
            gravity = Gravity.BOTTOM
          })
        }
      } else {
        webWrapper.webContent.setBottomMargin(0)
      }
      activity.run {
        window.run {
          clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
          decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
          addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
          statusBarColor = Color.TRANSPARENT
        }
        window.run {
          decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
          statusBarColor = Color.TRANSPARENT
        }
      }
    }
  }
}
