/*
 * A single shared callback that opens InfringeActivity instead of filing a report through
 * ComplaintClickHandler.
 */
package app.complaint.handler

import android.content.Intent
import app.subpage.SubpageActivity
import com.android.community.supreme.business.ui.main.sub.complaint.infringe.InfringeActivity

/**
 * 打开版权投诉活动单例
 * 属于投诉功能
 */
internal object OpenInfringeAction : (ComplaintData, SubpageActivity<*>) -> Unit {
    /**
     * The complaint data is ignored, and only the activity is used to build and start the Intent.
     */
    override fun invoke(complaintData: ComplaintData, activity: SubpageActivity<*>) =
        activity.startActivity(Intent(activity, InfringeActivity::class.java))
}
