/*
 * Builds a demo screen entirely in code: a vertical LinearLayout holding three buttons, two Lottie
 * loading views and two image loading views, which becomes the content view once it is filled. As
 * they are created, the loading views are collected into two lists. The start and stop buttons
 * each get a LottieOverlayClickListener holding both lists, and the two listeners differ only in
 * the index 0 or 1.
 */
package com.android.community.supreme.business.ui.other.demo.ui

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import app.anim.config.Dimens
import app.loading.ImageLoadingView
import app.loading.LottieLoadingView
import unnamed.LottieOverlayClickListener

class TestLottieActivity : AppCompatActivity() {

    private lateinit var mContext: Context
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mContext = this
        var parent = LinearLayout(this)
        parent.setBackground(GradientDrawable().apply {
            shape = GradientDrawable.RECTANGLE
            setColor(Dimens.pageBackgroundColor)
            cornerRadius = 0f
        })
        // This single LayoutParams object is passed to the three buttons and both image loading
        // views, so any later change to its fields reaches all five views.
        val layoutParams =
            LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                gravity = Gravity.CENTER_HORIZONTAL
                topMargin = Dimens.buttonTopMargin
            }
        parent.setOrientation(LinearLayout.VERTICAL)

        //顶部按钮
        var showButton = Button(mContext).apply {
            text = "开始动画"
            textSize = 18.0f
        }

        var hideButton = Button(mContext).apply {
            text = "结束动画"
            textSize = 18.0f
        }
        var errorButton = Button(mContext).apply {
            text = "显示加载错误"
            textSize = 18.0f
        }
        parent.addView(showButton, layoutParams)
        parent.addView(hideButton, layoutParams)
        parent.addView(errorButton, layoutParams)

        var lottieViewList = ArrayList<LottieLoadingView>()
        var imageLoadingView = ArrayList<ImageLoadingView>()

        LottieLoadingView.createWhiteLoading(mContext).apply {
            lottieViewList.add(this)
            // The Lottie views get their own square params, Dimens.loadingViewSize on each side,
            // instead of the shared full-width ones.
            parent.addView(this, LinearLayout.LayoutParams(Dimens.loadingViewSize, Dimens.loadingViewSize).apply {
                gravity = Gravity.CENTER
            })
        }

        LottieLoadingView.createGoldenLoading(mContext).apply {
            lottieViewList.add(this)
            parent.addView(this, LinearLayout.LayoutParams(Dimens.loadingViewSize, Dimens.loadingViewSize).apply {
                gravity = Gravity.CENTER
            })
        }

        ImageLoadingView.createDefaultLoading(mContext).apply {
            imageLoadingView.add(this)
            parent.addView(this, layoutParams)
        }
        ImageLoadingView(mContext, 2).apply {
            imageLoadingView.add(this)
            parent.addView(this, layoutParams)
        }
        // Both listeners receive the same two list objects, so they act on whatever views were
        // added to the lists before this point.
        showButton.setOnClickListener(LottieOverlayClickListener(0,lottieViewList,imageLoadingView))

        hideButton.setOnClickListener(LottieOverlayClickListener(1,lottieViewList,imageLoadingView))

        // Called last, after every child has been added, so the whole tree is attached in one
        // step.
        setContentView(parent)
    }
}
