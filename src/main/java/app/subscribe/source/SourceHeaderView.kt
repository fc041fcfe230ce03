/*
 * Builds a header row in a FrameLayout: an optional back icon, a circular avatar and a single-line
 * name at the start, and a subscribe button at the end. FrameLayout stacks its children, so their
 * horizontal spacing comes only from margins, which change when the back icon is present. The
 * constructor calls the open addSubscribeButton last, so subclasses can put in a different button.
 * The SubscribeView methods then drive that button, and bindData fills the avatar and name from a
 * SourceWrapper.
 */
package app.subscribe.source

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import app.anim.config.Dimens
import app.feed.card2.HeaderAnimations
import app.model.source.SourceWrapper
import app.ui.subscribe.SubscribeButton
import app.ui.subscribe.view.SubscribeView
import com.android.community.supreme.common.infrastruct.image.AsyncImageView
import com.facebook.drawee.generic.RoundingParams
import com.lorrarex.android.community.supreme.R

/**
 * The view is only built in code from a context and the back-icon flag, so the lint warning about
 * the standard XML constructors is turned off.
 */
@SuppressLint("ViewConstructor")
open class SourceHeaderView(
    context: Context,
    private val backIconEnabled: Boolean
) : FrameLayout(context), SubscribeView {

    lateinit var sourceAvatar: AsyncImageView
    lateinit var sourceName: TextView
    private lateinit var backIcon: ImageView
    private lateinit var subscribeSourceBtn: SubscribeButton

    init {
        val drawable = GradientDrawable()
        drawable.shape = GradientDrawable.RECTANGLE
        drawable.setColor(Dimens.BG_COLOR)
        drawable.cornerRadius = 0f
        // Alpha 0 keeps the background invisible even though its color is set; raising this
        // drawable's alpha later shows Dimens.BG_COLOR.
        drawable.alpha = 0
        this.background = drawable
        // backIcon is assigned only on this branch, so reading it when backIconEnabled is false
        // throws UninitializedPropertyAccessException.
        if (backIconEnabled) {
            backIcon = ImageView(context)
            backIcon.setImageResource(R.drawable.ic_return)
            backIcon.setOnClickListener(CloseActivityClickListener(this))

            addView(
                backIcon,
                FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT
                ).apply {
                    gravity = Gravity.START or Gravity.CENTER_VERTICAL
                    leftMargin = Dimens.MARGIN_START
                })
        }

        sourceAvatar = AsyncImageView(context).apply {
            hierarchy.roundingParams = RoundingParams.asCircle()
            setPlaceHolderImage(R.drawable.ic_placeholder)
            scaleType = ImageView.ScaleType.CENTER_CROP
            // The avatar, the name and the subscribe button all start at alpha 0, so they stay
            // invisible until something raises their alpha.
            alpha = 0f
        }.also { view ->

            addView(
                view, FrameLayout.LayoutParams(
                    Dimens.AVATAR_SIZE, Dimens.AVATAR_SIZE
                ).apply {
                    gravity = Gravity.START or Gravity.CENTER_VERTICAL
                    // The children of a FrameLayout overlap, so this left margin alone places the
                    // avatar; with a back icon it switches to Dimens.AVATAR_MARGIN_WITH_BACK.
                    leftMargin = if (backIconEnabled) {
                        Dimens.AVATAR_MARGIN_WITH_BACK

                    } else {
                        Dimens.MARGIN_START
                    }
                }
            )
        }

        sourceName = TextView(context).apply {
            textSize = 16f
            setTextColor(Color.BLACK)
            paint.isFakeBoldText = true
            setSingleLine()
            // Together with END ellipsizing, this keeps a long name on one line no wider than
            // Dimens.NAME_MAX_WIDTH and cuts it off with an ellipsis.
            maxWidth = Dimens.NAME_MAX_WIDTH
            ellipsize = TextUtils.TruncateAt.END
            alpha = 0f
        }.also { view ->
            addView(
                view,
                FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT
                ).apply {
                    gravity = Gravity.START or Gravity.CENTER_VERTICAL
                    leftMargin = if (backIconEnabled) {
                        Dimens.NAME_MARGIN_WITH_BACK

                    } else {
                        Dimens.NAME_MARGIN
                    }
                }
            )
        }

        // Subclasses may replace the subscribe button by overriding this
        addSubscribeButton()

    }

    /**
     * This only stops the button's loading state; its visibility and enabled state stay as they
     * were.
     */
    override fun showSubscribed() {
        subscribeSourceBtn.cancelLoading()
    }

    override fun showUnsubscribed() {
        subscribeSourceBtn.visibility = VISIBLE
    }

    override fun hideSubscribe() {
        subscribeSourceBtn.visibility = GONE
    }

    override fun refreshState() {
        subscribeSourceBtn.startLoading()
    }


    @SuppressLint("SetTextI18n")
    override fun bindData(mixSource: SourceWrapper) {
        // Only the icon URL and the name are read, and a later call replaces both.
        val sourceIcon = mixSource.source.icon
        val url = sourceIcon.url
        sourceAvatar.setUrl(url)

        sourceName.text = mixSource.source.name
    }

    open fun animateIn() {
        HeaderAnimations.hideHeader(sourceAvatar, sourceName, subscribeSourceBtn)
    }

    open fun animateOut() {
        HeaderAnimations.showHeader(sourceAvatar, sourceName, subscribeSourceBtn)
    }


    /**
     * This runs from the superclass constructor, so an override runs before the subclass's own
     * property initializers and must assign whatever field its subscribe methods use.
     */
    open fun addSubscribeButton() {
        subscribeSourceBtn = SubscribeButton(context).apply {
            // The button starts hidden and transparent; showUnsubscribed makes it visible and
            // hideSubscribe hides it again.
            visibility = GONE
        }
        subscribeSourceBtn.alpha = 0f
        addView(
            subscribeSourceBtn,
            FrameLayout.LayoutParams(
                Dimens.BUTTON_WIDTH, Dimens.BUTTON_HEIGHT
            ).apply {
                gravity = Gravity.END or Gravity.CENTER_VERTICAL
                rightMargin = Dimens.BUTTON_MARGIN_END
            }
        )
    }

    override fun setHasSubscribe(hasSubscribe: Boolean) {
        if (hasSubscribe) {
            subscribeSourceBtn.toDisable()
        } else {
            subscribeSourceBtn.toDefault()
        }
    }

    override fun setOnCLickSubscribeListener(l: (View) -> Unit) {

        subscribeSourceBtn.setOnClickListener(l)

    }

    override fun setOnUnCLickSubscribeListener(l: () -> Unit) {
        // This is stored on the button as onUnClickListener, apart from the ordinary click
        // listener set above.
        subscribeSourceBtn.onUnClickListener = l

    }

}
