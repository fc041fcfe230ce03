/*
 * Converts a position in the shown rich text into a length correction. Each link of an offsetting
 * type that starts before that position adds 4 plus the difference between its shown text and
 * source text lengths. Link starts are first shifted from source positions to shown positions so
 * the comparison uses the same coordinates.
 */
package com.bytedance.article.common.ui.richtext.textwatcher.indicator

import android.text.TextUtils
import com.bytedance.article.common.ui.richtext.model.RichContent

class RichContentShowOffsetUtils {

    companion object {
        @JvmStatic
        fun getRichContentShowOffset(richContent: RichContent?, index: Int): Int {
            // Null content has no links, so no correction.
            if (richContent == null) {
                return 0
            }

            // The starts are copied into SortLink wrappers so they can be shifted without changing
            // the links themselves.
            val richContentShowOffsetList = ArrayList<SortLink>()
            for (link in richContent.links) {
                richContentShowOffsetList.add(SortLink(link.start, link))
            }

            try {
                richContentShowOffsetList.sortWith(Comparator {o1, o2 ->
                    o1.component1() - o2.component1()
                })
                var offsetBase = 0
                for (i in 0 until richContentShowOffsetList.size) {
                    val richInfo = richContentShowOffsetList[i]
                    val originLink = richInfo.link
                    // Each start moves left by the net shrinkage of all earlier offsetting links:
                    // a prior link with a 10-char originText and a 3-char text adds 10 - 3 - 4 = 3
                    // to offsetBase.
                    richInfo.start -= offsetBase

                    if (shouldOffSetType(originLink.type)) {
                        offsetBase += (originLink.originText.length
                                - originLink.text.length - 4)
                    }
                }
            } catch (e: Exception) {
                // After a failure the partly shifted list is still used below.
                e.printStackTrace()
            }

            var totalOffset = 0
            richContentShowOffsetList.forEach {
                val start = it.component1()
                val link = it.component2()
                // For that same link, one starting before index contributes 4 + (3 - 10) = -3; the
                // length term is skipped when either text is empty.
                if (start < index && shouldOffSetType(link.type)) {
                    totalOffset += 4
                    if (!TextUtils.isEmpty(link.originText) && !TextUtils.isEmpty(link.text)) {
                        totalOffset += (link.text.length - link.originText.length)
                    }
                }
            }
            return totalOffset
        }

        // link types that shift the shown offset
        private fun shouldOffSetType(type: Int): Boolean {
            return type == 5 ||
                    type == 3 ||
                    type == 6 ||
                    type == 7 ||
                    type == 9 ||
                    type == 10 ||
                    type == 11 ||
                    type == 12
        }
    }
}
