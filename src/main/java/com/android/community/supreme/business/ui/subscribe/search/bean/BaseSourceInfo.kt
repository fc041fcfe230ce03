/*
 * Mutable list item pairing a source with its selection state and the query it came from. Its
 * toString prints the source name and state.
 */
package com.android.community.supreme.business.ui.subscribe.search.bean

import app.source.feed.SelectState
import app.paging.ui.MediaBlock
import com.android.community.supreme.generated.SourceOuterClass

open class BaseSourceInfo(
    var source: SourceOuterClass.Source,
    var sourceState: SelectState,
    var query: String
) : MediaBlock {

    override fun toString(): String {
        return "SubscribeClassifyViewBlock ${source.name} state:$sourceState"
    }
}
