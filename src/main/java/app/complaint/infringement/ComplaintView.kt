/*
 * Presenter that shows an InfringementInfoView and answers its two link taps by starting external
 * activities: an email chooser, or an ACTION_VIEW intent for the spreadsheet URL.
 */
package app.complaint.infringement

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import app.complaint.infringement.view.InfringementInfoView
import app.complaint.infringement.view.MessageCallback
import app.mvp.base.BasePresenter
import com.lorrarex.android.community.supreme.R

class ComplaintView(activity: Activity) : BasePresenter(activity), MessageCallback {

    /**
     * Passes itself as the MessageCallback, so link taps in the view reach the two overrides
     * below.
     */
    private val infoView: InfringementInfoView = InfringementInfoView(activity, this)

    private val excelUrl = "https://files.example/obj/common/%E4%BE%B5%E6%9D%83%E4%B8%BE%E6%8A%A5%E8%A1%A8.xlsx"
    override fun getView(): View = infoView

    /**
     * Opens a chooser of mailto: SENDTO handlers, with the given address as the single recipient.
     */
    override fun onError(email: String) {
        context.startActivity(Intent.createChooser(Intent(Intent.ACTION_SENDTO).apply {
            data = Uri.parse("mailto:")
            putExtra(Intent.EXTRA_EMAIL, arrayOf(email))
        }, context.getString(R.string.send_email)))
    }

    override fun onDismiss() {
        // 跳转下载
        context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(excelUrl)))
    }

}
