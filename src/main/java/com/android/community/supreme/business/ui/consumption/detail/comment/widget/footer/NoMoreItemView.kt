package com.android.community.supreme.business.ui.consumption.detail.comment.widget.footer

import android.content.Context
import android.view.Gravity
import android.widget.FrameLayout

import com.android.community.supreme.common.infrastruct.image.AsyncImageView
import com.android.community.supreme.common.infrastruct.image.model.Image

import app.anim.config.Dimens

class NoMoreItemView(context: Context) : FrameLayout(context) {
    private val noMoreView = AsyncImageView(context)

    init {
        noMoreView.setImage(Image("res://${context.packageName}/2131166272", 0))
        // Gravity.CENTER keeps the image in the middle however large the footer is laid out.
        addView(
            noMoreView,
            LayoutParams(Dimens.noMoreImageWidth, Dimens.noMoreImageHeight).apply { gravity = Gravity.CENTER }
        )
    }
}
