package com.bytedance.ugc.followrelation.extension.api

import com.bytedance.android.ttdocker.cellref.CellRef

/** Filters feed cells of users and topics the user has just unfollowed. */
interface IUnFollowFilter {

    /** Whether the cell with this cache id must be dropped after a dislike-unfollow. */
    fun filterDislikeUnfollow(cacheId: String?): Boolean

    /** Removes unfollowed cells from [originData]; true if any was removed. */
    fun filterUnFollowCell(isFeed: Boolean, originData: MutableList<CellRef>?): Boolean
}
