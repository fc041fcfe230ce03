/*
 * Switches the comment input between full-screen and normal height on a throttled click. It
 * refreshes the max heights, picks a target from the current layout height, swaps the extend
 * button's icon and description, logs the choice on a CommentWriteDialog, and animates the layout
 * to the target while fading the button.
 */
package app.comment.input

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.view.View
import androidx.core.view.animation.PathInterpolatorCompat
import app.comment.dialog.CommentWriteDialog
import app.common.json.ThrottledClickListener
import com.bytedance.common.utility.UIUtils
import com.bytedance.components.comment.dialog.view.BaseCommentInputView
import com.bytedance.ugc.comment.R

class FullScreenToggleListener(val inputView: BaseCommentInputView) : ThrottledClickListener() {

    override fun onThrottledClick(v: View) {
        var top = BaseCommentInputView.DEFAULT_INT
        inputView.updateEditTextMaxHeight()
        // Nothing happens unless both refreshed max heights are positive.
        if (inputView.editTextFullScreenMaxHeight > 0 && inputView.editTextInputMaxHeight > 0) {
            val rawHeight = inputView.mInputLayout?.height ?: 0
            val height: Int
            // A layout shorter than the full-screen max expands, for example 500 with a max of
            // 1200 animates to 1200; otherwise it collapses.
            if (rawHeight < inputView.editTextFullScreenMaxHeight) {
                inputView.mCommentEditInputView.getEditText().maxHeight = inputView.editTextFullScreenMaxHeight
                height = inputView.editTextFullScreenMaxHeight
                inputView.mEditTextExtendBtn?.setImageResource(R.drawable.comment_publish_in)
                inputView.mEditTextExtendBtn?.contentDescription = "收起全屏"
                (inputView.mContentActionListener as CommentWriteDialog?)?.logWriteWindowClick(true)
            } else {
                var selectedImageTop = 0
                val visibility = inputView.mSelectedImageViewContainer?.visibility
                if (visibility == View.GONE) {
                    selectedImageTop = 0
                } else {
                    val containerHeight = inputView.mSelectedImageViewContainer?.height ?: 0
                    // A visible image container adds its height plus a 10dp gap; a gone one adds
                    // nothing.
                    selectedImageTop = containerHeight + UIUtils.dip2Px(inputView.context, 10.0f).toInt()
                }
                inputView.mCommentEditInputView.getEditText().maxHeight = inputView.editTextInputMaxHeight
                // Text already at the input max collapses to that max; otherwise the target is
                // text height plus image space, for example text 300, max 600, container 200 and a
                // 30 px gap give 530.
                height = if (inputView.mCommentEditInputView.getEditText().height >= inputView.editTextInputMaxHeight) {
                    inputView.editTextInputMaxHeight
                } else {
                    inputView.mCommentEditInputView.getEditText().height + selectedImageTop
                }
                inputView.mEditTextExtendBtn?.setImageResource(R.drawable.comment_publish_out)
                inputView.mEditTextExtendBtn?.contentDescription = "全屏编辑"
                (inputView.mContentActionListener as CommentWriteDialog?)?.logWriteWindowClick(false)
            }
            val heightAnimator = ValueAnimator.ofInt(rawHeight, height)
            heightAnimator.interpolator = PathInterpolatorCompat.create(0.34f, 0.69f, 0.1f, 1.0f)
            heightAnimator.duration = 400L
            heightAnimator.addUpdateListener(InputHeightAnimatorListener(inputView))
            heightAnimator.addListener(InputAnimatorListener(inputView))
            heightAnimator.start()
            
            // Fades the button from 0.3 to transparent and back to opaque over the same 400 ms as
            // the height change.
            val alphaAnimator = ObjectAnimator.ofFloat(inputView.mEditTextExtendBtn, "alpha", 0.3f, 0.0f, 1.0f)
            alphaAnimator.duration = 400L
            alphaAnimator.start()
        }
    }
}
