package com.ss.android.lorvetra.views.lottie.core

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import android.text.TextUtils
import android.util.JsonReader
import android.view.View
import androidx.annotation.FloatRange
import androidx.annotation.MainThread
import androidx.annotation.RawRes
import androidx.appcompat.widget.AppCompatImageView
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieCompositionFactory
import com.airbnb.lottie.LottieDrawable
import com.ss.android.lorvetra.api.log.LoggerHelper
import com.ss.android.lorvetra.api.utils.LorveTraAsyncController
import app.lorvetra.lottie.fetch.LottieFetcher
import app.lorvetra.lottie.fetch.LottieFetchListener
import app.lorvetra.lottie.fetch.LottieLoader
import app.lorvetra.lottie.fetch.NetworkFetchTask
import app.lorvetra.lottie.fetch.CompositionListener
import app.base.util.log.LogUtils
import d.e.a.e
import d.e.a.j
import d.e.a.l
import d.e.a.n
import d.e.a.p
import d.e.a.r
import d.e.a.u
import java.io.StringReader

/**
 * ImageView that shows one shared LottieDrawable. The layer type is always set to software, even
 * after playback starts or stops.
 */
class NoRecycleBitmapLottieAnimationView constructor(context: Context) : AppCompatImageView(context) {
    companion object {
        @JvmField
        val TAG: String = LottieAnimationView::class.java.simpleName
    }

    @JvmField
    @RawRes
    var animationResId = 0
    @JvmField
    var animationName: String? = null
    @JvmField
    var compositionTask: p<e>? = null
    @JvmField
    var composition: e? = null
    /**
     * The same listener object is attached to every composition task, so cancelLoaderTask can
     * remove it by identity.
     */
    @JvmField
    val compositionLoadListener: j<e> = object : j<e> {
        override fun onResult(result: e) {
            setComposition(result)
        }
    }
    /**
     * A failed load is only logged. The drawable currently shown stays in place.
     */
    @JvmField
    val compositionFailureListener: j<Throwable> = object : j<Throwable> {
        override fun onResult(result: Throwable) {
            LogUtils.logThrowable(
                    "Unable to parse composition",
                    result,
                    "Lottie",
            )
        }
    }
    @JvmField
    val lottieDrawable: LottieDrawable = LottieDrawable()
    @JvmField
    var wasAnimatingOnDetach = false
    @JvmField
    var listeners: MutableSet<l> = HashSet()

    /**
     * The old task is still in compositionTask when cancelLoaderTask runs. It must be detached
     * before the field is replaced, or a late result from it would overwrite the new composition.
     */
    private fun setCompositionTask(compositionTask: p<e>) {
        composition = null
        lottieDrawable.d()
        cancelLoaderTask()
        compositionTask.b(compositionLoadListener)
        compositionTask.a(compositionFailureListener)
        this.compositionTask = compositionTask
    }

    fun recycleBitmaps() {
        lottieDrawable.recycleBitmaps()
    }

    @MainThread
    fun cancelAnimation() {
        lottieDrawable.h.clear()
        lottieDrawable.c_3.cancel()
        enableOrDisableHardwareLayer()
    }

    fun cancelLoaderTask() {
        val task = compositionTask
        if (task != null) {
            // The success listener is removed from the task's listener set under the task's lock.
            synchronized(task) {
                task.a.remove(compositionLoadListener)
            }
            compositionTask!!.c(compositionFailureListener)
        }
    }

    fun setAnimationFromJsonReader(reader: JsonReader?, cacheKey: String?) {
        setCompositionTask(LottieCompositionFactory.fromJsonReader(reader, cacheKey))
    }

    fun setImageDrawableInternal(drawable: Drawable?, recycle: Boolean) {
        if (recycle && drawable !== lottieDrawable) {
            recycleBitmaps()
        }
        cancelLoaderTask()
        super.setImageDrawable(drawable)
    }

    /**
     * Always software, so getUseHardwareAcceleration returns false to match.
     */
    fun enableOrDisableHardwareLayer() {
        setLayerType(View.LAYER_TYPE_SOFTWARE, null)
    }

    fun getUseHardwareAcceleration(): Boolean {
        return false
    }

    init {
        init()
    }

    fun getComposition(): e? {
        return composition
    }

    /**
     * Returns 0 until a composition is set.
     */
    fun getDuration(): Long {
        return if (composition != null) composition!!.b().toLong() else 0L
    }

