/*
 * Scrolls the held RecyclerView down by one pixel each time it is invoked.
 */
package app.community.subscribebot.ui

import androidx.recyclerview.widget.RecyclerView

internal class ScrollNudgeAction(private val recyclerView: RecyclerView) : () -> Unit {
    override fun invoke() {
        recyclerView.scrollBy(0, 1)
    }
}
