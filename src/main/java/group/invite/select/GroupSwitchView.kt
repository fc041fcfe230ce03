/*
 * Lays out the picker page as a vertical stack: a title bar of fixed height with a back icon and
 * the switch_group title, then a RecyclerView. The RecyclerView fills the rest of the page with
 * side and bottom margins and shows the given GroupAdapter through a vertical LinearLayoutManager.
 * It also declares GroupSelectListener, which the adapter calls on a row click and
 * GroupSelectController implements.
 */
package group.invite.select

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.view.ContextThemeWrapper
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.anim.config.Dimens
import com.android.community.supreme.generated.GroupOuterClass
import com.lorrarex.android.community.supreme.R
import ui.titlebar.TitleBar

@SuppressLint("ViewConstructor")
class GroupSwitchView(context: Context, val adapter: GroupAdapter) : LinearLayout(context) {

    lateinit var titleTab: TitleBar

    lateinit var recyclerView: RecyclerView

    init {
        orientation = VERTICAL

        titleTab = TitleBar.Builder(context)
            .addLeftTopIcon(R.drawable.ic_return) {
                // Unwrap the context to reach the hosting activity
                var current: Context = this@GroupSwitchView.context
                // Peels off one ContextWrapper layer unless it is a ContextThemeWrapper, then
                // finishes the Activity this yields.
                if (current is ContextWrapper && current !is ContextThemeWrapper) {
                    current = current.baseContext
                }
                (current as? Activity)!!.finish()
            }
            .setTitleStyle(context.getString(R.string.switch_group))
            .titleBar.also {
                addView(it, MATCH_PARENT, Dimens.titleBarHeight)
            }

        recyclerView = RecyclerView(context).apply {
            layoutManager = LinearLayoutManager(context)

            // The qualified name selects the adapter passed to this view's constructor, which is
            // then set as the RecyclerView's own adapter.
            adapter = this@GroupSwitchView.adapter
        }
        addView(recyclerView, LayoutParams(MATCH_PARENT, MATCH_PARENT).apply {
            leftMargin = Dimens.pageHorizontalMargin
            rightMargin = Dimens.pageHorizontalMargin
            bottomMargin = Dimens.largeSpacing
        })
    }

    interface GroupSelectListener {
        fun onGroupSelected(group: GroupOuterClass.Group)
    }
}
