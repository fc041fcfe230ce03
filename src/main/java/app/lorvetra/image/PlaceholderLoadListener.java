/*
 * Controller listener whose constructor ignores its view and whose final-image callback does
 * nothing; other callbacks are inherited.
 */
package app.lorvetra.image;

import android.graphics.drawable.Animatable;

import com.facebook.drawee.controller.BaseControllerListener;

public class PlaceholderLoadListener extends BaseControllerListener<Object> {

    public PlaceholderLoadListener(SkewableImageView view) {
    }

    @Override
    public void onFinalImageSet(String id, Object imageInfo, Animatable anim) {
    }
}
