/*
 * Runs a stored no-argument callback, then finishes the Activity behind an EditorContextHolder's
 * context. Types 0 and 1 take the same path, and any other type throws NullPointerException when
 * clicked.
 */
package unnamed

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.view.ContextThemeWrapper
import android.view.View
import app.publish.webdraft.EditorContextHolder

/**
 * Runs the callback, then finishes the activity behind the holder's context.
 */
class ActivityFinishClickListener(
    @JvmField val type: Int,
    @JvmField val holder: Any,
    @JvmField val beforeClick: Any
) : View.OnClickListener {

    override fun onClick(v: View?) {
        // The clicked view is ignored; all inputs come from the constructor fields.
        invoke()
    }

    private fun invoke() {
        when (type) {
            0 -> {
                (beforeClick as () -> Unit).invoke()
                // holder must be an EditorContextHolder and beforeClick a () -> Unit, or these
                // casts throw ClassCastException.
                var context: Context = (holder as EditorContextHolder).context
                // unwrap plain wrappers, but not themed ones
                if (context is ContextWrapper && context !is ContextThemeWrapper) {
                    // Only one wrapper level is removed; if the result is not an Activity, the
                    // safe cast gives null and the !! throws NullPointerException.
                    context = context.baseContext
                }
                (context as? Activity)!!.finish()
            }
            1 -> {
                (beforeClick as () -> Unit).invoke()
                var context: Context = (holder as EditorContextHolder).context
                // unwrap plain wrappers, but not themed ones
                if (context is ContextWrapper && context !is ContextThemeWrapper) {
                    context = context.baseContext
                }
                (context as? Activity)!!.finish()
            }
            else -> throw NullPointerException()
        }
    }
}
