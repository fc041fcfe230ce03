/*
 * Shows a Lottie animation in an ImageView through one LottieDrawable. The view loads compositions
 * from raw resources, assets, JSON strings or URLs, and it stays in a software layer. Each load
 * clears the current composition and detaches this view's listeners from the previous task. It
 * then listens on the new task, whose result goes through setComposition; that method installs the
 * drawable and notifies the composition listeners. A URL load adds a failure path that tries a
 * disk cache, joins an in-flight fetch for the same path, or queues a network fetch. Playback
 * survives detach through wasAnimatingOnDetach and survives recreation through SavedState.
 */
package com.ss.android.lorvetra.views.lottie.core

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import android.text.TextUtils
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
import app.util2.StringLogUtils.logThrowable
import com.airbnb.lottie.FontAssetDelegate
import com.airbnb.lottie.ImageAssetDelegate
import com.airbnb.lottie.LottieComposition as e
import com.airbnb.lottie.LottieListener as j
import com.airbnb.lottie.LottieOnCompositionLoadedListener as l
import com.airbnb.lottie.LottieResult as n
import com.airbnb.lottie.LottieTask as p
import com.airbnb.lottie.PerformanceTracker as r
import com.airbnb.lottie.TextDelegate as u

/**
 * Only a Context constructor exists, so the view is built in code and cannot be inflated from XML
 * with attributes.
 */
class NoRecycleBitmapLottieAnimationView constructor(context: Context) : AppCompatImageView(context) {
    companion object {
        @JvmField
        val TAG: String = LottieAnimationView::class.java.simpleName
    }

    /**
     * animationResId and animationName are set by the two setAnimation overloads, and each
     * overload clears the other field. URL and JSON loads leave both fields unchanged, so saved
     * state cannot reload those sources.
     */
    @JvmField
    @RawRes
    var animationResId = 0
    @JvmField
    var animationName: String? = null
    /**
     * The task whose listeners this view currently holds. cancelLoaderTask detaches from the task
     * but does not clear this field.
     */
    @JvmField
    var compositionTask: p<e>? = null
    @JvmField
    var composition: e? = null
    /**
     * Sends every successful result from the current task into setComposition.
     */
    @JvmField
    val compositionLoadListener: j<e> = object : j<e> {
        override fun onResult(result: e) {
            setComposition(result)
        }
    }
    @JvmField
    val compositionFailureListener: j<Throwable> = object : j<Throwable> {
        override fun onResult(result: Throwable) {
            logThrowable(
                    "Unable to parse composition",
                    result,
                    "Lottie",
            )
        }
    }
    @JvmField
    val lottieDrawable: LottieDrawable = LottieDrawable()
    /**
     * Set only when the view is detached while animating, and cleared on the next attach after
     * playback restarts.
     */
    @JvmField
    var wasAnimatingOnDetach = false
    /**
     * Notified only when setComposition installs the drawable again, not on its early return.
     */
    @JvmField
    var listeners: MutableSet<l> = HashSet()

    /**
     * The order matters: cancelLoaderTask still sees the old task in the field, so it detaches
     * from it before the new task is stored, and a late result from the old task cannot replace
     * the new one.
     */
    private fun setCompositionTask(compositionTask: p<e>) {
        composition = null
        lottieDrawable.clearComposition()
        cancelLoaderTask()
        compositionTask.addListener(compositionLoadListener)
        compositionTask.addFailureListener(compositionFailureListener)
        this.compositionTask = compositionTask
    }

    fun recycleBitmaps() {
        // served Lottie lacks LottieDrawable.recycleBitmaps: its image bitmaps go with the drawable
    }

    @MainThread
    fun addAnimatorUpdateListener(updateListener: android.animation.ValueAnimator.AnimatorUpdateListener) {
        lottieDrawable.addAnimatorUpdateListener(updateListener)
    }

    fun addAnimatorListener(listener: android.animation.Animator.AnimatorListener) {
        lottieDrawable.addAnimatorListener(listener)
    }

    fun cancelAnimation() {
        lottieDrawable.cancelAnimation()
        // Re-applies the software layer after the playback state changes.
        enableOrDisableHardwareLayer()
    }

    /**
     * Only this view's listeners are removed; the task itself is not stopped.
     */
    fun cancelLoaderTask() {
        val task = compositionTask
        if (task != null) {
            // The success listener is removed from the task's listener set under the task's lock.
            task.removeListener(compositionLoadListener)
            task.removeFailureListener(compositionFailureListener)
        }
    }

    /**
     * The cacheKey is passed through unchanged; setAnimationFromJson passes null.
     */
    fun setAnimationFromJsonReader(json: String, cacheKey: String?) {
        setCompositionTask(LottieCompositionFactory.fromJsonString(json, cacheKey))
    }

