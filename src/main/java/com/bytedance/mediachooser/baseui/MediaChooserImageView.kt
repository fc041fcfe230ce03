/*
 * Wraps one image view in a FrameLayout, so callers load images, tint, and set bitmaps through a
 * single holder. MediaConfig.registry decides both the concrete view and how images load. The view
 * is created and added in init, before any method can run, and each later call reaches it through
 * the nullable imageView field.
 */
package com.bytedance.mediachooser.baseui

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.ImageView
import d.c.f0.config.MediaConfig
import app.media.image.ImageLoadListener

class MediaChooserImageView @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null
) :
  FrameLayout(context, attrs, 0) {

  var imageView: ImageView? = null

  init {
    // The inner ImageView comes from MediaConfig.registry and is the only child, so loading and
    // color filters all act on it.
    MediaConfig.registry.createImageView(context, attrs, 0).also {
      imageView = it
      addView(imageView)
    }
  }

  @JvmOverloads
  fun loadImage(
    uri: Uri,
    imageWidth: Int,
    imageHeight: Int,
    placeHolderRes: Int? = null,
    loadImageListener: ImageLoadListener? = null
  ) {
    // The placeholder and listener stay null unless the caller passes them.
    MediaConfig.registry.loadImage(imageView, uri, imageWidth, imageHeight, placeHolderRes, loadImageListener)
  }

  fun setColorFilter(color: Int?) {
    if (color != null) {
      imageView?.setColorFilter(color)
    } else {
      imageView?.clearColorFilter()
    }
  }

  fun setImageBitmap(bitmap: Bitmap?) {
    // A null bitmap is ignored, so the image already shown stays in place.
    if (bitmap != null) {
      imageView?.setImageBitmap(bitmap)
    }
  }
}
