/*
 * Declares a class and a nested Builder, neither with members.
 */
package com.bytedance.ugc.dockerview.monitor.animate

class UgcAnimatedImageMonitorBusinessParams {
    class Builder{

    }
}