    /**
     * The recycle flag only controls the empty recycleBitmaps call. The drawable goes straight to
     * the ImageView superclass, so the overridden setImageDrawable is not run.
     */
    fun setImageDrawableInternal(drawable: Drawable?, recycle: Boolean) {
        if (recycle && drawable !== lottieDrawable) {
            recycleBitmaps()
        }
        cancelLoaderTask()
        super.setImageDrawable(drawable)
    }

    /**
     * Always uses a software layer, whatever the playback state; getUseHardwareAcceleration
     * reports false to match.
     */
    fun enableOrDisableHardwareLayer() {
        setLayerType(View.LAYER_TYPE_SOFTWARE, null)
    }

    fun getUseHardwareAcceleration(): Boolean {
        return false
    }

    /**
     * Runs after the property initializers above it, so lottieDrawable already exists here.
     */
    init {
        init()
    }

    fun getComposition(): e? {
        return composition
    }

    fun getDuration(): Long {
        // The composition's duration is truncated to a Long; with no composition loaded the result
        // is 0.
        return if (composition != null) composition!!.duration.toLong() else 0L
    }

    /**
     * @return The current frame of this drawable's animation.
     */
    fun getFrame(): Int {
        return lottieDrawable.frame
    }

    /**
     * @see .setImageAssetsFolder
     */
    fun getImageAssetsFolder(): String? {
        return lottieDrawable.imageAssetsFolder
    }

    fun getMaxFrame(): Float {
        return lottieDrawable.maxFrame
    }

    fun getMinFrame(): Float {
        return lottieDrawable.minFrame
    }

    fun getPerformanceTracker(): r? {
        return lottieDrawable.performanceTracker
    }

    @FloatRange(from = 0.0, to = 1.0)
    fun getProgress(): Float {
        return lottieDrawable.progress
    }

    fun getRepeatCount(): Int {
        return lottieDrawable.repeatCount
    }

    fun getRepeatMode(): Int {
        return lottieDrawable.repeatMode
    }

    fun getScale(): Float {
        return lottieDrawable.scale
    }

    fun getSpeed(): Float {
        return lottieDrawable.speed
    }

    fun init() {
        enableOrDisableHardwareLayer()
    }

    override fun invalidateDrawable(dr: Drawable) {
        // While the Lottie drawable is shown, every invalidation is reported as coming from that
        // drawable.
        if (getDrawable() === lottieDrawable) {
            super.invalidateDrawable(lottieDrawable)
        } else {
            super.invalidateDrawable(dr)
        }
    }

    fun isAnimating(): Boolean {
        return lottieDrawable.isAnimating
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Restarts an animation that was stopped only because the view left the window.
        if (wasAnimatingOnDetach) {
            playAnimation()
            wasAnimatingOnDetach = false
        }
    }

    override fun onDetachedFromWindow() {
        if (isAnimating()) {
            // The animation is stopped before the superclass detaches, and the flag remembers to
            // resume it.
            cancelAnimation()
            wasAnimatingOnDetach = true
        }
        super.onDetachedFromWindow()
    }

    override fun onRestoreInstanceState(state: Parcelable) {
        // State from another source goes to the superclass unchanged.
        if (state !is SavedState) {
            super.onRestoreInstanceState(state)
            return
        }
        val ss = state
        super.onRestoreInstanceState(state.getSuperState())
        animationName = ss.animationName
        // The name is tried first and the resource id second; the setAnimation overloads clear
        // each other's field, so normally only one of them is set.
        if (!TextUtils.isEmpty(animationName)) {
            setAnimation(animationName!!)
        }
        animationResId = ss.animationResId
        if (animationResId != 0) {
            setAnimation(animationResId)
        }
        // Progress is restored before playback resumes, and repeat mode and count are applied
        // after it.
        setProgress(ss.progress)
        if (ss.isAnimating) {
            playAnimation()
        }
        lottieDrawable.setImagesAssetsFolder(ss.imageAssetsFolder)
        setRepeatMode(ss.repeatMode)
        setRepeatCount(ss.repeatCount)
    }

    override fun onSaveInstanceState(): Parcelable? {
        val superState = super.onSaveInstanceState()
        val ss = SavedState(superState)
        ss.animationName = animationName
        ss.animationResId = animationResId
        // Playback values are read from the drawable, not from fields of this view.
        ss.progress = lottieDrawable.progress
        ss.isAnimating = lottieDrawable.isAnimating
        ss.imageAssetsFolder = lottieDrawable.imageAssetsFolder
        ss.repeatMode = lottieDrawable.repeatMode
        ss.repeatCount = lottieDrawable.repeatCount
        return ss
    }

    @MainThread
    fun playAnimation() {
        lottieDrawable.playAnimation()
        enableOrDisableHardwareLayer()
    }

