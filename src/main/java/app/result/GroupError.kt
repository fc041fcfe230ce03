/*
 * Client-side error catalogue: each constant pairs a numeric code with an internal message and a
 * user-facing showMessage. toApiResult wraps a constant into a ResultCode tagged with the
 * supreme_client module, while toString is a log form that prints only the internal message.
 */
package app.result

import app.result3.ResultCode

/**
 * When showMessage is omitted it takes the value of message, so SUCCESS carries an empty string
 * for both.
 */
enum class GroupError(
    val code: Int,
    private val message: String,
    private val showMessage: String = message
) {
    /**
     * 成功
     */
    SUCCESS(code = 0, message = ""),

    /**
     * The shown text equals that of ERROR_NO_NETWORK, so users see the same notice for an unknown
     * error as for a lost network.
     */
    ERROR_UNKNOWN(code = -1, message = "未知错误", showMessage = "当前网络不可用"),

    ERROR_FILE_EXP(code = -2, message = "文件错误", showMessage = "获取文件失败"),

    ERROR_NO_NETWORK(code = -3, message = "当前网络不可用", showMessage = "当前网络不可用"),

    /**
     * The shown text extends the internal message with a request to publish later.
     */
    ERROR_PARSING_LINK(code = -4, message = "链接正在解析中", showMessage = "链接正在解析中, 请稍后发布"),

    // **************************************************************************************** //
    // ********************************** 小组信息初始化异常 ************************************** //
    GROUP_INIT_ERROR(code = -16, message = "小组信息加载失败", showMessage = "当前网络不可用"),

    CREATE_GROUP_RESULT_ERROR(code = -17, message = "小组创建信息异常", showMessage = "创建失败，请稍后重试"),

    /**
     * topicId关联其他小组
     */
    ALREADY_ASSOCIATE_TOPIC(code = -18, "topic已经裂变过", showMessage = "topic已经裂变过"),
    // ********************************** 小组信息初始化异常 *************************************** //
    // **************************************************************************************** //

    ERROR_SAVE_OPML_FAILED(code = 10000, "保存opml文件失败", "保存opml文件失败"),

    ERROR_IDENTITY(code = 10001, "非当前识区区长，无法导入OPML文件", showMessage = "非当前识区区长，无法导入OPML文件"),

    ERROR_NOT_OPML(code = 10002, "请选择 OPML 格式的文件", showMessage = "请选择 OPML 格式的文件"),

    ERROR_UPLOAD_OPML_FAIL(code = 10003, "OPML文件上传失败", showMessage = "OPML文件上传失败"),

    ERROR_CANNOT_OPEN_URI(code = 10004, "无法打开此文件", showMessage = "无法打开此文件"),

    ERROR_GET_CURRENT_GROUP(code = 10005, "获取当前小组失败", showMessage = "获取当前小组失败"),

    ERROR_EMPTY_BUCKET(code = 10006, "暂未添加订阅源", showMessage = "暂未添加订阅源"),

    ERROR_REPORT_COMMENT_FAIL(code = 10007, "举报失败", showMessage = "举报失败"),

    /**
     * Unlike most constants here, the shown text is a question rather than a restatement of the
     * message.
     */
    ERROR_USER_NOT_CREATE_GROUP(code = 10008, "用户未创建过识区", showMessage = "需要创建识区才能导入订阅源，现在创建识区吗？"),

    ERROR_PUBLISH_TITLE_EMPTY(code = 10009, "标题为空", showMessage = "请输入标题"),

    ERROR_PUBLISH_CONTENT_EMPTY(code = 10010, "正文为空", showMessage = "请输入正文"),

    ERROR_PUBLISH_LINK_EMPTY(code = 10011, "链接为空", showMessage = "需要添加链接才能发布"),

    ERROR_WEB_CONTENT_PARSE_FAIL(code = 10012, "内容解析失败", showMessage = "内容解析失败"),

    ERROR_COMPRESS_FILE_NOT_FOUND(code = 10013, "找不到图片", showMessage = "找不到图片"),

    ERROR_COMPRESS_FAIL(code = 10014, "压缩图片失败", showMessage = "压缩图片失败");

    companion object {}

    override fun toString(): String {
        // Formats as message followed by the code in parentheses, e.g. ERROR_FILE_EXP gives its
        // message plus "(-2)"; showMessage is left out.
        return buildString { append(message); append('('); append(code); append(')') }
    }

    /**
     * A non-null err replaces this constant's code while both texts stay the same, e.g.
     * ERROR_NO_NETWORK.toApiResult(500) yields code 500 and toApiResult(null) yields -3.
     */
    fun toApiResult(err: Int?): ResultCode =
        ResultCode(
            module = ModuleName.SUPREME_CLIENT.module,
            code = err ?: code,
            message = message,
            _showMessage = showMessage
        )
}
