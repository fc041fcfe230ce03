/*
 * A full-screen transparent dialog places a tip view beside a target view. It adds an arrow image
 * at the target's horizontal centre and an optional extra view centred on the target. In onCreate
 * each view is measured against the real display size and positioned by left and top margins
 * inside a masked FrameLayout. The tip goes above the target when there is more room above and
 * otherwise below, with the arrow rotated. show does nothing once the owning activity is
 * finishing.
 */
package app.tips

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.graphics.Point
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView
import com.lorrarex.android.community.supreme.R
import app.anim.config.Dimens

class TipsDialog(private val context: Activity, private val tipsView: View, private val extraView: View?,
                 private val targetView: View?, private val offsetX: Int, private var offsetY: Int) :
    Dialog(context, R.style.Activity_Transparent) {

    /** 布局 */
    private val container: FrameLayout =
        FrameLayout(context).apply { setBackgroundColor(Dimens.dialogMaskColor) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Dim and window background are cleared, so only the container's mask colour covers the
        // screen.
        window?.run {
            setDimAmount(0.0f)
            setBackgroundDrawableResource(android.R.color.transparent)
        }
        val lp = window?.attributes
        lp?.dimAmount = 0.0f
        window?.attributes = lp
        window?.setLayout(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)
        window?.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)

        val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val screenWidth = Point().apply { windowManager.defaultDisplay.getRealSize(this) }.x
        val screenHeigh = Point().apply { windowManager.defaultDisplay.getRealSize(this) }.y
        // UNSPECIFIED lets each view report its natural size, with the screen size only as a hint.
        val widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(screenWidth, View.MeasureSpec.UNSPECIFIED)
        val heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(screenHeigh, View.MeasureSpec.UNSPECIFIED)
        val imageView = ImageView(context).apply { setImageResource(R.drawable.ic_tips_arrow) }
        imageView.measure(widthMeasureSpec, heightMeasureSpec)
        val iw = imageView.measuredWidth
        val ih = imageView.measuredHeight
        tipsView.measure(widthMeasureSpec, heightMeasureSpec)
        val w = tipsView.measuredWidth
        val h = tipsView.measuredHeight

        // With no target the location stays 0,0 and the size 0, so the tip is placed below the
        // top-left corner of the screen.
        val local = IntArray(2).apply { targetView?.getLocationOnScreen(this) }
        val lx = local[0]
        val ly = local[1]
        val ow = (targetView?.width ?: 0)
        val oh = (targetView?.height ?: 0)
        // rx is the target's horizontal centre and ry its bottom edge: a target at x=100 with
        // width 60 gives rx=130.
        val rx = (lx + ow * 0.5).toInt()
        val ry = ly + oh
        // 目标视图下方的剩余空间
        val spaceBelow = screenHeigh - ly - oh
        // rly is the target's vertical centre, used only for the extra view.
        val rly = (ly + oh * 0.5).toInt()
        // Centres the tip on rx, then keeps it on screen: with a screen 1080 wide, w=400 and
        // rx=1000, lvx=800 overflows by 120, so lvx becomes 680; a tip wider than the screen
        // starts at 0.
        var lvx = (rx - w * 0.5).toInt()
        if (lvx < 0) {
            lvx = 0
        } else {
            val avw = screenWidth - (lvx + w)
            if (avw < 0) {
                lvx += avw
                if (lvx < 0) {
                    lvx = 0
                }
            }
        }

        val tvy: Int
        val ivy: Int
        // 上方空间更大时提示显示在目标视图上方，否则显示在下方并翻转箭头
        if (ly > spaceBelow) {
            // After the sign flip, a positive offsetY moves the tip further up, away from the
            // target.
            offsetY = -offsetY
            tvy = ly - h + offsetY
            // The arrow's top sits on the tip's bottom edge, between the tip and the target.
            ivy = tvy + h
        } else {
            imageView.rotation = 180f
            tvy = ry + offsetY
            // The arrow ends at the tip's top edge.
            ivy = tvy - ih
        }
        // offsetX is added after clamping, so it is not limited to the screen, and the arrow does
        // not follow it.
        addView(tipsView, w, h, lvx + offsetX, tvy)
        // The arrow is centred on rx, not on the clamped tip.
        addView(imageView, iw, ih, rx - (iw * 0.5).toInt(), ivy)
        extraView?.run {
            measure(widthMeasureSpec, heightMeasureSpec)
            val vw = measuredWidth
            val vh = measuredHeight
            // The extra view is centred on the target's centre point (rx, rly).
            addView(this, vw, vh,
                rx - (vw * 0.5).toInt(), rly - (vh * 0.5).toInt())
        }
        setContentView(container)
    }

    override fun show() {
        if (!context.isFinishing) {
            super.show()
        }
    }

    /**
     * Fixes the view at its measured size and at absolute position (x, y) in the container.
     */
    private fun addView(view: View, width: Int, height: Int, x: Int, y: Int) {
        container.addView(view, FrameLayout.LayoutParams(width, height).apply {
            leftMargin = x
            topMargin = y
        })
    }
}
