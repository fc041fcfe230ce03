/*
 * Block data that holds a group id and has a companion creator factory.
 */
package app.detail.nomore

import app.toolkit.creator.CreatorFactory
import cn.lorrarex.android.toolkit.vblock.BlockData

class GroupBlock(val groupId: Long) : BlockData {
    companion object : CreatorFactory<GroupBlock>
}
