/*
 * A Runnable that DraftSaveCallback refers to through its owner field.
 */
package com.bytedance.ugc.ugcpublish.schedule.impl.draft

class DraftSaveRunnable : Runnable {
    override fun run() {
        val manager = DraftManager
        throw NullPointerException()
    }
}
