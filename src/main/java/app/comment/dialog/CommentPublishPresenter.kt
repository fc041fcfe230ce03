/*
 * Publishes a comment or reply from the comment dialog and reports the outcome. publish() queues a
 * send task for upload, tells the dialog state listeners it opened, and builds a placeholder
 * CommentItem or ReplyItem for the local and global publish listeners. When the upload reports
 * back through onFinished, the image info is stored on params.commentModel. Then, on the UI
 * thread, a handler chosen by sourceType submits the model, and on success the dialog listeners
 * are closed. showPublishResponse turns a failed response into a bind-phone flow, an error dialog
 * with a jump link, or a toast. publish passes itself as the upload callback only when it creates
 * a new task.
 */
package app.comment.dialog

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.text.TextUtils
import com.bytedance.components.comment.buryhelper.FragmentActivityRef
import com.bytedance.components.comment.model.basemodel.CommentItem
import com.bytedance.components.comment.model.basemodel.CommentReferenceItem
import com.bytedance.components.comment.model.basemodel.ReplyItem
import com.bytedance.components.comment.network.api.ICommentRetrofitApi
import com.bytedance.components.comment.network.publish.BaseCommentPublishResponse
import com.bytedance.components.comment.network.publish.callback.CommentPublishGlobalManager
import com.bytedance.components.comment.network.uploadimage.TTSendCommentTask
import com.bytedance.components.comment.event.JsCommentPublishEvent
import com.bytedance.components.comment.service.IJumpBySchemaService
import com.bytedance.components.comment.service.account.CommentAccountManager
import com.bytedance.components.comment.service.emoji.CommentEmojiService
import com.bytedance.components.comment.util.ToastUtils
import com.bytedance.news.common.service.manager.ServiceManager
import com.bytedance.services.app.common.context.api.AppCommonContext
import com.bytedance.ttnet.utils.RetrofitUtils
import com.bytedance.ugc.comment.R
import com.ss.android.common.dialog.AlertDialog
import com.ss.android.messagebus.BusProvider
import com.ss.android.messagebus.Subscriber
import app.comment.forward.BasePublishHandler
import app.comment.forward.CommentForwardAction
import app.comment.forward.DefaultPublishHandler
import app.comment.reply.CommentPostTask
import app.comment.reply.ReplyPublishTask
import app.comment.upload.CommentTaskManager
import com.android.community.supreme.common.event.LoginEvent
import comment.core.list.CommentPublishListener
import comment.core.list.JsonCallback
import comment.core.list.ReplyActionListener
import comment.publish.task.bind.AppLogBindMobileCallback
import org.json.JSONObject

class CommentPublishPresenter(mParams: CommentDialogParams) : TTSendCommentTask.UploadCallback {
    var context: Context? = null
    /**
     * A LinkedHashSet keeps insertion order and drops duplicates, so each listener gets onOpen and
     * onClose once per event, in the order it was added.
     */
    @JvmField val stateListeners: MutableSet<DialogStateListener> = LinkedHashSet()
    @JvmField var publishClickListener: CommentPublishListener? = null
    @JvmField var replyClickListener: ReplyActionListener? = null
    /**
     * Built in init from the same fragment ref. showPublishResponse starts the bind flow only if
     * this is non-null and its own activity ref still resolves.
     */
    var bindMobileDelegate: AppLogBindMobileCallback?
    var activityRef: FragmentActivityRef?
    var params: CommentDialogParams = mParams
    /**
     * Set only at the very end of publish, so an early return there leaves it false.
     */
    var published = false
    /**
     * publish resets this at its start; nothing shown here sets it to true.
     */
    var sending = false
    /**
     * Passed to whichever publish handler onFinished creates; the default posts the results to the
     * message bus.
     */
    var jsCallback: JsonCallback = JsPublishEventPoster()

    /**
     * The context comes from the common context service and stays null if that service is absent,
     * in which case publish returns without doing anything.
     */
    init {
        context =
            ServiceManager.getService(AppCommonContext::class.java)?.context
        this.activityRef = params.fragmentRef
        bindMobileDelegate = AppLogBindMobileCallback(this.activityRef)
    }

    /**
     * imageInfo is stored before the hop to the UI thread, so the handler reads it from the model.
     * If the activity is gone, the info is still stored but no handler runs.
     */
    override fun onFinished(taskId: Long, imageInfo: String) {
        params.commentModel.imageInfo = imageInfo
        var activity = this.activityRef?.get()
        activity?.runOnUiThread{
            // sourceType 1 publishes a comment, anything else a reply
            var handler: BasePublishHandler = when {
                params.sourceType == 1 -> {
                    CommentForwardAction(this, jsCallback)
                }
                else -> {
                    DefaultPublishHandler(this, jsCallback)
                }
            }
            val modelTaskId = params.commentModel.taskId
            // A true result closes every dialog listener and saves the text's emoji; false leaves
            // the dialog open.
            if (handler.handle(params.commentModel)) {
                for (stateListener in stateListeners) {
                    stateListener.onClose()
                }
                CommentEmojiService.saveCommonEmojiList(
                    this.params.commentModel.text,
                    this.params.getGroupId(),
                    this.params.getGroupId()
                )
            }
        }
    }

