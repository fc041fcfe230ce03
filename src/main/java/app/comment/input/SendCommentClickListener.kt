/*
 * Handles a send tap. It acts only when the content action listener is a CommentWriteDialog that
 * has both a content view and a forward check box. When the forward guide conditions hold, it
 * shows a full-screen guide popup above the check box, marks the params as editing and calls the
 * content view's sendComment. Otherwise it validates and builds the comment, then either publishes
 * it or routes to login, caches it and dismisses the dialog. On invalid input it hides the emoji
 * board instead. In both of those cases it then logs typing time and comment flags and resets the
 * dialog's timers.
 */
package app.comment.input

import android.graphics.Rect
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.PopupWindow
import app.comment.cache.CommentCache
import app.comment.dialog.CommentWriteDialog
import app.comment.dialog.ConfirmClickListener
import app.comment.dialog.DismissClickListener
import app.common.json.ThrottledClickListener
import com.bytedance.components.comment.dialog.view.BaseCommentInputView
import com.bytedance.components.comment.service.ICommentMonitorService
import com.bytedance.components.comment.service.account.CommentAccountManager
import com.bytedance.components.comment.service.applog.CommentAppLogManager
import com.bytedance.news.common.service.manager.ServiceManager
import com.bytedance.ugc.comment.R

