/*
 * Describes an outcome by module, numeric code, an internal message and a user-facing message.
 * toString formats the internal message for logs. The display message is the user-facing text,
 * with the code added when debug flags are on. Success is judged by the code alone.
 */
package app.result3

import app.debug.flags.DebugFlags

class ResultCode(
    val module: String,
    val code: Int,
    var message: String,
    private val _showMessage: String
) {

    fun getDisplayMessage(): String {
        // With debug on, FAILED shows its user text followed by (-2).
        return if(DebugFlags.enabled) {
            buildString {
                append(_showMessage)
                append('(')
                append(code)
                append(')')
            }
        } else {
            _showMessage
        }
    }

    /** The property form that Kotlin callers read. */
    val displayMessage: String
        @JvmName("displayMessageValue") get() = getDisplayMessage()

    fun isSuccess(): Boolean {
        // Only the code is compared, so any module using code 0 counts as success.
        return code == ResultCode.SUCCESS.code
    }

    /**
     * UNKNOWN prints its message followed by (_-1), because its module is empty.
     */
    override fun toString(): String {
        return buildString {
            append(message)
            append('(')
            append(module)
            append('_')
            append(code)
            append(')')
        }
    }

    companion object {
        @JvmField
        val SUCCESS = ResultCode("",0, "", "")
        @JvmField
        val UNKNOWN = ResultCode("",-1, "未知错误", "当前网络不可用")
        /** A request that came back without success (bad status, empty body or an exception). */
        @JvmField
        val FAILED = ResultCode("", -2, "请求失败", "请求失败")
    }

}
