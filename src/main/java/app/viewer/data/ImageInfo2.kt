/*
 * Describes one image; the origin URL defaults to the thumbnail and the size to 0.
 */
package app.viewer.data

import cn.lorrarex.android.toolkit.vblock.BlockData

class ImageInfo2(val thumbnailUrl: String, val originUrl: String = thumbnailUrl, val imgSize: Long = 0) : BlockData
