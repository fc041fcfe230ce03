/*
 * Stacks three overlaid status views in one white rounded frame, and each showState call shows one
 * of them, chosen by the item's limit value. The uploading view sets or animates its progress bar.
 * The failure view receives the item's group and dims its icons when GroupStateManager reports
 * that group as not enabled. The draft view shows a tagged preview of the draft text. For a limit
 * other than 1, 2 or 3 no visibility changes, so the previous state stays on screen.
 */
package app.feed.click.type

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import app.anim.config.Dimens
import app.cache.image.HighlightUtils
import app.core.model.GroupStateManager
import app.feed.callback2.ActionListener
import app.feed.click.DraftItemView
import app.feed.click.ProgressUpdateListener
import app.feed.click.PublishFailureView
import app.feed.click.PublishingView
import app.feed.recommend.mode.PublishItem

class UploadStatusView(
    context: Context,
    callBack: ActionListener
) : FrameLayout(context) {
    lateinit var uploadingView: PublishingView
    lateinit var uploadFailView: PublishFailureView
    lateinit var draftEntranceView: DraftItemView

    init {
        // 设置整体背景色及圆角
        background = GradientDrawable().apply {
            setShape(GradientDrawable.RECTANGLE)
            setColor(Color.WHITE)
            setCornerRadius(Dimens.cornerRadius.toFloat())
        }

        // 添加上传中展示视图
        uploadingView = PublishingView(getContext()).apply {
            visibility = GONE
        }
        addView(uploadingView, -1, -1)
        // 添加上传失败展示视图
        uploadFailView = PublishFailureView(getContext(), callBack).apply {
            visibility = GONE
        }
        addView(uploadFailView, LayoutParams(-1, -2).apply {
            gravity = Gravity.CENTER_VERTICAL
        })
        // 添加草稿展示视图
        draftEntranceView = DraftItemView(getContext(), callBack)
        addView(draftEntranceView, LayoutParams(-1, -2).apply {
            gravity = Gravity.CENTER_VERTICAL
        })
    }

    fun showState(bean: PublishItem) {
        when (bean.limit) {
            // uploading
            1 -> {
                uploadingView.visibility = View.VISIBLE
                uploadFailView.visibility = View.GONE
                draftEntranceView.visibility = View.GONE
                val progress = bean.index
                // out of 0..99 the bar is animated up to 100
                if (progress < 0 || 99 < progress) {
                    // For example, an index of 120 animates from 120 down to 100 over 800 ms, and
                    // each frame goes through ProgressUpdateListener on the uploading view.
                    val animator = ValueAnimator.ofInt(progress, 100)
                    animator.duration = 800L
                    animator.addUpdateListener(ProgressUpdateListener(uploadingView))
                    animator.start()
                } else {
                    // Inside the range the value is applied at once, so an index of 42 shows 42
                    // with no animation.
                    uploadingView.progressBar.progress = bean.index
                }
            }

            // upload failed
            2 -> {
                uploadingView.visibility = View.GONE
                uploadFailView.visibility = View.VISIBLE
                draftEntranceView.visibility = View.GONE
                uploadFailView.mixGroup = bean.group
                // A disabled group dims the edit icon to 0.3 alpha, while the refresh icon on the
                // next line uses 0.5. Both return to 1.0 when the group is enabled.
                uploadFailView.editIcon.alpha = if (GroupStateManager.groupFor(bean.group.id).isEnabled) 1.0f else 0.3f
                uploadFailView.refreshIcon.alpha = if (!GroupStateManager.groupFor(bean.group.id).isEnabled) 0.5f else 1.0f
            }

            // draft
            3 -> {
                uploadingView.visibility = View.GONE
                uploadFailView.visibility = View.GONE
                draftEntranceView.visibility = View.VISIBLE
                draftEntranceView.draft = bean
                // The tag is drawn in draftTagColor and the rest in draftTextColor. If the draft,
                // its state or its text is null, the string template inserts the word null after
                // the tag.
                draftEntranceView.hint.text = HighlightUtils.highlight(
                    "[草稿]",
                    "[草稿] ${draftEntranceView.draft?.state?.contentDraftText}",
                    Dimens.draftTagColor,
                    Dimens.draftTextColor
                )
                // For drafts only the edit icon is dimmed, using the same enabled check as the
                // failure state.
                draftEntranceView.editIcon.alpha = if (GroupStateManager.groupFor(bean.group.id).isEnabled) 1.0f else 0.3f
            }
        }
    }
}
