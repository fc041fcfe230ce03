/*
 * Vertical screen layout with a title bar at the top, a back icon and an add text action, plus one
 * content view that fills the rest of the height. The title bar's clicks are forwarded to
 * eventListener. Only one content view is kept: setContent swaps it in place of the previous one.
 */
package app.data.idset

import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import app.anim.config.Dimens
import app.community.util.autoAddReturnIcon
import ui.titlebar.TitleBar

class SourceSelectLayout(context: Context) : LinearLayout(context) {

    private var content: View? = null

    lateinit var titleBarView: TitleBar

    /**
     * The click lambdas read this when the click happens, so it can be set after construction.
     * While it is null, clicks do nothing.
     */
    var eventListener: SourceSelectListener? = null

    interface SourceSelectListener {
        fun onAddClick()

        fun onBackClick()
    }


    init {
        orientation = VERTICAL
        TitleBar.Builder(getContext()).apply {
            setTitleStyle("订阅源", 16f, Color.BLACK)
            autoAddReturnIcon {
                eventListener?.onBackClick()
            }
            addRightTopBoldText("添加", true, false) {
                eventListener?.onAddClick()
            }
            // Assigned during init, so the lateinit field is already set when setTitle is called
            // after construction.
            titleBarView = titleBar
            val innerParam = LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Dimens.titleBarHeight)
            innerParam.gravity = Gravity.TOP or Gravity.CENTER_HORIZONTAL
            innerParam.topMargin = Dimens.topMargin
            addView(
                titleBarView,
                innerParam
            )

        }
    }

    fun setContent(view:View){
        // Passing the current view again does nothing, so its padding and layout params stay as
        // they are.
        if (content == view) return
        removeView(content)
        content = view
        val padding = Dimens.contentPadding
        // This replaces any padding the caller set on the view.
        view.setPadding(padding, padding, padding, padding)
        // A height of 0 with weight 1 makes the content take all the height left below the title
        // bar.
        val innerParam = LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0)
        innerParam.weight = 1f
        addView(
            view,
            innerParam
        )
    }

    fun setTitle(title:String){
        titleBarView.setTitle(title)
    }


}
