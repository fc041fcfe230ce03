/*
 * Passes the stored rotation, width and height to the owner's callback, with the path read from
 * the shared reference when invoked, not when built.
 */
package d.c.f0.e0.callbacks

import kotlin.jvm.internal.Ref

class SizeCallbackFromB constructor(
    val owner: CallbackHolderB,
    val rotation: Int,
    val width: Int,
    val height: Int,
    val localPath: Ref.ObjectRef<String?>,
) : () -> Unit {
    override fun invoke() {
        owner.callback.onResult(
            rotation,
            width,
            height,
            localPath.element
        )
    }
}
