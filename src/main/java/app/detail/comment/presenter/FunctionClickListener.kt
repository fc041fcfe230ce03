/*
 * Adapts a Kotlin lambda to View.OnClickListener, passing the clicked view.
 */
package app.detail.comment.presenter

import android.view.View

class FunctionClickListener(val handler: (View) -> Unit) : View.OnClickListener {

    override fun onClick(v: View): Unit = handler(v)

}
