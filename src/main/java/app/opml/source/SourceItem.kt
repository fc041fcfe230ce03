/*
 * Pairs a source with whether it is subscribed. Both values are fixed at construction.
 */
package app.opml.source

import com.android.community.supreme.generated.SourceOuterClass

class SourceItem(source: SourceOuterClass.Source, isSubscribed: Boolean) {
    val source: SourceOuterClass.Source
    val isSubscribed: Boolean

    init {
        this.source = source
        this.isSubscribed = isSubscribed
    }
}
