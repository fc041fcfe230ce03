/*
 * Base of a chain of processors: setNext links a successor and returns it for chained calls.
 */
package app.publish.processor

abstract class LinkProcessor {
    val tag = this::class.java.simpleName
    @JvmField
    var next: LinkProcessor? = null
    fun setNext(processor: LinkProcessor): LinkProcessor {
        next = processor
        return next!!
    }
}
