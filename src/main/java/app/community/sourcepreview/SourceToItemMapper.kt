/*
 * Wraps a Source in a GenerateSubscribeItem as a function object, so it can be passed straight to
 * map, as the source list observer does.
 */
package app.community.sourcepreview

import com.android.community.supreme.business.ui.main.sub.mission.lite.preview.source.GenerateSubscribeItem
import com.android.community.supreme.generated.SourceOuterClass

object SourceToItemMapper : (SourceOuterClass.Source) -> GenerateSubscribeItem {
    override fun invoke(source: SourceOuterClass.Source): GenerateSubscribeItem {
        return GenerateSubscribeItem(source = source)
    }
}
