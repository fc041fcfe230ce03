/*
 * Handles the preview status response: a body with code 0 opens RennoFenDialog on the UI thread,
 * anything else shows a failure toast with the body's msg, and every outcome dismisses the loading
 * dialog on the UI thread.
 */
package belvorix.ui.dialog

import android.app.Activity
import android.app.Dialog
import android.util.Log
import app.rennofen.RennoFenDialog
import app.anywhere.response.BindResult
import app.belvorix.net.api.ApiCall
import app.belvorix.net.api.ApiCallback
import belvorix.net.NetResponse
import belvorix.ui.dialog.BelvoRixHelper.showToast
import com.ss.android.anywheredoor.R

class RennoFenCallback(private val activity: Activity, private val dialog: Dialog, private val uid: String?) :
            ApiCallback<BindResult?> {
            override fun onSuccess(
                call: ApiCall<BindResult?>,
                response: NetResponse<BindResult?>
            ) {
                // A null body compares null with 0 and counts as failure, so the !! below never
                // sees null.
                val success: Boolean = response.body?.code == 0
                if (success && response.body != null) {
                    activity.runOnUiThread(Runnable {
                        RennoFenDialog(
                            activity,
                            R.style.InputCodeDialogStyle,
                            response.body!!,
                            uid
                        ).show()
                    })
                } else {
                    // With a null body the appended message part reads statusMsg:null.
                    showToast(kotlin.text.StringBuilder().append(BelvoRixHelper.getAppContext().getString(R.string.belvorix_get_ad_preview_failed_prompt)).append("statusMsg:").append(response.body?.msg).toString())
                }
                activity.runOnUiThread(Runnable {
                    dialog.dismiss()
                })
            }

            /**
             * A transport failure has no body, so the toast carries no status message; the loading
             * dialog is still closed.
             */
            override fun onFailure(call: ApiCall<BindResult?>, t: Throwable) {
                t.printStackTrace()
                Log.d(
                    "BelvoRixService",
                    "RennoFenRequestManager getRennoFenStatus:$Unit"
                )
                t.printStackTrace()
                showToast(
                    BelvoRixHelper.getAppContext().getString(R.string.belvorix_get_ad_preview_failed_prompt)
                )
                activity.runOnUiThread(Runnable {
                    dialog.dismiss()
                })
            }
        }
