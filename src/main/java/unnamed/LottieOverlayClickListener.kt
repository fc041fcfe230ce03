/*
 * Toggles a group of loading views and their overlays together; both lists arrive as Any and are
 * cast unchecked, so a list of another element type fails only when an element is used.
 */
package unnamed

import android.view.View

import app.loading.ImageLoadingView
import app.loading.LottieLoadingView

// Mode 0 starts the loading animations and shows the overlays, mode 1 hides and stops them
class LottieOverlayClickListener(
    val mode: Int,
    val items: Any,
    val overlays: Any,
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (mode) {
            0 -> {
                for (it in items as List<LottieLoadingView>) {
                    it.startLoading()
                }
                for (loadingView in overlays as List<ImageLoadingView>) {
                    // 0 is View.VISIBLE and 8 is View.GONE.
                    loadingView.setVisibility(0)
                }
            }
            1 -> {
                for (it in items as List<LottieLoadingView>) {
                    // The first child is hidden before stopLoading() is called on each loading
                    // view.
                    it.getChildAt(0).setVisibility(8)
                    it.stopLoading()
                }
                for (loadingView in overlays as List<ImageLoadingView>) {
                    loadingView.setVisibility(8)
                }
            }
            else -> throw NullPointerException()
        }
    }
}
