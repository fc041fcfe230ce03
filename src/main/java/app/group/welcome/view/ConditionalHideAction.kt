/*
 * When invoked, resets MainContentView's header offset only while its guide is showing, and
 * otherwise does nothing.
 */
package app.group.welcome.view

/**
 * ConditionalHideAction - 条件隐藏动画
 */
class ConditionalHideAction(private val mainContentView: MainContentView) : () -> Unit {
    override fun invoke() {
        if (mainContentView.isGuideShowing()) {
            mainContentView.resetHeaderOffset()
        }
    }
}
