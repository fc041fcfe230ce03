/*
 * Manages the "Image" view built on a Fresco-based SkewableImageView. Most style setters do not
 * load anything themselves; they configure the view's lorvetra controller and hierarchy builders
 * (URI, listeners, placeholder, autoplay). onViewCreated resets the view's controllerBuilder and
 * hierarchyBuilder, and onViewRecycled builds them, when present, into the controller and
 * hierarchy. The border and corner overrides run the BorderedBgViewManager version first, then
 * copy the same value onto the image's rounding params or corner radii.
 */
package com.ss.android.lorvetra.views.image

import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.view.View

import com.facebook.drawee.drawable.ScalingUtils
import com.ss.android.ad.utils.UIUtils
import com.ss.android.lorvetra.annotations.view.LorveTraViewStyle
import com.ss.android.lorvetra.uimanager.BorderedBgViewManager

import app.detail.util.LorveTraUtils
import app.lorvetra.image.ImageLoadListener
import app.lorvetra.image.PlaceholderLoadListener
import app.lorvetra.image.SkewableImageView
import ui.support.DimensionParser
import app.util2.StringLogUtils

import org.json.JSONArray

/**
 * Image view manager class.
 */
open class LorveTraFrescoImageViewManager : BorderedBgViewManager() {

    override fun getViewName(): String = "Image"

    override fun createView(context: Context): View {
        return SkewableImageView(context)
    }

    override fun onViewRecycled(v: View) {
        val imageView = v as SkewableImageView
        // Each builder is nullable; a missing one leaves the current controller or hierarchy
        // untouched.
        imageView.controllerBuilder?.let { imageView.controller = it.build() }
        imageView.hierarchyBuilder?.let { imageView.hierarchy = it.build() }
    }

    override fun onViewCreated(v: View) {
        val imageView = v as SkewableImageView
        super.onViewCreated(imageView)
        imageView.controllerBuilder?.reset()
        imageView.hierarchyBuilder?.reset()
    }

    @LorveTraViewStyle("repeat")
    open fun setAnimatedDrawableRepeat(view: SkewableImageView, repeat: Int) {
        // Any negative repeat turns off animation autoplay, and zero or above only installs a
        // PlaceholderLoadListener, so the count itself is not passed on. For example, -1 disables
        // autoplay, and 3 behaves exactly like 0.
        if (repeat < 0) {
            view.lorvetraControllerBuilder.setAutoPlayAnimations(false)
        } else {
            view.lorvetraControllerBuilder.setControllerListener(PlaceholderLoadListener(view))
        }
    }

    override fun setBorderColor(view: View, color: String?) {
        val imageView = view as SkewableImageView
        super.setBorderColor(imageView, color)
        // Null or empty colors, and colors that parse to 0 such as "#00000000", reach only the
        // base class, and the rounding border keeps its earlier color.
        if (!TextUtils.isEmpty(color)) {
            try {
                val colorInt = Color.parseColor(color)
                if (colorInt != 0) {
                    imageView.lorvetraRoundingParams.setBorderColor(colorInt)
                }
            } catch (e: IllegalArgumentException) {
                StringLogUtils.logIllegalArgument("颜色解析错误：", color.toString(), e)
            }
        }
    }

    override fun setBorderWidth(view: View, width: String?) {
        val imageView = view as SkewableImageView
        super.setBorderWidth(imageView, width)
        if (!TextUtils.isEmpty(width)) {
            val widthInt = DimensionParser.parseDimension(imageView.context, width)
            imageView.lorvetraRoundingParams.setBorderWidth(widthInt.toFloat())
        }
    }

    override fun setCornerRadius(view: View, radius: String?): FloatArray? {
        val imageView = view as SkewableImageView
        // The base class computes the radii; only a non-null result is copied onto the image, and
        // the same array is returned to the caller.
        val radii = super.setCornerRadius(imageView, radius)
        if (radii != null) {
            imageView.setCornerRadii(radii)
        }
        return radii
    }

    @LorveTraViewStyle("corner-radii")
    open fun setCornerRadii(view: SkewableImageView, radii: JSONArray?) {
        // Only exactly 8 entries are accepted, each read as dp and converted to pixels. For
        // example, eight 2s on a 3x density screen become eight 6px values. Null, or any other
        // length, leaves the radii unchanged.
        if (radii != null && radii.length() == 8) {
            val radius = FloatArray(8)
            for (i in 0 until radii.length()) {
                radius[i] = UIUtils.dip2Px(view.context, radii.optDouble(i).toFloat())
            }
            view.setCornerRadii(radius)
        }
    }

    @LorveTraViewStyle("image-name")
    open fun setImageSrc(view: SkewableImageView, src: String?) {
        try {
            val context = view.context
            // getIdentifier searches this package's drawables by name and returns 0 when none
            // matches; any exception from the lookup or from setting the image is reported, not
            // thrown.
            val id = context.resources.getIdentifier(src, "drawable", context.packageName)
            view.setImageResource(id)
        } catch (e: Exception) {
            LorveTraUtils.reportThrowableWithMessage(e, "image-name资源ID解析错误！")
        }

    }

    @LorveTraViewStyle("image-url")
    open fun setImageUrl(view: SkewableImageView, url: String?) {
        // The URI and an ImageLoadListener are only stored on the controller builder here; nothing
        // is loaded in this method.
        view.lorvetraControllerBuilder.setUri(url)
        view.lorvetraControllerBuilder.setControllerListener(ImageLoadListener(view))
    }

    @LorveTraViewStyle("placeholder")
    open fun setPlaceHolder(view: SkewableImageView, src: String?) {
        try {
            val context = view.context
            val id = context.resources.getIdentifier(src, "drawable", context.packageName)
            try {
                // An unknown name yields id 0, which clears the placeholder so that 0 is never
                // passed as a resource id.
                if (id == 0) {
                    view.lorvetraHierarchyBuilder.setPlaceholderImage(null)
                } else {
                    view.lorvetraHierarchyBuilder.setPlaceholderImage(id)
                }
            } catch (e: Exception) {
                LorveTraUtils.reportThrowableWithMessage(e, "placeholder资源ID解析错误！")
            }

        } catch (e: Exception) {
            LorveTraUtils.reportThrowableWithMessage(e, "placeholder资源ID解析错误！")
        }
    }

    @LorveTraViewStyle(value = "content-mode",
            defaultString = "scale-aspect-fill")
    open fun setScaleType(view: SkewableImageView, mode: String?) {
        // Null or unrecognised modes match no branch and leave the current scale type as it is.
        when (mode) {
            "scale-to-fill" -> {
                view.setImageScaleType(ScalingUtils.ScaleType.FIT_XY)
            }
            "scale-aspect-fit" -> {
                view.setImageScaleType(ScalingUtils.ScaleType.FIT_CENTER)
            }
            "scale-aspect-fill" -> {
                view.setImageScaleType(ScalingUtils.ScaleType.CENTER_CROP)
            }
        }
    }
}
