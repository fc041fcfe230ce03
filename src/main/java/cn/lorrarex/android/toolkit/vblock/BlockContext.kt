/*
 * Callback through which a host acts on each block right after the adapter binds it.
 */
package cn.lorrarex.android.toolkit.vblock

interface BlockContext {

    fun onViewBlockBind(position: Int, vBlock: IViewBlock, data: BlockData)
}
