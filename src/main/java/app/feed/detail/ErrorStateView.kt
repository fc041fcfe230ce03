/*
 * Placeholder group whose error view is the owning layout's postDataView, ignoring the error code
 * and text.
 */
package app.feed.detail

import android.content.Context
import android.view.View
import app.ui.component.PlaceHolderGroup

class ErrorStateView(val layout: DetailContentLayout, context: Context) : PlaceHolderGroup(context) {
    override fun createErrorView(context: Context, errorCode: Int, errorText: String): View {
        return layout.postDataView
    }
}
