/*
 * Draws the gap between two blocks while the user drags past the end of one. It shows a hint text,
 * an arrow and a Lottie animation, placed at the bottom when dragging up and at the top when
 * dragging down. The pager drives it through onStateChanged. That method rebuilds the child layout
 * only on a direction change or after markDirty. It restyles only when the direction, release
 * readiness or a user setting changes. The cached last values make repeated calls with the same
 * inputs do little.
 */
package app.post.anim

import android.content.Context
import android.graphics.Color
import android.os.Vibrator
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.OneShotPreDrawListener
import androidx.core.view.isVisible
import app.anim.config.Dimens
import app.block.presenter.BlockDataSource
import app.community.util.forwardToHandler
import app.detail.block.DetailArgBean
import app.view.observer.LayoutStateListener
import account.login.UserService
import cn.lorrarex.android.toolkit.vblock.BlockData
import com.airbnb.lottie.LottieAnimationView
import com.android.community.supreme.base.SupremeApplication
import com.android.community.supreme.generated.Feed
import com.lorrarex.android.community.supreme.R

class CenterMarginView(context: Context) : FrameLayout(context), LayoutStateListener {

    private val hintText: TextView
    private val arrowView: ImageView
    @JvmField
    val animationView: LottieAnimationView
    /**
     * These are null at first, so the first onStateChanged call always rebuilds and restyles.
     */
    private var lastDirectionUp: Boolean? = null
    private var lastReleaseReady: Boolean? = null
    private var dirty: Boolean = false
    private var lastSettingEnabled: Boolean? = null
    /**
     * Must be set before the first onStateChanged call, because reading a lateinit field earlier
     * throws.
     */
    lateinit var dataSource: BlockDataSource<BlockData>
    /**
     * This block's index in dataSource; when dragging down, the gap is styled from the data at
     * adjacentPosition instead.
     */
    var position: Int = -1
    var adjacentPosition: Int = -1
    var titleBar: View? = null

    /** The pager this margin sits in, and the block views above and below it; the adapter sets them on each bind. */
    var pagerView: View? = null
    var topContent: View? = null
    var bottomContent: View? = null

    init {
        hintText = TextView(context)
        hintText.textSize = 12f
        hintText.gravity = Gravity.CENTER
        hintText.setTextColor(Dimens.hintTextColor)
        arrowView = ImageView(context)
        arrowView.setImageResource(R.drawable.pull_next)
        animationView = LottieAnimationView(context)
        animationView.visibility = View.INVISIBLE
        animationView.setAnimation("lottie/slide_over_scroll_narrow.json")
        setBackgroundColor(Dimens.backgroundColor)
    }

    /**
     * Makes the next onStateChanged rebuild and restyle even when its inputs match the cached
     * ones.
     */
    override fun markDirty() {
        dirty = true
    }

