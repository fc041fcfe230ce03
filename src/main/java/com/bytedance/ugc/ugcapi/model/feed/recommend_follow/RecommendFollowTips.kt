/*
 * Holds recommend-follow tips: a header title, a tail with day and night icons, a url and text,
 * and a list of cell ids.
 */
package com.bytedance.ugc.ugcapi.model.feed.recommend_follow

import com.bytedance.utils.commonutils.keep.SerializableCompat

class RecommendFollowTips : SerializableCompat {

    /**
     * Every field starts null and stays null until it is assigned.
     */
    var header: Header? = null
    var tail: Tail? = null
    var cell_ids: List<Long>? = null

    class Header : SerializableCompat {
        var title: String? = null
    }

    class Tail : SerializableCompat {
        var icon_day: String? = null
        var icon_night: String? = null
        var url: String? = null
        var text: String? = null
    }

}
