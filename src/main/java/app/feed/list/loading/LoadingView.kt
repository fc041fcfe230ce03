/*
 * Shows one image, loaded from a packaged resource through an AsyncImageView and centred in a
 * square of fixed size.
 */
package app.feed.list.loading

import android.content.Context
import android.view.Gravity
import android.widget.FrameLayout
import app.anim.config.Dimens
import app.util2.StringLogUtils
import com.android.community.supreme.common.infrastruct.image.AsyncImageView
import com.android.community.supreme.common.infrastruct.image.model.Image

class LoadingView(context: Context) : FrameLayout(context) {
    lateinit var loadingView: AsyncImageView

    init {
        loadingView = AsyncImageView(context)
        // res:// URI that addresses a packaged resource by its id
        val image = Image(StringLogUtils.createBuilderWithString("res://").append(context.getPackageName()).append("/2131165785").toString(), 0)
        loadingView.setImage(image)

        // Dimens.size sets both width and height, so the image box is always square, and CENTER
        // keeps it in the middle however large the frame is.
        val loadingParams = FrameLayout.LayoutParams(Dimens.size, Dimens.size)
        loadingParams.gravity = Gravity.CENTER
        addView(loadingView, loadingParams)
    }
}
