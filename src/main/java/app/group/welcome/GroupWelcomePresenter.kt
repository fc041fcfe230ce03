/*
 * Chooses, on each check, between launching the welcome screen and scheduling the profile guide on
 * the feed view, and posts either one to the main thread after a delay. The welcome flag in prefs
 * is cleared before the launch is posted, so each time the flag is set the welcome shows once. A
 * GroupWelcomeFinishEvent delivered to onGroupWelcomeFinish then schedules the same profile guide.
 */
package app.group.welcome

import android.content.Context
import androidx.lifecycle.LifecycleCoroutineScope
import account.login.UserManagerImpl
import app.cache.image.MainThreadPoster
import app.group.list.GroupInfo2
import com.android.community.supreme.common.event.GroupWelcomeFinishEvent
import com.ss.android.messagebus.Subscriber

/**
 * GroupWelcomePresenter
 * 组欢迎展示Presenter
 */
class GroupWelcomePresenter(
    val context: Context,
    val currentGroup: () -> GroupInfo2,
    lifecycleScope: LifecycleCoroutineScope,
    val groupContentView: TeamFeedView
) {
    
    /**
     * 检查欢迎状态
     */
    fun checkWelcomeState() {
        val shouldShowWelcome = UserManagerImpl.localStore.prefs.getBoolean("key_need_show_welcome_anim", false)
        
        if (shouldShowWelcome) {
            // The flag is cleared before posting, so a later call to checkWelcomeState schedules
            // the profile guide instead of launching the welcome again.
            UserManagerImpl.localStore.prefs.putBoolean("key_need_show_welcome_anim", false)
            MainThreadPoster.postFunctionDelayedAlt(LaunchWelcomeAction(this), 500L)
        }
        
        // This is always the opposite of the branch above, so exactly one action is posted per
        // call.
        if (!shouldShowWelcome) {
            MainThreadPoster.postFunctionDelayedAlt(ProfileGuideAction(groupContentView), 1000L)
        }
    }
    
    @Subscriber
    fun onGroupWelcomeFinish(event: GroupWelcomeFinishEvent) {
        // This uses the same 1000 ms delay as the path in checkWelcomeState that shows no welcome.
        MainThreadPoster.postFunctionDelayedAlt(ProfileGuideAction(groupContentView), 1000L)
    }
}
