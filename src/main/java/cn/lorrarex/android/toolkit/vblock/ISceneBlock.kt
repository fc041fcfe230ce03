package cn.lorrarex.android.toolkit.vblock

/**
 * A block that is a page presenter bound to one data item, as the detail pager creates it; its view
 * is the presenter's own.
 */
interface ISceneBlock<T: BlockData> {

    @Suppress("UNCHECKED_CAST")
    fun bindData(data: BlockData) {
        // The cast is unchecked, so a wrong data class fails only where onDataBind uses it.
        onDataBind(data as T)
    }

    fun onDataBind(data: T)
}
