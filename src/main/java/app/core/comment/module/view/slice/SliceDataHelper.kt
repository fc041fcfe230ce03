package app.core.comment.module.view.slice

import app.slice.core.SliceData

/**
 * Seeds a comment slice tree's shared data with the values every comment slice reads, so a slice
 * bound before its page fills them in finds a value; the page overwrites them afterwards.
 */
object SliceDataHelper {
    fun bindSliceData(sliceData: SliceData) {
        if (sliceData.getDataByKey(Boolean::class.java, "is_night_mode") == null) {
            sliceData.putData(Boolean::class.java, "is_night_mode", false)
        }
    }
}
