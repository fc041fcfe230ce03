/*
 * Builds a vertical profile header: a frame holding a tinted background, a circular source icon
 * and a subscribe button, followed by a bold name label. bindData fills in the icon, background
 * colour and name from a SourceWrapper. The SubscribeView callbacks drive the button's visibility,
 * loading state and subscribed styling. Subclasses change the button by overriding
 * addMissionButton, which the init block calls before the name label is added.
 */
package app.subscribe.sourceheader

import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.anim.config.Dimens
import app.model.source.SourceWrapper
import app.ui.subscribe.SubscribeButton
import app.ui.subscribe.view.SubscribeView
import app.util2.StringLogUtils
import com.android.community.supreme.common.infrastruct.image.AsyncImageView
import com.facebook.drawee.generic.RoundingParams
import com.lorrarex.android.community.supreme.R

open class SourceHeaderView(context: Context, val hasBackIcon: Boolean) : LinearLayout(context),
    SubscribeView {

    lateinit var sourceName: TextView
    lateinit var headerIcon: AsyncImageView
    lateinit var headerBg: ImageView
    lateinit var headerFrameContainer: FrameLayout
    /**
     * Set only by the base addMissionButton and stays null when a subclass overrides it, hence the
     * safe calls throughout.
     */
    private var missionButton: SubscribeButton? = null

    init {
        orientation = VERTICAL

        headerFrameContainer = FrameLayout(context)
        val lp = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
        if (hasBackIcon) lp.topMargin = Dimens.HEADER_ICON_SIZE else lp.topMargin =
            Dimens.HEADER_TOP_MARGIN
        // The frame must be assigned and attached before addMissionButton runs, because overrides
        // add their button into it.
        this.addView(headerFrameContainer, lp)

        headerBg = ImageView(context)
        headerBg.setImageResource(R.drawable.source_profile_head_bg)
        val lp2 = FrameLayout.LayoutParams(Dimens.HEADER_ICON_SIZE, Dimens.HEADER_ICON_SIZE)
        lp2.gravity = Gravity.START or Gravity.CENTER_VERTICAL
        lp2.leftMargin = Dimens.HEADER_BG_LEFT_MARGIN
        // Same size as the icon but offset by HEADER_BG_LEFT_MARGIN instead of HORIZONTAL_MARGIN;
        // it is added first, so the icon draws over it.
        headerFrameContainer.addView(headerBg, lp2)

        headerIcon = AsyncImageView(context)
        headerIcon.hierarchy.roundingParams = RoundingParams.asCircle()
        headerIcon.setPlaceHolderImage(R.drawable.ic_placeholder)
        headerIcon.setScaleType(ImageView.ScaleType.CENTER_CROP)
        val lp3 = FrameLayout.LayoutParams(Dimens.HEADER_ICON_SIZE, Dimens.HEADER_ICON_SIZE)
        lp3.gravity = Gravity.START or Gravity.CENTER_VERTICAL
        lp3.leftMargin = Dimens.HORIZONTAL_MARGIN
        headerFrameContainer.addView(headerIcon, lp3)


        // This call runs from init, so an override executes before the subclass's own property
        // initializers and may rely only on fields it assigns itself.
        addMissionButton()

        sourceName = TextView(context)
        val textPaint = sourceName.paint
        textPaint.isFakeBoldText = true
        sourceName.setTextColor(Color.BLACK)
        // Placeholder text shown until bindData sets the real name.
        sourceName.text = "订阅源名称"

        // setTextSize(float) reads the value in sp units.
        sourceName.textSize = 18f
        val lp5 = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
        lp5.gravity = Gravity.TOP
        lp5.leftMargin = Dimens.HORIZONTAL_MARGIN
        lp5.rightMargin = Dimens.HORIZONTAL_MARGIN
        lp5.topMargin = Dimens.NAME_TOP_MARGIN
        this.addView(sourceName, lp5)
    }

    override fun showSubscribed() {
        missionButton?.cancelLoading()
    }

    override fun showUnsubscribed() {
        missionButton?.visibility = VISIBLE
    }

    override fun hideSubscribe() {
        missionButton?.visibility = GONE
    }

    override fun refreshState() {
        missionButton?.startLoading()
    }


    override fun bindData(mixSource: SourceWrapper) {

        // Uses the extendStatus icon when present and otherwise falls back to the source's own
        // icon.
        val headIcon = if (mixSource.extendStatus?.icon != null) {
            mixSource.extendStatus!!.icon
        } else mixSource.source.icon

        headerIcon.setImageURI(headIcon.url)

        // A blank colour scheme skips tinting and keeps any earlier background; otherwise
        // Color.parseColor must accept the string, so "#3366FF" parses but "3366FF" throws
        // IllegalArgumentException.
        if (!mixSource.getColorScheme().isBlank()) {
            val color = Color.parseColor(mixSource.getColorScheme())
            val drawable = StringLogUtils.createRoundedDrawable(0, color, Dimens.ROUNDED_RADIUS.toFloat())
            headerBg.background = drawable
        }

        sourceName.text = mixSource.source.name
    }


    open fun addMissionButton() {
        missionButton = SubscribeButton(context)
        // Starts hidden and fully transparent. showUnsubscribed makes it visible and
        // setHasSubscribe fades alpha to 1 over 200 ms, so it appears only after both have run.
        missionButton?.visibility = GONE
        missionButton?.alpha = 0f
        val lp4 = FrameLayout.LayoutParams(Dimens.SUBSCRIBE_BTN_WIDTH, Dimens.SUBSCRIBE_BTN_HEIGHT)
        lp4.gravity = Gravity.END or Gravity.CENTER_VERTICAL
        lp4.rightMargin = Dimens.HORIZONTAL_MARGIN
        headerFrameContainer.addView(missionButton, lp4)
    }

    override fun setHasSubscribe(hasSubscribe: Boolean) {

        // Subscribed switches the button to its disabled style and unsubscribed to its default
        // style; both then fade it in.
        if (hasSubscribe) {
            missionButton?.toDisable()
            missionButton?.animate()?.alpha(1f)?.duration = 200
        } else {
            missionButton?.toDefault()
            missionButton?.animate()?.alpha(1f)?.duration = 200
        }
    }

    override fun setOnCLickSubscribeListener(listener: (View) -> Unit) {
        missionButton?.setOnClickListener(ViewClickAdapter(listener))
    }

    override fun setOnUnCLickSubscribeListener(listener: () -> Unit) {
        // Stored as a property on the button rather than set as its click listener, so it does not
        // replace the listener set above.
        missionButton?.onUnClickListener = listener
    }
}
