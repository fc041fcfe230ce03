/*
 * Imports an OPML file of feed sources into a group, logs analytics events before and after, and
 * opens a result screen. On creation it binds the group manager, starts a background group fetch
 * and launches importAndReport; a retry from the view launches it again. importAndReport logs
 * opml_start, shows the loading view, and runs performImport on the IO dispatcher: resolve the
 * file, upload it, then add subscribable sources to the group unless this is a group task. Back on
 * the main thread it either shows the error state or opens the result screen, schedules the screen
 * to close and deletes the saved file, then logs opml_result with source counts. importResult and
 * importSucceeded are kept so onDestroy reports an exit only when no import succeeded.
 */
package app.opml.importer

import android.content.Context
import android.net.Uri
import android.os.Parcelable
import android.view.View
import androidx.lifecycle.lifecycleScope
import app.async.AsyncResult
import app.mvp.base.BasePresenter
import app.cache.image.MainThreadPoster
import app.log.Logger2
import app.mission.cache.GroupManagerCache
import app.model.source.SourceWrapper
import app.opml.report.fetchGroupLambda
import app.opml.report.OpmlReporter
import app.opml.upload.UploadOpmlResult
import app.garrora.track.EntranceReport
import app.result.GroupError
import app.result3.ResultCode
import app.result3.ResultException
import app.util2.StringLogUtils
import com.android.community.supreme.generated.Common
import com.android.community.supreme.generated.CommonApi
import com.android.community.supreme.generated.SourceOuterClass
import com.ss.android.common.lib.AppLogNewUtils
import java.io.File
import java.io.FileNotFoundException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONObject
import router.NavigationHelper

/**
 * Acts as both the presenter and the view's callback, so the view's retry and cancel actions come
 * back into this class.
 */
class OpmlImportFragment(context: Context) : BasePresenter(context), ImportOpmlView.ImportCallback {
    private val repository = OpmlUploader()
    private val groupId = arguments.getLong("groupid")
    private val isGroupTask = arguments.getBoolean("is_group_task")
    /**
     * Defaults to false when the argument is absent, and decides both where the file comes from
     * and the origin value reported in events.
     */
    private val isFromOtherApp = arguments.getBoolean("is_from_other_app", false)
    /**
     * Stays null until the first import attempt finishes; onDestroy reads it to pick the exit
     * result code.
     */
    private var importResult: AsyncResult<UploadOpmlResult>? = null
    /**
     * Holds only the most recently launched import, so after a retry it points at the retry job.
     */
    private var loadJob: Job? = null
    private var importSucceeded = false
    private val view = ImportOpmlView(context, this, isFromOtherApp)
    /**
     * Set by performImport from the resolved file; while it is blank the success path deletes
     * nothing.
     */
    private var opmlFilePath = ""

    override fun getView(): View = view

    override fun onRetry() {
        // launchWhenCreated ties the retry to this lifecycle, so it is cancelled with the screen.
        loadJob = lifecycleScope.launchWhenCreated {
            importAndReport(true)
        }
    }