    /**
     * For example, sourceType 3 and commentType 2 give "type":"3" and "source":"2". If the model
     * has no response, the null value makes JSONObject.put remove "error_code" instead of storing
     * it.
     */
    fun buildStatsJson(): JSONObject {
        val json = JSONObject()
        json.put("type", params.sourceType.toString())
        json.put("source", params.commentType.toString())
        json.put("error_code", params.commentModel?.response?.errorCode)
        return json
    }

    /**
     * Sends the quality report only while editing. The request is enqueued asynchronously, and its
     * result is ignored by EmptyCallback.
     */
    fun reportQuality(repostId: Long) {
        if (this.params.editing) {
            RetrofitUtils.createOkService(
                "https://comment-api.example",
                ICommentRetrofitApi::class.java
            ).postContentQuality(
                params.getGroupId(),
                params.getTargetId(),
                repostId,
                if (params.publishData.anonymous) 1 else 0
            ).enqueue(
                EmptyCallback()
            )
        }
        // Cleared on every call, so a second call without setting editing again sends nothing.
        this.params.editing = false
    }

    /**
     * Returns silently when there is no live activity to show UI on; a null response gets the
     * generic failure toast.
     */
    fun showPublishResponse(response: BaseCommentPublishResponse?) {
        val activityRef = this.activityRef
        if (activityRef == null) {
            return
        }
        val activity: Activity? = activityRef.get()
        if (activity == null) {
            return
        }
        if (response == null) {
            ToastUtils.showToast(
                activity,
                R.string.ss_post_fail,
                R.drawable.comment_close_popup_textpage
            )
            return
        }
        // A positive bind-phone flag takes priority over any error message in the response.
        if (response.mErrorBindMobile > 0) {
            // the user has to bind a phone number before posting
            val bindMobile = bindMobileDelegate
            if (bindMobile != null) {
                val bundle = Bundle()
                bundle.putBoolean("bind_mobile_extras_show_warning_dialog", true)
                // The warning text comes from the settings, with the string resource as a
                // fallback; it is added to the bundle only if still non-null.
                val warningTexts = AppLogBindMobileCallback.BindMobileSettings.getInstance(activity)
                var warningText = warningTexts.cancelWarning
                if (warningText == null) {
                    warningText = warningTexts.context.resources.getString(
                        R.string.comment_bind_mobile_cancel_warning
                    )
                }
                if (warningText != null) {
                    bundle.putString("bind_mobile_extras_warning_dialog_text", warningText)
                }
                // The title uses the same fallback: the settings value, else the resource string.
                val titleTexts = AppLogBindMobileCallback.BindMobileSettings.getInstance(activity)
                val title = titleTexts.title
                    ?: titleTexts.context.resources.getString(R.string.comment_bind_mobile_title)
                // Uses the delegate's activity ref, not the presenter's, and skips the bind
                // request if that activity is gone.
                val bindActivity = bindMobile.activityRef?.get()
                if (bindActivity != null) {
                    CommentAccountManager.instance()
                        .notifyBindMobile(bindActivity, title, null, 0, bundle, bindMobile)
                }
            }
        } else {
            // Order of checks: an error with a schema shows a dialog, an error with only content
            // shows a toast, and an error with neither shows nothing. Without an error object, the
            // description is shown, else the generic failure text.
            val msg = response.mPublishErrorMsg
            if (msg != null) {
                if (!TextUtils.isEmpty(msg.errorSchema)) {
                    val schema = msg.errorSchema
                    val builder = AlertDialog.Builder(activity)
                    builder.setMessage(msg.errorContent)
                    // The positive button is labelled with errorTitle and opens the schema. The
                    // negative button has a null listener, so it only dismisses the dialog.
                    builder.setPositiveButton(msg.errorTitle,
                        OpenAdsAppListener(
                            activity,
                            schema
                        )
                    )
                    builder.setNegativeButton(activity.getResources().getString(
                        R.string.comment_dialog_close
                    ), null)
                    builder.show()
                } else if (!TextUtils.isEmpty(msg.errorContent)) {
                    ToastUtils.showToast(
                        activity, msg.errorContent, activity.resources.getDrawable(
                            R.drawable.comment_close_popup_textpage
                        )
                    )
                }
            } else if (!TextUtils.isEmpty(response.mErrorDescription)) {
                ToastUtils.showToast(
                    activity,
                    response.mErrorDescription,
                    activity.resources.getDrawable(R.drawable.comment_close_popup_textpage)
                )
            } else {
                ToastUtils.showToast(
                    activity,
                    R.string.ss_post_fail,
                    R.drawable.comment_close_popup_textpage
                )
            }
        }
    }

