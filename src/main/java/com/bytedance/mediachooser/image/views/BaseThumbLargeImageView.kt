/*
 * Subclass of RotationLargeZoomImageView that adds no behaviour: its getBitmapRect override only
 * returns the superclass result unchanged.
 */
package com.bytedance.mediachooser.image.views

import android.content.Context
import android.graphics.RectF
import android.util.AttributeSet

import com.bytedance.largezoom_view.RotationLargeZoomImageView

class BaseThumbLargeImageView(context: Context?, attrs: AttributeSet?) :
    RotationLargeZoomImageView(context, attrs) {
    override fun getBitmapRect(): RectF {
        return super.getBitmapRect()
    }
}
