/*
 * When invoked, always resets MainContentView's header offset; ConditionalHideAction does the same
 * only while the guide is showing.
 */
package app.group.welcome.view

/**
 * HideAction - 隐藏动画
 */
class HideAction(private val mainContentView: MainContentView) : () -> Unit {
    override fun invoke() {
        mainContentView.resetHeaderOffset()
    }
}