    override fun onStateChanged(directionUp: Boolean, releaseReady: Boolean) {
        if (directionUp) {
            // Runs on every call while dragging up, before any check of the cached state.
            dataSource.preload(position)
        }
        if (dirty || lastDirectionUp != directionUp) {
            // The same three views are added again, so they must be detached first; addView throws
            // for a child that still has a parent.
            removeAllViews()
            if (directionUp) {
                addView(
                    hintText, LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                        gravity = Gravity.CENTER_HORIZONTAL or Gravity.BOTTOM
                        bottomMargin = Dimens.hintMargin
                    }
                )
                // Dragging up puts the views at the bottom with the arrow flipped and the
                // animation at 0 degrees; the downward branch swaps the two rotations.
                arrowView.rotation = 180f
                addView(
                    arrowView, LayoutParams(Dimens.arrowSize, Dimens.arrowSize).apply {
                        gravity = Gravity.CENTER_HORIZONTAL or Gravity.BOTTOM
                        bottomMargin = Dimens.spacing
                    }
                )
                animationView.rotation = 0f
                addView(
                    animationView, LayoutParams(Dimens.arrowSize, Dimens.spacing).apply {
                        gravity = Gravity.CENTER_HORIZONTAL or Gravity.BOTTOM
                        bottomMargin = Dimens.spacing
                    }
                )
            } else {
                addView(
                    hintText, LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                        gravity = Gravity.CENTER_HORIZONTAL or Gravity.TOP
                        topMargin = Dimens.hintMargin
                    }
                )
                arrowView.rotation = 0f
                addView(
                    arrowView, LayoutParams(Dimens.arrowSize, Dimens.arrowSize).apply {
                        gravity = Gravity.CENTER_HORIZONTAL or Gravity.TOP
                        topMargin = Dimens.spacing
                    }
                )
                animationView.rotation = 180f
                addView(
                    animationView, LayoutParams(Dimens.arrowSize, Dimens.spacing).apply {
                        gravity = Gravity.CENTER_HORIZONTAL or Gravity.TOP
                        topMargin = Dimens.spacing
                    }
                )
            }
        }

        val settingEnabled = UserService.instance.getSettings().forwardToHandler("key_user_setting_prefix_1")
        // Example: a second call with the same direction, the same release state and an unchanged
        // setting skips this block and leaves the views as they are.
        if (lastDirectionUp != directionUp || lastReleaseReady != releaseReady || lastSettingEnabled != settingEnabled || dirty) {
            val currentData = dataSource.getData(position)
            val adjacentData = dataSource.getData(adjacentPosition)
            // Dragging up uses this block's data, and dragging down uses the adjacent block's
            // data; data that is not a DetailArgBean counts as no post.
            val data = (if (directionUp) currentData else adjacentData) as? DetailArgBean
            val post = data?.post
            // Toutiao video posts with video info are shown on a black background when the setting is on
            val isTTVideoPost = post != null &&
                (post.type == Feed.PostType.RobotToutiaoVideo || post.type == Feed.PostType.RobotToutiaoShortVideo) &&
                post.toutiaoVideoInfo.toStringUtf8().isNotEmpty()
            // The black background needs both the video-post check and the setting to be true; the
            // title bar takes the same color as the gap.
            val ttVideo = isTTVideoPost && settingEnabled
            val backgroundColor = if (ttVideo) Color.BLACK else Dimens.backgroundColor
            setBackgroundColor(backgroundColor)
            titleBar?.setBackgroundColor(backgroundColor)
            hintText.visibility = if (ttVideo) View.GONE else View.VISIBLE
            arrowView.visibility = if (ttVideo) View.GONE else View.VISIBLE
            // Hidden by default; it is shown only in the release-ready branch, and only when the
            // arrow is visible.
            animationView.visibility = View.GONE
            if (releaseReady) {
                hintText.text = "松手查看"
                hintText.setTextColor(Color.BLACK)
                animationView.visibility = if (arrowView.isVisible) View.VISIBLE else View.GONE
                // The animation takes the arrow's place, so a black-background post, which hides
                // the arrow, shows neither of them.
                arrowView.visibility = GONE
                // Queued for the animation view's next pre-draw, after the visibility change has
                // been laid out.
                OneShotPreDrawListener.add(animationView, PlayAnimationRunnable(animationView, this))
                // Vibrates for 33 ms only when the hint is shown, so black-background posts get no
                // vibration.
                if (hintText.isVisible) {
                    (SupremeApplication.getInstance().getSystemService("vibrator") as Vibrator).vibrate(33L)
                }
            } else {
                if (directionUp) {
                    hintText.text = "上滑查看下条内容"
                } else {
                    hintText.text = "下滑查看上条内容"
                }
                hintText.setTextColor(Dimens.hintTextColor)
                arrowView.setImageResource(R.drawable.pull_next)
            }
        }
        // Cached after every call, including calls that changed nothing, so the next call compares
        // against these inputs.
        dirty = false
        lastSettingEnabled = settingEnabled
        lastDirectionUp = directionUp
        lastReleaseReady = releaseReady
    }
}
