/*
 * A placeholder view that shows a Lynx landing view built from the given component as its content.
 * The error view it inherits is made clickable, and each tap runs the retry callback.
 */
package app.discover.lynxlanding

import android.content.Context
import android.view.View
import app.ui.component.PlaceHolderView
import com.android.community.supreme.common.widget.lynx.LynxComponent

class LynxErrorLayout(
  context: Context,
  val lynxComponent: LynxComponent,
  private val retryCallback: () -> Unit,
) : PlaceHolderView(context) {
  val contentView = LynxLandingView(context, lynxComponent)

  init {
    setContentView(contentView)
  }

  override fun createErrorView(context: Context, iconId: Int, errorText: String): View {
    return super.createErrorView(context, iconId, errorText).apply {
      setOnClickListener { retryCallback() }
    }
  }
}
