/*
 * Fresco-backed Lynx image view that remembers the last source string it was given, so callers can
 * read it back through getImageSrc.
 */
package app.player.components.images;

import android.annotation.SuppressLint;
import android.content.Context;

import androidx.annotation.Nullable;
import androidx.core.view.ViewCompat;

import com.facebook.drawee.controller.AbstractDraweeControllerBuilder;
import com.lynx.tasm.ui.image.FrescoImageView;
import com.lynx.tasm.ui.image.GlobalImageLoadListener;

@SuppressLint({"ViewConstructor"})
public class ImageSrcView extends FrescoImageView {
    public String imageSrc;

    public ImageSrcView(Context context, AbstractDraweeControllerBuilder abstractDraweeControllerBuilder, @Nullable GlobalImageLoadListener globalImageLoadListener, @Nullable Object extra) {
        super(context, abstractDraweeControllerBuilder, null, null);
    }

    public String getImageSrc() {
        return this.imageSrc;
    }

    @Override
    public void setSrc(String src) {
        super.setSrc(src);
        this.imageSrc = src;
        // The view is refreshed immediately only if it has already been through layout. Before the
        // first layout, no refresh is requested here, and the source is only stored.
        if (ViewCompat.isLaidOut(this)) {
            super.maybeUpdateView();
        }
    }
}
