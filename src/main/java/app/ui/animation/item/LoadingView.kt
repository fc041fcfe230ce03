/*
 * Shows an AsyncImageView centred in a FrameLayout. It loads a fixed image string built from the
 * app's package name, and its size comes from Dimens.width and Dimens.height.
 */
package app.ui.animation.item

import android.content.Context
import android.view.Gravity
import android.widget.FrameLayout
import app.anim.config.Dimens
import com.android.community.supreme.common.infrastruct.image.AsyncImageView
import com.android.community.supreme.common.infrastruct.image.model.Image

class LoadingView : FrameLayout {



    /**
     * Set once in the constructor, which is the only one declared.
     */
    lateinit var animView: AsyncImageView
    constructor(context: Context) : super(context) {

        animView = AsyncImageView(context)
        animView.setImage(Image("res://" + context.packageName + "/2131166162", 0))
        val params = FrameLayout.LayoutParams(Dimens.width, Dimens.height)
        params.gravity = Gravity.CENTER
        addView(animView, params)
    }



}
