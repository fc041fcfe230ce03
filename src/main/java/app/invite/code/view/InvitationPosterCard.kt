package app.invite.code.view

import android.content.Context
import android.widget.FrameLayout
import app.anim.config.Dimens
import com.android.community.supreme.business.ui.main.sub.invite.BitmapLoader
import com.android.community.supreme.generated.Invitation

/**
 * The invite card as a saved poster: one card bound as verified (QR hint shown), measured to a
 * fixed 375 x 812 dp page so the saved picture does not depend on the screen it was drawn on.
 */
class InvitationPosterCard(context: Context, code: Invitation.InvitationCode, bitmapLoader: BitmapLoader) :
    FrameLayout(context) {
    init {
        setBackgroundColor(Dimens.panelBackgroundColor)
        val card = InviteCardView(context)
        card.bindInvitation(code, true, bitmapLoader)
        addView(card, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT).apply {
            setMargins(Dimens.basicSpacing, Dimens.basicSpacing, Dimens.basicSpacing, Dimens.basicSpacing)
        })
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val density = resources.displayMetrics.density
        super.onMeasure(
            MeasureSpec.makeMeasureSpec((375 * density).toInt(), MeasureSpec.EXACTLY),
            MeasureSpec.makeMeasureSpec((812 * density).toInt(), MeasureSpec.EXACTLY)
        )
    }
}
