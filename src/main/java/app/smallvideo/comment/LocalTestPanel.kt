/*
 * Inflates a local test panel from a ViewStub, with a text panel and a collapse button that
 * animates the root between its measured size and a 50dp square. The first tap records the
 * measured size and builds two 500 ms animators, one for width and one for height, each running
 * from 1 to the ratio of measured to collapsed size. On every tap the current width sets a
 * direction flag, which goes with an axis index of 0 or 1 to a fresh ExpandSizeAnimatorListener on
 * each animator.
 */
package app.smallvideo.comment

import android.animation.ValueAnimator
import android.view.View
import android.view.ViewStub
import android.widget.TextView
import com.bytedance.common.utility.UIUtils
import com.ss.android.ugc.detail.R
import unnamed.ExpandSizeAnimatorListener

class LocalTestPanel(viewStub: ViewStub) {

    var widthAnimator: ValueAnimator? = null
    var heightAnimator: ValueAnimator? = null
    var collapsedWidth: Int = 0
    var collapsedHeight: Int = 0
    var originalWidth: Int = 0
    var originalHeight: Int = 0
    var widthScale: Float = 0f
    var heightScale: Float = 0f

    lateinit var root: View
    lateinit var textPanel: TextView
    lateinit var collapseButton: TextView

    companion object {

        /**
         * Maps negative status codes from -7899 to -7889 to readable messages; a lookup for any
         * other code returns null.
         */
        @JvmField
        val ERROR_MESSAGES = mapOf(
            -7899 to "业务方未调openTextureSR",
            -7898 to "异步初始化中",
            -7897 to "未调play",
            -7896 to "初始化失败",
            -7895 to "执行失败",
            -7894 to "特效已初始化，但是并没有使用包含该特效的render",
            -7893 to " texturerender没有初始化",
            -7892 to " FPS超过30，不支持",
            -7891 to "分辨率不支持",
            -7890 to "业务方关闭特效",
            -7889 to "未知原因特效未初始化")

    }

    init {
        collapsedWidth = UIUtils.dip2Px(viewStub.context, 50f).toInt()
        collapsedHeight = UIUtils.dip2Px(viewStub.context, 50f).toInt()
        // -1 means the expanded size is not captured yet, and the first tap fills it from the
        // laid-out root.
        originalWidth = -1
        originalHeight = -1
        widthScale = 1f
        heightScale = 1f

        viewStub.layoutResource = R.layout.smallvideo_detail_local_test_panel_layout
        root = viewStub.inflate()

        textPanel = root.findViewById(R.id.tv_local_test_panel)
        collapseButton = root.findViewById(R.id.collapse)
        collapseButton.setOnClickListener {
            if (originalWidth == -1) {
                originalWidth = root.width
                originalHeight = root.height
                // Example: a 300x150 px panel with a 50dp target of 100 px at density 2 gives
                // widthScale 3.0 and heightScale 1.5.
                widthScale = originalWidth.toFloat() / collapsedWidth
                heightScale = originalHeight.toFloat() / collapsedHeight
                widthAnimator = ValueAnimator.ofFloat(1f, widthScale).setDuration(500)
                heightAnimator = ValueAnimator.ofFloat(1f, heightScale).setDuration(500)
            }
            // A root wider than the collapsed width counts as expanded, and that flag goes to both
            // listeners as the direction.
            val isExpanded = root.width > collapsedWidth;
            val widthAnimator = widthAnimator
            if (widthAnimator != null) {
                // Taps during a running width animation are ignored; the height animator is not
                // checked on its own because both start together with equal durations.
                if (widthAnimator.isRunning) {
                    return@setOnClickListener
                }
                // Clearing old listeners stops the listeners of earlier taps from piling up on the
                // reused animator.
                widthAnimator.removeAllUpdateListeners()
                widthAnimator.addUpdateListener(ExpandSizeAnimatorListener(0, this, isExpanded))
                widthAnimator.start()
            }
            val heightAnimator = heightAnimator
            if (heightAnimator != null) {
                heightAnimator.removeAllUpdateListeners()
                heightAnimator.addUpdateListener(ExpandSizeAnimatorListener(1, this, isExpanded))
                heightAnimator.start()
            }
        }
    }

}
