/*
 * An image view whose click listener is wrapped so that clicks reach it only when the view's alpha
 * is exactly 1. While the icon is fading or hidden, taps are ignored.
 */
package app.feed.groupicon

import android.content.Context
import android.view.View
import com.android.community.supreme.common.infrastruct.image.AsyncImageView

class GroupIconImage(header : GroupHeaderView, context : Context) : AsyncImageView(context) {
    /**
     * A null listener is still wrapped, so the view becomes clickable but a click does nothing.
     */
    override fun setOnClickListener(listener: View.OnClickListener?) {
        super.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // Clicks only count while the icon is fully shown
                if (this@GroupIconImage.alpha == 1F) {
                    if (listener != null) {
                        listener.onClick(v)
                    }
                }
            }
        })
    }
}
