package app.feed.address

import android.view.View

/**
 * Index 0 is the address text, which toggles between one line and the full address; index 1 is
 * the contract icon, shown only while expanded, which collapses it.
 */
class AddressContractClickListener(private val index: Int, private val addressView: AddressView) : View.OnClickListener {
    override fun onClick(v: View?) {
        addressView.setExpanded(index == 0 && !addressView.isExpanded())
    }
}
