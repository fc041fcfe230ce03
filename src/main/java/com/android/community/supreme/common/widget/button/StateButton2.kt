/*
 * Builds a white, rounded button whose horizontal row holds a bold text label followed by a
 * loading icon. Each StateButton state callback is mapped onto the button's clickability, the
 * label color and the icon's matching state. Both constructors run initViews first, because every
 * callback reads the lateinit views it assigns. The attribute constructor then applies the XML
 * text and state. Click listeners go on both the frame and the icon, so a tap on either reaches
 * the same handler.
 */
package com.android.community.supreme.common.widget.button

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import com.android.community.supreme.R
import app.widget.state.LoadingIconView
import app.widget.state.LoadingListener
import app.widget.state.StateButton
import app.widget.state.UnClickListener
import app.widget.style.ButtonStyle
import app.util.view.setSingleClickListener

class StateButton2 : StateButton {

    lateinit var linearContainer: LinearLayout
    lateinit var icon: LoadingIconView
    /**
     * Being internal, the label is reached from outside the module only through setText.
     */
    internal lateinit var innerText: TextView

    fun setText(text: String) {
        innerText.text = text
    }

    override fun onDefault() {
        isClickable = true
        innerText.setTextColor(Color.BLACK)
        icon.toDefault()
    }

    override fun onActive() {
        isClickable = true
        innerText.setTextColor(Color.BLACK)
        icon.toActive()
    }

    override fun onDisabled() {
        isClickable = false
        // Only this state uses a non-black label color, and every other callback here sets it back
        // to black.
        val color=ButtonStyle.disabledTextColor
        innerText.setTextColor(color)
        icon.toDisable()
    }


    /**
     * Unlike onLoadingCancel, this leaves the icon alone; startLoading below is where
     * icon.startLoading runs.
     */
    override fun onLoadingStart() {
        isClickable = false
        innerText.setTextColor(Color.BLACK)
    }

    override fun onLoadingCancel() {
        isClickable = true
        icon.cancelLoading()
        innerText.setTextColor(Color.BLACK)
    }

    fun initViews() {
        val cornerRadius = ButtonStyle.cornerRadius
        var bgDrawable = GradientDrawable()
        bgDrawable.shape = GradientDrawable.RECTANGLE
        // As an ARGB int, -1 is 0xFFFFFFFF, opaque white.
        bgDrawable.setColor(-1)
        bgDrawable.cornerRadius = cornerRadius
        background = bgDrawable

        val linearContainer = LinearLayout(context)
        linearContainer.orientation = LinearLayout.HORIZONTAL
        this.linearContainer = linearContainer
        addView(linearContainer, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT))

        innerText = TextView(context)
        innerText.textSize = 16f
        innerText.paint.isFakeBoldText = true
        innerText.setTextColor(Color.BLACK)
        val layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT).apply {
            gravity = Gravity.CENTER_VERTICAL
            leftMargin = ButtonStyle.textLeftMargin
        }
        linearContainer.addView(innerText, layoutParams)

        icon = LoadingIconView(context)
        val iconSize = ButtonStyle.iconSize
        val iconMargin = ButtonStyle.iconMargin
        val lp = LinearLayout.LayoutParams(iconSize, iconSize).apply {
            leftMargin = ButtonStyle.iconLeftMargin
            topMargin = iconMargin
            bottomMargin = iconMargin
            rightMargin = iconMargin
            gravity = Gravity.CENTER_VERTICAL
        }
        // The icon sends its loading and unclick events back through listener objects built on
        // this button.
        icon.setLoadingListener(LoadingListener(this))
        icon.setOnUnClickListener(UnClickListener(this))
        linearContainer.addView(icon, lp)

        // Runs only after innerText and icon are assigned, since the state callbacks above read
        // both.
        toDefault()
    }

    constructor(context: Context) : super(context) {
        initViews()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        val typeArray = context.obtainStyledAttributes(attrs, R.styleable.StateButton2)
        val text = typeArray.getString(R.styleable.StateButton2_text)
        // When the attribute is absent, 2 is passed to changeState.
        val state = typeArray.getInteger(R.styleable.StateButton2_state, 2)
        initViews()
        text?.let {
            setText(text)
        }
        // The text and state are already copied into locals, so the array can be recycled before
        // changeState runs.
        typeArray.recycle()
        changeState(state)
    }


    override fun setOnClickListener(l: View.OnClickListener?) {
        super.setOnClickListener(l)
        // The icon gets the same listener, so a tap landing on the icon runs it too.
        icon.setOnClickListener(l)
    }

    override fun startLoading() {
        // The base state change runs before the icon starts animating.
        super.startLoading()
        icon.startLoading()
    }

    // Clicks on the button and on its icon are both reported with the button as the view.
    fun setNotDoubleClickListener(listener: (View) -> Unit) {
        this.setSingleClickListener (listener = { listener.invoke(this) })
        this.icon.setSingleClickListener (listener = { listener.invoke(this) })
    }
}
