/*
 * Ignores the new name and calls the view's nameChangeListener, when one is set.
 */
package app.profile.edit

class EditNameChangeAction(
    private val editView: ProfileEditView
) : (String) -> Unit {

    override fun invoke(userName: String) {
        editView.nameChangeListener?.invoke()
    }
}
