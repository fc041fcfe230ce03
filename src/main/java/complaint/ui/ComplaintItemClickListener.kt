/*
 * Turns a tap on a complaint row into that row's ComplaintData callback, passing the data and the
 * hosting SubpageActivity found from the row view's context.
 */
package complaint.ui

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.view.ContextThemeWrapper
import android.view.View
import app.subpage.SubpageActivity
import app.ui.component.PlaceHolderViewHolder

class ComplaintItemClickListener(private val viewHolder: PlaceHolderViewHolder, private val adapter: ComplaintAdapter) : View.OnClickListener {

    override fun onClick(v: View?) {
        // The position is read when the click happens, so it is the holder's current adapter
        // position rather than the one it had when created.
        val complaintData = adapter.complaintData[viewHolder.bindingAdapterPosition]

        // 调用回调函数，并传递当前页面的引用
        complaintData.callback.invoke(complaintData,viewHolder.itemView.context.toActivity()!! as SubpageActivity<*>)

    }

    // 只拆开一层不是 ContextThemeWrapper 的 ContextWrapper
    private fun Context.toActivity(): Activity? {
        var context = this
        if (context is ContextWrapper && context !is ContextThemeWrapper) {
            context = context.baseContext
        }
        // An Activity is itself a ContextThemeWrapper, so it is returned without unwrapping; any
        // other result becomes null, and the !! in onClick then throws.
        return context as? Activity
    }
}
