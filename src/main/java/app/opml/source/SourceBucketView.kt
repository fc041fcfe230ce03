/*
 * Builds a bottom panel for choosing subscription sources. A rounded container holds a centred
 * hint, a confirm button, a horizontal source list and two edge overlay layers. Construction reads
 * SourceBucketManager.hasSources() to pick the hint and list visibility and the button icon.
 * updateConfirmButton and refreshViews read the same flag again later to rebind the button and
 * swap the hint and list. The two confirm callbacks are stored on the view so each state change
 * can wrap the matching one in EnabledClickListener or DisabledClickListener.
 */
package app.opml.source

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.animation.item.ItemAnimator as CallbackItemAnimator
import app.anim.config.Dimens
import com.android.community.supreme.common.widget.RoundRectLayout
import com.lorrarex.android.community.supreme.R

/**
 * 添加订阅源的板块
 */
class SourceBucketView(context: Context) : FrameLayout(context) {

    /**
     * Rounded panel pinned to the bottom of this view; the hint, button, list and both layers are
     * all added to it rather than to this view.
     */
    private lateinit var container: RoundRectLayout

    private lateinit var hint: TextView

    private lateinit var confirmButton: LoadingForwardView

    lateinit var recyclerView: RecyclerView

    lateinit var leftLayer: FrameLayout

    lateinit var rightLayer: FrameLayout

    /**
     * Kept so updateConfirmButton can rewrap it whenever the button switches to the enabled state.
     */
    private var confirmAbleListener: (() -> Unit)? = null

    /**
     * Kept so updateConfirmButton can rewrap it whenever the button switches to the disabled
     * state.
     */
    private var confirmUnableListener: (() -> Unit)? = null

    @JvmField var isAdd = false

    var pendingIndex = 0

    var pendingCount = 0

    /**
     * Reset to false every time the view is attached to a window.
     */
    var needsRefresh = false

    init {

        setBackgroundResource(R.drawable.bg_source_bucket)
        run {
            container = RoundRectLayout(context).apply {
                background = context.getDrawable(R.drawable.bucket_bg)
                setRoundMode(5)
                cornerRadius = Dimens.cornerRadius.toInt()
            }
            // Width is MATCH_PARENT (-1) minus the side margins, and the height is fixed at
            // bucketHeight; gravity pins it to the bottom centre.
            val lp = FrameLayout.LayoutParams(-1, Dimens.bucketHeight).apply {
                this.gravity = Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL
                leftMargin = Dimens.containerMargin
                rightMargin = Dimens.containerMargin
                bottomMargin = Dimens.containerMargin
            }
            addView(container, lp)
        }
        run {
            hint = TextView(context).apply {
                this.text = "请先选择要添加的订阅源"
                this.textSize = 14f
                this.setTextColor(Dimens.hintTextColor)
                // Same rule as refreshViews: when the manager has sources the hint is shown,
                // otherwise it is hidden and the list is shown instead.
                this.visibility = if (SourceBucketManager.hasSources()) {
                    View.VISIBLE
                } else {
                    View.INVISIBLE
                }
            }
            val lp = FrameLayout.LayoutParams(-2, -2).apply {
                this.gravity = Gravity.CENTER
            }
            container.addView(hint, lp)
        }
        run {
            confirmButton = LoadingForwardView(context).apply {
                // The initial icon follows the same branch as updateConfirmButton, but no click
                // listener is bound until a confirm listener is set or the button is refreshed.
                if (SourceBucketManager.hasSources()) {
                    forwardButton.setImageResource(R.drawable.ic_forward_disable)
                } else {
                    forwardButton.setImageResource(R.drawable.ic_forward_enable)
                }
            }
            val size = Dimens.confirmButtonSize
            val lp = FrameLayout.LayoutParams(size, size).apply {
                // shows the whole bucket view
                visibility = View.VISIBLE
                this.gravity = Gravity.RIGHT
                this.topMargin = Dimens.confirmButtonMargin
                this.rightMargin = Dimens.confirmButtonMargin
            }
            container.addView(confirmButton, lp)
        }
        run {
            // The list receives this bucket view, as do its item animator callback and scroll
            // listener below.
            recyclerView = SourceRecyclerView(this, context).apply {
                background = GradientDrawable().apply {
                    this.shape = GradientDrawable.RECTANGLE
                    this.setColor(Color.WHITE)
                    this.cornerRadius = Dimens.cornerRadius.toFloat()
                }
                this.layoutManager = LinearLayoutManager(context).apply {
                    this.orientation = RecyclerView.HORIZONTAL
                }
                this.itemAnimator = CallbackItemAnimator(BucketCallback(this@SourceBucketView))
                this.addOnScrollListener(ScrollListener(this@SourceBucketView))
                // Always the opposite of the hint's visibility, so exactly one of the two is
                // visible after construction.
                this.visibility = if (SourceBucketManager.hasSources()) {
                    View.INVISIBLE
                } else {
                    View.VISIBLE
                }
            }
            val lp = FrameLayout.LayoutParams(-1, Dimens.recyclerHeight).apply {
                this.topMargin = Dimens.recyclerTopMargin
                // The right margin equals the bucket height, reserving the right strip; rightLayer
                // uses the same margin, so its fade ends where the list ends.
                this.rightMargin = Dimens.bucketHeight
            }
            container.addView(recyclerView, lp)
        }
        run {
            // The left overlay spans the full bucket height at the left edge and starts hidden; it
            // is public so other code can toggle it.
            leftLayer = FrameLayout(context).apply {
                setBackgroundResource(R.drawable.source_bucket_layer)
                this.visibility = View.INVISIBLE
            }
            val lp = FrameLayout.LayoutParams(Dimens.leftLayerWidth, Dimens.bucketHeight)
            container.addView(leftLayer, lp)
        }
        run {
            rightLayer = FrameLayout(context).apply {
                // Horizontal gradient from gradientStartColor to white, fading the list's right
                // edge into the panel background.
                background = GradientDrawable().apply {
                    shape = GradientDrawable.RECTANGLE
                    orientation = GradientDrawable.Orientation.LEFT_RIGHT
                    colors = intArrayOf(Dimens.gradientStartColor, Color.WHITE)
                }
                visibility = View.INVISIBLE
            }
            val lp = FrameLayout.LayoutParams(Dimens.rightLayerWidth, Dimens.bucketHeight).apply {
                this.gravity = Gravity.RIGHT
                this.rightMargin = Dimens.bucketHeight
            }
            container.addView(rightLayer, lp)
        }
    }

