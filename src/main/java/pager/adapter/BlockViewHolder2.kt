/*
 * Block-page holder that BlockPagerAdapter creates for even positions.
 */
package pager.adapter

import android.view.ViewGroup
import app.block.presenter.GroupViewHolder

class BlockViewHolder2(container: ViewGroup) : GroupViewHolder(container)
