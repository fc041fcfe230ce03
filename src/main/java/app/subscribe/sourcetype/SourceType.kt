/*
 * Open base for source kinds; the TipType is a plain constructor parameter, not a property.
 */
package app.subscribe.sourcetype

import app.opml.importer2.TipType

open class SourceType(type: TipType)
