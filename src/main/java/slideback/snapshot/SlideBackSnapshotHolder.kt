/*
 * Supplies the view shown behind a page during slide-back gestures. The holder lazily builds a
 * snapshot view for its host, which must be assigned before getSnapshotView is first called. The
 * companion returns null for a finishing activity, the activity's own snapshot view when
 * usePrevious is set and it provides one, or else its content view.
 */
package slideback.snapshot

import android.app.Activity
import android.view.View
import com.bytedance.android.gaia.activity.slideback.AbsSlideBackActivity
import com.bytedance.android.gaia.activity.slideback.CustomSnapshotActivity
import com.ss.android.common.ui.slideback.SnapshotView

class SlideBackSnapshotHolder : CustomSnapshotActivity {
    /**
     * host is read on first access; if it is unassigned, lateinit throws.
     */
    private val snapshot: SnapshotView by lazy { SnapshotView(host) }
    lateinit var host: AbsSlideBackActivity

    override fun getSnapshotView(): View = snapshot

    companion object SnapshotViewResolver {
        fun resolveSnapshotView(activity: Activity, usePrevious: Boolean): View? {
            return if (activity.isFinishing) {
                null
            } else if (usePrevious && activity is CustomSnapshotActivity) {
                (activity as CustomSnapshotActivity).getSnapshotView()
            } else {
                activity.window?.decorView?.findViewById<View>(android.R.id.content)
            }
        }
    }
}
