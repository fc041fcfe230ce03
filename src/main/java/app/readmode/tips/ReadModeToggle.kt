/*
 * A menu-row view that adds a checkbox icon for toggling read mode and keeps its checked state,
 * opacity and themed images in line with the readMode and supportsReadMode flags. updateState is
 * the only path that writes those flags, and it can silence the checked-change listener while it
 * does so. setReadModeStateListener stores that listener so updateState can reattach it
 * afterwards. readModeState is a holder shared with ShowTipsTask and the dismiss and click
 * actions, which keep the tips view and dialog in it. initView must run before any method that
 * touches readModeIcon, because that field is lateinit.
 */
package app.readmode.tips

import android.content.Context
import android.graphics.drawable.StateListDrawable
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.LinearLayout
import androidx.appcompat.content.res.AppCompatResources
import app.anim.config.Dimens
import app.feed.address.MoreMenuView
import app.reader.dialog.ReadModeDialogHolder
import com.lorrarex.android.community.supreme.R

class ReadModeToggle(context: Context) : MoreMenuView(context) {
    companion object {
        @JvmField
        val defaultValue: Int = 0
    }

    var readMode = false
        private set
    var supportsReadMode = false
        private set
    /**
     * Assigned only in initView; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var readModeIcon: CheckBox
    /**
     * Kept so that updateState can reattach it after detaching; it stays null until
     * setReadModeStateListener is called.
     */
    private var checkedChangeListener: CompoundButton.OnCheckedChangeListener? = null
    @JvmField
    val readModeState = ReadModeDialogHolder()

    override fun initView() {
        val readModeIcon = CheckBox(context)

        val states = StateListDrawable()
        val enabled = AppCompatResources.getDrawable(readModeIcon.context, R.drawable.ic_read_mode_enable)
        val disabled = AppCompatResources.getDrawable(readModeIcon.context, R.drawable.ic_read_mode_disable)
        // The checked entry is added first, and StateListDrawable uses the first state set that
        // matches. A checked box therefore shows the enabled image, and any other state shows the
        // disabled one.
        states.addState(intArrayOf(android.R.attr.state_checked), enabled)
        states.addState(intArrayOf(-android.R.attr.state_checked), disabled)
        readModeIcon.buttonDrawable = states
        this.readModeIcon = readModeIcon

        val layoutParams = LinearLayout.LayoutParams(
            Dimens.size, Dimens.size)
        layoutParams.leftMargin = Dimens.leftMargin
        addView(readModeIcon, layoutParams)

        super.initView()
    }

    fun updateState(readMode: Boolean, supportReadMode: Boolean, updateCheckListener: Boolean) {
        // With updateCheckListener false, the listener is cleared before isChecked changes, so the
        // programmatic change reaches nobody; the listener is reattached at the end in either
        // case. With true, setting isChecked calls the listener only if the value actually
        // changes.
        if (!updateCheckListener) {
            readModeIcon.setOnCheckedChangeListener(null)
        }
        this.readMode = readMode
        this.supportsReadMode = supportReadMode
        readModeIcon.isClickable = true
        readModeIcon.isChecked = readMode
        // Example: setNoPostStyle passes false, false, false, which gives an unchecked icon at 30%
        // opacity. The icon stays clickable even when read mode is unsupported.
        readModeIcon.alpha = (if (supportReadMode) 1.0f else 0.30f)
        readModeIcon.setOnCheckedChangeListener(checkedChangeListener)
    }

    /** Shows the read-mode tips anchored on the icon, once the toggle is laid out. */
    fun showTips() {
        post(ShowTipsTask(readModeIcon, this))
    }

    /** For a missing, deleted or inaccessible post: read mode off and unsupported, without telling the listener. */
    fun setNoPostStyle() {
        updateState(readMode = false, supportReadMode = false, updateCheckListener = false)
    }

    fun setReadModeStateListener(listener: (Boolean, Boolean) -> Unit) {
        checkedChangeListener = object : CompoundButton.OnCheckedChangeListener {
            override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
                // The second argument is the holder's dismissed flag, which ShowTipsTask sets to
                // true right after showing the tips dialog.
                listener.invoke(isChecked, readModeState.dismissed)
            }
        }
        readModeIcon.setOnCheckedChangeListener(checkedChangeListener)
    }

    override fun setThemeMode(nightMode: Boolean) {
        super.setThemeMode(nightMode)

        // Night mode swaps in the light variants of both images. The state order matches initView,
        // so checked still maps to the enabled image.
        if (nightMode) {
            val states = StateListDrawable()
            val enabled = AppCompatResources.getDrawable(context, R.drawable.ic_read_mode_enable_light)
            val disabled = AppCompatResources.getDrawable(context, R.drawable.ic_read_mode_disable_light)
            states.addState(intArrayOf(android.R.attr.state_checked), enabled)
            states.addState(intArrayOf(-android.R.attr.state_checked), disabled)
            readModeIcon.buttonDrawable = states
        } else {
            val states = StateListDrawable()
            val enabled = AppCompatResources.getDrawable(context, R.drawable.ic_read_mode_enable)
            val disabled = AppCompatResources.getDrawable(context, R.drawable.ic_read_mode_disable)
            states.addState(intArrayOf(android.R.attr.state_checked), enabled)
            states.addState(intArrayOf(-android.R.attr.state_checked), disabled)
            readModeIcon.buttonDrawable = states
        }
    }
}
