package unnamed

import android.view.View

import app.feed.address.AddressView

// Mode 0 expands the address view while its contract icon is not visible, mode 1 collapses it
class AddressContractClickListener(
    val mode: Int,
    val target: Any,
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (mode) {
            0 -> {
                // 0 is View.VISIBLE, so a click does nothing while the contract icon is shown.
                if ((target as AddressView).addressContractIcon.visibility != 0) {
                    (target as AddressView).setExpanded(true)
                }
            }
            1 -> (target as AddressView).setExpanded(false)
            else -> throw NullPointerException()
        }
    }
}
