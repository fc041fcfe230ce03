/*
 * Shows a verification dialog for requests with a supported code. matches declines a second
 * request while a dialog is showing. Otherwise it wraps the request in a PendingVerify, which
 * either reports at once or joins the shared pending list under the config lock. report moves to
 * the activity's UI thread, where ShowDialogTask shows a VerifyDialog, stores it in dialog and
 * logs a pop event. DismissListener moves that dialog to dismissedDialogs and clears dialog.
 */
package filter

import android.content.DialogInterface
import app.turing.verify.Analytics
import app.turing.verify.VerifyCallback
import app.turing.verify.VerifyDialog
import verify.dialog.request.TuringRequest
import host.EventCallback2
import host.ServiceConfig
import org.json.JSONException
import org.json.JSONObject

class VerifyDialogController : ComponentChecker {
    // 当前展示中的验证对话框
    var dialog: VerifyDialog? = null
    // 隐藏了的验证对话框
    val dismissedDialogs: MutableList<VerifyDialog> = ArrayList()

    /**
     * Codes 1, 2, 3 and 5 are the codes of SmsRequest, ChallengeRequest, QaRequest and
     * EmptyRequest. VerifyRequest's code 4, and 0 from a VerifyDataRequest with no delegate, are
     * rejected.
     */
    override fun isSupportedCode(type: Int): Boolean {
        // 哪些类型支持
        return type == 1 || type == 2 || type == 3 || type == 5
    }

    override fun matches(tr: TuringRequest, callback: VerifyCallback): Boolean {
        // While a dialog is showing, the callback gets code 998 with a null token, and true is
        // still returned.
        if (dialog != null && dialog!!.isShowing()) return true.also { callback.onResult(998, null) }

        val lock = ServiceConfig.getLock()
        val reporter =
            PendingVerify(this, tr, callback)
        // A future available_time skips the queue and shows the dialog directly. A missing key
        // reads as 0 and takes the queue path.
        if (ServiceConfig.getConfig().optLong("available_time") > System.currentTimeMillis()) {
            reporter.report(200, null, 0L)
        } else {
            synchronized(lock) {
                var startTimer = false

                val callbacks = ServiceConfig.getPendingCallbacks()
                // Only a request that finds the list empty reposts the timeout task. For example,
                // three requests arriving before the list drains post it once.
                if (callbacks.size == 0) {
                    startTimer = true
                }
                callbacks.add(reporter)

                // 等待列表此前为空时，重新投递任务
                if (startTimer) {
                    ServiceConfig.getHandler()?.removeCallbacks(ServiceConfig.getTimeoutTask())
                    ServiceConfig.getHandler()?.postDelayed(ServiceConfig.getTimeoutTask(), 0L)
                }
            }
        }
        return true
    }

    /**
     * 添加到等待列表中的 代理对象
     */
    class PendingVerify(private val controller: VerifyDialogController,
    // 派发出去的 请求
                        private val request: TuringRequest,
    // 本次请求对应的 回调
                        private val callback: VerifyCallback) : EventCallback2 {
        override fun report(code: Int, token: String?, time: Long) {
            // A finishing activity drops the report, so the callback never hears back. A null
            // activity shows nothing either.
            if (request.activity != null && request.activity!!.isFinishing) {
                return
            }
            request.activity?.runOnUiThread(ShowDialogTask(this))
        }

        class ShowDialogTask(private val pending: PendingVerify) : Runnable {
            override fun run() {
                // 记录本次弹窗的时间
                val nowInstance = Analytics.getSharedParams()
                Analytics.setLastPopTime(System.currentTimeMillis())

                // 展示弹窗
                pending.controller.dialog = VerifyDialog(pending.request, pending.callback)
                pending.controller.dialog?.setOnDismissListener(DismissListener(this))
                pending.controller.dialog?.show()

                val type = pending.request.code

                val jsonObject = JSONObject()
                try {
                    jsonObject.put("type", type)
                } catch (e: JSONException) {
                    e.printStackTrace()
                    return
                }
                Analytics.log("turing_verify_pop", jsonObject)
            }

            // 消失的时候 删除当前的 VerifyDialog
            class DismissListener(private val task: ShowDialogTask) : DialogInterface.OnDismissListener {
                override fun onDismiss(dialog: DialogInterface) {
                    // Only the dialog that is still current is moved, so a late dismiss from a
                    // replaced dialog leaves the new one in place.
                    if (dialog === task.pending.controller.dialog) {
                        task.pending.controller.dismissedDialogs.add(task.pending.controller.dialog!!)
                        task.pending.controller.dialog = null
                    }
                }
            }
        }
    }
}
