/*
 * Pauses the Fresco image pipeline during fast vertical flings and resumes it once the list is
 * idle; subclasses can override the other scroll actions.
 */
package app.docker.scroll

import androidx.recyclerview.widget.RecyclerView
import com.facebook.drawee.backends.pipeline.Fresco

open class FrescoScrollCallback : FlingController.ScrollActions {
    override fun getCurrentPosition(): Int = 10000

    override fun isFlingEnabled(): Boolean = false

    // Pause image loading while flinging fast, resume once scrolling stops
    override fun onFling(dx: Int, dy: Int) {
        // Only a vertical speed above 10000 in either direction pauses loading. dx is ignored.
        if (Math.abs(dy) > 10000) {
            if (!Fresco.getImagePipeline().isPaused) {
                Fresco.getImagePipeline().pause()
            }
        }
    }

    override fun onScrollStop(scrollState: Int) {
        // Other states, such as settling, leave any pause in place.
        if (scrollState == RecyclerView.SCROLL_STATE_IDLE) {
            if (Fresco.getImagePipeline().isPaused) {
                Fresco.getImagePipeline().resume()
            }
        }
    }

    override fun onScrollStart(scrollState: Int, dx: Int, dy: Int) {

    }


}
