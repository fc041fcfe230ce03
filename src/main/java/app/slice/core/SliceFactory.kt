/*
 * Builds slices' shared parts: a SlicePool, an interceptor created on first use, and an
 * ISliceService found once through ServiceManager.
 */
package app.slice.core

import app.slice.adapter.SliceDiffer
import app.slice.adapter.SliceInterceptor
import com.bytedance.news.common.service.manager.ServiceManager
import com.ss.android.ugc.slice.ISliceService

class SliceFactory {

    val sliceService : ISliceService? = ServiceManager.getService(ISliceService::class.java)

    public val slicePool = SlicePool()

    var interceptor : SliceInterceptor? = null

    /**
     * Creates a SliceDiffer on first use, then recycles into the interceptor's pool; if that pool
     * is unset, nothing is pooled.
     */
    fun addSliceToPool(slice : Slice){
        interceptor ?: let {
            interceptor = SliceDiffer()
        }
        interceptor!!.slicePool?.recycleSlice(slice)
    }
}
