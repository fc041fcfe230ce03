package cn.lorrarex.android.toolkit.vblock

interface ISceneBlock<T: BlockData> : IViewBlock {

    @Suppress("UNCHECKED_CAST")
    override fun bindData(data: BlockData) {
        // The cast is unchecked, so a wrong data class fails only where onDataBind uses it.
        onDataBind(data as T)
    }

    fun onDataBind(data: T)
}
