/*
 * A vertical layout holding a one-line address text and, below it, a hidden icon. Whether the view
 * is expanded is stored only as that icon's visibility: setExpanded shows the icon and lifts the
 * line limit, and isExpanded reads the visibility back. A long press on the text copies the
 * address through AddressCopyListener. Taps on the text and on the icon both go to
 * AddressContractClickListener, told apart by the indices 0 and 1.
 */
package app.feed.address

import android.content.Context
import android.text.TextUtils
import android.view.Gravity
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.anim.config.Dimens
import com.lorrarex.android.community.supreme.R

class AddressView(context: Context): LinearLayout(context){

    /**
     * Only setAddress assigns this, and AddressCopyListener reads it.
     */
    internal lateinit var address: String

    lateinit var addressTextView: TextView
    lateinit var addressContractIcon: ImageView

    var expandListener: ((Boolean) -> Unit)? = null

    /**
     * This is the width from the last layout pass, so it is 0 before the view has been laid out.
     */
    val contentWidth: Int
        get() = addressTextView.width

    init {
        orientation = VERTICAL
        gravity = Gravity.CENTER_VERTICAL

        addressTextView = TextView(context).apply {
            keyListener = null
            isFocusable = false
            isFocusableInTouchMode = false
            textSize = 12f
            maxLines = 1
            ellipsize = TextUtils.TruncateAt.END
            setTextColor(Dimens.addressTextColorLight)
            gravity = Gravity.START

            // this@AddressView is needed here because inside apply, this is the TextView.
            setOnLongClickListener(AddressCopyListener(this@AddressView))
        }

        addressContractIcon = ImageView(context).apply {
            setImageResource(R.drawable.ic_link_contract)
            setBackgroundResource(R.drawable.bg_press)
            visibility = GONE
        }

        addView(addressTextView, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
        addView(addressContractIcon, LayoutParams(Dimens.iconSize, Dimens.iconSize).apply { gravity = Gravity.CENTER; topMargin = Dimens.spacing  })

        addressTextView.setOnClickListener(AddressContractClickListener(0, this))
        addressContractIcon.setOnClickListener(AddressContractClickListener(1, this))
    }

    fun setExpanded(expand: Boolean) {
        // The listener is told the requested state before the view changes, and it is told even
        // when that state equals the current one.
        expandListener?.invoke(expand)

        if (expand) {
            addressTextView.maxLines = Int.MAX_VALUE
            addressContractIcon.visibility = VISIBLE
        } else {
            addressTextView.maxLines = 1
            addressContractIcon.visibility = GONE
        }
    }

    fun isExpanded(): Boolean {
        return addressContractIcon.visibility == VISIBLE
    }

    fun setAddress(address: String) {
        this.address = address
        addressTextView.text = address
        // measure(0, 0) measures the text with an unspecified size, so its natural measured size
        // is known before the next layout.
        addressTextView.measure(0, 0)
    }

    fun setAddressExpandListener(listener: (Boolean) -> Unit) {
        this.expandListener = listener
    }

    fun setThemeMode(darkMode: Boolean) {
        if (darkMode) {
            addressContractIcon.setImageResource(R.drawable.ic_white_cancel)
            addressTextView.setTextColor(Dimens.addressTextColorDark)
        } else {
            addressContractIcon.setImageResource(R.drawable.ic_link_contract)
            addressTextView.setTextColor(Dimens.addressTextColorLight)
        }
    }
}
