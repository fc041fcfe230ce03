/*
 * Round add button for joining a group, which switches among default, loading, disabled and active
 * looks by overriding LoadingButton's state hooks. An oval container holds the add icon and a
 * Lottie loading animation, both centred. A separate hint text replaces the container once the
 * button is disabled. Each hook sets clickability and isLoading, then changes which children are
 * visible.
 */
package com.android.community.supreme.business.ui.group.discover.feed.widget

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import app.anim.config.Dimens
import app.ui.button.LoadingButton
import app.loading.LottieLoadingView
import com.lorrarex.android.community.supreme.R

class JoinGroupButton(context: Context) : LoadingButton(context) {

    private val loadingView = LottieLoadingView(context).apply {
        // The loading animation starts hidden and is shown only in the loading state.
        setAnimRes("buttonWhiteLoading.json")
    }

    private val icon: ImageView = ImageView(context)
    private val container = FrameLayout(context)

    private val hint: TextView = TextView(context)

    init {
        // The container is added first because initIcon and initLoadingView put their views inside
        // it; the hint is added to the button itself.
        initContainer()
        initIcon()
        initLoadingView()
        initHint()
    }

    private fun initContainer(){
        container.background = GradientDrawable().apply {
            shape = GradientDrawable.OVAL
            val containerColor = Dimens.containerColor
            setColor(containerColor)

            val containerRadius = Dimens.containerRadius.toFloat()
            cornerRadius = containerRadius
        }

        val size = Dimens.controlSize
        // Square controlSize sides make the oval a circle, aligned to the button's right.
        addView(container, FrameLayout.LayoutParams(size, size).also {
            it.gravity = Gravity.RIGHT
        })
    }

    private fun initHint(){
        hint.text = "已加入"
        hint.visibility = View.INVISIBLE
        hint.setTextColor(Dimens.hintColor)
        hint.textSize = 12f

        addView(hint, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT).also {
            it.gravity = Gravity.CENTER
        })
    }

    private fun initIcon(){
        icon.setImageResource(R.drawable.icon_add)

        container.addView(icon, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT).also {
            it.gravity = Gravity.CENTER
        })
    }

    private fun initLoadingView(){
        loadingView.visibility = INVISIBLE

        val size = Dimens.controlSize
        container.addView(loadingView, LayoutParams(size, size).also {
            it.gravity = Gravity.CENTER
        })
    }

    override fun onDisabled() {
        isClickable = false
        isLoading = false

        hint.visibility = VISIBLE
        // Hiding the container hides the icon and the loading animation with it, leaving only the
        // hint.
        container.visibility = GONE
    }

    override fun onActive() {
        isClickable = true
    }

    /**
     * Restores every child's visibility, so it undoes both the disabled and the loading looks.
     */
    override fun onDefault() {
        isClickable = true
        isLoading = false

        container.visibility = VISIBLE
        icon.visibility = VISIBLE
        loadingView.visibility = INVISIBLE
        hint.visibility = INVISIBLE
    }

    override fun onLoadingStart() {
        // Clicks are blocked while loading, so repeated taps cannot fire the join listener again.
        isClickable = false
        isLoading = true

        icon.visibility = INVISIBLE
        loadingView.visibility = VISIBLE
        loadingView.startLoading()
    }

    override fun onLoadingCancel() {
        isClickable = false
        isLoading = false

        loadingView.stopLoading()
        loadingView.visibility = INVISIBLE
    }
}
