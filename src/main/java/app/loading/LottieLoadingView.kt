/*
 * Wraps a Lottie animation view that fills a frame and shows a loading animation chosen by asset
 * name. The companion factories preselect one of two assets. Playback repeats indefinitely unless
 * setRepeatCount changes it, and it begins only when startLoading is called.
 */
package app.loading

import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieDrawable

class LottieLoadingView(context: Context) : FrameLayout(context) {

    /** 动画视图 */
    private lateinit var mLottieAnimatorView: LottieAnimationView

    /** 重复次数 */
    private var repeatCount: Int = LottieDrawable.INFINITE

    init {
        mLottieAnimatorView = LottieAnimationView(context).apply {
            // The label is needed because inside apply a bare repeatCount refers to the animation
            // view's own property.
            repeatCount = this@LottieLoadingView.repeatCount
        }
        addView(mLottieAnimatorView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT).apply {
            gravity = Gravity.CENTER_HORIZONTAL
        })
    }

    /**
     * GONE on the frame also hides the animation view, and any other value shows it; play state is
     * not touched here.
     */
    override fun setVisibility(visibility: Int) {
        super.setVisibility(visibility)
        if (visibility == View.GONE) {
            mLottieAnimatorView.visibility = View.GONE
        } else {
            mLottieAnimatorView.visibility = View.VISIBLE
        }
    }

    /** 开始加载 */
    fun startLoading() {
        // Forces the view visible first, because stopLoading leaves visibility as it is.
        mLottieAnimatorView.visibility = View.VISIBLE
        mLottieAnimatorView.playAnimation()
    }

    /** 停止加载 */
    fun stopLoading() {
        // Cancels playback without changing visibility.
        mLottieAnimatorView.cancelAnimation()
    }

    /** 设置动画资源 */
    fun setAnimRes(res: String) {
        // res is an asset file name, as the factories pass, for example buttonWhiteLoading.json.
        mLottieAnimatorView.setAnimation(res) // 设置动画文件名
    }

    /** 重复次数 */
    fun setRepeatCount(repeatCount: Int) {
        // Applies to the view immediately; LottieDrawable.INFINITE loops forever.
        mLottieAnimatorView.repeatCount = repeatCount
    }

    companion object {

        /**
         * 创建白色动画
         */
        @JvmStatic
        fun createWhiteLoading(context: Context): LottieLoadingView {
            return LottieLoadingView(context).apply {
                setAnimRes("buttonWhiteLoading.json")
            }
        }

        /**
         * 创建金色动画
         */
        @JvmStatic
        fun createGoldenLoading(context: Context): LottieLoadingView {
            return LottieLoadingView(context).apply {
                setAnimRes("buttonGoldenLoading.json")
            }
        }
    }
}
