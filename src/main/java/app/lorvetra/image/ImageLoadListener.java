/*
 * Fresco controller listener for a SkewableImageView that removes the view's background drawable
 * once the final image is set; failures go straight to the base listener.
 */
package app.lorvetra.image;

import android.graphics.drawable.Animatable;

import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.imagepipeline.image.ImageInfo;

public class ImageLoadListener extends BaseControllerListener<ImageInfo> {

    public final SkewableImageView view;

    public ImageLoadListener(SkewableImageView view) {
        this.view = view;
    }

    @Override
    public void onFailure(String id, Throwable throwable) {
        super.onFailure(id, throwable);
    }

    @Override
    public void onFinalImageSet(String id, ImageInfo imageInfo, Animatable anim) {
        // Runs only on success, so a failed load keeps whatever background was shown.
        view.setBackgroundDrawable(null);
    }
}
