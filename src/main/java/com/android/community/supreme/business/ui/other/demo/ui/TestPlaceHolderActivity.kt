/*
 * Shows a PlaceHolderView in its error state, filling a plain dark full-screen frame. Before
 * super.onCreate, the window is set to draw its own transparent status bar with dark icons, and
 * content is laid out behind that bar. A StatusBarTint listener is attached to the decor view's
 * layout changes.
 */
package com.android.community.supreme.business.ui.other.demo.ui

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.WindowManager
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import app.anim.config.Dimens
import app.ui.component.PlaceHolderView
import app.util.StatusBarTint

class TestPlaceHolderActivity : AppCompatActivity() {
    private lateinit var placeHolderView: PlaceHolderView
    private lateinit var mContext: Context
    private lateinit var mainView: FrameLayout

    override fun onCreate(savedInstanceState: Bundle?) {
        // 沉浸式状态栏
        this.window.apply {
            // Clearing the translucent flag and adding FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS are both
            // needed for the statusBarColor set below to take effect.
            this.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            // LAYOUT_FULLSCREEN lets content extend under the status bar. LIGHT_STATUS_BAR asks
            // for dark status bar icons.
            this.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            this.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            this.statusBarColor = Color.TRANSPARENT
            // The listener is called on every layout change of the decor view, not just once.
            this.decorView.addOnLayoutChangeListener(StatusBarTint(this@TestPlaceHolderActivity, this.decorView, this))
        }
        super.onCreate(savedInstanceState)
        mContext = this
        mainView = FrameLayout(mContext).apply {
            this.background = GradientDrawable().apply {
                setShape(GradientDrawable.RECTANGLE)
                setColor(Dimens.colorMavelousBlack)
                // A zero radius keeps the background a sharp-cornered fill of
                // Dimens.colorMavelousBlack.
                setCornerRadius(0F)
            }
        }
        setContentView(mainView)
        placeHolderView = PlaceHolderView(mContext)
        // The error state is set before the view is attached to mainView.
        placeHolderView.showError()
        // 在mainView中加入 PlaceHolderView
        mainView.addView(placeHolderView, FrameLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT))
    }
}
