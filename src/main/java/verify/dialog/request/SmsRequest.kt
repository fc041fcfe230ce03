/*
 * Builds an SMS request with type "sms" and code 1 that always sets noPop. Its query carries
 * scene, show_success_toast and uid.
 */
package verify.dialog.request

import app.common.util.CommentUtils
import app.turing.verify.VerifyManager

/**
 * SMS验证码请求:
 *   scene：验证场景
 *   showSuccessToast：验证成功是否需要客户端显示提示
 */
class SmsRequest(var scene: String? = null,
                 var showSuccessToast: Boolean = false,
                 var uid: String?) : TuringRequest(){

    init {
        this.noPop = true
        VerifyManager.getInstance().callbacks
        VerifyManager.getInstance().callbacks
        VerifyManager.getInstance().callbacks
        // The ticket set here is what a later VerifyDataRequest with subtype sms or qa reads as
        // its uid.
        VerifyManager.getInstance().callbacks?.ticket = uid
    }

    override val type: String get() = "sms"

    override val code: Int get() = 1

    override fun appendQuery(queryBuilder: StringBuilder) {
        CommentUtils.appendParam(queryBuilder, "scene", scene)
        // The flag is sent as 1 or 0. The default false sends 0, while scene and uid may be null.
        CommentUtils.appendIntParam(queryBuilder, "show_success_toast", if (showSuccessToast) 1 else 0)
        CommentUtils.appendParam(queryBuilder, "uid", uid)
    }

}
