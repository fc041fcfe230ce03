/*
 * Maps style names to setters on LorveTraFrescoImageViewManager for a SkewableImageView: repeat,
 * image-url, placeholder, image-name, content-mode and corner-radii. Other names go to the
 * BorderedBgViewManager interpreter, which is looked up once and cached in mDelegate. applyStyle
 * converts the string into the type each setter takes, an Int for repeat and a JSONArray for
 * corner-radii. resetStyle passes fixed values: 0, "", "scale-aspect-fill" or null.
 */
package com.ss.android.lorvetra.views.image

import android.view.View

import com.ss.android.lorvetra.uimanager.BaseViewManager
import com.ss.android.lorvetra.uimanager.BorderedBgViewManager

import app.detail.util.LorveTraUtils
import app.lorvetra.page.StyleApplier
import app.style.apply.ViewStyleRegistry
import app.lorvetra.image.SkewableImageView

import org.json.JSONArray
import org.json.JSONException

/**
 * LorveTraImageView的解释器实现
 */
class `LorveTraFrescoImageViewManager$$Interpreter` : StyleApplier() {
    /**
     * Shared by applyStyle and resetStyle; stays null until the first attribute that this class
     * does not handle.
     */
    @JvmField
    var mDelegate: StyleApplier? = null

    override fun applyStyle(manager: BaseViewManager, v: View,
                            attr: String, value: String?) {
        val viewManager = manager as LorveTraFrescoImageViewManager
        // repeat is parsed with 0 as the parseInt fallback; the manager treats only negative
        // results differently.
        when (attr) {
            "repeat" -> viewManager.setAnimatedDrawableRepeat(v as SkewableImageView, parseInt(value, 0))
            "image-url" -> viewManager.setImageUrl(v as SkewableImageView, orDefault(value, ""))
            "placeholder" -> viewManager.setPlaceHolder(v as SkewableImageView, orDefault(value, ""))
            "image-name" -> viewManager.setImageSrc(v as SkewableImageView, orDefault(value, ""))
            "content-mode" -> {
                viewManager.setScaleType(v as SkewableImageView, orDefault(value, "scale-aspect-fill"))
            }
            "corner-radii" -> {
                // Stays null when value is null or is not valid JSON. In the second case the parse
                // error is reported, and setCornerRadii then receives null, which it ignores.
                var arr: JSONArray? = null
                if (value != null) {
                    try {
                        arr = JSONArray(value)
                    } catch (e: JSONException) {
                        LorveTraUtils.reportThrowable(e)
                    }

                }
                viewManager.setCornerRadii(v as SkewableImageView, arr)
            }
            else -> {
                if (mDelegate == null) {
                    mDelegate = ViewStyleRegistry.getInstance()
                            .findInterpreter(BorderedBgViewManager::class.java)
                }
                mDelegate?.applyStyle(viewManager, v, attr, value)
            }
        }
    }

    override fun resetStyle(manager: BaseViewManager,
                            v: View, attr: String) {
        val viewManager = manager as LorveTraFrescoImageViewManager
        when (attr) {
            "repeat" -> {
                viewManager.setAnimatedDrawableRepeat(v as SkewableImageView, 0)
            }
            "image-url" -> viewManager.setImageUrl(v as SkewableImageView, "")
            "placeholder" -> viewManager.setPlaceHolder(v as SkewableImageView, "")
            "image-name" -> viewManager.setImageSrc(v as SkewableImageView, "")
            "content-mode" -> {
                // Resetting content-mode reapplies "scale-aspect-fill", which the manager maps to
                // CENTER_CROP.
                viewManager.setScaleType(v as SkewableImageView, "scale-aspect-fill")
            }
            "corner-radii" -> viewManager.setCornerRadii(v as SkewableImageView, null)
            else -> {
                if (mDelegate == null) {
                    mDelegate = ViewStyleRegistry.getInstance()
                            .findInterpreter(BorderedBgViewManager::class.java)
                }
                mDelegate?.resetStyle(viewManager, v, attr)
            }
        }
    }
}
