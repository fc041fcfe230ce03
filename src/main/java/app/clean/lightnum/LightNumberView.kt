/*
 * Shows one digit, 0 to 9, as a Fresco-loaded animation that ends on a static image. showNumber
 * preloads the static drawable into a hidden placeholder and starts the animated resource.
 * AnimatedImageListener and NumberAnimationListener then hide the animation and reveal the
 * placeholder on its last frame. showLastFrame goes straight to the placeholder. Both views share
 * one centred slot, and these methods keep only one of them visible.
 */
package app.clean.lightnum

import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import com.android.community.supreme.common.infrastruct.image.AsyncImageView
import com.android.community.supreme.common.infrastruct.image.model.Image
import com.facebook.drawee.controller.BaseControllerListener
import com.facebook.imagepipeline.image.ImageInfo
import com.lorrarex.android.community.supreme.R
import app.anim.config.Dimens
import app.cache.image.ResourceUris

class LightNumberView(context: Context) : FrameLayout(context) {

    /**
     * Static final-frame images shown by lastFramePlaceHolder. Only keys 0 to 9 exist, so any
     * other number makes the !! throw.
     */
    private val numberDrawables = mapOf(
            0 to R.drawable.light_num_zero,
            1 to R.drawable.light_num_one,
            2 to R.drawable.light_num_two,
            3 to R.drawable.light_num_three,
            4 to R.drawable.light_num_four,
            5 to R.drawable.light_num_five,
            6 to R.drawable.light_num_six,
            7 to R.drawable.light_num_seven,
            8 to R.drawable.light_num_eight,
            9 to R.drawable.light_num_nine)

    /**
     * Animated resources for the same digits, loaded into numberAnim.
     */
    private val lightDrawables = mapOf(
            0 to R.drawable.light_zero,
            1 to R.drawable.light_one,
            2 to R.drawable.light_two,
            3 to R.drawable.light_three,
            4 to R.drawable.light_four,
            5 to R.drawable.light_five,
            6 to R.drawable.light_six,
            7 to R.drawable.light_seven,
            8 to R.drawable.light_eight,
            9 to R.drawable.light_nine)

    lateinit var numberAnim: AsyncImageView
    lateinit var lastFramePlaceHolder: ImageView
    /**
     * One listener is reused for every load and hooks each new animated drawable.
     */
    private val listener: BaseControllerListener<ImageInfo> = AnimatedImageListener(this)

    init {
        numberAnim = AsyncImageView(context)
        addView(numberAnim, LayoutParams(Dimens.lightNumWidth, Dimens.lightNumHeight).apply {
            gravity = Gravity.CENTER
        })
        lastFramePlaceHolder = ImageView(context)
        lastFramePlaceHolder.visibility = View.GONE
        addView(lastFramePlaceHolder, LayoutParams(Dimens.lightNumWidth, Dimens.lightNumHeight).apply {
            gravity = Gravity.CENTER
        })
    }

    fun showNumber(number: Int) {
        lastFramePlaceHolder.visibility = View.GONE
        // Set before the animation starts, so the placeholder already holds the matching frame
        // when it is revealed.
        lastFramePlaceHolder.setImageResource(numberDrawables[number]!!)
        numberAnim.visibility = View.VISIBLE
        // Drawable ids become resource URIs so Fresco can load and animate them.
        val uri = ResourceUris.resourceUri(lightDrawables[number]!!).toString()
        numberAnim.setImageWithListeners(Image(uri, 0), listener, null, null)
    }

    /** Shows the digit's static image at once, without the animation (a digit that did not change). */
    fun showLastFrame(number: Int) {
        numberAnim.visibility = View.GONE
        lastFramePlaceHolder.setImageResource(numberDrawables[number]!!)
        lastFramePlaceHolder.visibility = View.VISIBLE
    }
}
