/*
 * EditText that passes delete-key presses to a callback, along with the text it holds at that
 * moment, by wrapping the default input connection given to the keyboard.
 */
package app.invite.code.input

import android.content.Context
import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputConnection
import android.view.inputmethod.InputConnectionWrapper
import android.widget.EditText

/**
 * 删除事件的输入框
 *
 */
class BackspaceEditText(context: Context, private val keyBackListener: (text: String) -> Unit) :
    EditText(context) {

    override fun onCreateInputConnection(outAttrs: EditorInfo?): InputConnection {
        return BackspaceInputConnection(super.onCreateInputConnection(outAttrs), true, keyBackListener)
    }

    inner class BackspaceInputConnection(
        connection: InputConnection?,
        mutable: Boolean,
        private val listener: (text: String) -> Unit
    ) :
        InputConnectionWrapper(connection, mutable) {
        override fun sendKeyEvent(event: KeyEvent?): Boolean {
            if (event != null &&
                event.action == KeyEvent.ACTION_DOWN &&
                event.keyCode == KeyEvent.KEYCODE_DEL
            ) {
                // Runs before super forwards the event, so the listener sees the text as it was
                // before the deletion; an already empty box reports an empty string.
                listener.invoke(text.toString())
            }

            return super.sendKeyEvent(event)
        }
    }
}
