/*
 * Sends a reply to a comment from a background thread and reports the result on the main thread.
 * The publish task builds the request parameters and reads the reply's JSON into its
 * ReplyPublishResponse. run keeps that JSON in responseJson and posts a Runnable, which hands the
 * response to the hook and the JSON to replyCallback.
 */
package app.comment.reply

import android.content.Context
import android.os.Handler
import app.comment.api.CommentApiThread
import comment.core.list.JsonCallback
import comment.core.list.PublishHook
import com.bytedance.news.common.service.manager.ServiceManager
import com.bytedance.services.app.common.context.api.AppCommonContext
import com.ss.android.common.util.NetUtils
import com.ss.android.common.util.NetworkUtils
import com.ss.android.common.util.UrlBuilder
import org.json.JSONObject

class CommentReplyThread(
  @JvmField
  var publishAction: ReplyPublishTask?,
  @JvmField
  var callback: PublishHook?,
  @JvmField
  var replyCallback: JsonCallback?
) : CommentApiThread("TTCommentReplyThread") {
	
	@JvmField
	var context: Context? = null
	
	@JvmField
	var handler: Handler? = null
	
	@JvmField
	var responseJson: JSONObject? = null
	
	init {
		// If no context is found, handler stays null and run posts nothing, so no callback fires.
		context = ServiceManager.getService(AppCommonContext::class.java)?.context
		handler = context?.run { Handler(mainLooper) }
	}
	
	override fun run() {
		
		val context = context
		val publishAction = publishAction
		
		// Without a task or a positive comment id, no request is made, but the result is still
		// posted.
		if (publishAction != null && publishAction.commentId > 0L) {
			var retry = 0
			
			while (retry < 3) {
				try {
					val builder = UrlBuilder()
					val params = publishAction.buildParams()
					// Every key of the task's JSON parameters becomes a string form parameter.
					params.keys().forEach {
						builder.addParam(it, params.optString(it))
					}
					
					val res = NetworkUtils.executePost(
					  20480,
					  "https://api.comment.example/2/comment/v3/create_reply/",
					  builder.paramList
					) ?: break
					// The JSON is stored before handleResponse, so it is kept even if reading it
					// into the response throws.
					val resp = JSONObject(res).also { responseJson = it }
					
					publishAction.handleResponse(resp)
					
					(publishAction.response as ReplyPublishResponse).isSuccess
					
					break
				} catch (tr: Throwable) {
					val errCode = NetUtils.checkApiException(context, tr)
					
					// only error codes 13 and 14 are retried; any other error ends the loop
					if (errCode != 13 && errCode != 14) {
						(this.publishAction?.response as ReplyPublishResponse).errorCode = errCode
						break
					} else retry++
				}
			}
		}
		
		handler?.post(object : Runnable {
			override fun run() {
				val hook = this@CommentReplyThread.callback
				if (hook != null) {
					val response = this@CommentReplyThread.publishAction?.response as ReplyPublishResponse
					if (response.isSuccess) {
						hook.onPostAction(response)
					} else {
						hook.onFailedAction(response)
					}
				}
				
				replyCallback?.let {
					val json = responseJson
					if (json != null) {
						// Runs whenever a response body was parsed, whether or not the reply
						// succeeded.
						it.onJsonFailed(json, this@CommentReplyThread.publishAction!!.commentId.toString())
					}
				}
			}
		})
		
	}
	
}
