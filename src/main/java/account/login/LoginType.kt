/*
 * Lists the login methods, each mapped to the fixed string that getType returns, e.g. SMS_LOGIN
 * gives "othernum".
 */
package account.login

/**
 * 登陆方式
 */
enum class LoginType(private val type: String) {
    /**
     * 一键登陆
     */
    FAST_LOGIN("oneclick"),

    /**
     * 手机验证码登陆
     */
    SMS_LOGIN("othernum"),

    /**
     * 直接登陆
     */
    DIRECT("direct");

    fun getType(): String {
        return type
    }
}
