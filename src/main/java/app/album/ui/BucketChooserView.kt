/*
 * Stacks a full-size BucketPickerLayout with a BucketPopupView laid over it below a top margin,
 * and runs the popup's open and close slides. A tap on the picker's title either opens the list,
 * sliding it down and turning closeBtn to -180 degrees, or collapses it when bucketList is already
 * visible. A tap on a bucket always collapses the list, and it reports index and path to callback
 * only when that bucket was not already selected. setBuckets hands the list straight to the popup.
 */
package app.album.ui

import android.content.Context
import android.os.Build
import android.view.View
import android.view.animation.Animation
import android.view.animation.DecelerateInterpolator
import android.view.animation.PathInterpolator
import android.view.animation.TranslateAnimation
import android.widget.FrameLayout
import app.album.ui.item.MediaGridAdapter
import app.anim.config.Dimens
import app.media.type.BucketInfo

class BucketChooserView(
    context: Context,
    val callback: BucketSelectListener,
    val mediaListAdapter: MediaGridAdapter
) : FrameLayout(context) {

    /**
     * Both fields are set during init, chooser first. The title-click lambda reads bucketContent
     * only when a tap arrives, which is after init has assigned it.
     */
    lateinit var chooserContent: BucketPickerLayout
    lateinit var bucketContent: BucketPopupView

    init {
        BucketPickerLayout(context, mediaListAdapter).apply {
            this.onBucketTitleClick = {
                // Open or closed is judged by bucketList visibility alone. Collapse sets GONE when
                // its slide-up ends, so a tap during the closing animation collapses again.
                if (bucketContent.bucketList.visibility == View.VISIBLE) {

                    collaspeBuckets()

                } else {

                    // Turns the arrow over. collaspeBuckets turns it back to 0 over the same 200
                    // ms as the slide.
                    this.topBar.closeBtn.animate().rotation(-180f).setDuration(200)


                    bucketContent.apply {
                        bucketList.visibility = View.VISIBLE
                        bucketContainer.visibility = View.VISIBLE
                        // The slide starts one popup height above the resting place and ends at 0.
                        // With a height of 300 px, for example, the list drops in from y = -300.
                        TranslateAnimation(
                            0.0f,
                            0.0f,
                            -getPopupHeight().toFloat(),
                            0.0f
                        ).apply {
                            fillAfter = true
                            // API 21 itself takes the DecelerateInterpolator branch. The curve
                            // here rises fast and eases into the end.
                            interpolator = if (Build.VERSION.SDK_INT > 21) PathInterpolator(0.14f, 1.0f, 0.34f, 1.0f)
                            else DecelerateInterpolator()
                            duration = 200
                        }.also { anim ->
                            bucketList.startAnimation(anim)
                        }
                    }
                }
            }
        }.also {
            chooserContent = it

            LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT
            ).apply {
                addView(chooserContent, this)
            }
        }

        BucketPopupView(context).apply {
            // Tapping the bucket that is already selected only closes the list and reports
            // nothing.
            onBucketClick = { index, selected, path ->
                collaspeBuckets()
                if (!selected) {
                    callback.onBucketSelected(index, path)
                }
            }
        }.also {
            bucketContent = it
            LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT
            ).apply {
                topMargin = Dimens.bucketPopupTopMargin
                addView(bucketContent, this)
            }
        }
    }

    fun setBuckets(bucketList: List<BucketInfo>) {
        bucketContent.setBuckets(bucketList)
    }

    private fun collaspeBuckets() {
        chooserContent.apply {
            this.topBar.closeBtn.animate().rotation(0f).setDuration(200)

            this@BucketChooserView.bucketContent.apply {
                // Visibility flips once the slide-up ends. This is what makes the check in the
                // title-click handler see the list as closed.
                TranslateAnimation(
                    0.0f,
                    0.0f,
                    0.0f,
                    -getPopupHeight().toFloat()
                ).apply {
                    fillAfter = true
                    // This curve starts slowly and speeds up, the reverse of the opening slide.
                    interpolator = if (Build.VERSION.SDK_INT > 21) PathInterpolator(0.26f, 0.0f, 0.6f, 0.2f)
                    else DecelerateInterpolator()
                    val hideListener = HideAnimationListener(this@BucketChooserView.bucketContent)
                    // Start and repeat events go to hideListener through delegation. Only the end
                    // event is wrapped, so GONE is set before hideListener sees it.
                    setAnimationListener(object : Animation.AnimationListener by hideListener {
                        override fun onAnimationEnd(animation: Animation?) {
                            bucketList.visibility = View.GONE
                            hideListener.onAnimationEnd(animation)
                        }
                    })
                    duration = 200
                }.also {
                    bucketList.startAnimation(it)
                }
            }
        }
    }

}
