// Stand-in for the Lynx renderer's image view (com.lynx.tasm.ui.image.FrescoImageView): an
// ImageView that keeps the source url it is given.
package com.lynx.tasm.ui.image;

import android.content.Context;
import android.widget.ImageView;

import com.facebook.drawee.controller.AbstractDraweeControllerBuilder;

public class FrescoImageView extends ImageView {
    private String mSrc;

    public FrescoImageView(Context context, AbstractDraweeControllerBuilder builder, GlobalImageLoadListener listener, Object extra) {
        super(context);
    }

    public void setSrc(String src) {
        mSrc = src;
    }

    public String getSrc() {
        return mSrc;
    }

    public void maybeUpdateView() {
        invalidate();
    }
}
