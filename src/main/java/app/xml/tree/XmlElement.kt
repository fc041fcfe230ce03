/*
 * A mutable XML node holding a name, optional text, attributes and children. write emits the start
 * tag, then attributes, text and children recursively, and finally the end tag.
 */
package app.xml.tree

import org.xmlpull.v1.XmlSerializer

open class XmlElement(val name:String) {

    var text: String? = null

    val children = mutableListOf<XmlElement>()
    /**
     * LinkedHashMap keeps insertion order, so attributes are written in the order they were
     * parsed.
     */
    val attributes = LinkedHashMap<String, String>()

    open fun write(serializer: XmlSerializer) {
        serializer.startTag(null, name)

        for ((key, value) in attributes.entries) {
            serializer.attribute(null, key, value)
        }

        text?.let(serializer::text)

        writeChildren(serializer)

        serializer.endTag(null, name)
    }

    fun writeChildren(serializer: XmlSerializer) {
        children.forEach { it.write(serializer) }
    }

}
