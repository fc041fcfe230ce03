/*
 * Creates the row views of the discover-group feed from a view type and gives each view its layout
 * params. createItemView maps each known CardType value to a view and throws
 * IllegalArgumentException for any other value. It then applies the params from createLp. Group
 * cards get half the screen width, Lynx cards get the screen width minus the horizontal padding on
 * both sides, and the other rows match the parent.
 */
package com.android.community.supreme.business.ui.group.discover.feed

import android.content.Context
import android.view.View
import android.view.ViewGroup

import com.android.community.supreme.business.ui.group.discover.feed.widget.GroupCardView
import com.android.community.supreme.business.ui.group.discover.feed.widget.LynxItemView
import com.android.community.supreme.common.widget.lynx.LynxComponent

import app.anim.config.CardType
import app.anim.config.Dimens
import app.feed.article.item.NoMoreContentView
import app.feed.list.loading.LoadingView

object DiscoverGroupItemFactory {
    
    /**
     * shr(1) halves the width, for example a screen width of 1080 gives 540.
     */
    private val GROUP_CARD_ITEM_WIDTH: Int = Dimens.screenWidth.shr(1)
    /**
     * For example, a screen width of 1080 with padding 16 gives 1080 - 32 = 1048.
     */
    private val LYNX_CARD_ITEM_WIDTH: Int = Dimens.screenWidth - Dimens.pageHorizontalPadding * 2
    
    fun createItemView(context: Context, viewType: Int): View {
        val itemView: View =
            when {
                viewType == CardType.TYPE_DISCOVER_GROUP.value -> {
                    GroupCardView(context)
                }

                viewType == CardType.TYPE_RECOMMEND_GROUP.value -> {
                    // The Lynx row gets Dimens.lynxItemMinHeight as its minimum height, so it is
                    // never laid out shorter than that.
                    LynxItemView(context, LynxComponent()).also {
                        val minHeight = Dimens.lynxItemMinHeight
                        it.minimumHeight = minHeight
                    }
                }

                viewType == CardType.TYPE_NO_MORE_CONTENT.value -> {
                    NoMoreContentView(context).apply {
                        hint = "识区无限，敬请期待"
                    }
                }

                viewType == CardType.TYPE_LOAD_MORE.value -> {
                    LoadingView(context)
                }

                viewType == CardType.TYPE_LOAD_MORE.value -> {
                    LoadingView(context)
                }

                else -> throw IllegalArgumentException("feed item type invalid")
            }

        itemView.layoutParams = createLp(viewType)

        return itemView
    }

    /**
     * Only the width varies by view type. The height is always WRAP_CONTENT.
     */
    private fun createLp(viewType: Int): ViewGroup.LayoutParams {
        val lp: ViewGroup.LayoutParams =
            if (viewType == CardType.TYPE_DISCOVER_GROUP.value) {
                ViewGroup.LayoutParams(GROUP_CARD_ITEM_WIDTH, ViewGroup.LayoutParams.WRAP_CONTENT)
            } else if (viewType == CardType.TYPE_RECOMMEND_GROUP.value) {
                ViewGroup.LayoutParams(LYNX_CARD_ITEM_WIDTH, ViewGroup.LayoutParams.WRAP_CONTENT)
            } else {
                ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            }

        return lp
    }

}
