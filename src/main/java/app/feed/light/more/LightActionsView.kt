/*
 * Builds a vertical panel with a title bar over a container that holds an edit row and a delete
 * row. hasIdea is fixed at construction and only chooses the edit row's wording. The rows get
 * click handling only when a caller uses the two setter methods, which wrap Kotlin lambdas in
 * ClickListenerAdapter.
 */
package app.feed.light.more

import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import app.anim.config.Dimens
import com.lorrarex.android.community.supreme.R
import ui.titlebar.TitleBar

class LightActionsView(context: Context, val hasIdea: Boolean) : LinearLayout(context) {
    lateinit var itemContainer: LinearLayout
    lateinit var editLightItem: IconTextRow
    lateinit var deleteLightItem: IconTextRow

    init {
        orientation = VERTICAL
        addView(
            TitleBar.Builder(context).titleBar.apply { setTitle("更多") },
            LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Dimens.titleBarHeight)
        )
        itemContainer = LinearLayout(context).apply { orientation = VERTICAL }
        addView(
            itemContainer, LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT).apply {
                leftMargin = Dimens.pageMargin
                rightMargin = Dimens.pageMargin
                bottomMargin = Dimens.pageMargin
            }
        )

        editLightItem = IconTextRow(context).apply {
            setIcon(R.drawable.ic_light_edit)
            // The label is set once here and is not refreshed if hasIdea would change.
            setText(if (hasIdea) "编辑想法" else "添加想法")
        }
        itemContainer.addView(
            editLightItem, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                .apply { gravity = Gravity.CENTER_HORIZONTAL }
        )

        deleteLightItem = IconTextRow(context).apply {
            setIcon(R.drawable.ic_delete_light)
            setText("删除点亮")
        }
        itemContainer.addView(
            deleteLightItem, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                .apply {
                    // Only the delete row gets top spacing, which separates it from the edit row.
                    topMargin = Dimens.itemSpacing
                    gravity = Gravity.CENTER_HORIZONTAL
                }
        )

        // The view assigns its own full-width FrameLayout params with bottom gravity, so the
        // bottom placement only applies when the parent is a FrameLayout.
        FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
            gravity = Gravity.BOTTOM
            layoutParams = this
        }
    }

    fun setOnClickEditListener(l: (View) -> Unit) {
        editLightItem.setOnClickListener(ClickListenerAdapter(l))
    }

    fun setOnClickDeleteListener(l: (View) -> Unit) {
        deleteLightItem.setOnClickListener(ClickListenerAdapter(l))
    }
}
