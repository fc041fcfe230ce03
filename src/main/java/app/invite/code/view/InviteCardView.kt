/*
 * Builds an invitation card as a padded frame with three layers. The top is a vertical column with
 * the group avatar, name, step indicator, creator line and a two-line description. The bottom
 * holds an InviteCodePosterView, and a full-size overlay sits over both. The initializer only
 * creates and lays out the children, and bindInvitation later fills them from one invitation code.
 * That method writes the code text, sets the QR image from a placeholder or from a bitmap kept in
 * the caller's BitmapLoader cache, aligns the poster hint with an offset stored in
 * PositionConstants, fills the group fields and shows the overlay only for used codes.
 */
package app.invite.code.view

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import app.anim.config.Dimens
import app.invite.code.PositionConstants
import app.ui.component.StepIndicator
import com.android.community.supreme.business.ui.main.sub.invite.BitmapLoader
import com.android.community.supreme.common.infrastruct.image.AsyncImageView
import com.android.community.supreme.generated.Invitation
import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.google.zxing.WriterException
import com.google.zxing.common.BitMatrix
import com.google.zxing.qrcode.QRCodeWriter
import com.lorrarex.android.community.supreme.R
import java.util.HashMap

class InviteCardView(context: Context) : FrameLayout(context) {
    lateinit var container: LinearLayout
    lateinit var groupAvatar: AsyncImageView
    lateinit var groupName: TextView
    lateinit var threeCircle: StepIndicator
    lateinit var groupOwner: TextView
    lateinit var groupDesc: TextView
    lateinit var inviteCodeView: InviteCodePosterView
    /**
     * The overlay is added last and matches the parent, so when visible it is drawn over every
     * other child. It starts hidden, and bindInvitation shows it only for codes in Used status.
     */
    lateinit var layer: View

    init {
        //添加背景
        setBackgroundResource(R.drawable.bg_invite_code_card)
        //添加内边距
        setPadding(Dimens.basicSpacing, Dimens.basicSpacing, Dimens.basicSpacing, Dimens.basicSpacing)


        container = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
        }
        addView(container, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)

        //head_image
        groupAvatar = AsyncImageView(getContext()).apply {
            setImageRadius(Dimens.smallSpacing.toFloat())
            setPlaceHolderImage(R.drawable.ic_placeholder)
        }
        container.addView(groupAvatar, LayoutParams(Dimens.avatarWidth, Dimens.avatarHeight))

        //head_title
        groupName = TextView(getContext()).apply {
            textSize = 16.0f
            setTextColor(Color.BLACK)
            setLineSpacing(Dimens.textGap.toFloat(), 1.0f)
        }
        container.addView(groupName, LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                .apply { topMargin = Dimens.nameTopMargin })

        threeCircle = StepIndicator(context, -1)
        container.addView(threeCircle, FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                .apply { topMargin = Dimens.sectionMargin })

        //head_creator
        groupOwner = TextView(getContext()).apply {
            textSize = 12.0f
            setTextColor(resources.getColor(R.color.gray_3))
            setLineSpacing(Dimens.ownerLineSpacing.toFloat(), 1.0f)
        }
        container.addView(groupOwner, FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                .apply { topMargin = Dimens.ownerTopMargin })

        //group-desc
        groupDesc = TextView(getContext()).apply {
            textSize = 14.0f
            ellipsize = TextUtils.TruncateAt.END
            maxLines = 2
            // With the minimum and maximum line counts equal, the description is always two lines
            // tall, even for short text, so the card height does not change with it.
            minLines = 2
            setTextColor(Color.BLACK)
            setLineSpacing(Dimens.descLineSpacing.toFloat(), 1.0f)
        }
        container.addView(groupDesc, LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                .apply { topMargin = Dimens.textGap })

        inviteCodeView = InviteCodePosterView(getContext())
        // Gravity.BOTTOM pins the poster to the bottom of the frame, whatever the height of the
        // column above it.
        addView(inviteCodeView, LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                .apply { gravity = Gravity.BOTTOM })

        layer = View(context).apply {
            background = ColorDrawable(Dimens.layerColor)
            visibility = View.GONE
        }
        addView(layer, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    }

