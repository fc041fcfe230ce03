/*
 * Hosts the whole import screen: a title bar, the loading view and the error view, which starts
 * invisible and covers the same area. Back presses come either from the title bar's return icon or
 * from outside through onBackPressed. Unless leaveConfirmed is set, they only show a confirm
 * dialog. Confirming runs CancelClickListener, which cancels the job stored through setJob, calls
 * onCancel and finishes the activity.
 */
package app.opml.importer

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.graphics.Color
import android.view.ContextThemeWrapper
import android.widget.FrameLayout
import app.anim.config.Dimens
import app.community.util.autoAddReturnIcon
import app.share.dialog.SupremeDialog
import com.lorrarex.android.community.supreme.R
import kotlinx.coroutines.Job
import ui.titlebar.TitleBar

class ImportOpmlView(context: Context, val callback: ImportCallback, private val isFromOtherApp:Boolean) : FrameLayout(context) {
    private var topBar: TitleBar = TitleBar(context)
    val mOpmlImortLoadingView: ImportLoadingView
    val sourceLoadingImportErrorView: ImportErrorView
    /**
     * Read by CancelClickListener to cancel the import when the user leaves; null means there is
     * nothing to cancel.
     */
    var importJob: Job? = null
        private set
    private val backDialog:SupremeDialog
    /**
     * While false, a back press only shows the dialog; once true, it finishes the activity at
     * once.
     */
    var leaveConfirmed =false
    interface ImportCallback{
        /**
         * Called when the user asks to import again.
         */
        fun onRetry()
        fun onCancel()
    }
    init {
        val builder = TitleBar.Builder(context)
        builder.setTitleStyle("导入OPML", 16f, Color.BLACK)
        // The return icon is left out when the screen was opened from another app.
        if (!isFromOtherApp){
            builder.autoAddReturnIcon(RequestBackAction(this))
        }
        topBar = builder.titleBar
        val layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
        layoutParams.topMargin= Dimens.titleBarTopMargin
        addView(topBar, layoutParams)

        mOpmlImortLoadingView = ImportLoadingView(context, callback)
        val loadingParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
        addView(mOpmlImortLoadingView, loadingParams)

        sourceLoadingImportErrorView = ImportErrorView(context, R.drawable.unknown_error, "订阅源导入失败，请重新导入", callback)
        val errorParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
        sourceLoadingImportErrorView.visibility=INVISIBLE
        addView(sourceLoadingImportErrorView, errorParams)

        val dialogBuilder = SupremeDialog.Builder(context)
        dialogBuilder.setContent("离开此页面后，导入操作将终止，是否确认离开")
        dialogBuilder.setLeftButton("取消",null)
        dialogBuilder.setRightButton("确定",CancelClickListener(this))
        backDialog=dialogBuilder.build()

    }

    fun onBackPressed() {
        if (!leaveConfirmed){
            backDialog.show()
            return
        }
        // Unwrap a plain context wrapper to reach the hosting activity
        var activityContext = getContext()
        if (activityContext is ContextWrapper && activityContext !is ContextThemeWrapper) {
            activityContext = activityContext.baseContext
        }
        (activityContext as? Activity)!!.finish()

    }

    fun setJob(job: Job?) {
        importJob = job
    }
}
