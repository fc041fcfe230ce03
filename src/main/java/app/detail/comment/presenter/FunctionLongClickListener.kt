/*
 * Adapts a lambda to View.OnLongClickListener; its Boolean marks the press consumed.
 */
package app.detail.comment.presenter

import android.view.View

class FunctionLongClickListener(val handler: (View) -> Boolean) : View.OnLongClickListener {

    override fun onLongClick(v: View): Boolean = handler(v)

}
