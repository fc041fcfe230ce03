/*
 * Lets a plain ComponentLifecycle act as a transition listener: each transition calls the
 * component's callback for toState, ignoring fromState and isBusy.
 */
package app.lifecycle3

import android.os.Bundle

/**
 * 生命周期状态观察者
 * 接收转换事件，调度生命周期函数
 */
class LifecycleStateObserver(lifecycle: ComponentLifecycle) : LifecycleStateDispatcher(lifecycle),
    TransitionListener {

    override fun onTransition(
        fromState: LifecycleState,
        toState: LifecycleState,
        extra: Bundle,
        isBusy: Boolean
    ) {
        dispatchState(toState, extra)
    }

}