class SendCommentClickListener(val commentInputView: BaseCommentInputView) : ThrottledClickListener() {
    override fun onThrottledClick(v: View) {
        val mActionListener = commentInputView.mContentActionListener

        if (mActionListener != null) {
            val commentDialog = mActionListener as CommentWriteDialog
            val contentView = commentDialog.contentView
            val checkBox = commentDialog.getForwardCheckBox()//引导语 对勾
            if (contentView != null && checkBox != null) {
                val contentEdit = commentDialog.inputView
                val dialogParams = commentDialog.dialogParams
                // The guide is shown only if all of these hold: the guide is enabled, forward is
                // preselected in params, the dialog is not already editing, the box is unchecked,
                // and the text length is at least forwardGuideInputLimit. For example, with a
                // limit of 10, a 9-char comment goes straight to publishing.
                var isShowForwardGuide = checkBox != null && contentEdit != null && contentEdit.text != null && commentDialog.forwardGuideEnabled && dialogParams.forwardChecked && !dialogParams.editing && !checkBox.isChecked && contentEdit.text.length >= commentDialog.forwardGuideInputLimit
                if (isShowForwardGuide) {
                    val window = commentDialog.window
                    if (checkBox != null && contentEdit != null && window != null) {
                        Rect().let { rect ->
                            checkBox.getWindowVisibleDisplayFrame(rect)
                            val physicalHeight = rect.height()
                            val checkBoxTopMargin = IntArray(2).let { r ->
                                checkBox.getLocationInWindow(r)
                                r[1]
                            }

                            // This is the gap from the check box's bottom edge to the bottom of
                            // the visible frame. For example, a frame height of 1920, a top of
                            // 1500 and a height of 60 give 360.
                            val guideBottomMargin = (physicalHeight
                                    - checkBoxTopMargin
                                    - checkBox.height)

                            val forwardGuideView = ForwardGuideView(
                                guideBottomMargin,
                                commentDialog.context
                            )
                            // Each -1 is MATCH_PARENT, so the guide covers the window. The true
                            // argument makes the popup focusable, so it takes touches first.
                            commentDialog.popupWindow = PopupWindow(
                                forwardGuideView, -1, -1, true).apply {
                                isTouchable = true
                                // INPUT_METHOD_NOT_NEEDED lets the popup be laid out without room
                                // for the soft keyboard.
                                inputMethodMode = PopupWindow.INPUT_METHOD_NOT_NEEDED
                                animationStyle = R.style.forward_guide_anim_style
                            }

                            forwardGuideView.setOnClickListener(
                                DismissClickListener(
                                    commentDialog
                                )
                            )

                            val confirmClickListener = ConfirmClickListener(commentDialog)
                            // The guide's check box click and its outer click are given to
                            // separate listeners, both bound to the dialog.
                            forwardGuideView.checkBoxClickListener = confirmClickListener

                            commentDialog.popupWindow?.showAsDropDown(
                                window.decorView,
                                0,
                                0
                            )

                            val params = Bundle()
                            params.putLong("group_id", dialogParams.groupId)
                            CommentAppLogManager.instance()
                                .onEventV3Bundle("quality_repost_show", params)

                            // Setting editing makes the guide condition above false, so a later
                            // tap takes the publish branch.
                            dialogParams.editing = true

                            contentView.sendComment()
                        }
                    }
                } else {
                    val isValid = contentView.isValid(dialogParams)
                    // Both are evaluated before the check, so getComment runs even for invalid
                    // input.
                    val getComment = contentView.getComment(dialogParams, true)
                    if (isValid && getComment != null) {
                        // The built comment becomes publishData, which the cache, the mention log
                        // and the flag bundle below all read.
                        dialogParams.publishData = getComment
                        dialogParams.commentModel.run {
                            taskId = getComment.commentId
                            text = getComment.content
                            richSpan = getComment.richSpan
                            shareTt = getComment.anonymous
                            videoDanmaku = getComment.sendFlag
                            danmakuOffset = getComment.serviceId
                        }

                        commentDialog.run {
                            // Inside busSubscriber's scope, publish, sending and activityRef
                            // resolve against busSubscriber first and then against the dialog.
                            busSubscriber.run {
                                dialogParams.publishData.syncEnabled = false
                                ServiceManager.getService(ICommentMonitorService::class.java)
                                    ?.onCommentCommonMonitor(
                                        "ugc_comment_status",
                                        1001,
                                        null
                                    )
                                // A user id above 0 means logged in, so the comment is published
                                // at once.
                                if (CommentAccountManager.instance().currentUserId > 0)
                                    publish()
                                else {
                                    // sending is set even when no activity is available, in which
                                    // case no login screen opens.
                                    sending = true
                                    activityRef?.get()?.let {
                                        CommentAccountManager.instance()
                                            .gotoLoginActivity(
                                                it,
                                                Bundle().apply {
                                                    putString(
                                                        "extra_title_type",
                                                        "title_post"
                                                    )
                                                    putString(
                                                        "extra_source",
                                                        "post_comment"
                                                    )
                                                    putString(
                                                        "extra_from",
                                                        "comment"
                                                    )
                                                })
                                    }
                                }

                            }


                            // Register and dismiss run on both the publish and the login route.
                            CommentCache.register(
                                dialogParams.publishData
                            )
                            dismiss()
                        }

                    } else {
                        // The 1003 status marks a failed validation, unlike the 1001 sent on the
                        // publish route.
                        contentView.hideEmojiBoard()
                        ServiceManager.getService(ICommentMonitorService::class.java)
                            ?.onCommentCommonMonitor(
                                "ugc_comment_status",
                                1003,
                                null
                            )
                    }

                    with(commentDialog) {
                        // Time is added only while a start stamp exists. For example, a start of
                        // 10000, a current time of 13500 and a prior total of 2000 give 5500.
                        if (showStartTime > 0) {
                            showDuration += (System.currentTimeMillis() - showStartTime)
                        }
                        val duration = showDuration

                        // publishData can be null, or left over from an earlier tap if this tap
                        // failed validation. TextUtils.isEmpty covers null.
                        val mentionUser = dialogParams.publishData?.richSpan?.mention_user
                        if (!TextUtils.isEmpty(mentionUser)) {
                            val args = Bundle()
                            args.putLong("group_id", dialogParams.groupId)
                            args.putString(
                                "at_user_list",
                                mentionUser
                            )
                            args.putString(
                                "source",
                                if (dialogParams.sourceType == 1) "comment" else "comment_reply"
                            )
                            CommentAppLogManager.instance().onEventV3Bundle("at_function_stats", args)
                        }
                        // buildBundle gives the dialog's base fields, and the accumulated typing
                        // time is added to them.
                        val bundleOut = dialogParams.buildBundle().apply {
                            putLong("typing_time", duration)
                        }
                        val commentDataParam =
                            if (dialogParams.publishData != null) dialogParams.publishData else null
                        // When no comment data exists, the three flags are left out of the bundle
                        // entirely rather than written as 0.
                        if (commentDataParam != null) {
                            bundleOut.run {
                                // Each flag is written as 1 or 0 from hasAttachment, anonymous and
                                // sendFlag in turn.
                                putInt(
                                    "is_quality_repost_show",
                                    if (commentDataParam.hasAttachment)
                                        1
                                    else
                                        0
                                )
                                putInt(
                                    "is_comment_to_repost",
                                    if (commentDataParam.anonymous) 1 else 0
                                )
                                putInt(
                                    "is_comment_to_bulletscreen",
                                    if (commentDataParam.sendFlag) 1 else 0
                                )
                            }
                        }


                        CommentAppLogManager.instance()
                            .onEventV3Bundle("rt_post_comment", bundleOut)
                        // Both timers are zeroed so the next send starts counting from nothing.
                        showDuration = 0L
                        showStartTime = 0L
                    }
                }
            }
        }

    }
}
