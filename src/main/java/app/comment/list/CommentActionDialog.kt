/*
 * Shows a full-width action sheet at the bottom of the screen, listing the given action items in a
 * RecyclerView above a cancel button. The items passed to a constructor are copied into a new
 * adapter when onCreate builds the view, and the adapter gets this dialog as its dismiss callback.
 * When an extras bundle was supplied, the "comment_click_more_cancel" event is logged with it on
 * both paths out: cancelling by touching outside or pressing back, and tapping the cancel view.
 */
package app.comment.list

import android.app.Activity
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import comment.core.config.ActionItem
import app.common.json.ThrottledClickListener
import com.bytedance.components.comment.service.applog.CommentAppLogManager
import com.bytedance.ugc.comment.R

class CommentActionDialog : NotifyingDialog, ActionItemAdapter.DismissCallback {
    lateinit var recyclerView: RecyclerView
    lateinit var cancelView: View
    lateinit var adapter: ActionItemAdapter
    var items: List<ActionItem>? = null
    var extras: Bundle? = null

    /**
     * The bundle is sent as the event parameters when the sheet is cancelled.
     */
    constructor(context: Activity, items: List<ActionItem>, bundle: Bundle) : super(context, R.style.report_dialog) {
        this.items = items
        this.extras = bundle
    }

    /**
     * Without a bundle, extras stays null, so cancelling logs nothing.
     */
    constructor(context: Activity, items: List<ActionItem>) : super(context, R.style.report_dialog) {
        this.items = items
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.comment_action_dialog)
        setCanceledOnTouchOutside(true)
        setOnCancelListener {
            if (null != extras) {
                CommentAppLogManager.instance().onEventV3Bundle("comment_click_more_cancel", extras)
            }
        }
        // The window is changed only after setContentView so that it takes the full width, wraps
        // its content height and sits at the bottom.
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        window?.setGravity(Gravity.BOTTOM)
        window?.setWindowAnimations(R.style.report_dialog_animation)
        recyclerView = findViewById<View>(R.id.list) as RecyclerView
        cancelView = findViewById<View>(R.id.cancel)!!
        recyclerView.layoutManager = LinearLayoutManager(getContext())
        adapter = ActionItemAdapter()
        adapter.dismissCallback = this
        recyclerView.adapter = adapter
        // The property is copied to a local so it can be smart-cast. A null list skips the copy.
        val mItems = items
        if (null != mItems) {
            adapter.items.clear()
            adapter.items.addAll(mItems)
        }
        adapter.notifyDataSetChanged()

        // This calls dismiss() rather than cancel(), which does not fire the cancel listener
        // above. That is why the same event is logged here as well.
        cancelView.setOnClickListener(object : ThrottledClickListener() {
            override fun onThrottledClick(v: View?) {
                if (null != extras) {
                    CommentAppLogManager.instance().onEventV3Bundle("comment_click_more_cancel", extras)
                }
                dismiss()
            }
        })
    }
}
