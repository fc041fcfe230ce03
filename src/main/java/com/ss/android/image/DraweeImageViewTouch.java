/*
 * Shows Fresco-managed images inside a zoomable ImageViewTouch by owning a DraweeHolder instead of
 * extending a drawee view. Window attach and detach, temporary detach included, are forwarded to
 * the holder so it can start and release its controller. setController and setHierarchy each push
 * the holder's top-level drawable into the view through setImageDrawable, which is how the image
 * reaches the zoom view.
 */
package com.ss.android.image;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

import com.facebook.common.internal.Objects;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.interfaces.SettableDraweeHierarchy;
import com.facebook.drawee.view.DraweeHolder;
import com.ss.android.common.imagezoom.ImageViewTouch;

public class DraweeImageViewTouch extends ImageViewTouch {

    private DraweeHolder<SettableDraweeHierarchy> mDraweeHolder;


    public DraweeImageViewTouch(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        // The holder starts with no hierarchy, so getTopLevelDrawable gives null and nothing shows
        // until setHierarchy supplies one.
        mDraweeHolder = DraweeHolder.create(null, context);
    }

    @Nullable
    public DraweeController getController() {
        return mDraweeHolder.getController();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        mDraweeHolder.onAttach();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        mDraweeHolder.onDetach();
    }


    @Override
    public void onFinishTemporaryDetach() {
        super.onFinishTemporaryDetach();
        // Temporary detach is mirrored as a full holder detach and reattach.
        mDraweeHolder.onAttach();
    }

    @Override
    public void onStartTemporaryDetach() {
        super.onStartTemporaryDetach();
        mDraweeHolder.onDetach();
    }


    public void setController(@Nullable DraweeController draweeController) {
        mDraweeHolder.setController(draweeController);
        super.setImageDrawable(mDraweeHolder.getTopLevelDrawable());
    }

    public void setHierarchy(SettableDraweeHierarchy hierarchy) {
        mDraweeHolder.setHierarchy(hierarchy);
        super.setImageDrawable(mDraweeHolder.getTopLevelDrawable());
    }

    @Override
    public String toString() {
        return Objects.toStringHelper(this)
                .add("holder", (mDraweeHolder != null) ? mDraweeHolder.toString() : "<no holder set>")
                .toString();
    }
}
