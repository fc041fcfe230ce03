/*
 * Defines a feed cell for stories that reports fixed identity values: id 0, impression type 82,
 * view type 94 and no impression extras. When disliked, it removes itself from the list; otherwise
 * the base class decides. It also builds the bundle sent with a dislike event.
 */
package com.bytedance.ugc.ugcbase.model.story

import android.content.Context
import android.os.Bundle
import com.bytedance.android.ttdocker.cellref.CellRef
import org.json.JSONObject

class UgcStoryCell protected constructor(): CellRef(0) {

    override fun getId(): Long {
        return 0
    }

    override fun getImpressionId(): String {
        // Adding null to a string yields the text "null", so the impression id is that four-letter
        // string, not an empty one.
        return "" + null
    }

    override fun getImpressionType(): Int {
        return 82
    }

    override fun getImpressionExtras(): JSONObject? {
        return null
    }

    override fun <R> removed(
        it: MutableIterator<CellRef>,
        context: Context,
        removeDislike: Boolean,
        body: (CellRef, Boolean) -> R
    ): Boolean {
        // A disliked cell is taken out through the iterator at once and reports true without
        // calling body.
        if (dislike) {
            it.remove()
            return true
        }
        return super.removed(it, context, removeDislike, body)
    }

    override fun buildKey(): String {
        return super.buildKey()
    }

    override fun viewType(): Int {
        return 94
    }

    override fun getDislikeEventReportBundle(): Bundle {
        val bundle = Bundle()
        // Because getId is overridden to return 0, groupId is never positive here, so group_id is
        // left out of the bundle.
        val groupId = id
        if (groupId > 0) {
            bundle.putString("group_id", groupId.toString())
        }
        if (category != null) {
            // The "__all__" category maps to enter_from click_headline and any other non-null
            // category to click_category; both branches of the next check store the category
            // itself as category_name.
            if ("__all__" == category) {
                bundle.putString("enter_from", "click_headline")
            } else {
                bundle.putString("enter_from", "click_category")
            }
            if ("__all__" == category) {
                bundle.putString("category_name", "__all__")
            } else {
                bundle.putString("category_name", category)
            }
        }
        bundle.putString("log_pb", mLogPbJsonObj.toString())
        bundle.putString("position", "list")
        bundle.putString(
            "source",
            "story"
        )
        return bundle
    }
}
