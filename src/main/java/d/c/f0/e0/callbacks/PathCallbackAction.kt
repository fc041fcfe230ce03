/*
 * Reports the referenced path to the owner's callback with zero rotation, width and height.
 */
package d.c.f0.e0.callbacks

import kotlin.jvm.internal.Ref

class PathCallbackAction constructor(
    val owner: CallbackHolderB,
    val localPath: Ref.ObjectRef<String?>,
) : () -> Unit {
    override fun invoke() {
        owner.callback.onResult(0, 0, 0, localPath.element)
    }
}
