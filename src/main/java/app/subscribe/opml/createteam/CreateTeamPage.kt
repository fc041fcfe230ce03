/*
 * Backs the page opened to import an OPML file. On create it copies the file named by the
 * activity's opml_uri extra to local storage on an IO thread, then checks whether the user leads
 * any group. The result is posted to the main thread, which either closes this page and opens the
 * group selection route with the saved path, or shows a confirm dialog whose two listeners share
 * the dialog through an ObjectRef. A read or save failure shows a toast and closes the activity.
 */
package app.subscribe.opml.createteam

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.net.Uri
import android.view.ContextThemeWrapper
import android.view.View
import android.widget.FrameLayout
import account.login.UserService
import app.cache.image.MainThreadPoster
import app.cache.image.toast
import app.mvp.base.BasePresenter
import app.result.GroupError
import app.share.dialog.SupremeDialog
import app.share.dialog.SupremeDialogView
import app.threadpool.ThreadPool
import app.opml.importer.OpmlFiles
import app.util2.StringLogUtils
import com.android.community.supreme.generated.Common
import router.NavigationHelper
import kotlin.jvm.internal.Ref
import org.json.JSONObject

class CreateTeamPage(context: Context) : BasePresenter(context) {

    /**
     * The page shows only an empty FrameLayout; the user sees the dialog or the next page.
     */
    override fun getView(): View = FrameLayout(context)
    val tracker = CreateTeamTracker()

    override fun onCreate() {
        super.onCreate()

        // Opening the content URI and saving the file block, so they run off the main thread.
        ThreadPool.IO_EXECUTOR.submit(OpmlReadTask(this))
    }

    internal class OpmlReadTask(private val page: CreateTeamPage) : Runnable {
        override fun run() {
            var savedOpmlFilePath = ""
            try {
                // A missing extras bundle or opml_uri makes the !! throw, which the catch below
                // turns into the failure toast.
                val inputStream = page.context.contentResolver.openInputStream(
                    page.activity.intent.extras?.getParcelable<Uri>("opml_uri")!!
                )
                savedOpmlFilePath = OpmlFiles.saveOpml(inputStream)
            } catch (e: Exception) {
                // A failure ends the flow here and closes the page.
                GroupError.ERROR_SAVE_OPML_FAILED.toApiResult(null).getDisplayMessage().toast()
                // This runs on the IO executor, so finish is posted to the main thread.
                MainThreadPoster.post { page.activity.finish() }
                return
            }

            // Only groups where the current user has the Leader role count, the same filter
            // SelectGroupPage applies.
            val hasCreatedGroup = UserService.getInstance()
                .session
                .groupInfos
                .any { it.group.relationWithCurUser == Common.RoleType.Leader }

            MainThreadPoster.post {
                if (hasCreatedGroup) {
                    // unwrap a plain ContextWrapper to reach the hosting activity
                    var context: Context = page.context
                    if (context is ContextWrapper && context !is ContextThemeWrapper) {
                        context = context.baseContext
                    }
                    (context as? Activity)!!.finish()
                    NavigationHelper.createRequest(page.context, "source/select_group", "").apply {
                        requestFlag = 311
                        extras.putString("opml_saved_file_path", savedOpmlFilePath)
                    }.open(null)
                } else {
                    //弹窗提示
                    val dialogRef = Ref.ObjectRef<SupremeDialog>()

                    val cancelClickListener =
                        CancelClickListener(page, dialogRef)
                    val createClickListener =
                        CreateClickListener(page, dialogRef, savedOpmlFilePath)
                    val view = SupremeDialogView(
                        page.context,
                        "需要创建识区才能导入订阅源，现在创建识区吗？",
                        "",
                        "取消",
                        cancelClickListener,
                        "前往创建识区",
                        createClickListener
                    )

                    // The reference is filled after both listeners are built, so they read it only
                    // at click time, when it holds this dialog.
                    dialogRef.element = SupremeDialog(page.context, view).apply {
                        this.show()
                        this.setCanceledOnTouchOutside(false)
                    }

                    StringLogUtils.reportEventWithJson("create_team_window_show", JSONObject())
                }
            }
        }
    }
}
