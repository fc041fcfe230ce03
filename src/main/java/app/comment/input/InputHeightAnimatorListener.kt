/*
 * Applies each animated height value to the input layout's params and reassigns them so the new
 * height takes effect; frames are skipped while the layout or its params are null.
 */
package app.comment.input

import android.animation.ValueAnimator
import com.bytedance.components.comment.dialog.view.BaseCommentInputView

/**
 * 输入区高度渐变监听器
 */
class InputHeightAnimatorListener(val inputView: BaseCommentInputView) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(animation: ValueAnimator) {
        val mInputLayout = inputView.mInputLayout
        if (mInputLayout?.layoutParams == null) {
            return
        }
        val param = mInputLayout.layoutParams
        val value = animation.animatedValue as Int
        param.height = value
        inputView.mInputLayout?.layoutParams = param
    }
}
