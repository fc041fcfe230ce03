package app.source.feed

import com.android.community.supreme.generated.SourceOuterClass
import kotlin.jvm.functions.Function3
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Function reference to onSourceSelect taking (Int, Source, Boolean). The descriptor string gives
 * that JVM signature.
 */
class SourceSelectFunction(adapter: SubscribeRecyclerAdapter) : FunctionReferenceImpl(3,
    adapter,
    SubscribeRecyclerAdapter::class.java,
    "onSourceSelect",
    "onSourceSelect(ILcom/android/community/supreme/generated/SourceOuterClass\$Source;Z)V",
    0
), Function3<Int, com.android.community.supreme.generated.SourceOuterClass.Source, Boolean, Unit> {
    override fun invoke(p1: Int, p2: SourceOuterClass.Source, p3: Boolean) {
        (receiver.let { it as SubscribeRecyclerAdapter }).updateSourceChecked(p2, p3)
        // Runs after updateSourceChecked, so the callback sees the new checked state.
        receiver.let { it as SubscribeRecyclerAdapter }.callBack.onSourceSelect(p1, p2, p3)
    }
}
