/*
 * A presenter whose view is a single PrivacySettingsView, built at construction and returned by
 * getView.
 */
package app.privacy.settings

import android.content.Context
import android.view.View
import app.mvp.base.BasePresenter

class AccountItemView(context: Context) : BasePresenter(context) {

    val contentView = PrivacySettingsView(context)

    override fun getView(): View = contentView

}
