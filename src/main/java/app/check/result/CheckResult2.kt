/*
 * Holds only whether a check succeeded; the tip text is not kept.
 */
package app.check.result

/**
 * 检查结果
 */
class CheckResult2 {
    val success: Boolean

    constructor(success: Boolean, tip: String) {
        this.success = success
    }
}
