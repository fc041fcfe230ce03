/*
 * Wraps an ExtendStatusSource as a SourceType whose tip type is always TYPE_RESULT.
 */
package app.subscribe.sourcetype

import app.opml.importer2.TipType
import com.android.community.supreme.generated.SourceOuterClass

class ExtendStatusSourceType(val source: SourceOuterClass.ExtendStatusSource) : SourceType(TipType.TYPE_RESULT)
