/*
 * Fetches bitmaps ahead of use and frees them when the owning Lifecycle is destroyed. The init
 * block starts fetching the session avatar into defaultBitmap and registers this object as an
 * observer. loadGroupImage fills bitmapCache asynchronously, one URL key at a time. destroy
 * recycles everything fetched, so no bitmap from this loader should be drawn after ON_DESTROY.
 */
package com.android.community.supreme.business.ui.main.sub.invite

import android.graphics.Bitmap
import android.net.Uri
import account.login.UserService
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import app.community.util.fetchBitmap
import app.image.ImageCallback

/**
 * Preloads bitmaps and recycles them when the lifecycle is destroyed.
 * */
class BitmapLoader internal constructor(private val lifecycle: Lifecycle) : LifecycleObserver {
    val bitmapCache: HashMap<String, Bitmap> = HashMap()
    var defaultBitmap: Bitmap? = null
    fun loadGroupImage(groupImg: String) {
        // The check only covers finished fetches, so two calls for the same URL made before the
        // first succeeds both start a fetch.
        if (bitmapCache[groupImg] == null) {
            groupImg.fetchBitmap(null, object : ImageCallback {
                override fun onStart(uri: Uri?) {
                }

                override fun onSuccess(uri: Uri?, bitmap: Any?) {
                    // A null bitmap makes the !! throw inside the callback.
                    bitmapCache[groupImg] = (bitmap as Bitmap?)!!
                }

                override fun onFailure(uri: Uri?, e: Throwable?) {
                }

            })
        }
    }

    /**
     * Recycles the default bitmap and every cached value, then unregisters, so the observer fires
     * once.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun destroy() {
        defaultBitmap?.let {
            it.recycle()
        }

        for (bitmap in bitmapCache.entries) {
            bitmap.value.recycle()
        }
        lifecycle.removeObserver(this)
    }

    //load default image

    init {
        // The avatar fetch starts before addObserver, so its callback can arrive before or after
        // registration.
        UserService.session.avatarUrl.fetchBitmap(null, object : ImageCallback {
            override fun onStart(uri: Uri?) {
            }

            override fun onSuccess(uri: Uri?, bitmap: Any?) {
                defaultBitmap = bitmap as Bitmap?
            }

            override fun onFailure(uri: Uri?, e: Throwable?) {
            }

        })
        lifecycle.addObserver(this)
    }
}
