/*
 * A function object that defers GroupWelcomePresenter.checkWelcomeState until it is invoked.
 */
package app.group.welcome

/**
 * ShowWelcomeAction
 * 检查欢迎状态
 */
class ShowWelcomeAction(private val presenter: GroupWelcomePresenter) : () -> Unit {
    override fun invoke() {
        presenter.checkWelcomeState()
    }
}
