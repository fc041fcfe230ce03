/*
 * Catalogue of error codes the server returns, each with an internal message and the showMessage
 * users see. fromCode maps a numeric code back to its constant, and toApiResult builds a
 * ResultCode tagged with the supreme_server module. matches tests whether a ResultCode came from a
 * given constant. Because toApiResult and matches both use that module, a result built with a null
 * err always matches the constant that built it.
 */
package app.result

import app.result3.ResultCode

/**
 * 服务端返回的错误码
 */
enum class ServerError(
    val code: Int,
    private val message: String,
    val showMessage: String = message
) {
    /**
     * 成功
     */
    SUCCESS(code = 0, message = ""),

    /**
     * This constant is also what fromCode returns for any unlisted code, so it stands for both a
     * reported -1 and unrecognized codes.
     */
    ERROR_UNKNOWN(code = -1, message = "未知错误", showMessage = "当前网络不可用"),

    /**
     * Shares its shown text with ERROR_UNKNOWN and ERROR_NETWORK_NOT_AVAILABLE, so users see the
     * same notice for all three.
     */
    ERROR_CONTENT_TYPE(code = -2, message = "content-type error", showMessage = "当前网络不可用"),

    /**
     * The shown text is phrased as a publish failure, while the internal message names a
     * request-argument error.
     */
    ERROR_ARGUMENT_TYPE(code = 2, message = "请求参数错误", showMessage = "发布失败，请稍后重试"),

    ERROR_ALREADY_LIGHT(code = 3, message = "你已经点亮过了", showMessage = "你已经点亮过了"),

    ERROR_UPDATE_SOURCE_FAIL(code = 10, message = "订阅失败", showMessage = "订阅失败"),

    /**
     * 网络不可用
     */
    ERROR_NETWORK_NOT_AVAILABLE(code = -106, message = "NetworkNotAvailableException", showMessage = "当前网络不可用"),

    // users相关错误码
    /**
     * 用户没有相关权限
     */
    USER_NO_AUTH(code = 1001, message = "无操作权限", showMessage = "无操作权限"),

    /**
     * 用户未登录
     */
    USER_NOT_LOGIN(code = 1002, message = "用户未登录", showMessage = "请先登录"),

    /**
     * 用户未注册
     */
    USER_NOT_REGISTERED(code = 1003, message = "用户未注册", showMessage = "请先注册"),
    // users相关错误码 ==================================================================================

    // groups相关错误码
    /**
     * 小组数量超过上限
     */
    ERR_NO_MORE_CREATE_GROUP(code = 2001, message = "识区数量超过上限", showMessage = "识区数量超过上限"),

    /**
     * 小组订阅源，没有更多里面数据
     */
    GROUP_SOURCE_NO_HISTORY_DATA(code = 2002, message = "暂无历史内容", showMessage = "暂无历史内容"),

    /**
     * 小组未通过审核，不可邀请下级小组
     */
    GROUP_AUDITING(
        code = 2003,
        message = "你的识区资料还未通过审核，暂时无法邀请他人",
        showMessage = "你的识区资料还未通过审核，暂时无法邀请他人"
    ),

    /**
     * This constant and GROUP_MISSION_PROCESSING have the same shown text, so users see one notice
     * whether the task has finished or is still running.
     */
    GROUP_MISSION_COMPLETE(
        code = 2004,
        message = "区长配置Bot引导任务已完成",
        showMessage = "已在其他设备完成了识区Bot的设置"
    ),

    GROUP_MISSION_PROCESSING(
        code = 2005,
        message = "区长配置Bot引导任务正在处理中",
        showMessage = "已在其他设备完成了识区Bot的设置"
    ),
    // groups相关错误码 ==================================================================================

    // invite相关错误码
    /**
     * 当前用户已经注册，不允许使用邀请码
     */
    ERR_HAS_INVITED(code = 3001, message = "当前用户已注册", showMessage = "当前用户已注册"),

    /**
     * 邀请码已被使用
     */
    ERR_INVITED_HAS_USED(code = 3002, message = "邀请码已被使用", showMessage = "邀请码已被使用"),

    /**
     * 邀请码未绑定小组
     */
    ERR_INVITED_NOT_FOUND(code = 3003, message = "邀请码未绑定小组", showMessage = "邀请码未绑定小组"),

    /**
     * 邀请码不存在
     */
    ERR_INVITED_NOT_EXIST(code = 3004, message = "邀请码不存在", showMessage = "邀请码不存在"),

    /**
     * 提交注册之后，资料在审核中
     */
    ERR_USER_AUDITING(code = 3005, message = "用户资料审核中", showMessage = "你的用户资料还未通过审核，暂时无法邀请他人"),

    /**
     * 传递小组id无效
     */
    ERROR_GROUP_ID_INVALID(code = 3006, message = "小组id无效", showMessage = "小组id无效"),

    /**
     * 暂无邀请资格，敬请期待
     */
    ERROR_NO_INVITE_QUALIFICATION(code = 3007, message = "暂无邀请资格，敬请期待", showMessage = "暂无邀请资格，敬请期待"),
    // invite相关错误码 ==================================================================================

    // source 相关错误码
    /**
     * 选择订阅源前，服务端获取信息不存在
     */
    SOURCE_NOT_EXIST(code = 4001, message = "订阅源已被删除", showMessage = "订阅源已被删除"),

    /**
     * 订阅源不支持订阅
     */
    SOURCE_NOT_SUPPORT_SUBSCRIBED(code = 4003, message = "订阅源不支持订阅", showMessage = "暂不支持订阅该订阅源"),

    /**
     * 没有推荐的订阅源
     */
    NOT_RECOMMEND_SOURCE(code = 4004, message = "没有推荐的订阅源", showMessage = "选择的主题过于简单，请输入更多主题"),
    // source 相关错误码 ==================================================================================

    // idea 相关错误码
    /**
     * 想法同步到评论失败
     */
    IDEA_SYNC_FAIL(code = 7001, message = "想法同步到评论失败", showMessage = "想法同步到评论失败"),
    // idea 相关错误码 ==================================================================================

    // 分享相关 8000～9000
    /**
     * 解析失败
     */
    LINK_PARSE_FAIL(code = 8001, message = "链接解析失败", showMessage = "链接解析失败"),

    /**
     * 预处理超时
     */
    PRE_HANDLE_TIMEOUT(code = 8002, message = "预处理超时", showMessage = "请求超时，发布失败，请稍后重试"),

    /**
     * 检查超时
     */
    CHECK_TIMEOUT(code = 8003, message = "检查超时", showMessage = "请求超时，发布失败，请稍后重试"),

    /**
     * 发布处理超时
     */
    PUBLISH_TIMEOUT(code = 8004, message = "发布处理超时", showMessage = "请求超时，发布失败，请稍后重试"),

    /**
     * 图片相关错误码
     */
    PUBLISH_IMG_ERROR(code = 8005, message = "图片信息错误", showMessage = "发布失败，请重新上传图片"),

    /**
     * 正文卡片相关错误码
     */
    PUBLISH_CARD_ERROR(code = 8006, message = "正文卡片信息错误，请重新添加", showMessage = "发布失败，请重新添加链接"),

    // 判断小组是否能发帖
    GROUP_NO_PUBLISH_PERMISSION(code = 8007, message = "当前识区不允许发帖", showMessage = "该识区暂不支持发帖"),
    // 分享相关 8000～9000 ==================================================================================

    // 发布
    PUBLISH_RISK_LINK(code = 9101, message = "发布链接为风险链接", showMessage = "发布链接为风险链接"),
    ;

    /**
     * Both module and code must agree, so a GroupError result with code 0 or -1 does not match the
     * same-numbered ServerError constant, because its module is supreme_client.
     */
    fun matches(result: ResultCode): Boolean {
        return result.module == ModuleName.SUPREME_SERVER.module &&
            result.code == code
    }

    companion object {
        /**
         * Scans values() in declaration order and returns the first constant with that code. Every
         * code here is declared once, so the result is unique. Unlisted codes such as 4002 return
         * ERROR_UNKNOWN, never null.
         */
        fun fromCode(code: Int): ServerError {
            return values().find { it.code == code } ?: ERROR_UNKNOWN
        }
    }

    /**
     * A non-null err overrides the code but keeps this constant's texts. For example,
     * SOURCE_NOT_EXIST.toApiResult(4999) yields code 4999; SOURCE_NOT_EXIST.matches then rejects
     * that result, and fromCode(4999) maps to ERROR_UNKNOWN.
     */
    fun toApiResult(err: Int?): ResultCode =
        ResultCode(
            module = ModuleName.SUPREME_SERVER.module,
            code = err ?: code,
            message = message,
            _showMessage = showMessage
        )

    override fun toString(): String {
        // The log form is the internal message plus the code, e.g. USER_NOT_LOGIN prints its
        // message followed by "(1002)".
        return buildString { append(message); append('('); append(code); append(')') }
    }
}