    /**
     * Each call replaces any earlier click listener on the button; a null callback leaves clicks
     * doing nothing.
     */
    private fun setConfirmButtonAble(confirmAbleListener: (() -> Unit)?) {
        confirmButton.setOnClickListener(EnabledClickListener(confirmAbleListener))
    }

    private fun setConfirmButtonUnable(confirmUnableListener: (() -> Unit)?) {
        confirmButton.setOnClickListener(DisabledClickListener(confirmUnableListener))
    }

    class EnabledClickListener(private val confirmAbleListener: (() -> Unit)?) : View.OnClickListener {
        override fun onClick(v: View) {
            confirmAbleListener?.invoke()
        }
    }

    class DisabledClickListener(private val confirmUnableListener: (() -> Unit)?) : View.OnClickListener {
        override fun onClick(v: View) {
            confirmUnableListener?.invoke()
        }
    }

    /**
     * When the manager has sources, the button gets the disabled listener and icon; otherwise it
     * gets the enabled ones, so the button's behaviour always matches its icon.
     */
    fun updateConfirmButton() {
        if (SourceBucketManager.hasSources()) {
            setConfirmButtonUnable(confirmUnableListener)
            this.confirmButton.forwardButton.setImageResource(R.drawable.ic_forward_disable)
        } else {
            setConfirmButtonAble(confirmAbleListener)
            this.confirmButton.forwardButton.setImageResource(R.drawable.ic_forward_enable)
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        needsRefresh = false
    }

    /**
     * Rebinds immediately, so the new callback takes effect even if the enabled state did not
     * change.
     */
    fun setConfirmButtonAbleListener(listener: (() -> Unit)?) {
        confirmAbleListener = listener
        updateConfirmButton()
    }

    /**
     * Also calls updateConfirmButton, but the new callback is only bound if the button is
     * currently in the disabled state.
     */
    fun setConfirmButtonUnableListener(listener: (() -> Unit)?) {
        confirmUnableListener = listener
        updateConfirmButton()
    }

    fun setIsAdd(isAdd: Boolean) {
        this.isAdd = isAdd
    }

    companion object {

        /**
         * 刷新视图
         * */
        @JvmStatic
        fun refreshViews(bucketView: SourceBucketView) {
            // Refreshes the button first, then shows either the hint or the list, keeping the same
            // pairing used at construction.
            bucketView.updateConfirmButton()
            if (SourceBucketManager.hasSources()) {
                bucketView.recyclerView.visibility = View.INVISIBLE
                bucketView.hint.visibility = View.VISIBLE
            } else {
                bucketView.recyclerView.visibility = View.VISIBLE
                bucketView.hint.visibility = View.INVISIBLE
            }
        }
    }
}
