/*
 * A process-wide logger that prefixes each message with the caller's tag and ": " and forwards it
 * to a replaceable delegate.
 */
package app.container.log

import app.util2.StringLogUtils

public object AppLogger {

    /**
     * The logDelegate initializer reads this property, so the default delegate is built as soon as
     * the object is initialized.
     */
    private val defaultLogDelegate: LogListener by lazy { DefaultLogDelegate() }

    /**
     * Assigning another LogListener redirects all later output, because both methods read this
     * field on each call.
     */
    @JvmField
    public var logDelegate: LogListener = defaultLogDelegate

    public fun logError(tag: String, msg: String) {
        // logError and logInfo differ only in the level number passed, 6 here and 4 below.
        logDelegate.log(6, "zhoumingyu", StringLogUtils.concatThreeStrings(
            tag,
            ": ",
            msg
        ))
    }

    public fun logInfo(tag: String, msg: String) {
        logDelegate.log(4, "zhoumingyu", StringLogUtils.concatThreeStrings(
            tag,
            ": ",
            msg
        ))
    }
}
