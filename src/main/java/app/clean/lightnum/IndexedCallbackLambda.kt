/*
 * Runs the wrapped callback only when its index is zero.
 */
package app.clean.lightnum

class IndexedCallbackLambda(val index: Int,
                    private val onCleanFinish: () -> Unit): () -> Unit {
  override fun invoke() {
    if (index == 0) {
      onCleanFinish()
    }
  }
}