    /**
     * Returns before notifying anyone when the activity ref, the model or the context is missing.
     */
    fun publish(): Unit {
        sending = false
        if (activityRef == null || params.commentModel == null || context == null) {
            return
        }
        for (listener in stateListeners) {
            listener.onOpen()
        }
        val cacheManager = CommentTaskManager.getInstance(context)
        // A task already cached for this taskId is reused as is. Otherwise a new task is built
        // with this presenter as its callback and registered in taskById under the same id.
        val job = cacheManager.removeTaskById(params.commentModel.taskId)
        val sendCommentTask: TTSendCommentTask
        if (job == null) {
            sendCommentTask =
                TTSendCommentTask(0L, params.commentModel.taskId, params.publishData, this)
            CommentTaskManager.taskById[params.commentModel.taskId] = sendCommentTask
        } else {
            sendCommentTask = job
        }
        val uploadQueue = CommentTaskManager.uploadQueue
        // Locks on the queue object itself, so concurrent adders cannot interleave.
        synchronized(uploadQueue) {
            uploadQueue.add(sendCommentTask)
        }
        CommentTaskManager.getInstance(context).startUploadThread()
        // The global listeners are read once and notified after the local listener.
        val listeners = CommentPublishGlobalManager.getListeners()
        // sourceType 1 publishes a comment, anything else a reply
        if (params.sourceType == 1) {
            // The placeholder has no server id yet, so both id and taskId use the task's id, and
            // missing values fall back to 0.
            val item = CommentItem()
            item.groupId =
                params.commentModel?.groupId ?: 0L
            item.id = params.commentModel?.taskId ?: 0L
            item.taskId = params.commentModel?.taskId ?: 0L
            val user = CommentAccountManager.instance().currentUser

            item.updateUserInfo(user)
            item.commentState.sendState = 1
            val publishData = params.publishData
            if (publishData != null) {
                item.content = publishData.content
                item.contentRichSpan =
                    publishData.richSpan.text_rich_span
                item.thumbImageList =
                    publishData.gifImages
                item.toDanmaku =
                    publishData.sendFlag
            }
            // The cast below requires commentModel to be a CommentPostTask whenever sourceType is
            // 1.
            publishClickListener?.onPublishClick(item)
            for (listener in listeners) {
                listener.onPublishClick(params.commentType, params.commentModel as CommentPostTask, item)
            }
        } else {
            val reply = ReplyItem()
            reply.groupId = params.commentModel?.groupId ?: 0L
            // updateId carries the commentId being replied to, or 0 if absent.
            reply.updateId = params.commentModel?.commentId ?: 0L
            reply.id = params.commentModel?.taskId ?: 0L
            reply.taskId = params.commentModel?.taskId ?: 0L
            val user = CommentAccountManager.instance().currentUser
            reply.user = user
            reply.commentState.sendState = 1
            // A reference is attached only when the model is a ReplyPublishTask. The user fields
            // are filled only if the answered reply has a user.
            if (this.params.sourceType == 3) {
                // a reply to a reply keeps a reference to the reply it answers
                val replyTask = params.commentModel
                if (replyTask is ReplyPublishTask) {
                    val baseReply = replyTask.reply
                    val referenceItem = CommentReferenceItem()
                    reply.replyToReply = referenceItem
                    referenceItem.id = baseReply.id
                    referenceItem.content = baseReply.content
                    referenceItem.contentRichSpan = baseReply.contentRichSpan
                    val replyUser = baseReply.user
                    if (replyUser != null) {
                        referenceItem.userId = replyUser.userId
                        referenceItem.userName = replyUser.name
                        referenceItem.userAuthInfo = replyUser.userAuthInfo
                    }
                }
            }
            val publishData = params.publishData
            if (publishData != null) {
                reply.content = publishData.content
                reply.contentRichSpan =
                    publishData.richSpan.text_rich_span
                reply.thumbImageList =
                    publishData.gifImages
                // isCommentForward is taken from the anonymous flag of the publish data.
                reply.isCommentForward =
                    publishData.anonymous
            }
            // Called right away with the placeholder, before the upload has finished.
            replyClickListener?.onReplySuccess(reply)
            for (listener in listeners) {
                // This cast requires commentModel to be a ReplyPublishTask for every sourceType
                // other than 1.
                listener.onReplyClick(params.commentType, params.commentModel as ReplyPublishTask, reply)
            }
        }
        published = true
    }

    @Subscriber
    fun onLogin(event: LoginEvent) {
        throw NullPointerException()
    }

    /**
     * Looks up the jump service at click time; if no service is registered, the click does
     * nothing.
     */
    class OpenAdsAppListener(
        private val activity: Activity,
        private val schema: String
    ) : DialogInterface.OnClickListener {
        override fun onClick(dialog: DialogInterface?, which: Int) {
            val jumpService =
                ServiceManager.getService(IJumpBySchemaService::class.java)
            jumpService
                ?.startAdsAppActivity(activity, schema)
        }
    }

    /**
     * Posts a JsCommentPublishEvent with code 1 on success, or with code 2 plus the commentId on
     * failure.
     */
    class JsPublishEventPoster : JsonCallback {
        override fun onJsonSuccess(json: JSONObject?) {
            BusProvider.post(
                JsCommentPublishEvent(
                    1,
                    json
                )
            )
        }

        override fun onJsonFailed(json: JSONObject?, commentId: String?) {
            val event = JsCommentPublishEvent(
                2,
                json
            )
            event.commentId = commentId
            BusProvider.post(event)
        }
    }
}
