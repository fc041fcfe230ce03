/*
 * Maps numeric login error codes to entries that carry a log message and a user-facing
 * showMessage, which defaults to the message. Three entries set a different showMessage.
 * toLoginError looks up an entry by code, and toResult turns an entry into a module-tagged
 * ResultCode.
 */
package app.account.error

import app.result.ModuleName
import app.result3.ResultCode

/**
 * 登录错误代码
 */
enum class LoginError(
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
     * 手机号码错误
     */
    USER_INFO_CHECKING(1003, "手机号错误"),

    /**
     * Codes 1104 and 1105 share one message, but a lookup by code still tells them apart.
     */
    VALID_CODE_ERROR1(1104, "验证码校验失败"),

    VALID_CODE_ERROR2(1105, "验证码校验失败"),

    ERROR_SEND_CODE_TOO_MORE(1206, "请求过于频繁，请稍后再试"),

    /**
     * 验证码错误
     */
    ERROR_VERIFY_CODE(1202, "验证码错误"),

    /**
     * 验证码错误次数过多
     */
    ERROR_TIME_TOO_MUCH(1203, "验证码错误次数过多，请重新登录"),

    /**
     * 请点击发送验证码后重新输入验证码
     */
    ERROR_NOT_SEND_CODE(1208, "请点击发送验证码后重新输入验证码"),

    /**
     * 访问过于频繁
     */
    ERROR_SEND_CODE_TOO_FREQUENTLY(7, "访问过于频繁", showMessage = "当前网络不可用"),

    /**
     * 没有网络
     */
    ERROR_WITHOUT_NETWORK(-1005, "没有网络", showMessage = "当前网络不可用"),

    // 当前手机环境不支持一键登录
    /**
     * 当前手机环境不支持一键登录
     */
    FAST_LOGIN_NO_CARD(-2, "请检查是否插入SIM卡"),

    // 获取手机号超时
    /**
     * 获取手机号超时
     */
    GET_PHONE_TIMEOUT(-8, "请求手机号超时，请稍后重试"),

    /**
     * 没有SIM卡或者未开启数据网络
     */
    ERR_NO_MOBILE_NET(102103, "无数据网络"),

    /**
     * 账号注销提示
     */
    ERR_ACCOUNT_CANCEL(1075, "帐号正在注销审核中，继续登录将会放弃注销"),
    ;

    /**
     * Every code in the list is distinct, so at most one entry can match. For example,
     * 1202.toLoginError() gives ERROR_VERIFY_CODE and 42 gives ERROR_UNKNOWN.
     */
    companion object {
        /** The entry with this code; ERROR_UNKNOWN for a code none has. */
        fun Int.toLoginError(): LoginError = values().firstOrNull { it.code == this } ?: ERROR_UNKNOWN
    }

    /**
     * Tags the result with the LOGIN module and passes both texts on unchanged.
     */
    fun toResult(): ResultCode =
        ResultCode(
            module = ModuleName.LOGIN.module,
            code = this.code,
            message = this.message,
            _showMessage = this.showMessage
        )

    /**
     * For example, ERROR_VERIFY_CODE prints its message followed by (1202).
     */
    override fun toString(): String {
        return "$message(${this.code})"
    }
}