    fun setAnimation(@RawRes rawRes: Int) {
        // Clears the asset name so a later save restores this resource instead.
        animationResId = rawRes
        animationName = null
        setCompositionTask(LottieCompositionFactory.fromRawRes(getContext(), rawRes))
    }

    /**
     * This assumes the JSON is a Lottie JSON file.
     */
    @java.lang.Deprecated
    fun setAnimationFromJson(jsonString: String) {
        setAnimationFromJsonReader(jsonString, null)
    }

    /**
     * Sets the animation from a URL.
     * If the factory task fails, the composition is looked up in the cache, attached to an
     * existing loading task for the same path, or fetched by a new network task.
     */
    fun setAnimationFromUrl(url: String) {
        // Does the same clearing as setCompositionTask. That helper is not used here because this
        // load needs its own failure listener.
        composition = null
        lottieDrawable.clearComposition()
        cancelLoaderTask()
        val task = LottieCompositionFactory.fromUrl(context, url)
        task.addListener(compositionLoadListener)
        // A one-time fallback: the handled flag makes sure the cache and network steps run at most
        // once for this listener.
        val failureListener: j<Throwable> = object : LoadTask(this) {
            var handled = false
            override fun onResult(result: Throwable) {
                // Detaches from whatever task is current; unless another load has started since,
                // that is the task this listener was added to.
                compositionTask?.removeFailureListener(this)
                if (!handled) {
                    handled = true
                    LoggerHelper.getLogger().d("lorvetra-lottie", "no mem cache found")
                    // The listener wraps this LoadTask, which carries the view the result is for.
                    val listener = CompositionListener(this)
                    val fetcher = LottieLoader(context, url)
                    // A disk-cache hit is delivered at once, on the calling thread, as a
                    // successful result.
                    val cachedComposition = fetcher.loadFromDiskCache()
                    if (cachedComposition != null) {
                        listener.onResult(n(cachedComposition))
                    } else {
                        var existingTaskFound = false
                        var pathParsed = true
                        var path: String? = null
                        try {
                            // If the path cannot be parsed, no loader is joined and the request
                            // goes straight to the network.
                            path = Uri.parse(fetcher.url).path
                        } catch (ignored: Exception) {
                            pathParsed = false
                        }
                        if (pathParsed) {
                            // Join a loader that is already working on the same path.
                            var loader: LottieFetcher? = null
                            // Active tasks are searched before the pending queue, and within each
                            // list the last loader with a matching path is kept.
                            for (candidate in LottieLoader.activeTasks) {
                                if (TextUtils.equals(path, candidate.urlPath)) {
                                    loader = candidate
                                }
                            }
                            if (loader == null) {
                                for (candidate in LottieLoader.pendingQueue) {
                                    if (TextUtils.equals(path, candidate.urlPath)) {
                                        loader = candidate
                                    }
                                }
                            }
                            if (loader != null) {
                                val fetchListener = LottieFetchListener(fetcher, loader, listener)
                                val file = loader.cachedFile
                                // State 2 with an existing file delivers at once. Any state other
                                // than 2 or 3 queues the listener. State 3, or state 2 with no
                                // file on disk, reports loader.error.
                                if (loader.status != 3 && (loader.status != 2 || (file != null && file.exists()))) {
                                    val loadedFile = loader.cachedFile
                                    if (loader.status == 2 && loadedFile != null && loadedFile.exists()) {
                                        fetchListener.onFetchSuccess(loader.cachedFile!!)
                                    } else {
                                        loader.listeners.add(fetchListener)
                                    }
                                } else {
                                    fetchListener.onFetchError(loader.errorMessage)
                                }
                                LoggerHelper.getLogger().d("lorvetra-lottie", "existing loading task found")
                                existingTaskFound = true
                            }
                        }
                        // A new network fetch is queued only when the disk cache missed and no
                        // loader was found for the path.
                        if (!existingTaskFound) {
                            LorveTraAsyncController.enqueue(NetworkFetchTask(fetcher, listener))
                        }
                    }
                }
            }
        }
        // Success still goes through compositionLoadListener into setComposition, and only failure
        // takes the fallback above.
        task.addFailureListener(failureListener)
        compositionTask = task
    }

    fun setComposition(composition: e) {
        // The callback is set first so that the drawable's invalidations reach this view.
        lottieDrawable.callback = this
        this.composition = composition
        // A false result means the drawable already held this composition; if it is also the image
        // shown, the method returns without notifying listeners.
        val isNewComposition = lottieDrawable.setComposition(composition)
        enableOrDisableHardwareLayer()
        if (getDrawable() === lottieDrawable && !isNewComposition) {
            // nothing to do.
            return
        } else {
            // Ensure that ImageView is showing the correct Drawable.
            setImageDrawable(null)
            // ImageView ignores setting the drawable it already shows, so clearing it first forces
            // the drawable to be set again and its size to be measured again. Both calls run the
            // overridden setImageDrawable, which detaches from the current task.
            setImageDrawable(lottieDrawable)
            requestLayout()
        }
        for (listener in listeners) {
            listener.onCompositionLoaded(composition)
        }
    }

