/*
 * Builds a demo screen in code: a vertical LinearLayout holding a loading button, a selection
 * checkbox and a subscribe status view, each centered horizontally with the same top margin. Every
 * view gets its own inner click listener. The loading button shows its loading state and is reset
 * after five seconds. The checkbox flips its selected flag, and the subscribe view flips its
 * enabled flag. The listeners read the lateinit fields, which onCreate assigns before attaching
 * them, so that order must hold.
 */
package com.android.community.supreme.business.ui.other.demo.ui

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.os.Handler
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout

import androidx.appcompat.app.AppCompatActivity

import app.anim.config.Dimens
import app.ui.button.GoldenButton
import app.loading.LottieLoadingView
import app.source.checkbox.SelectionCheckBox
import app.ui.subscribe.SubscribeStatusView
import app.source.feed.SelectState
import app.util2.StringLogUtils

class TestButtonActivity : AppCompatActivity() {

    /**
     * Lateinit fields are assigned only in onCreate, and reading one earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mLoadingButton: GoldenButton

    lateinit var subscribeMissionBtn: SubscribeStatusView

    lateinit var mainView: LinearLayout

    /**
     * Only passed as the checkbox's initial state; later clicks change the view's isSelected, not
     * this field.
     */
    var state = SelectState.UNSELECTED

    lateinit var mSourceLoadingButton: SelectionCheckBox


    inner class LoadingToggleListener : View.OnClickListener {
        override fun onClick(v: View?) {
            // Both branches just invert isSelected, so every click flips the selection.
            if (mSourceLoadingButton.isSelected) {
                mSourceLoadingButton.isSelected =
                    false
            } else {
                mSourceLoadingButton.isSelected =
                    true
            }
        }
    }

    inner class ToggleClickListener : View.OnClickListener {

        override fun onClick(v: View?) {
            // Each click inverts the current enabled flag, starting from whatever state
            // unsubscribe() left it in.
            subscribeMissionBtn.isEnabled = !(subscribeMissionBtn.isEnabled)
        }
    }

    inner class LoadingClickListener : View.OnClickListener {
        override fun onClick(v: View?) {
            mLoadingButton.startLoading()
            // A no-argument Handler binds to the current thread's looper, so the reset runs on the
            // UI thread 5000 ms later; repeated clicks queue separate resets, each firing five
            // seconds after its own click.
            Handler().postDelayed({
                mLoadingButton.toDefault()

            }, 5 * 1000L)
        }

    }

    interface ResultCallback {
        fun onSuccess()
        fun onFail()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.setBackgroundDrawable(ColorDrawable(Dimens.windowColor))
        mainView = LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
        }
        val buttonSize = Dimens.buttonSize
        mLoadingButton = GoldenButton(this).apply {
            text = "profile loading button"
            setTextColor(Color.WHITE)
            setLoading(
                LottieLoadingView.createWhiteLoading(context).apply {
                    // The spinner is a buttonSize square, centered through FrameLayout params.
                    layoutParams =
                        FrameLayout.LayoutParams(buttonSize, buttonSize).also { it.gravity = Gravity.CENTER }
                })
            // default and disabled states share one drawable
            val defaultDrawable = StringLogUtils.createRoundedDrawable(
                Color.TRANSPARENT, Dimens.defaultColor, buttonSize.toFloat())
            setDefaultBackgroundDrawable(defaultDrawable)
            setDisableBackgroundDrawable(defaultDrawable)
            setActiveBackgroundDrawable(GradientDrawable().apply {
                shape = GradientDrawable.RECTANGLE
                setColor(Dimens.activeColor)
                // GradientDrawable clamps the corner radius to half the shorter side, so a radius
                // of buttonSize gives fully rounded ends whenever the button height is at most
                // twice buttonSize.
                cornerRadius = buttonSize.toFloat()
            })
            // Called after all three drawables are set, so the button starts out showing the
            // default background.
            toDefault()
            setOnClickListener(LoadingClickListener())
        }
        mainView.addView(
            mLoadingButton, LinearLayout.LayoutParams(Dimens.loadingWidth, Dimens.loadingHeight)
                .apply { gravity = Gravity.CENTER_HORIZONTAL; topMargin = Dimens.topMargin })
        mSourceLoadingButton = SelectionCheckBox(this, state).apply {
            setOnClickListener(LoadingToggleListener())
        }
        mainView.addView(mSourceLoadingButton,
            LinearLayout.LayoutParams(buttonSize, buttonSize).apply {
                gravity = Gravity.CENTER_HORIZONTAL; topMargin = Dimens.topMargin
            })
        subscribeMissionBtn = SubscribeStatusView(this).apply {
            unsubscribe()
        }

        mainView.addView(subscribeMissionBtn,
            LinearLayout.LayoutParams(Dimens.subscribeWidth, Dimens.subscribeHeight)
                .apply { gravity = Gravity.CENTER_HORIZONTAL; topMargin = Dimens.topMargin })
        subscribeMissionBtn.setOnClickListener(ToggleClickListener())
        // Runs after every child is added, so the whole tree is attached at once.
        setContentView(mainView)
    }
}
