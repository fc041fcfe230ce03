/*
 * Wraps one Class reference, fixed at construction, in an open class.
 */
package app.route.collector

/**
 * Target class wrapper
 */
open class MetaClassWrapper {
    val metaClass: Class<*>

    constructor(metaClass: Class<*>) {
        this.metaClass = metaClass
    }
}
