/*
 * When invoked, calls dismiss on the owner's callback.
 */
package app.guide.tour

class DismissCallback(private val owner: ProfileSetupView) : () -> Unit {
    override fun invoke() { owner.callback.dismiss() }
}