    /**
     * @return The current frame of this drawable's animation.
     */
    fun getFrame(): Int {
        return lottieDrawable.c_3.f_3.toInt()
    }

    /**
     * @see .setImageAssetsFolder
     */
    fun getImageAssetsFolder(): String? {
        return lottieDrawable.k
    }

    fun getMaxFrame(): Float {
        return lottieDrawable.g()
    }

    fun getMinFrame(): Float {
        return lottieDrawable.h()
    }

    fun getPerformanceTracker(): r? {
        val drawableComposition = lottieDrawable.b_4
        return drawableComposition?.a
    }

    @FloatRange(from = 0.0, to = 1.0)
    fun getProgress(): Float {
        return lottieDrawable.i()
    }

    fun getRepeatCount(): Int {
        return lottieDrawable.j()
    }

    fun getRepeatMode(): Int {
        return lottieDrawable.k()
    }

    fun getScale(): Float {
        return lottieDrawable.d_5
    }

    fun getSpeed(): Float {
        return lottieDrawable.c_3.c
    }

    fun init() {
        enableOrDisableHardwareLayer()
    }

    /**
     * While lottieDrawable is shown, every invalidation is routed to it, whichever drawable asked.
     */
    override fun invalidateDrawable(dr: Drawable) {
        if (getDrawable() === lottieDrawable) {
            super.invalidateDrawable(lottieDrawable)
        } else {
            super.invalidateDrawable(dr)
        }
    }

    fun isAnimating(): Boolean {
        return lottieDrawable.l()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
    }

    /**
     * Playback stops on detach, and the view records that it was playing.
     */
    override fun onDetachedFromWindow() {
        if (isAnimating()) {
            cancelAnimation()
            wasAnimatingOnDetach = true
        }
        super.onDetachedFromWindow()
    }

    /**
     * The animation is reloaded before progress and playback are applied. If both a name and a
     * resource id are restored, the resource id's task replaces the name's task.
     */
    override fun onRestoreInstanceState(state: Parcelable) {
        if (state !is SavedState) {
            super.onRestoreInstanceState(state)
            return
        }
        val ss = state
        super.onRestoreInstanceState(state.getSuperState())
        animationName = ss.animationName
        if (!TextUtils.isEmpty(animationName)) {
            setAnimation(animationName!!)
        }
        animationResId = ss.animationResId
        if (animationResId != 0) {
            setAnimation(animationResId)
        }
        setProgress(ss.progress)
        if (ss.isAnimating) {
            playAnimation()
        }
        lottieDrawable.k = ss.imageAssetsFolder
        setRepeatMode(ss.repeatMode)
        setRepeatCount(ss.repeatCount)
    }

    override fun onSaveInstanceState(): Parcelable? {
        val superState = super.onSaveInstanceState()
        val ss = SavedState(superState)
        ss.animationName = animationName
        ss.animationResId = animationResId
        ss.progress = lottieDrawable.i()
        ss.isAnimating = lottieDrawable.l()
        ss.imageAssetsFolder = lottieDrawable.k
        ss.repeatMode = lottieDrawable.k()
        ss.repeatCount = lottieDrawable.j()
        return ss
    }

    @MainThread
    fun playAnimation() {
        lottieDrawable.n()
        enableOrDisableHardwareLayer()
    }

    fun setAnimation(@RawRes rawRes: Int) {
        animationResId = rawRes
        animationName = null
        setCompositionTask(LottieCompositionFactory.f(getContext(), rawRes))
    }

    /**
     * This assumes the JSON is a Lottie JSON file.
     */
    @java.lang.Deprecated
    fun setAnimationFromJson(jsonString: String) {
        setAnimationFromJsonReader(JsonReader(StringReader(jsonString)), null)
    }

