/*
 * Marker type for block data; its runtime class selects which block shows it.
 */
package cn.lorrarex.android.toolkit.vblock

import java.io.Serializable

interface BlockData : Serializable
