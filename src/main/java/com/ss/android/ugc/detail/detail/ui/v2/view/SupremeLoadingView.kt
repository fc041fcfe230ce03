/*
 * Builds a loading overlay in code: a vertical LinearLayout on a half-transparent black
 * background, with a loading image above a fixed text message, both horizontally centered.
 */
package com.ss.android.ugc.detail.detail.ui.v2.view

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import com.bytedance.common.utility.UIUtils
import com.facebook.common.util.UriUtil
import com.ss.android.image.AsyncImageView
import com.ss.android.image.Image
import com.ss.android.ugc.detail.R

class SupremeLoadingView(context: Context?, attrs: AttributeSet?) :
    LinearLayout(context, attrs) {

    lateinit var loadingImage: AsyncImageView

    lateinit var loadingMessage: TextView

    init {
        orientation = VERTICAL
        setBackgroundColor(Color.parseColor("#7f000000"))

        // The drawable resource becomes a URI string so that AsyncImageView can load it through
        // its usual Image path.
        loadingImage = AsyncImageView(getContext()).apply {
            setImage(Image(UriUtil.getUriForResourceId(R.drawable.supreme_video_loading2).toString(), 0))
        }
        // dip2Px converts dp to pixels and toInt truncates, so the image box is 56 by 48 dp at any
        // screen density.
        var params = LinearLayout.LayoutParams(
            UIUtils.dip2Px(getContext(), 56f).toInt(),
            UIUtils.dip2Px(getContext(), 48f).toInt()
        )
        params.gravity = Gravity.CENTER
        addView(loadingImage, params)

        loadingMessage = TextView(getContext()).apply {
            text = "正在加载"
            textSize = 14f
            setTextColor(Color.parseColor("#FFFFFF"))
            alpha = 0.5f
            gravity = Gravity.CENTER
        }
        // A new params object is needed because addView keeps the reference it is given; changing
        // the first object would also change the image's layout.
        params = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.WRAP_CONTENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        )
        params.gravity = Gravity.CENTER
        addView(loadingMessage, params)
    }
}
