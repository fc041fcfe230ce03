package app.detail.block

import app.paging.ui.LoadStateKind
import app.statemachine.StateMachine
import kotlin.jvm.internal.Ref

class DataChangeObserver(
    private val fragment: ContentDetailFragment,

    private val dataCount: Ref.IntRef) : (StateMachine.Transition.Valid<*, *, *>) -> Unit {
    override fun invoke(transition: StateMachine.Transition.Valid<*, *, *>) {
        // Refresh only when entering Empty with an adapter count different from the last recorded
        // one, which is stored first.
        if (transition.toState is LoadStateKind.Empty && dataCount.element != fragment.getAdapter().itemCount) {
            dataCount.element = fragment.getAdapter().itemCount
            fragment.getAdapter().notifyDataSetChanged()
        }
    }
}
