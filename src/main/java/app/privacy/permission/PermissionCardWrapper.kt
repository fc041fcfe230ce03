/*
 * Wraps a PrivacyPermissionView in a BasePresenter and hands that same view instance back from
 * getView.
 */
package app.privacy.permission

import android.content.Context
import android.view.View
import app.mvp.base.BasePresenter

class PermissionCardWrapper(context: Context) : BasePresenter(context) {
    @JvmField
    val view = PrivacyPermissionView(context)

    override fun getView(): View {
        return view
    }

}