    fun setFontAssetDelegate(assetDelegate: FontAssetDelegate?) {
        // served Lottie keeps its font asset manager private: the fork only read it here
    }

    /**
     * The text delegate is not applied by this view.
     */
    fun setTextDelegate(textDelegate: u?) {
    }

    fun setFrame(frame: Int) {
        lottieDrawable.frame = frame
    }

    fun setImageAssetDelegate(assetDelegate: ImageAssetDelegate?) {
        lottieDrawable.setImageAssetDelegate(assetDelegate)
    }

    fun setImageAssetsFolder(assetsFolder: String?) {
        lottieDrawable.setImagesAssetsFolder(assetsFolder)
    }

    override fun setImageBitmap(bm: Bitmap?) {
        // Replacing the image from outside detaches from any pending load, so a late composition
        // cannot overwrite the new image.
        recycleBitmaps()
        cancelLoaderTask()
        super.setImageBitmap(bm)
    }

    override fun setImageDrawable(drawable: Drawable?) {
        if (drawable !== lottieDrawable) {
            recycleBitmaps()
        }
        cancelLoaderTask()
        // Any drawable, the Lottie one included, detaches this view from the loading task.
        super.setImageDrawable(drawable)
    }

    override fun setImageResource(resId: Int) {
        recycleBitmaps()
        // Same rule as setImageBitmap: the pending load is detached before the resource is shown.
        cancelLoaderTask()
        super.setImageResource(resId)
    }

    fun setMaxFrame(frame: Int) {
        lottieDrawable.setMaxFrame(frame)
    }

    fun setMaxProgress(@FloatRange(from = 0.0, to = 1.0) maxProgress: Float) {
        lottieDrawable.setMaxProgress(maxProgress)
    }

    fun setMinFrame(minFrame: Int) {
        lottieDrawable.setMinFrame(minFrame)
    }

    fun setMinProgress(minProgress: Float) {
        lottieDrawable.setMinProgress(minProgress)
    }

    /**
     * Enable or disable performance tracking for this view and the loaded composition.
     */
    fun setPerformanceTrackingEnabled(enabled: Boolean) {
        lottieDrawable.setPerformanceTrackingEnabled(enabled)
    }

    fun setProgress(@FloatRange(from = 0.0, to = 1.0) progress: Float) {
        lottieDrawable.progress = progress
    }

    /**
     * Sets how many times the animation should be repeated.
     *
     * @param count the number of times the animation should be repeated
     */
    fun setRepeatCount(count: Int) {
        lottieDrawable.repeatCount = count
    }

    /**
     * Defines what this animation should do when it reaches the end.
     */
    fun setRepeatMode(mode: Int) {
        lottieDrawable.repeatMode = mode
    }

    /**
     * Set the scale on the current composition.
     */
    fun setScale(scale: Float) {
        lottieDrawable.scale = scale
        // Setting the drawable again makes the ImageView read the scaled size; the internal setter
        // skips the overridden setImageDrawable and its side effects.
        if (getDrawable() === lottieDrawable) {
            setImageDrawableInternal(null, false)
            setImageDrawableInternal(lottieDrawable, false)
        }
    }

    /**
     * Sets the playback speed.
     */
    fun setSpeed(speed: Float) {
        lottieDrawable.speed = speed
    }

    fun setAnimation(name: String) {
        animationName = name
        animationResId = 0
        // Clears the resource id so a later save restores this asset name instead.
        setCompositionTask(LottieCompositionFactory.fromAsset(this.context, name))
    }

    /** The url load's failure listener: it falls back to the disk cache and the network for this view. */
    open class LoadTask(@JvmField val animationView: NoRecycleBitmapLottieAnimationView) : j<Throwable> {
        /**
         * The base class does nothing; the URL loader overrides this method with its fallback.
         */
        override fun onResult(result: Throwable) {}
    }

    class SavedState : View.BaseSavedState {
        /**
         * Fields are written in a fixed order that the Parcel constructor must read back the same
         * way; isAnimating is stored as 1 or 0.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            super.writeToParcel(dest, flags)
            dest.writeString(animationName)
            dest.writeInt(animationResId)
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

        private constructor(`in`: Parcel) : super(`in`) {
            animationName = `in`.readString()
            animationResId = `in`.readInt()
            progress = `in`.readFloat()
            // Any value other than 1 reads back as false.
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
