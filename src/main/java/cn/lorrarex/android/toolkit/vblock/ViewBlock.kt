/*
 * Base block that narrows bindData to a typed onDataBind; since T is erased, wrong data fails only
 * once the override runs.
 */
package cn.lorrarex.android.toolkit.vblock

/**
 * [ViewBlock]视图块
 */
abstract class ViewBlock<T : BlockData> : IViewBlock {

    final override fun bindData(data: BlockData) {
        onDataBind(data as T)
    }

    abstract fun onDataBind(data: T)

}
