/*
 * Pairs a source with its current selection state as a list item, with data-class equality and
 * copy over both mutable fields.
 */
package com.android.community.supreme.business.ui.subscribe.manage

import androidx.annotation.Keep

import app.source.feed.SelectState
import app.paging.ui.MediaBlock

import com.android.community.supreme.generated.SourceOuterClass

@Keep
data class SubscribeInfo(
    var source: SourceOuterClass.Source, var sourceState: SelectState
) : MediaBlock {

    override fun toString(): String {
        return "${source.name} state:$sourceState"
    }
}
