/*
 * A vertical list container for menu rows: a RecyclerView with a linear layout manager, inside a
 * frame padded by DimenConstants.dp20 on every side.
 */
package app.image.menu

import android.content.Context
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.theme.colors.DimenConstants

class MenuListView(context: Context) : FrameLayout(context) {
    val recyclerView = RecyclerView(context).apply {
        layoutManager = LinearLayoutManager(context)
    }

    init {
        DimenConstants.dp20.let {
            setPadding(it, it, it, it)
        }
        // Matches the parent's width and wraps its height.
        layoutParams = LayoutParams(-1, -2)
        addView(recyclerView, LayoutParams(-1, -2))
    }
}
