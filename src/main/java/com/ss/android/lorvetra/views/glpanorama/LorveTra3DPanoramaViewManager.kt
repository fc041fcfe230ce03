/*
 * Defines the "Panorama3D" view type: createView builds a PanoramaContainer, and setImageUrl,
 * bound to the "image-url" key, hands the URL to that container as given, null included.
 */
package com.ss.android.lorvetra.views.glpanorama

import android.content.Context
import android.view.View

import com.ss.android.lorvetra.annotations.view.LorveTraViewStyle
import com.ss.android.lorvetra.uimanager.BaseViewManager

import app.lorvetra.panorama.PanoramaContainer

/**
 * PanoramaView的manager实现
 */
open class LorveTra3DPanoramaViewManager : BaseViewManager() {

    override fun getViewName(): String = "Panorama3D"

    override fun createView(context: Context): View {
        return PanoramaContainer(context)
    }

    @LorveTraViewStyle("image-url")
    open fun setImageUrl(view: PanoramaContainer, url: String?) {
        view.setImageUrl(url)
    }

}
