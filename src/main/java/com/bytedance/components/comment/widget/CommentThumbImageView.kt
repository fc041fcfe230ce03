/*
 * Sizes a comment thumbnail from a given dp width and height. Images that fit inside the standard
 * square keep their pixel size. Larger ones are scaled by aspect ratio to either the standard side
 * or the minimum side, then each side is capped at the maximum, and the image is centre-cropped
 * into the box.
 */
package com.bytedance.components.comment.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import app.image.detail.ImageDetailView
import com.bytedance.common.utility.DeviceUtils
import com.bytedance.common.utility.UIUtils

class CommentThumbImageView(context: Context, attrs: AttributeSet?) : ImageDetailView(context, attrs, 0) {

    val rate = 2.0f / 3.0f
    /**
     * Standard side is half of the screen width after subtracting 60dp. The minimum and maximum
     * sides are two thirds and four thirds of it, computed with integer division.
     */
    val mStandLength: Int = ((DeviceUtils.getEquipmentWidth(context) - UIUtils.dip2Px(context, 60.0f)) / 2).toInt()
    val mMaxLength: Int = mStandLength * 4 / 3
    val mMinLength: Int = mStandLength * 2 / 3

    override fun setViewSize(width: Int, height: Int) {
        val outScreenWidth = UIUtils.dip2Px(context, width.toFloat()).toInt()
        val outScreenHeight = UIUtils.dip2Px(context, height.toFloat()).toInt()

        if (outScreenWidth <= mStandLength && outScreenHeight <= mStandLength) { //长宽都在正方形之内
            mViewWidth = outScreenWidth
            mViewHeight = outScreenHeight
        } else {
            if (outScreenWidth < outScreenHeight) { //纵图
                // Worked example with mStandLength 500 (min 333, max 666): a 400x900 px portrait
                // fails 400 > 600, so width becomes 333 and height becomes 900*333/400 = 749,
                // which is later capped to 666.
                if (outScreenWidth > outScreenHeight * rate) {//短边大于长边的2/3
                    mViewHeight = mStandLength //定高
                    mViewWidth = outScreenWidth * mViewHeight / outScreenHeight
                } else {
                    mViewWidth = mMinLength //最小宽
                    mViewHeight = outScreenHeight * mViewWidth / outScreenWidth
                }
            } else { //横图
                if (outScreenHeight > outScreenWidth * rate) { //短边大于长边的2/3
                    mViewWidth = mStandLength //定宽
                    mViewHeight = outScreenHeight * mViewWidth / outScreenWidth
                } else {
                    mViewHeight = mMinLength
                    mViewWidth = outScreenWidth * mViewHeight / outScreenHeight
                }
            }
        }

        // The caps run after every branch, so a capped side no longer keeps the source aspect
        // ratio. CENTER_CROP then fills the box by cropping.
        if (mViewWidth > mMaxLength) {
            mViewWidth = mMaxLength
        }
        if (mViewHeight > mMaxLength) {
            mViewHeight = mMaxLength
        }
        scaleType = ImageView.ScaleType.CENTER_CROP
    }
}
