package app.source.feed

import com.android.community.supreme.generated.SourceOuterClass
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Function reference to onSourceSelect taking (Int, Source, Boolean). The descriptor string gives
 * that JVM signature.
 */
class SourceSelectFunction(adapter: SubscribeClassifyAdapter) : FunctionReferenceImpl(3,
    adapter,
    SubscribeClassifyAdapter::class.java,
    "onSourceSelect",
    "onSourceSelect(ILcom/android/community/supreme/generated/SourceOuterClass\$Source;Z)V",
    0
), Function3<Int, com.android.community.supreme.generated.SourceOuterClass.Source, Boolean, Any?> {
    override fun invoke(p1: Int, p2: SourceOuterClass.Source, p3: Boolean) {
        (receiver.let { it as SubscribeClassifyAdapter }).updateSourceChecked(p2, p3)
        // Runs after updateSourceChecked, so the callback sees the new checked state.
        receiver.let { it as SubscribeClassifyAdapter }.callBack.onSourceChecked(p1, p2, p3)
    }
}
