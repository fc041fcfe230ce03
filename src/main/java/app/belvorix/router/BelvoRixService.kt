/*
 * Turns a parsed scheme into an action: plain navigation, a toast followed by navigation, or an
 * alert dialog that navigates and whose two buttons can each dispatch another scheme. handleScheme
 * checks the struct and passes its action type to dispatch. AlertClickListener feeds a button's
 * scheme back into dispatch, so actions can chain through nested dialogs.
 */
package app.belvorix.router

import android.content.Context
import android.content.DialogInterface
import android.text.TextUtils
import android.util.Log
import androidx.appcompat.app.AlertDialog
import belvorix.ui.dialog.BelvoRixHelper
import app.belvorix.BelvoRixConfig
import com.ss.android.anywheredoor.model.struct.QueryStruct
import com.ss.android.anywheredoor.model.struct.SchemeStruct

object BelvoRixService {
    @JvmStatic
    fun handleScheme(struct: SchemeStruct?, context: Context): Boolean {
        // A null struct or an empty path is reported both as a toast and as a logged error, and
        // the scheme is rejected.
        if (struct == null || TextUtils.isEmpty(struct.path)) {
            BelvoRixHelper.showToast("[schema's format is wrong]:" + struct + ", or the new path is not registered in PATH_LIST")
            Log.e("BelvoRixService", "[schema's format is wrong]:" + struct + ", or the new path is not registered in PATH_LIST")
            return false
        }
        // A struct without queries is rejected with no toast or log.
        val queries = struct.queries ?: return false
        return dispatch(struct, queries.actionType, context)
    }

    fun dispatch(struct: SchemeStruct?, actionType: Int, context: Context): Boolean {
        // With no router from the configured dependency, nothing is shown or opened and false is
        // returned, whatever the action type.
        val router = BelvoRixConfig.outDepend.getRouter() ?: return false

        if (actionType == QueryStruct.ACTION_TYPE_NONE) {
            // A null struct routes with an empty path.
            router.startRoute(struct?.path.orEmpty(), context)
            return true
        } else if (actionType == QueryStruct.ACTION_TYPE_ALERT) {
            val title = struct?.queries?.alertTitle
            val description = struct?.queries?.alertDescription
            val buttonActions = struct?.queries?.alertButtonActions
            val buttonTitles = struct?.queries?.alertButtonTitles

            val builder = AlertDialog.Builder(context)
            builder.setTitle(title)
            builder.setMessage(description)

            // Buttons are added only when both lists hold exactly two entries, which guarantees
            // that indexes 0 and 1 exist for AlertClickListener; otherwise the dialog shows no
            // buttons.
            if (buttonTitles != null && buttonTitles.size == 2
                && buttonActions != null && buttonActions.size == 2) {
                builder.setNegativeButton(buttonTitles[0], AlertClickListener(0, buttonActions, context))
                builder.setPositiveButton(buttonTitles[1], AlertClickListener(1, buttonActions, context))
            }

            builder.create().show()

            // Navigation starts right after show(), without waiting for a button press.
            router.startRoute(struct?.path.orEmpty(), context)
            return true
        } else if (actionType == QueryStruct.ACTION_TYPE_TOAST) {
            val description = struct?.queries?.toastDescription

            BelvoRixHelper.showToast(description)

            router.startRoute(struct?.path.orEmpty(), context)
            return true
        } else {
            // An unknown type still returns true, but it never routes.
            BelvoRixHelper.showToast("unknown ActionType")
            return true
        }
    }

    /**
     * Handles one alert button: index 0 is the negative button and index 1 is the positive one.
     */
    class AlertClickListener(
        private val index: Int,
        private val actions: List<SchemeStruct>,
        private val context: Context
    ) : DialogInterface.OnClickListener {
        override fun onClick(dialog: DialogInterface?, which: Int) {
            dialog?.dismiss()

            // Takes the button's own scheme; one without queries is treated as ACTION_TYPE_NONE,
            // which is plain navigation.
            val struct = actions.get(index)
            var actionType = QueryStruct.ACTION_TYPE_NONE
            if (struct.queries != null) {
                actionType = struct.queries.actionType
            }
            // Going back through dispatch lets a button open another alert or toast, not only
            // navigate; the returned flag is dropped.
            BelvoRixService.dispatch(struct, actionType, context)
        }
    }
}
