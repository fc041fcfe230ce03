/*
 * Vertical panel with a confirm button above a group-selection row, reporting taps through
 * Callback2. The button calls onConfirm, while taps anywhere else on the panel that no child
 * consumes call onSelectOtherGroup.
 */
package app.invite.code.view

import android.content.Context
import android.view.Gravity
import android.view.ViewGroup
import android.widget.LinearLayout
import app.anim.config.Dimens
import app.ui.button.SolidButton
import com.lorrarex.android.community.supreme.R

class InviteCodeGenerateView(context: Context, private val callback: Callback2) : LinearLayout(context) {



    interface Callback2 {
        fun onConfirm()
        fun onSelectOtherGroup()
    }

    /**
     * Public so the owner can cancel its loading state after a code refresh.
     */
    lateinit var generateInviteCode: SolidButton
    private lateinit var selectOtherGroup: SelectGroupView

    init {
        orientation = VERTICAL

        generateInviteCode = SolidButton(context).apply {
            text = context.getString(R.string.confirm_invite)
            setOnClickListener { callback.onConfirm() }
        }
        addView(generateInviteCode, LayoutParams(Dimens.buttonWidth, Dimens.buttonHeight).apply {
            gravity = Gravity.CENTER_HORIZONTAL
        })


        selectOtherGroup = SelectGroupView(context)
        // 点击整个 view 即选择其他群组
        setOnClickListener { callback.onSelectOtherGroup() }
        addView(selectOtherGroup, LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT).apply {
            topMargin = Dimens.selectOtherGroupTopMargin
            gravity = Gravity.CENTER_HORIZONTAL
        })
    }

}
