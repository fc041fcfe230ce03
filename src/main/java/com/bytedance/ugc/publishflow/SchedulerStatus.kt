/*
 * Declares a status holder class with an empty companion object.
 */
package com.bytedance.ugc.publishflow

class SchedulerStatus() {

    companion object {
    }
}
