/*
 * Adapts a Continuation<Unit> into a no-argument callback that resumes it with Unit.
 */
package app.detail.readmode

import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

class ResumeContinuation(private val continuation: Continuation<Unit>): () -> Unit {

  override fun invoke() {
    continuation.resume(Unit)
  }

}
