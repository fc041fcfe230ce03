/*
 * Stores the root view's measured height on the fragment and applies it as bottom margin.
 */
package d.c.f0.preview

import android.view.View

class ViewHeightRunnable constructor(
    val rootView: View,
    val fragment: MediaPreviewFragment,
) : Runnable {
    override fun run() {
        val height = rootView.height
        fragment.panelHeight = height
        fragment.applyBottomMargin(fragment.panelHeight)
    }
}
