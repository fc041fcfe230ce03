/*
 * A single shared set that records which source ids have been shown. Adding an id twice has no
 * effect, and the reset clears the set for a new round of tracking.
 */
package com.android.community.supreme.business.ui.subscribe.search

import com.android.community.supreme.generated.SourceOuterClass

object SubscribeSearchHelper {
    //记录本页面订阅过程中曝光量
    private val sourceShowSet = mutableSetOf<Long>()

    fun isSourceHasShown(source: SourceOuterClass.Source): Boolean {
        // Matches by id only, so two Source objects with the same id count as one.
        return sourceShowSet.contains(source.id)
    }

    fun resetSourceShowSet() {
        sourceShowSet.clear()
    }

    fun saveSourceShown(source: SourceOuterClass.Source) {
        sourceShowSet.add(source.id)
    }
}
