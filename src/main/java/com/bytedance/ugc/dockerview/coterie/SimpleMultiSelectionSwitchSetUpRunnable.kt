/*
 * A Runnable whose run does nothing when it is executed.
 */
package com.bytedance.ugc.dockerview.coterie

class SimpleMultiSelectionSwitchSetUpRunnable : Runnable {
    override fun run() {

    }
}