    private suspend fun importAndReport(reImport: Boolean) {
        var uploadResult: AsyncResult<UploadOpmlResult>

        val pageInfo = activityPageInfo
        val submitParams = JSONObject().apply {
            EntranceReport.fillReportEntrance(
                this,
                pageInfo,
                position = ""
            )
            // Falls back to an empty JSON object when there is no current group or it has no log
            // map.
            val logPb = OpmlReporter.currentGroup?.info?.logPbMap?.let { StringLogUtils.toJsonString(it) } ?: "{}"
            put("log_pb", logPb)
            put("action_type", if (reImport) "reload" else "load")
            put("member_type", EntranceReport.getRoleName(OpmlReporter.currentGroup))
            put("origin", if (isFromOtherApp) "third_part" else "in_app")
        }
        Logger2.e("AppLogWrapper", "opml_start: $submitParams")
        AppLogNewUtils.onEventV3("opml_start", submitParams)

        // Cleared while loading and set again only on error, so leaving mid-import goes through
        // the view's own confirmation handling.
        view.leaveConfirmed = false
        view.mOpmlImortLoadingView.visibility = View.VISIBLE
        view.sourceLoadingImportErrorView.visibility = View.INVISIBLE

        // performImport turns a ResultException into an Error result; any other exception escapes
        // this coroutine.
        withContext(Dispatchers.IO) { uploadResult = performImport() }

        withContext(Dispatchers.Main) {
            // Anything that is not an Error is cast to Success here, so a new result subtype would
            // fail with a ClassCastException.
            when (uploadResult) {
                is AsyncResult.Error<*> -> {
                    val text = uploadResult.result.displayMessage
                    // A blank error message shows no notice rather than an empty one.
                    if (text.isNotBlank()) {
                        StringLogUtils.showToast(
                            text,
                            MainThreadPoster
                        )
                    }
                    view.leaveConfirmed = true
                    view.sourceLoadingImportErrorView.visibility = View.VISIBLE
                    view.mOpmlImortLoadingView.visibility = View.INVISIBLE
                }

                else -> {
                    importSucceeded = true
                    val opmlResult = (uploadResult as AsyncResult.Success<UploadOpmlResult>).data2
                    // An empty add-to-group list, which a group task always produces, is passed on
                    // as null rather than as empty bytes.
                    if (opmlResult.addGroupRelatedSourceResult.dataList.isEmpty()) {
                        NavigationHelper.openSourceImportResult(
                            context,
                            groupId,
                            opmlResult.uploadResult.toByteArray(),
                            null,
                            arguments.getBoolean("is_from_other_app"),
                            isGroupTask
                        )
                    } else {
                        val globalImportResult = opmlResult.addGroupRelatedSourceResult
                        NavigationHelper.openSourceImportResult(
                            context,
                            groupId,
                            opmlResult.uploadResult.toByteArray(),
                            globalImportResult.toByteArray(),
                            arguments.getBoolean("is_from_other_app"),
                            isGroupTask
                        )
                    }
                    // The screen is closed 500 ms later, after the result screen has been opened.
                    MainThreadPoster.postFunctionDelayed(
                        500,
                        CloseActivityAction(this@OpmlImportFragment)
                    )

                    // For imports from another app this deletes the file at the path passed in the
                    // arguments.
                    if (opmlFilePath.isNotBlank()) {
                        val opmlFile = File(opmlFilePath)
                        if (opmlFile.exists()) {
                            opmlFile.delete()
                        }
                    }
                }
            }
        }

        // Saved after the UI has been updated, so onDestroy sees the outcome of the latest
        // attempt.
        importResult = uploadResult
        val resultParams = JSONObject().apply {
            EntranceReport.fillReportEntrance(
                this,
                pageInfo,
                position = ""
            )
            val logPb = OpmlReporter.currentGroup?.info?.logPbMap?.let { StringLogUtils.toJsonString(it) } ?: "{}"
            put("log_pb", logPb)
            put("action_type", if (reImport) "reload" else "load")
            put("member_type", EntranceReport.getRoleName(OpmlReporter.currentGroup))
            put("result_code", uploadResult.result.code)
            put("origin", if (isFromOtherApp) "third_part" else "in_app")

            if (uploadResult is AsyncResult.Success<UploadOpmlResult>) {
                val sourcesInOpml = (uploadResult as AsyncResult.Success<UploadOpmlResult>).data2.uploadResult.dataList
                put("source_total_num", sourcesInOpml.size)

                // Sources still waiting for verification count as neither success nor failure.
                val checkCount = sourcesInOpml.count { it.verifyStatus == SourceOuterClass.VerifyStatus.ToVerify }

                val sourcesInGroupResults = (uploadResult as AsyncResult.Success<UploadOpmlResult>).data2.addGroupRelatedSourceResult.dataList
                // a source counts as a success when it was added to the group or is already subscribed
                val successCount = sourcesInOpml.count { source ->
                    when (source.verifyStatus) {
                        SourceOuterClass.VerifyStatus.ToVerify -> false

                        else -> {
                            // Matched by id against the add-to-group results; a source with no
                            // match falls back to its existing subscription state.
                            val resultType = sourcesInGroupResults.find { it.id == source.id }?.resultType
                            if (resultType == Common.ResultType.SuccessResult) {
                                true
                            } else {
                                source.subscriptionStatus == SourceOuterClass.SubscriptionStatus.Subscribed
                            }
                        }
                    }
                }
                // Whatever is neither checked nor successful is a failure, e.g. 10 sources with 2
                // awaiting verification and 5 succeeded gives 3 failures.
                val failCount = sourcesInOpml.size - checkCount - successCount
                put("source_success_num", successCount)
                put("source_fail_num", failCount)
                put("source_check_num", checkCount)
            } else {
                // On error every count is reported as zero, because there is no upload data to
                // count.
                put("source_total_num", 0)
                put("source_success_num", 0)
                put("source_fail_num", 0)
                put("source_check_num", 0)
            }
        }
        Logger2.e("AppLogWrapper", "opml_result: $resultParams")
        AppLogNewUtils.onEventV3("opml_result", resultParams)

    }

