/*
 * Holds a complaint option's text, optional type and click action.
 */
package app.complaint.handler

import app.subpage.SubpageActivity

data class ComplaintData(
    val desc: String,
    val complaintType: Int?,
    val callback: (ComplaintData, SubpageActivity<*>) -> Unit
)
