/*
 * Routes style attributes for the panorama view. "image-url" goes straight to the manager's
 * setImageUrl on the PanoramaContainer, and every other attribute is forwarded to the interpreter
 * registered for BaseViewManager. applyStyle passes the value through orDefault with "" as the
 * fallback, and resetStyle passes "". Both methods share one delegate, looked up on first need.
 */
package com.ss.android.lorvetra.views.glpanorama

import android.view.View

import com.ss.android.lorvetra.uimanager.BaseViewManager

import app.lorvetra.page.StyleApplier
import app.style.apply.ViewStyleRegistry
import app.lorvetra.panorama.PanoramaContainer

/**
 * LorveTraView的解释器实现
 */
class `LorveTra3DPanoramaViewManager$$Interpreter` : StyleApplier() {

    /**
     * Stays null until an attribute other than "image-url" arrives; if the registry lookup also
     * yields null, the safe call below applies nothing.
     */
    @JvmField
    var mDelegate: StyleApplier? = null

    override fun applyStyle(manager: BaseViewManager, v: View,
                            attr: String, value: String?) {
        val viewManager = manager as LorveTra3DPanoramaViewManager
        if (attr == "image-url") {
            viewManager.setImageUrl(v as PanoramaContainer, orDefault(value, ""))
        } else {
            if (mDelegate == null) {
                mDelegate = ViewStyleRegistry.getInstance()
                        .findInterpreter(BaseViewManager::class.java)
            }
            mDelegate?.applyStyle(viewManager, v, attr, value)
        }
    }

    override fun resetStyle(manager: BaseViewManager, v: View, attr: String) {
        val viewManager = manager as LorveTra3DPanoramaViewManager
        if (attr == "image-url") {
            viewManager.setImageUrl(v as PanoramaContainer, "")
        } else {
            if (mDelegate == null) {
                mDelegate = ViewStyleRegistry.getInstance()
                        .findInterpreter(BaseViewManager::class.java)
            }
            mDelegate?.resetStyle(viewManager, v, attr)
        }
    }
}
