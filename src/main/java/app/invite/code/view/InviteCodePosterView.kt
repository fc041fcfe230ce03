package app.invite.code.view

import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.anim.config.Dimens
import com.lorrarex.android.community.supreme.R

/**
 * Bottom strip of an invite card: the code on the left, the link's QR code on the right with the
 * scan hint under it. The hint stays hidden until the card is bound as verified.
 */
class InviteCodePosterView(context: Context) : LinearLayout(context) {
    val inviteCode = TextView(context).apply {
        textSize = 20f
        setTextColor(Color.BLACK)
    }
    val qrCode = ImageView(context)
    val hint = TextView(context).apply {
        textSize = 10f
        setTextColor(Dimens.hintColor)
        setText(R.string.invite_qr_hint)
        visibility = View.GONE
    }

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        addView(LinearLayout(context).apply {
            orientation = VERTICAL
            addView(TextView(context).apply {
                textSize = 12f
                setTextColor(Dimens.hintColor)
                setText(R.string.invite_code_label)
            })
            addView(inviteCode)
        }, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        addView(LinearLayout(context).apply {
            orientation = VERTICAL
            gravity = Gravity.END
            addView(qrCode, LayoutParams(Dimens.qrCodeSize, Dimens.qrCodeSize))
            addView(hint, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
        })
    }
}