    /**
     * Uploads the file first and only then updates the group, because the group update needs the
     * upload response.
     */
    private suspend fun performImport(): AsyncResult<UploadOpmlResult> {
        return try {
            val saveFileResult = resolveOpmlFile()
            opmlFilePath = saveFileResult.data2.path
            val opmlUploadResult = repository.uploadOpml(groupId, saveFileResult.data2) as AsyncResult.Success
            // A group task adds nothing to the group and uses an empty response instead.
            val updateGroupSourceResult = if (isGroupTask) {
                AsyncResult.Success(CommonApi.UpdateGroupRelatedSourceResponse.newBuilder().build())
            } else {
                repository.updateGroupSources(collectSubscribed(opmlUploadResult.data2).map { it.source })
            }
            AsyncResult.Success(
                UploadOpmlResult(
                    (updateGroupSourceResult as AsyncResult.Success).data2,
                    opmlUploadResult.data2
                ),
                null
            )
        } catch (e: ResultException) {
            AsyncResult.Error(e.resultCode)
        }
    }

    /**
     * Keeps only sources in the CanSubscribed state, skipping those already subscribed or in any
     * other state; a null response gives an empty list.
     */
    private fun collectSubscribed(result: CommonApi.UploadGroupOpmlResponse?): List<SourceWrapper> {
        val sources = result?.dataList
        return buildList {
            sources?.forEach { source ->
                when (source.subscriptionStatus) {
                    SourceOuterClass.SubscriptionStatus.CanSubscribed -> {
                        add(SourceWrapper(source))
                    }

                    SourceOuterClass.SubscriptionStatus.Subscribed -> Unit
                    else -> Unit
                }
            }
        }
    }

    /**
     * A file shared from another app was saved earlier and its path comes from the arguments; any
     * failure in building the File, including a missing path, becomes ERROR_SAVE_OPML_FAILED.
     */
    private suspend fun resolveOpmlFile(): AsyncResult.Success<File> {
        return if (isFromOtherApp) {
            try {
                val savedOpmlPath = arguments.getString("opml_saved_file_path")
                AsyncResult.Success(File(savedOpmlPath), null)
            } catch (e: Exception) {
                throw ResultException(GroupError.ERROR_SAVE_OPML_FAILED.toApiResult(null))
            }
        } else {
            openOpmlFile()
        }
    }

    /**
     * Reads the URI from the activity intent, validates the content and saves it to a file,
     * returning that file.
     */
    private suspend fun openOpmlFile(): AsyncResult.Success<File> {
         try {
            val contentResolver = context.contentResolver
            val inputStream = contentResolver.openInputStream(
                activity.intent.getParcelableExtra<Parcelable>("opml_uri")!! as Uri
            )
            // use closes the input stream after saving, whether or not validation throws.
            return inputStream.use { AsyncResult.Success(OpmlFiles.saveOpmlSuspend(OpmlFiles.validateOpml(it))) }
        } catch (e: Exception) {
            // Only an unopenable URI gets its own error code; every other failure, including a
            // missing URI extra, becomes ERROR_UNKNOWN.
            if (e is FileNotFoundException) {
                throw ResultException(GroupError.ERROR_CANNOT_OPEN_URI.toApiResult(null))
            } else {
                throw ResultException(GroupError.ERROR_UNKNOWN.toApiResult(null))
            }
        }
    }

    override fun onCancel() {
        // The current job is passed to the view before the back press so the view can act on the
        // running import.
        view.setJob(loadJob)
        view.onBackPressed()
    }

    override fun onCreate() {
        super.onCreate()
        // The group manager is assigned before the import coroutine is launched.
        repository.groupManager = GroupManagerCache.getManager(groupId)
        // Runs on GlobalScope, so the group fetch is not cancelled when this screen is destroyed.
        GlobalScope.launch { fetchGroupLambda(groupId) }
        loadJob = lifecycleScope.launchWhenCreated {
            importAndReport(false)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        if (!importSucceeded) {
            // If the screen is destroyed before any attempt finished, the exit is reported with
            // ResultCode.SUCCESS.
            OpmlReporter.reportExit(0L, importResult?.result ?: ResultCode.SUCCESS, isFromOtherApp)
        }
    }
}
