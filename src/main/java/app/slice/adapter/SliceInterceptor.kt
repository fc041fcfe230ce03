package app.slice.adapter

import app.slice.core.Slice
import app.slice.core.SliceGroup
import app.slice.core.SlicePool

/**
 * Reshapes a slice group to its target slices before the group updates; [slicePool] gives and
 * takes back the slices it adds and drops.
 */
abstract class SliceInterceptor {
    var slicePool: SlicePool? = null

    /** Returns the target slices that did not land in the group (their position kept a slice). */
    abstract fun diffSlices(sliceGroup: SliceGroup, targetSlices: List<Slice>): List<Slice>
}
