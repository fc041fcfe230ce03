/*
 * Classifies an image as long when its width-to-height ratio is below one third or above three.
 */
package com.bytedance.article.common.ui.imageview;

import androidx.annotation.Keep;

import com.ss.android.image.Image;

public class ImageMeasure {

    @Keep
    public static boolean isLongImage(Image image) {
        if(image == null) return false;
        int w = image.width;
        int h = image.height;
        // The division is in float, so a zero height gives infinity (counted long) for a positive
        // width, and NaN (never long) for a zero width.
        float ratio = 1f * w / (h == 0 ? 0 : h);

        // true when the ratio is less than 1/3, or more than 3
        if ((ratio > 0 && ratio < (1 / 3f)) || ratio > 3) {
            return true;
        } else {
            return false;
        }
    }
}
