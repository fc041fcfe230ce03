/*
 * Full-screen list page: a title bar with a back icon on top, then a RecyclerView that hands the
 * given ComplaintData list to ComplaintAdapter. The list is held as given and returned by
 * getComplaintData.
 */
package app.complaint.list

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.view.ContextThemeWrapper
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.anim.config.Dimens
import app.complaint.handler.ComplaintData
import com.lorrarex.android.community.supreme.R
import complaint.ui.ComplaintAdapter
import ui.titlebar.TitleBar

class ComplaintListView(activity: Activity, private val complaintData: List<ComplaintData>) : LinearLayout(activity) {

    init {
        orientation = VERTICAL

        TitleBar.Builder(context).apply {
            addLeftTopIcon(R.drawable.ic_return) {
                // unwrap a plain ContextWrapper to reach the hosting activity
                var hostContext: Context = context
                // Same single-layer unwrap as the info page: theme wrappers, including the
                // Activity itself, are left as they are before the cast.
                if (hostContext is ContextWrapper && hostContext !is ContextThemeWrapper) {
                    hostContext = hostContext.baseContext
                }
                (hostContext as? Activity)!!.finish()
            }
            setTitleStyle("举报")
            // 布局
            addView(titleBar, LayoutParams(LayoutParams.MATCH_PARENT, Dimens.titleBarHeight))
        }

        // list
        addView(
            RecyclerView(context).apply {
                adapter = ComplaintAdapter(complaintData)
                layoutManager = LinearLayoutManager(context)
                // Both sides get horizontalPadding, only the bottom gets listBottomPadding, and
                // the top gets none.
                setPadding(Dimens.horizontalPadding, 0, Dimens.horizontalPadding, Dimens.listBottomPadding)
            },
            LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
        )
    }

    fun getComplaintData() = complaintData
}