    /**
     * Sets the animation from a URL.
     * If the factory task fails, the composition is looked up in the cache, attached to an
     * existing loading task for the same path, or fetched by a new network task.
     */
    fun setAnimationFromUrl(url: String) {
        // Same reset as setCompositionTask, but with a failure listener that falls back to other
        // sources.
        composition = null
        lottieDrawable.d()
        cancelLoaderTask()
        val task = LottieCompositionFactory.b(context, url)
        task.b(compositionLoadListener)
        val failureListener: j<Throwable> = object : j<Throwable> {
            // Ensures the fallback runs at most once for this listener.
            var handled = false
            override fun onResult(result: Throwable) {
                if (compositionTask != null) {
                    compositionTask!!.c(this)
                }
                if (!handled) {
                    handled = true
                    LoggerHelper.getLogger().d("lorvetra-lottie", "no mem cache found")
                    val listener = CompositionListener(this)
                    val fetcher = LottieFetcher(context, url)
                    // Fallback order: the fetcher's cached composition first, then an existing
                    // loader for the same URL path, then a new network fetch.
                    val cachedComposition = fetcher.getCachedComposition()
                    if (cachedComposition != null) {
                        listener.onResult(n(cachedComposition))
                    } else {
                        var existingTaskFound = false
                        var pathParsed = true
                        var path: String? = null
                        // If the path can't be parsed, joining is skipped and a network fetch is
                        // queued.
                        try {
                            path = Uri.parse(fetcher.url).path
                        } catch (ignored: Exception) {
                            pathParsed = false
                        }
                        if (pathParsed) {
                            // Join a loader that is already working on the same path.
                            var loader: LottieLoader? = null
                            // Running loaders are searched before waiting ones. If several share
                            // the path, the last match wins.
                            for (candidate in LottieFetcher.runningLoaders) {
                                if (TextUtils.equals(path, candidate.getUrlPath())) {
                                    loader = candidate
                                }
                            }
                            if (loader == null) {
                                for (candidate in LottieFetcher.waitingLoaders) {
                                    if (TextUtils.equals(path, candidate.getUrlPath())) {
                                        loader = candidate
                                    }
                                }
                            }
                            if (loader != null) {
                                val fetchListener = LottieFetchListener(fetcher, loader, listener)
                                val file = loader.file
                                // State 2 with an existing file delivers at once. Another state
                                // other than 3 with an existing file queues the listener. State 3,
                                // or no file on disk, reports loader.error.
                                if (loader.state != 3 && file != null && file.exists()) {
                                    val loadedFile = loader.file
                                    if (loader.state == 2 && loadedFile != null && loadedFile.exists()) {
                                        fetchListener.onFileReady(loader.file!!)
                                    } else {
                                        loader.listeners.add(fetchListener)
                                    }
                                } else {
                                    fetchListener.onFailure(loader.error)
                                }
                                LoggerHelper.getLogger().d("lorvetra-lottie", "existing loading task found")
                                existingTaskFound = true
                            }
                        }
                        if (!existingTaskFound) {
                            // A network fetch is queued only when no loader for the path was
                            // joined.
                            LorveTraAsyncController.enqueue(NetworkFetchTask(fetcher, listener))
                        }
                    }
                }
            }
        }
        task.a(failureListener)
        // The task is stored only after its listeners are attached, so the next load or image
        // change can detach them.
        compositionTask = task
    }

    fun setComposition(composition: e) {
        // The callback is set first so the drawable's invalidations reach this view.
        lottieDrawable.callback = this
        this.composition = composition
        val isNewComposition = lottieDrawable.q(composition)
        enableOrDisableHardwareLayer()
        if (getDrawable() === lottieDrawable && !isNewComposition) {
            // nothing to do.
            return
        } else {
            // Ensure that ImageView is showing the correct Drawable.
            setImageDrawable(null)
            setImageDrawable(lottieDrawable)
            requestLayout()
        }
        // Listeners are notified only when the drawable was swapped, not when the same composition
        // is set again.
        for (listener in listeners) {
            listener.a(composition)
        }
    }

    fun setFontAssetDelegate(assetDelegate: d.e.a.a?) {
        val fontAssetManager: d.e.a.w.a? = lottieDrawable.m_2
    }

    /**
     * The text delegate is not applied by this view.
     */
    fun setTextDelegate(textDelegate: u?) {
    }

    fun setFrame(frame: Int) {
        lottieDrawable.r(frame)
    }

    fun setImageAssetDelegate(assetDelegate: d.e.a.b?) {
        // The delegate goes on the drawable, and also on its image asset manager if one already
        // exists.
        lottieDrawable.l = assetDelegate
        val imageAssetManager: d.e.a.w.b? = lottieDrawable.j
        if (imageAssetManager != null) {
            imageAssetManager.c_3 = assetDelegate
        }
    }

    fun setImageAssetsFolder(assetsFolder: String?) {
        lottieDrawable.k = assetsFolder
    }

