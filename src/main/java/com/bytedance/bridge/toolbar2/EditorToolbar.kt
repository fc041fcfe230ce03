/*
 * Inflates a toolbar layout into this LinearLayout and binds its left and right sections, divider,
 * spacer, and undo and redo buttons. Undo and redo clicks go to a status listener that is built
 * with this toolbar. The toolbar is registered on the message bus only while it is attached to a
 * window. The undo and redo icon models are public for other code to read.
 */
package com.bytedance.bridge.toolbar2

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import com.bytedance.editor.mp.R
import com.ss.android.common.lib.AppLogNewUtils
import com.ss.android.messagebus.BusProvider
import editor.core.status.ToolbarsStatusListener
import editor.EditorToolIconModel
import editor.core.toolbar.listener.EditorToolbarCallback
import editor.core.toolbar.listener.EditorToolbarStatusListener

class EditorToolbar @JvmOverloads constructor(
    context: Context? = null,
    attrs:AttributeSet? = null,
    defStyleAttr:Int = 0
)
    : LinearLayout(context, attrs, defStyleAttr)
{

    companion object {
        /**
         * Sends an analytics event with the tool type and a fixed "main" entrance; it sends
         * nothing for a null or empty tool type.
         */
        private fun reportTextToolClick(toolbar: EditorToolbar, tool_type: String) {
            if (TextUtils.isEmpty(tool_type)) {
                return
            }
            val bundle = Bundle()
            bundle.putString("tool_type", tool_type)
            bundle.putString("entrance", "main")
            AppLogNewUtils.onEventV3Bundle("article_editor_text_tool_click", bundle)
            return
        }
    }

    private val allToolIconModels = mutableListOf<EditorToolIconModel>()
    /**
     * Pairs a nullable string with a nullable list of nullable icon models, so code must check for
     * null at every level.
     */
    private val toolsStruct = mutableListOf<Pair<String?, MutableList<EditorToolIconModel?>?>?>()
    var selectedCallback: EditorToolbarCallback? = null

    // 后退
    val undoIconModel = EditorToolIconModel(
        type = "toolbar_type_undo",
        iconReferance = R.drawable.editor_toolbar_undo_icon,
        tag = "undo",
        itemId = "undo_last"
    )
    // 前进
    val redoIconModel = EditorToolIconModel(
        type = "toolbar_type_redo",
        iconReferance = R.drawable.editor_toolbar_redo_icon,
        tag = "redo",
        itemId = "return_next"
    )

    private val extraTools = mutableListOf<Any>()

    /**
     * This is built from this toolbar before the init block below assigns the child views, so
     * those views are still unset at that point.
     */
    val toolbarsStatusListener: ToolbarsStatusListener = EditorToolbarStatusListener(this)

    private val container:View
    private val leftLl:LinearLayout
    private val rightLl: LinearLayout
    private val dividerIcon: ImageView
    private val rightBtnSpace:View
    private val undoButton:ImageView
    private val redoButton:ImageView

    init {
        // Inflating with this view as root attaches the layout to it and returns that root, so
        // container is the toolbar itself.
        container = inflate(context, R.layout.editor_toolbar_container, this)

        leftLl = findViewById(R.id.left_ll)
        rightLl = findViewById(R.id.right_ll)
        dividerIcon = findViewById(R.id.divider)
        rightBtnSpace = findViewById(R.id.right_btn_space)
        undoButton = findViewById(R.id.undo_btn)
        redoButton = findViewById(R.id.redo_btn)

        // The clicked view is passed on, and the listener decides what undo and redo do.
        undoButton.setOnClickListener{
            toolbarsStatusListener.undoButtonClick(it)
        }
        redoButton.setOnClickListener{
            toolbarsStatusListener.redoButtonClick(it)
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // The bus can reach the toolbar only between attach and detach; on detach, unregistering
        // runs before the superclass call.
        BusProvider.register(this)
    }

    override fun onDetachedFromWindow() {
        BusProvider.unregister(this)
        super.onDetachedFromWindow()
    }

}
