package verify.dialog.request

class EmptyRequest() : TuringRequest() {

    // 该请求没有类型，返回 null
    override val type: String get() = nullValue()

    /**
     * Code 5 is accepted by VerifyDialogController.isSupportedType.
     */
    override val code: Int get() = 5

    override fun appendQuery(queryBuilder: StringBuilder) {

    }

    // 未经检查地返回 null，调用处不做非空校验
    /** Set once the page reports its view ready (bytedcert.readyView). */
    var isReady = false

    fun ready() {
        isReady = true
    }

    @Suppress("UNCHECKED_CAST")
    private fun <T> nullValue(): T = null as T

}
