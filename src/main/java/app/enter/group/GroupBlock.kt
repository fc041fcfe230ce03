/*
 * Wraps a GroupInfo2 as BlockData so ViewBlockAdapter can hold it.
 */
package app.enter.group

import app.group.list.GroupInfo2
import cn.lorrarex.android.toolkit.vblock.BlockData

class GroupBlock(val group: GroupInfo2) : BlockData
