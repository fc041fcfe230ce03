/*
 * Extends the base comment component in two ways: it restyles the comment icon after lookup, and
 * it decides whether the comment wrapper is visible once the count has loaded.
 */
package app.detail.comment

import android.view.View
import app.detail.control.DetailParams
import app.detail.util.InteractiveZoneFontPrefUtils

open class UgcCommentComponent : AbsCommentComponent() {
    override fun bindViews(rootView: View) {
        super.bindViews(rootView)
        InteractiveZoneFontPrefUtils.adjustCommonIcon(commentIcon)
    }

    override fun loadCommentCount(detailParams: DetailParams?) {
        super.loadCommentCount(detailParams)
        // The wrapper is hidden, with an early return, only when the UGC raw data has fromType 1
        // and the media is not outside-aligned. Any other case, including null media, entity or
        // raw data, falls through to visible.
        run {
            val media = detailParams?.media
            if (null != media) {
                val ugcVideoEntity = media.ugcVideoEntity
                if (ugcVideoEntity != null) {
                    val rawData = ugcVideoEntity.raw_data
                    if (rawData != null && rawData.fromType == 1
                            && !media.isOutsideAlign) {
                        commentWrapper?.visibility = View.GONE
                        return
                    }
                }
            }
        }

        commentWrapper?.visibility = View.VISIBLE
    }
}
