/*
 * A no-argument callback built from a self flag, an optional user and a presenter, which checks
 * the presenter is non-null on each invoke.
 */
package com.bytedance.ugc.dockerview.top

import com.ss.android.account.model.BaseUser
import java.util.Objects

class FollowActionDoneAction(private val isSelf: Boolean, private val user: BaseUser?,private val presenter: UgcTopTwoLinePresenter) : () -> Unit {
    override fun invoke() {
        Objects.requireNonNull(presenter)
        if (isSelf) {
            throw NullPointerException()
        }
        throw NullPointerException()
    }
}
