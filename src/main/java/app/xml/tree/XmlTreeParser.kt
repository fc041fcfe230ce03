/*
 * Wraps an Android pull parser over the given string for XmlDocument to drive. readElement expects
 * the parser to sit on a START_TAG. It builds that element's subtree recursively and leaves the
 * parser on its END_TAG, or on the start tag for a void element.
 */
package app.xml.tree

import android.util.Xml

import java.io.StringReader
import java.util.Locale

import org.xmlpull.v1.XmlPullParser

class XmlTreeParser(xmlString: String) {

    val parser: XmlPullParser

    init {
        parser = Xml.newPullParser().apply {
            // Relaxed mode lets the parser accept markup that is not strictly well-formed XML.
            setFeature(Xml.FEATURE_RELAXED, true)
            setInput(StringReader(xmlString))
        }
    }

    fun readElement() : XmlElement {
        val elm = XmlElement(parser.name)
        for (i in 0 until parser.attributeCount) {
            elm.attributes[parser.getAttributeName(i)] = parser.getAttributeValue(i)
        }
        // Void elements return right after their attributes, matched case-insensitively, so "BR"
        // counts too.
        if (elm.name.lowercase(Locale.getDefault()) in VOID_ELEMENTS) return elm

        var type = parser.eventType
        while (XmlPullParser.END_DOCUMENT != type) {
            when (parser.next().also { type = it }) {
                XmlPullParser.START_TAG -> elm.children.add(readElement())
                // Each text event overwrites the previous one; for <p>a<b/>c</p> the text ends up
                // as "c".
                XmlPullParser.TEXT -> elm.text = parser.text
                // End tags with other names are skipped. A nested element of the same name
                // consumes its own end tag in the recursive call.
                XmlPullParser.END_TAG -> if (parser.name == elm.name) return elm
            }
        }
        // Reached only when the input ends before a matching end tag.
        return elm
    }

    companion object {
        // HTML void elements: they have no content and no closing tag
        val VOID_ELEMENTS = listOf(
            "area",
            "base",
            "br",
            "col",
            "embed",
            "hr",
            "img",
            "input",
            "keygen",
            "link",
            "meta",
            "param",
            "source",
            "track",
            "wbr"
        )
    }
}
