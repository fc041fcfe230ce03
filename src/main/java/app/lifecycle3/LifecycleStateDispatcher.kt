/*
 * Maps each LifecycleState except INIT to the matching callback of the wrapped component, for
 * example ENTER to onResume(extra) and STOPPED to onStop(); INIT throws IllegalStateException. The
 * class is open so that LifecycleStateObserver can reuse it as a transition listener.
 */
package app.lifecycle3

import android.os.Bundle

/**
 * 生命周期状态调度器
 */
open class LifecycleStateDispatcher(val lifecycle: ComponentLifecycle) {
    /**
     * 将生命周期调用根据转换状态调度至生命周期暴露接口回调
     */
    fun dispatchState(newState: LifecycleState, extra: Bundle) {
        when (newState) {
            LifecycleState.CREATE -> lifecycle.onCreate()
            LifecycleState.STARTED -> lifecycle.onStart()
            LifecycleState.ENTER -> lifecycle.onResume(extra)
            LifecycleState.EXIT -> lifecycle.onPause(extra)
            LifecycleState.STOPPED -> lifecycle.onStop()
            LifecycleState.DESTROY -> lifecycle.onDestroy()
            else -> throw IllegalStateException()
        }
    }

    override fun toString(): String {
        return lifecycle.toString()
    }
}
