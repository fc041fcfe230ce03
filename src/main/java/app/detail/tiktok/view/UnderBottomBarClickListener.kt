/*
 * Debounced click listener whose click action does nothing.
 */
package app.detail.tiktok.view

import android.view.View
import com.ss.android.account.utils.DebouncingOnClickListener

class UnderBottomBarClickListener : DebouncingOnClickListener() {
    override fun doClick(v: View) {
    }
}
