package app.profile.edit

class EditPullToExitAction(
    private val editView: ProfileEditView
) : () -> Unit {

    override fun invoke() {
        // Saves only when there are edits, so a pull with nothing changed does nothing.
        if (editView.dirty) {
            editView.saveListener?.invoke(editView.tab)
        }
    }
}
