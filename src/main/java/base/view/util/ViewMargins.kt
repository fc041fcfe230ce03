package base.view.util

import android.view.View
import android.view.ViewGroup

/** Sets view's bottom margin, when its layout params carry margins, and lays it out again. */
fun setBottomMargin(view: View, margin: Int) {
    val params = view.layoutParams as? ViewGroup.MarginLayoutParams ?: return
    if (params.bottomMargin != margin) {
        params.bottomMargin = margin
        view.layoutParams = params
    }
}
