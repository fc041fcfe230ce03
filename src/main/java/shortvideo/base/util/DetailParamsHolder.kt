package shortvideo.base.util

import android.os.Bundle

/**
 * What the small-video feed hands to the detail page it opens: one shared holder, filled just
 * before the detail activity starts and read by it.
 */
class DetailParamsHolder private constructor() {
    val extras = Bundle()
    var loadStatus: String? = null
    var commentEnterType = 0
    var cardDataList: List<*>? = null
    var enterSource = 0

    companion object {
        private val instance = DetailParamsHolder()

        @JvmStatic
        fun getInstance(): DetailParamsHolder = instance
    }
}
