/*
 * Fresco drawee view that draws its image skewed by angles in degrees and keeps lazily created
 * hierarchy and controller builders for callers to configure. Each builder is created on first
 * access and cached in its field; rounding params are attached to the hierarchy builder on first
 * request. Setting a skew stores the angle and invalidates, so onDraw shears the canvas before the
 * drawee draws. As an ImageTarget it returns itself and loads URLs with autoplay set.
 */
package app.lorvetra.image;

import android.content.Context;
import android.graphics.Canvas;
import android.view.View;

import androidx.annotation.NonNull;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.controller.AbstractDraweeControllerBuilder;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.Arrays;

import ui.skew.Skewable;

public class SkewableImageView extends SimpleDraweeView implements ImageTarget, Skewable {
    public static final int DEFAULT_VALUE = 0;

    /**
     * Skew angles in degrees per axis; zero on an axis means no shear on it.
     */
    public float skewX;
    public float skewY;
    public GenericDraweeHierarchyBuilder hierarchyBuilder;
    public PipelineDraweeControllerBuilder controllerBuilder;

    public SkewableImageView(Context context) {
        super(context, null, 0);
    }

    /**
     * Records the scale type on the cached hierarchy builder, not on the view's current hierarchy.
     */
    public void setImageScaleType(ScalingUtils.ScaleType scaleType) {
        getLorvetraHierarchyBuilder().setActualImageScaleType(scaleType);
    }

    // Expects eight radii (x/y per corner); any other length clears the radii.
    public void setCornerRadii(float[] corners) {
        if (corners.length != 8) {
            // Zeroes the array the rounding params return; if they hold none, nothing changes.
            float[] radii = getLorvetraRoundingParams().getCornersRadii();
            if (radii != null) {
                Arrays.fill(radii, 0);
            }
        } else {
            getLorvetraRoundingParams().setCornersRadii(corners);
        }
    }

    public float getSkewX() {
        return skewX;
    }

    public float getSkewY() {
        return skewY;
    }

    @NonNull
    public final PipelineDraweeControllerBuilder getLorvetraControllerBuilder() {
        // Created once and reused, so the old controller is captured only at that first call.
        if (controllerBuilder == null) {
            controllerBuilder = Fresco.newDraweeControllerBuilder();
            controllerBuilder.setOldController(getController());
            controllerBuilder.setAutoPlayAnimations(true);
        }
        return controllerBuilder;
    }

    @NonNull
    public final GenericDraweeHierarchyBuilder getLorvetraHierarchyBuilder() {
        if (hierarchyBuilder == null) {
            // Built from this view's resources on first use, then cached.
            hierarchyBuilder = GenericDraweeHierarchyBuilder.newInstance(getResources());
        }
        return hierarchyBuilder;
    }

    @NonNull
    public final RoundingParams getLorvetraRoundingParams() {
        GenericDraweeHierarchyBuilder hierarchyBuilder = getLorvetraHierarchyBuilder();
        RoundingParams roundingParams = hierarchyBuilder.getRoundingParams();
        // Missing params are created and stored on the builder, so later calls and setCornerRadii
        // edit the same object.
        if (roundingParams == null) {
            roundingParams = new RoundingParams();
            hierarchyBuilder.setRoundingParams(roundingParams);
        }
        return roundingParams;
    }

    @Override
    public void onDraw(Canvas canvas) {
        // Degrees are converted to tangent factors before being passed, e.g. 45 becomes 1. Zero
        // on both axes skips the skew.
        if (skewX != 0 || skewY != 0) {
            canvas.skew((float) Math.tan(Math.toRadians(skewX)), (float) Math.tan(Math.toRadians(skewY)));
        }
        super.onDraw(canvas);
    }

    @Override
    public void setImageUrl(String imageUrl) {
        // Uses the builder held by the base view, not the one from getLorvetraControllerBuilder.
        AbstractDraweeControllerBuilder builder = getControllerBuilder();
        if (builder instanceof AbstractDraweeControllerBuilder) {
            builder.setAutoPlayAnimations(true);
        }
        super.setImageURI(imageUrl);
    }

    public void setSkewX(float x) {
        // Invalidate so the next onDraw picks up the new angle.
        skewX = x;
        invalidate();
    }

    public void setSkewY(float y) {
        skewY = y;
        invalidate();
    }

    @Override
    public View getImageView() {
        return this;
    }
}
