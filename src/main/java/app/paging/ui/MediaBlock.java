/*
 * Marker type that adds nothing to BlockData and only narrows the type.
 */
package app.paging.ui;

import cn.lorrarex.android.toolkit.vblock.BlockData;

public interface MediaBlock extends BlockData {
}
