/*
 * Renders an EmptyPreviewPlaceholder as a blank, full-width view of fixed height that leaves empty
 * space in the list. Nothing in the placeholder is read.
 */
package com.android.community.supreme.business.ui.main.sub.mission.lite.preview.source

import android.content.Context
import android.view.View
import android.view.ViewGroup
import cn.lorrarex.android.toolkit.vblock.ViewBlock
import cn.lorrarex.android.toolkit.vblock.ViewBlockDef
import app.anim.config.Dimens
import app.community.sourcepreview.EmptyPreviewPlaceholder

@ViewBlockDef(EmptyPreviewPlaceholder::class)
class NoMoreViewBlock(context: Context) : ViewBlock<EmptyPreviewPlaceholder>() {
    private val spacerView: View = View(context)

    init {
        // The height is fixed rather than wrap-content because a bare View has no content and
        // would otherwise measure to its minimum height.
        val layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            Dimens.spacerHeight
        )
        spacerView.layoutParams = layoutParams
    }

    override fun onDataBind(data: EmptyPreviewPlaceholder) {
        // The spacer has nothing to bind
    }

    override val view: View get() = spacerView
}
