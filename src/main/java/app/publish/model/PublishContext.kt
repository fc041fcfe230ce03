package app.publish.model

/**
 * PublishContext
 *
 * Holds the input content (ContentBean) and a mutable `payload`.
 */
open class PublishContext(
    open val contentBean: ContentBean
) {
    // payload 可替换，不影响原始数据源 contentBean
    var payload: Any? = null

    /**
     * Reads through to contentBean on every access, so it always reflects the bean's current list.
     */
    val imageList
        get() = contentBean.imageList
}
