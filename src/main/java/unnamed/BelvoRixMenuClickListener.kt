/*
 * Dispatches clicks on a BelvoRixActivity to one of four actions chosen by mClickType: show a
 * loading dialog and start a background mock-cleaning task, finish the activity, clear the
 * navigation stack, or toggle the channels popup. The activity is held as Any and cast on every
 * click, so it must be a BelvoRixActivity. Reset works on state shared with the activity: the same
 * deque read from model.navStack is cleared, posted back to navStack and handed to the adapter.
 */
package unnamed

import android.app.Dialog
import android.util.Log
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.belvorix.tasks.CleanMockCallable
import bolts.Task
import com.ss.android.anywheredoor.R
import com.ss.android.anywheredoor.model.struct.NodeStruct
import com.ss.android.anywheredoor.ui.activity.BelvoRixActivity
import java.util.LinkedList

/**
 * mClickType selects one ClickType action on the BelvoRixActivity. Values outside 0..3 throw
 * NullPointerException.
 */
class BelvoRixMenuClickListener(
    @JvmField val mClickType: Int,
    @JvmField val activity: Any
) : View.OnClickListener {

    override fun onClick(v: View) {
        when (mClickType) {
            ClickType.Menu -> {
                val activity = this.activity as BelvoRixActivity
                // The menu action does nothing while isAnywhereEnabled is false.
                if (activity.isAnywhereEnabled) {
                    //自定义Dialog样式
                    val dialog = Dialog(activity, R.style.InputCodeDialogStyle)
                    val inflate = View.inflate(
                        activity,
                        R.layout.dialog_ad_loading,
                        null
                    )
                    val loadingText = inflate.findViewById<TextView>(R.id.tv_loading)
                    loadingText.text =
                        activity.applicationContext.getString(R.string.belvorix_getting_scene_information)
                    dialog.setContentView(inflate)
                    // The dialog is shown here and passed with the activity to CleanMockCallable;
                    // nothing in this listener dismisses it.
                    dialog.show()
                    try {
                        // Bolts runs the callable on its background executor, and an exception
                        // thrown inside the callable is stored in the returned Task, which is not
                        // kept; the catch only sees exceptions raised while scheduling it.
                        Task.callInBackground(
                            CleanMockCallable(
                                activity,
                                dialog
                            )
                        )
                    } catch (e: Exception) {
                        Log.e("BelvoRixService", "start mock error: $e")
                    }
                }
            }
            ClickType.Close -> (activity as BelvoRixActivity).finish()
            ClickType.Reset -> {
                val activity = this.activity as BelvoRixActivity
                // If navStack holds no value yet, Reset does nothing.
                val map = activity.model.navStack
                val deque =
                    map.value
                if (deque != null) {
                    deque.clear()
                    // The same deque instance, now empty, is posted back so navStack's observers
                    // get the cleared stack, and the adapter then restores its path from it.
                    activity.model.navStack.postValue(deque)
                    // This cast needs the deque to be a LinkedList of NodeStruct; another Deque
                    // type throws ClassCastException.
                    activity.adapter.restorePath(deque as LinkedList<NodeStruct>?)
                }
            }
            ClickType.Channel -> {
                val activity = this.activity as BelvoRixActivity
                // The arrow icon tracks the popup: down when it is being closed, up when it is
                // being opened.
                if (activity.mChannelsMenuView.isShowing) {
                    (activity.findViewById<View>(R.id.ic_arrow) as ImageView).setImageResource(
                        R.drawable.ic_arrow_downward
                    )
                    activity.mChannelsMenuView.dismiss()
                } else {
                    (activity.findViewById<View>(R.id.ic_arrow) as ImageView).setImageResource(
                        R.drawable.ic_arrow_upward
                    )
                    activity.mChannelsMenuView.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT)
                    activity.mChannelsMenuView.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT)
                    activity.mChannelsMenuView.setAnimationStyle(R.style.anywhere_style_popwindow_anim)
                    activity.mChannelsMenuView.listView
                        .setOnItemClickListener(activity)
                    // Shown as a dropdown anchored to the title container, offset 0 px
                    // horizontally and 10 px down.
                    activity.mChannelsMenuView.showAsDropDown(
                        activity.findViewById<View>(R.id.title_container) as LinearLayout,
                        0,
                        10
                    )
                    val location = IntArray(2)
                    (activity.findViewById<View>(R.id.title_container) as LinearLayout).getLocationOnScreen(
                        location
                    )
                    val menuView = activity.mChannelsMenuView.getContentView()
                    // measure(0, 0) passes MeasureSpec.UNSPECIFIED with size 0 for both axes, so
                    // measuredWidth becomes the content's natural width, which the x offset below
                    // needs.
                    menuView.measure(0, 0)
                    // x centres the content under the container: with the container at screen x
                    // 100, 400 px wide, and content 200 px wide, x = 100 + 200 - 100 = 200; y is
                    // the container's bottom edge.
                    activity.mChannelsMenuView.showAtLocation(
                        activity.findViewById<View>(R.id.title_container) as LinearLayout,
                        Gravity.NO_GRAVITY,
                        location[0] + (activity.findViewById<View>(R.id.title_container) as LinearLayout).measuredWidth / 2 - menuView.measuredWidth / 2,
                        location[1] + (activity.findViewById<View>(R.id.title_container) as LinearLayout).measuredHeight
                    )
                }
            }
            else -> throw NullPointerException()
        }


    }

    /**
     * 点击行为，对应的click事件代码分类进行封装
     */
    object ClickType {
        /**
         * These values are the integers passed as mClickType and matched by the when in onClick.
         */
        const val Menu = 0
        const val Close = 1
        const val Reset = 2
        const val Channel = 3
    }
}
