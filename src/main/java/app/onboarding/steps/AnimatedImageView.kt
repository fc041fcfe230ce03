package app.onboarding.steps

import android.content.Context
import android.graphics.drawable.Animatable
import android.widget.ImageView

/** One onboarding step's animation (resId -1: none); start() plays it from the beginning. */
class AnimatedImageView(context: Context, resId: Int) : ImageView(context) {
    init {
        scaleType = ScaleType.CENTER_CROP
        if (resId != -1) setImageResource(resId)
    }

    fun start() {
        (drawable as? Animatable)?.apply {
            stop()
            start()
        }
    }
}
