/*
 * Callback that opens the page's leave-confirmation dialog when invoked.
 */
package group.edit

class LeaveDialogAction(private val gpp: GroupEditPage) : () -> Unit {
    override fun invoke() {
        gpp.showLeaveConfirmDialog()
    }
}
