/*
 * Maps sequence types to ordered lists of Slice classes. For the type that getSequenceType picks
 * from the data, getSlices builds fresh instances of those classes. Slices whose matches returns
 * true for that data are dropped from the result.
 */
package app.slice.sequence

import android.util.Log
import androidx.collection.SparseArrayCompat
import app.slice.core.Slice
import app.slice.core.SliceData
import app.slice.core.SlicePool

abstract class SliceSequenceProvider {

    /**
     * Keyed by sequence type; SliceGroup.createView also reads this directly when caching is off.
     */
    val sliceSequences = SparseArrayCompat<List<Class<out Slice>>>()

    abstract fun getSequenceType(sliceData: SliceData): Int

    /**
     * 移除与数据匹配的Slice，并放入缓存池
     */
    fun removeMatchingSlices(
        sliceData: SliceData,
        slices: MutableList<Slice>,
        slicePool: SlicePool?
    ) {
        // Uses an explicit iterator so removing during the loop does not throw
        // ConcurrentModificationException.
        val it: MutableIterator<Slice> = slices.iterator()
        while (it.hasNext()) {
            val slice = it.next()
            if (slice.matches(sliceData)) {
                it.remove()
                if (null != slicePool) {
                    slicePool.recycleSlice(slice)
                }
            }
        }
    }

    /**
     * 具体处理,如何获取和初始化所有的封装器
     */
    open fun getSlices(sliceData: SliceData, slicePool: SlicePool): MutableList<Slice> {
        // Called once per getSlices, so the type is taken from the data passed at that moment.
        val sliceSequenceType = getSequenceType(sliceData)
        Log.e("Slice", "getSlicesSequence getSliceQuenceType type:" + sliceSequenceType)
        val slices = ArrayList<Slice>()
        if (slices.size > 0) {
            removeMatchingSlices(sliceData, slices, slicePool)
            return slices
        }
        if (slices.size > 0) {
            removeMatchingSlices(sliceData, slices, slicePool)
            return slices
        }
        // An unregistered type gives an empty list.
        val s = sliceSequences[sliceSequenceType]
        return if (s != null) {
            val targetSlices = arrayListOf<Slice>()
            s.forEach {
                targetSlices.add(it.newInstance())
            }
            // The pool is null because these slices were just created, so matched ones are thrown
            // away rather than pooled.
            removeMatchingSlices(sliceData, targetSlices, null)
            targetSlices
        } else {
            arrayListOf()
        }
    }

    fun registerSliceSequence(type: Int, sliceList: List<Class<out Slice>>) {
        // Copied so later changes to the caller's list do not change what is registered;
        // registering a type again replaces its list.
        val sliceCopy = sliceList.toMutableList()
        sliceSequences.put(type, sliceCopy)


    }
}