    /**
     * Expects the code's group, creator and avatar to be populated. A link already held in
     * bitmapLoader.bitmapCache is not encoded again, so the same loader can be passed for many
     * cards.
     */
    fun bindInvitation(code: Invitation.InvitationCode, verified: Boolean, bitmapLoader: BitmapLoader) {
        val posterView = inviteCodeView
        //binding invitation code
        posterView.inviteCode.run {
            text = code.code
            paint.isFakeBoldText = true
        }

        //binding qr code
        val qrCodeView = posterView.qrCode
        // Codes still in Generated status, and codes with an empty link, get the placeholder
        // drawable instead of an encoded QR image.
        if (code.codeStatus == Invitation.CodeStatus.Generated || TextUtils.isEmpty(code.link)) {
            qrCodeView.setImageResource(R.drawable.ic_fake_qr_code)
        } else {
            val key = code.link
            if (!bitmapLoader.bitmapCache.containsKey(key)) {
                val w = Dimens.qrCodeSize
                var bitMatrix: BitMatrix? = null
                try {
                    // Encodes a square of Dimens.qrCodeSize pixels from UTF-8 text with no quiet
                    // zone. If encoding throws, bitMatrix stays null, and the pixel loop below
                    // then fills the bitmap with white, which is still cached under the link.
                    bitMatrix = QRCodeWriter().encode(code.link, BarcodeFormat.QR_CODE, w, w, HashMap<EncodeHintType, String>().apply {
                        this[EncodeHintType.CHARACTER_SET] = "UTF-8"
                        this[EncodeHintType.MARGIN] = "0"
                    })
                } catch (e: WriterException) {
                    e.printStackTrace()
                }

                // remember the smallest distance from a dark module to the right edge, used to align the hint
                if (bitMatrix != null && PositionConstants.maxValue == Int.MAX_VALUE) {
                    var min = Int.MAX_VALUE
                    val height = bitMatrix.height
                    val width = bitMatrix.width
                    for (y in height - 1 downTo 0) {
                        for (x in width - 1 downTo 0) {
                            if (bitMatrix[x, y]) {
                                val tmp = width - x
                                if (tmp < min) {
                                    min = tmp
                                }
                            }
                        }
                    }
                    // A matrix with no dark module leaves the value at Int.MAX_VALUE, so the next
                    // encoded code can still set it.
                    if (min != Int.MAX_VALUE) {
                        PositionConstants.maxValue = min
                    }
                }

                // The pixels are stored row by row, with index x + y * w, black for a set module
                // and white for every other position.
                val pixels = IntArray(w * w)
                for (y in 0 until w) {
                    for (x in 0 until w) {
                        pixels[x + y * w] = if (bitMatrix != null && bitMatrix[x, y]) Color.BLACK else Color.WHITE
                    }
                }

                val bitmap = Bitmap.createBitmap(pixels, w, w, Bitmap.Config.ARGB_8888)
                if (bitmap != null) {
                    bitmapLoader.bitmapCache[key] = bitmap
                }

            }
            // The link is in the cache at this point, either from an earlier call or from the
            // block above. The non-null assertion throws if the entry is missing.
            qrCodeView.setImageBitmap(bitmapLoader.bitmapCache[key]!!)
        }

        // Verified cards show the poster hint and give the QR view a bottom margin of
        // Dimens.smallSpacing.
        if (verified) {
            (qrCodeView.layoutParams as ViewGroup.MarginLayoutParams).bottomMargin = Dimens.smallSpacing
            val hintView = posterView.hint
            hintView.visibility = View.VISIBLE
            hintView.run {
                (layoutParams as ViewGroup.MarginLayoutParams).marginEnd = if (PositionConstants.maxValue == Int.MAX_VALUE) {
                    0
                } else {
                    PositionConstants.maxValue
                }
            }
        }

        //binding group
        code.group.run {
            groupName.run {
                text = name
                paint.isFakeBoldText = true
            }
            // The creator's nickname is substituted into the creator string resource.
            groupOwner.text = context.getString(R.string.creator, creator.nickname)
            groupDesc.text = desc
            groupAvatar.setImageURI(avatar.url)
        }

        //change status
        layer.visibility = if (code.codeStatus == Invitation.CodeStatus.Used) View.VISIBLE else View.GONE
    }


}
