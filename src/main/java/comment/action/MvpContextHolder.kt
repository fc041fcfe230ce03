package comment.action

import app.mvp.base.BasePresenter
import app.mvp.base.MvpContext

/**
 * Exposes the MVP context of a BasePresenter.
 */
class MvpContextHolder(val presenter: BasePresenter) {

    fun getMvpContext(): MvpContext {
        return presenter.mvpContext
    }
}
