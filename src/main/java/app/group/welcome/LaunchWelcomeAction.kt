/*
 * A function object that GroupWelcomePresenter posts with a delay; when run, it starts
 * GroupWelcomeActivity from the presenter's context.
 */
package app.group.welcome

import android.content.Intent
import com.android.community.supreme.business.ui.main.sub.welcome.GroupWelcomeActivity

/**
 * LaunchWelcomeAction
 * 启动欢迎界面
 */
class LaunchWelcomeAction(private val presenter: GroupWelcomePresenter) : () -> Unit {
    override fun invoke() {
        val context = presenter.context
        val intent = Intent(context, GroupWelcomeActivity::class.java)
        context.startActivity(intent)
    }
}
