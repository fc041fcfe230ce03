/*
 * Implements Runnable through a single run override.
 */
package com.bytedance.ugc.dockerview.top

class TopLineRunnable : Runnable {
    override fun run() {
        throw NullPointerException()
    }
}
