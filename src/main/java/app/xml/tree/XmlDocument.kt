/*
 * Parses an XML string into a tree of XmlElement under a synthetic "root" node that is never
 * itself serialized. write and toString emit only its top-level children.
 */
package app.xml.tree

import android.util.Xml

import java.io.StringWriter

import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlSerializer

class XmlDocument(xmlString: String) : XmlElement("root") {
    init {
        val parser = XmlTreeParser(xmlString)
        var type = parser.parser.eventType
        while (XmlPullParser.END_DOCUMENT != type) {
            // readElement consumes everything up to the matching end tag, so only top-level start
            // tags are seen here.
            if (type == XmlPullParser.START_TAG) {
                children.add(parser.readElement())
            }
            type = parser.parser.next()
        }
    }

    override fun write(serializer: XmlSerializer) {
        writeChildren(serializer)
    }

    override fun toString(): String {
        val strWriter = StringWriter()
        val serializer = Xml.newSerializer()
        serializer.setOutput(strWriter)
        // Writes an XML declaration with UTF-8 encoding and omits the standalone attribute.
        serializer.startDocument("UTF-8", null)
        writeChildren(serializer)
        serializer.endDocument()
        return strWriter.toString()
    }
}
