/*
 * Builds the report-reason screen as a vertical layout. A title bar with a back icon sits on top,
 * followed by a RecyclerView that lists dataList through ReportReasonAdapter. The back icon
 * finishes the hosting Activity reached from the view's context.
 */
package app.post.report

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.view.ContextThemeWrapper
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.anim.config.Dimens
import app.ui.component.button.TypedTitleData
import ui.titlebar.TitleBar
import com.lorrarex.android.community.supreme.R

class ReportReasonView(context: Context, val dataList: List<TypedTitleData>): LinearLayout(context) {

    init {
        orientation = VERTICAL

        val titleBar = TitleBar.Builder(context).apply {
            addLeftTopIcon(R.drawable.ic_return) {
                // Unwrap one wrapper level to reach the hosting activity
                var activityContext = context
                // An Activity is itself a ContextThemeWrapper and is kept as is; a plain
                // ContextWrapper is unwrapped once. The !! below throws when neither path yields
                // an Activity.
                if (activityContext is ContextWrapper && activityContext !is ContextThemeWrapper) {
                    activityContext = activityContext.baseContext
                }
                (activityContext as? Activity)!!.finish()
            }

            setTitleStyle("删除帖子原因")
        }
        addView(titleBar.titleBar, LayoutParams(LayoutParams.MATCH_PARENT, Dimens.titleBarHeight))

        val rv =  RecyclerView(context)
        rv.adapter = ReportReasonAdapter(dataList)
        rv.layoutManager = LinearLayoutManager(rv.context)
        // Sides and bottom are inset, while the top padding of 0 lets the rows start directly
        // below the title bar.
        rv.setPadding(Dimens.padding, 0, Dimens.padding, Dimens.paddingBottom)
        addView(rv, LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
    }

}
