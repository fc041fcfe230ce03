/*
 * Shows a sub-window of post actions and runs the delete and edit flows behind them. Delete slides
 * the wrapped content down and opens a confirmation dialog kept in deleteDialog. The dialog's
 * buttons go through ButtonClickListener2, which either restores the content or launches
 * deletePost. deletePost shows a loading state on the delete button around the remove request,
 * then closes the dialog and window on success or leaves the dialog open on failure. Each step
 * reports an analytics event built from the post.
 */
package app.feed.light.more

import android.animation.ObjectAnimator
import android.view.View
import android.widget.FrameLayout
import app.anim.AnimationCurves
import app.anim.config.Dimens
import app.async.AsyncResult
import app.community.util.getMemberTypeForLog
import app.feed.light.more.data.LightMoreData
import app.graphics.util.toJsonString
import app.mvp.base.MvpContext
import app.garrora.track.EntranceReport
import router.NavigationHelper
import app.share.dialog.LoadingTextView
import app.share.dialog.SupremeDialog
import app.share.dialog.SupremeDialogView
import app.subwindow.half.indicator.FrameSubWindowPresenter
import app.util2.StringLogUtils
import app.util2.showToast
import com.android.community.supreme.generated.CommonApi
import com.android.community.supreme.generated.Feed
import feed.light.PostLight
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import org.json.JSONObject

class LightPostCard(
    context: MvpContext,
    terminationSupported: Boolean,
    private val post: Feed.Post,
    private val logPb: Map<String, String>,
    private val lightCardData: LightMoreData
) : FrameSubWindowPresenter(context) {

    private val cardView: LightActionsView = LightActionsView(context, terminationSupported)

    /**
     * Set by wrapContent and read by the delete animation and the cancel button; a click arriving
     * before wrapContent has run would throw on this lateinit read.
     */
    private lateinit var contentView: View
    /**
     * Holds the most recently shown confirmation dialog so deletePost can toggle its button and
     * dismiss it; each delete click replaces it with a new one.
     */
    private var deleteDialog: SupremeDialog? = null

    override fun wrapContent(view: FrameLayout): FrameLayout {
        contentView = view
        return view
    }

    override fun getView(): View = cardView

    override fun onCreate() {
        super.onCreate()
        cardView.setOnClickDeleteListener {
            logEvent("unmark_click")
            // Moves the wrapped content from its rest position down by deleteTranslationYDp over
            // 500 ms; the cancel button snaps it back to 0 without animation.
            val translationY = ObjectAnimator.ofFloat(
                contentView, "translationY", 0f,
                Dimens.deleteTranslationYDp.toFloat()
            ).also {
                it.duration = 500
                it.interpolator = AnimationCurves.bounceCurve
            }
            translationY.start()

            val rightButtonClickListener = ButtonClickListener2(ACTION_DELETE, this@LightPostCard)
            val leftButtonClickListener = ButtonClickListener2(ACTION_CANCEL, this@LightPostCard)
            val dialogView = SupremeDialogView(
                context,
                "",
                "确认要删除这条点亮？",
                "取消",
                leftButtonClickListener,
                "删除",
                rightButtonClickListener
            )
            val rightButtonColor = Dimens.rightButtonColor
            val supremeDialog = SupremeDialog(context, dialogView)
            // Back presses and outside taps do not close the dialog, and a dim amount of 0 leaves
            // the content behind it undarkened.
            supremeDialog.setCancelable(false)
            supremeDialog.window?.setDimAmount(0f)
            supremeDialog.contentView.setRightBtnColor(rightButtonColor)
            deleteDialog = supremeDialog
            supremeDialog.show()
        }
        cardView.setOnClickEditListener {
            this.dismissWithDefaults()
            NavigationHelper.openLightEdit(
                context, lightCardData.lightItem,
                lightCardData.anchorInfo
            )
        }
    }

    /**
     * Shared payload for the click and cancel events: entrance info, member type from the post's
     * group, the serialized logPb map, and is_post_content set to 1 only when the idea status is
     * NormalIdeaStatus.
     */
    private fun logEvent(event: String) {
        val json = JSONObject()
        EntranceReport.fillReportEntrance(
            json,
            this.activityPageInfo,
            ""
        )
        json.put(
            "member_type",
            getMemberTypeForLog(post.group)
        )
        json.put("log_pb", logPb.toJsonString())
        json.put(
            "is_post_content",
            if (post.lightInfo.ideaStatus == Feed.IdeaStatus.NormalIdeaStatus) 1 else 0
        )

        StringLogUtils.reportEvent(event, "eventName", event, ": ", json, "AppLogWrapper", event, json)
    }

    /**
     * Same payload as logEvent, plus result_step and result_code when they are non-null; success
     * sends an empty step with code 0, and failure sends the result's message and code.
     */
    private fun logResult(step: String?, code: Int?) {
        val json = JSONObject()
        EntranceReport.fillReportEntrance(
            json,
            this.activityPageInfo,
            ""
        )
        json.put(
            "member_type",
            getMemberTypeForLog(post.group)
        )
        json.put("log_pb", logPb.toJsonString())
        json.put(
            "is_post_content",
            if (post.lightInfo.ideaStatus == Feed.IdeaStatus.NormalIdeaStatus) 1 else 0
        )
        if (step != null) {
            json.put("result_step", step)
        }
        if (code != null) {
            json.put("result_code", code)
        }
        StringLogUtils.reportEvent(
            "unmark_result", "eventName", "unmark_result", ": ", json,
            "AppLogWrapper", "unmark_result", json
        )
    }

    private suspend fun deletePost(post: Feed.Post) {
        deleteDialog?.let {
            val rightButton: LoadingTextView = it.contentView.rightButton
            // Disabling the button while the request runs keeps repeated taps from starting more
            // remove requests.
            rightButton.isClickable = false
            rightButton.loadingView.visibility = View.VISIBLE
            rightButton.textView.visibility = View.GONE
            rightButton.loadingView.startLoading()
        }
        val result = PostLight.doLightRequest(post, CommonApi.ActionType.Remove)
        // The button is restored whatever the outcome, so on failure the still-open dialog can be
        // used for another try or a cancel.
        deleteDialog?.let {
            val rightButton: LoadingTextView = it.contentView.rightButton
            rightButton.isClickable = true
            rightButton.loadingView.visibility = View.GONE
            rightButton.textView.visibility = View.VISIBLE
            rightButton.loadingView.stopLoading()
        }
        if (result is AsyncResult.Success<*>) {
            deleteDialog?.dismiss()
            showToast("已删除点亮")
            logResult("", 0)
            this@LightPostCard.dismissWithDefaults(immediately = true)
        } else {
            logResult(result.result.message, result.result.code)
            showToast("当前网络不佳，请稍后重试")
        }
    }

    companion object {
        private const val ACTION_DELETE = 0
        private const val ACTION_CANCEL = 1
    }

    /**
     * Routes a dialog button to its action by the ACTION_ constant it was built with; any other
     * value does nothing.
     */
    private class ButtonClickListener2(
        private val action: Int,
        private val card: LightPostCard
    ) : View.OnClickListener {

        override fun onClick(v: View) {
            when (action) {
                ACTION_CANCEL -> {
                    card.contentView.translationY = 0f
                    card.logEvent("unmark_cancel")
                }
                ACTION_DELETE -> {
                    // MainScope runs on the main dispatcher, so deletePost changes views on the UI
                    // thread while the request suspends.
                    MainScope().launch {
                        card.deletePost(card.post)
                    }
                }
            }
        }
    }

}
