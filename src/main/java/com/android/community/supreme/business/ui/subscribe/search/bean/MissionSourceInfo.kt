/*
 * Subtype of BaseSourceInfo that adds no members. Only its class tells it apart from SourceInfo,
 * and it passes all three values straight to the base.
 */
package com.android.community.supreme.business.ui.subscribe.search.bean

import app.source.feed.SelectState
import com.android.community.supreme.generated.SourceOuterClass

class MissionSourceInfo(
    source: SourceOuterClass.Source,
    sourceState: SelectState,
    query: String
) : BaseSourceInfo(source, sourceState, query)
