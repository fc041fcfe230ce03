/*
 * Holds one static predicate, callable from Java through @JvmStatic, over a TikTokParams category
 * name and detail type.
 */
package com.ss.android.ugc.detail.detail.utils

import com.ss.android.ugc.detail.detail.ui.TikTokParams

class DecoupleStrategyHelper {
    companion object {

        /**
         * 是否是召回推荐：非垂直类目，且详情类型不在以下排除的类型中
         */
        @JvmStatic
        fun isRecallRecomment(tikTokParams: TikTokParams): Boolean {
            // The category check runs first and short-circuits; any detailType other than the five
            // listed, including 0, passes.
            return !TikTokUtils.isVerticalCategory(tikTokParams.categoryName)
                    && tikTokParams.detailType != 14
                    && tikTokParams.detailType != 23
                    && tikTokParams.detailType != 17
                    && tikTokParams.detailType != 18
                    && tikTokParams.detailType != 22
        }
    }
}
