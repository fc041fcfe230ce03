/*
 * Acts as a function reference bound to a SubscribeClassifyAdapter. Calling it with a position, a
 * source and a checked flag updates the adapter's checked state for that source and then passes
 * the same three values to the adapter's callBack.
 */
package app.source.feed

import com.android.community.supreme.generated.SourceOuterClass
import kotlin.jvm.internal.FunctionReferenceImpl

class SourceSelectFunction(adapter: SubscribeClassifyAdapter) : FunctionReferenceImpl(3,
    adapter,
    SubscribeClassifyAdapter::class.java,
    "onSourceSelect",
    "onSourceSelect(ILcom/android/community/supreme/generated/SourceOuterClass\$Source;Z)V",
    0
), Function3<Int, com.android.community.supreme.generated.SourceOuterClass.Source, Boolean, Any?> {
    override fun invoke(position: Int, source: SourceOuterClass.Source, checked: Boolean) {
        (receiver.let { it as SubscribeClassifyAdapter }).updateSourceChecked(source, checked)
        receiver.let { it as SubscribeClassifyAdapter }.callBack.onSourceChecked(position, source, checked)
    }
}
