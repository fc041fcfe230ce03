/*
 * Called by the adapter when an item view is clicked, with the block, its data and the position at
 * bind time.
 */
package cn.lorrarex.android.toolkit.vblock

fun interface OnViewBlockClickListener {
    //    data：拥有IViewBlock数据模型
    fun onViewBlockClicked(view: IViewBlock,  data: BlockData, position: Int)
}