    /**
     * A direct bitmap always replaces the animation. Its bitmaps are recycled and a pending load
     * is detached.
     */
    override fun setImageBitmap(bm: Bitmap?) {
        recycleBitmaps()
        cancelLoaderTask()
        super.setImageBitmap(bm)
    }

    /**
     * Bitmaps are recycled only when switching away from lottieDrawable. Every image change
     * detaches the loader, so a pending load can't replace an image set directly.
     */
    override fun setImageDrawable(drawable: Drawable?) {
        if (drawable !== lottieDrawable) {
            recycleBitmaps()
        }
        cancelLoaderTask()
        super.setImageDrawable(drawable)
    }

    override fun setImageResource(resId: Int) {
        recycleBitmaps()
        cancelLoaderTask()
        super.setImageResource(resId)
    }

    fun setMaxFrame(frame: Int) {
        lottieDrawable.s(frame)
    }

    fun setMaxProgress(@FloatRange(from = 0.0, to = 1.0) maxProgress: Float) {
        lottieDrawable.u(maxProgress)
    }

    fun setMinFrame(minFrame: Int) {
        lottieDrawable.z(minFrame)
    }

    fun setMinProgress(minProgress: Float) {
        lottieDrawable.B(minProgress)
    }

    /**
     * Enable or disable performance tracking for this view and the loaded composition.
     */
    fun setPerformanceTrackingEnabled(enabled: Boolean) {
        lottieDrawable.q = enabled
        val drawableComposition = lottieDrawable.b_4
        if (drawableComposition != null) {
            drawableComposition.a.a = enabled
        }
    }

    fun setProgress(@FloatRange(from = 0.0, to = 1.0) progress: Float) {
        lottieDrawable.C(progress)
    }

    /**
     * Sets how many times the animation should be repeated.
     *
     * @param count the number of times the animation should be repeated
     */
    fun setRepeatCount(count: Int) {
        lottieDrawable.c_3.setRepeatCount(count)
    }

    /**
     * Defines what this animation should do when it reaches the end.
     */
    fun setRepeatMode(mode: Int) {
        lottieDrawable.c_3.setRepeatMode(mode)
    }

    /**
     * Set the scale on the current composition.
     */
    fun setScale(scale: Float) {
        // Swapping to null and back forces a re-measure at the new scale. recycle=false keeps
        // bitmaps, but a pending load is still detached.
        lottieDrawable.d_5 = scale
        if (getDrawable() === lottieDrawable) {
            setImageDrawableInternal(null, false)
            setImageDrawableInternal(lottieDrawable, false)
        }
    }

    /**
     * Sets the playback speed.
     */
    fun setSpeed(speed: Float) {
        lottieDrawable.c_3.c = speed
    }

    /**
     * A name and a resource id are exclusive. Setting one clears the other.
     */
    fun setAnimation(name: String) {
        animationName = name
        animationResId = 0
        setCompositionTask(LottieCompositionFactory.b(this.context, name))
    }

    class SavedState : View.BaseSavedState {
        /**
         * The write order must match the read order in the Parcel constructor. isAnimating is
         * written as 1 or 0.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            super.writeToParcel(dest, flags)
            dest.writeString(animationName)
            dest.writeFloat(progress)
            dest.writeInt(if (isAnimating) 1 else 0)
            dest.writeString(imageAssetsFolder)
            dest.writeInt(repeatMode)
            dest.writeInt(repeatCount)
        }

        @JvmField
        var animationName: String? = null
        @JvmField
        var animationResId = 0
        @JvmField
        var progress = 0f
        @JvmField
        var isAnimating = false
        @JvmField
        var imageAssetsFolder: String? = null
        @JvmField
        var repeatMode = 0
        @JvmField
        var repeatCount = 0

        constructor(
            parcelable: Parcelable?,
        ) : super(parcelable)

        /**
         * Reads fields in the same order writeToParcel writes them. Only 1 reads back as
         * isAnimating.
         */
        private constructor(`in`: Parcel) : super(`in`) {
            animationName = `in`.readString()
            progress = `in`.readFloat()
            isAnimating = `in`.readInt() == 1
            imageAssetsFolder = `in`.readString()
            repeatMode = `in`.readInt()
            repeatCount = `in`.readInt()
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<SavedState> = object : Parcelable.Creator<SavedState> {
                override fun createFromParcel(`in`: Parcel): SavedState {
                    return SavedState(`in`)
                }

                override fun newArray(size: Int): Array<SavedState?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }
}
