/*
 * Adapts a Kotlin function to View.OnClickListener, calling it on each click.
 */
package app.guide.launch

import android.view.View

class LastStepClickListener(private val function: () -> Unit) : View.OnClickListener {
    override fun onClick(view: View) { function.invoke() }
}
