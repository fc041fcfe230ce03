package app.publish.model

/**
 * Enumeration of all publish steps and their progress weights (0~100).
 * The value indicates the percentage of the total progress when this step starts.
 */
enum class PublishStep(val progressWeight: Int, val stepName: String) {
    /**
     * Weights rise in declaration order, so progress never goes back only if steps run in this
     * order. REQUEST_SERVER already reports 100 when it starts.
     */
    THREAD_HANDOFF(5,"thread_handoff"),   // 线程切换
    PRE_HANDLE(10,"pre_handle"),      // 预处理
    SAVE_DRAFT(15,"save_draft"),          // 保存草稿
    COMPRESS_IMG(25,"compress_img"),        // 压缩图片
    UPLOAD_IMG(75,"upload_img"),          // 上传图片
    REPLACE_HTML_IMG(90, "replace_html_img"), // 替换html 中的img标签
    REQUEST_SERVER(100,"request_server");    // 请求服务端
}
