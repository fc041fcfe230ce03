/*
 * Wraps a ComplaintClickHandler as a two-argument function, so it can serve as a ComplaintData
 * callback.
 */
package app.complaint.handler

import app.subpage.SubpageActivity

/**
 * 方法引用
 * 属于投诉功能
 * @see ComplaintClickHandler.handleDefaultClick
 */
internal class VulgarContentReportAction(private val receiver: ComplaintClickHandler) : Function2<ComplaintData, SubpageActivity<*>, Unit> {
    /**
     * Passes both arguments unchanged to handleDefaultClick.
     */
    override fun invoke(complaintData: ComplaintData, activity: SubpageActivity<*>) = receiver.handleDefaultClick(complaintData, activity)
}
