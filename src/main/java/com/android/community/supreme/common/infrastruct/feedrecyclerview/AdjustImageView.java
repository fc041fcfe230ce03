/*
 * Image view that stores the size of its current bitmap and, on each setImageBitmap, rewrites its
 * own layout params so the image fits the screen width. updateImageSize either copies the bitmap's
 * dimensions or, while canAdjust is false, only sets pendingAdjust. setImageBitmap then reads
 * those stored dimensions, so they can be left from an earlier bitmap.
 */
package com.android.community.supreme.common.infrastruct.feedrecyclerview;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;

public class AdjustImageView extends AppCompatImageView {

    /**
     * While false, updateImageSize records nothing and only sets pendingAdjust.
     */
    public boolean canAdjust = true;

    public boolean pendingAdjust;

    public Bitmap bitmap;

    public int imageHeight;

    public int imageWidth;


    public AdjustImageView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        if (pendingAdjust) {
            updateImageSize();
            pendingAdjust = false;
        }
    }

    public final void updateImageSize() {
        if (!this.canAdjust) {
            this.pendingAdjust = true;
            return;
        }
        if (bitmap == null) return;
        this.imageHeight = bitmap.getHeight();
        this.imageWidth = bitmap.getWidth();
        this.invalidate();
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        super.setImageBitmap(bm);
        this.bitmap = bm;
        updateImageSize();
        int width = getResources().getDisplayMetrics().widthPixels;
        if (width > 0) {
            int height = this.imageHeight;
            int imageWidth = this.imageWidth;
            // Scale the image so that its larger side fits the screen width
            double scale = 1.0;
            // Example: screen width 1080 and a 540x2000 bitmap. The first scale is 2, but 2000*2
            // exceeds 1080, so the scale becomes 0.54, giving 291x1080.
            if (height != 0 && imageWidth != 0) {
                scale = 1.0 * width / imageWidth;
                if (height * scale > width) {
                    scale = 1.0 * width / height;
                }
            }
            // When either stored dimension is 0, the scale stays 1, so that side of the layout is
            // set to 0.
            height = (int) (height * scale);
            imageWidth = (int) (imageWidth * scale);

            ViewGroup.LayoutParams params = getLayoutParams();
            params.width = imageWidth;
            params.height = height;
            setLayoutParams(params);
        }
    }


}
