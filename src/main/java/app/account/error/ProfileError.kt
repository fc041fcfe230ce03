/*
 * Maps profile-editing error codes to entries with a message and a showMessage that defaults to
 * it. toProfileError looks up an entry by code, and toResult turns it into an ACCOUNT_CENTER
 * ResultCode.
 */
package app.account.error

import app.result.ModuleName
import app.result3.ResultCode

/**
 * 编辑个人资料错误代码
 */
enum class ProfileError(
    val code: Int,
    private val message: String,
    private val showMessage: String = message
) {

    /**
     * 成功
     */
    SUCCESS(0, ""),

    /**
     * 未知错误
     */
    ERROR_UNKNOWN(-1, "未知错误", showMessage = "当前网络不可用"),

    /**
     * 名字已存在
     */
    NAME_EXIST(1020, "名字已存在"),

    /**
     * 名字长度不符合要求
     */
    NAME_FORMAT_ERROR(1026, "名字长度请控制在2-20个字符之间"),

    /**
     * 用户资料审核中
     */
    USER_INFO_CHECKING(1003, "用户资料审核中"),

    /**
     * 用户资料审核失败
     */
    USER_INFO_CHECK_FAIL(1004, "经审核您的用户资料不合规，请重新提交"),

    /**
     * 图片问题
     */
    ERROR_INVITE_CODE(1007, "上传头像错误"),
    ;

    /**
     * Code 1003 here is a separate entry from LoginError's 1003 and has its own message.
     */
    companion object {
        /** The entry with this code; ERROR_UNKNOWN for a code none has. */
        fun Int.toProfileError(): ProfileError = values().firstOrNull { it.code == this } ?: ERROR_UNKNOWN
    }

    /**
     * A non-null err replaces the entry's code, while message and showMessage stay the entry's
     * own. For example, NAME_EXIST.toResult(9999) carries code 9999, and NAME_EXIST.toResult(null)
     * keeps 1020.
     */
    fun toResult(err: Int?): ResultCode =
        ResultCode(
            module = ModuleName.ACCOUNT_CENTER.module,
            code = err ?: this.code,
            message = this.message,
            _showMessage = this.showMessage
        )

    override fun toString(): String {
        return "$message(${this.code})"
    }
}
