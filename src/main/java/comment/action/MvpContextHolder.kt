/*
 * Hands out the wrapped presenter's MVP context, reading it afresh on each access.
 */
package comment.action

import app.mvp.base.BasePresenter
import app.mvp.base.MvpContext

class MvpContextHolder(val presenter: BasePresenter) {

    val mvpContext: MvpContext
        get() = presenter.mvpContext
}
