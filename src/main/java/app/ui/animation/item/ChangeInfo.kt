/*
 * Records both holders and the start and end positions of one queued change.
 */
package app.ui.animation.item

import androidx.recyclerview.widget.RecyclerView

data class ChangeInfo(val oldHolder: RecyclerView.ViewHolder, val newHolder: RecyclerView.ViewHolder, var fromX: Int, var fromY: Int, var toX: Int, var toY: Int)
