/*
 * Singleton callback that does nothing; EditProfilePage hands it to setMaxPullRatio when
 * pull-to-exit is off.
 */
package app.profile.edit

object EditNoOpAction : () -> Unit {
    override fun invoke() {
        // no-op
    }
}
