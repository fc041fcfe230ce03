/*
 * Callable action that opens the user white agreement page from the scroll dialog's context,
 * passing true and the tag "white".
 */
package app.feed.privacy

import app.login.agreement.AgreementType
import app.share.dialog.SupremeScrollDialog
import router.NavigationHelper

class UserWhiteClickAction(private val scrollDialog: SupremeScrollDialog) : () -> Unit {
    override fun invoke() {
        NavigationHelper.openAgreement(
            scrollDialog.context,
            AgreementType.TYPE_USER_WHITE,
            true,
            "white"
        )
    }

}
