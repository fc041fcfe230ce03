package app.feed.light.ui

import android.view.View

/**
 * Adapts a Kotlin lambda to View.OnClickListener.
 */
class LightMoreClickListener(private val listener: (View) -> Unit) : View.OnClickListener {
    override fun onClick(view: View?) {
        // The clicked view is handed on as it comes, without a null check.
        @Suppress("UNCHECKED_CAST")
        (listener as (View?) -> Unit).invoke(view)
    }
}
