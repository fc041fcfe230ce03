package loader

import resource.ResourceBase

/**
 * A loaded template: its bytes, the path it was read from, how long the load took, the channel
 * that served it (source, subWay), why earlier channels fell back, the request it answers and the
 * loader's extra data, if any.
 */
class SuccessInfo(
    val template: ByteArray,
    val path: String,
    val loadTime: Long,
    val source: String,
    val subWay: String,
    val fallbackReason: String,
    val option: ResourceBase,
    val extra: Any? = null
)
