/*
 * A singleton function object that accepts a PullLifecycleObserver and does nothing with it.
 */
package callbacks

object NoOpReceiverAction : (PullLifecycleObserver) -> Unit {
    override fun invoke(receiver: PullLifecycleObserver) {
    }
}
