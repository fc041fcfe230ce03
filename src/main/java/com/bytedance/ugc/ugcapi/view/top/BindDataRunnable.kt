package com.bytedance.ugc.ugcapi.view.top

/**
 * A stateless Runnable whose only member is its run method.
 */
class BindDataRunnable : Runnable {
    override fun run() {
        throw NullPointerException()
    }
}
