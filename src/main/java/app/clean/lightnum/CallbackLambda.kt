/*
 * Wraps a function as a callable object that just invokes it.
 */
package app.clean.lightnum

class CallbackLambda(val onCleanFinish: () -> Unit): () -> Unit {
  override fun invoke() {
    onCleanFinish()
  }
}
