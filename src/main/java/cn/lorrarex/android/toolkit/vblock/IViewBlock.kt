/*
 * Contract for a block: a view, plus a way to fill that view from data.
 */
package cn.lorrarex.android.toolkit.vblock

import android.view.View

/**
 * 可以当做一个视图块来管理
 */
interface IViewBlock {

    val view: View

    fun bindData(data: BlockData)
}
