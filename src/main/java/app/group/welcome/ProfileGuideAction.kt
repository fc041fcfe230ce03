/*
 * Callable action that, while the profile guide is not yet marked shown, resets the content view's
 * offsets once and marks it shown.
 */
package app.group.welcome

import account.login.UserManagerImpl

class ProfileGuideAction(private val teamFeedView: TeamFeedView) :
    () -> Unit {

    override fun invoke() {
        val manager = UserManagerImpl
        if (!manager.isProfileGuideShown()) {
            teamFeedView.contentView.resetOffsets()
            manager.setProfileGuideShown()
        }
    }
}
