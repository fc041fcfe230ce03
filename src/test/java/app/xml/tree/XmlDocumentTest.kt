package app.xml.tree

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class XmlDocumentTest {

    @Test
    fun parsesNestedElementsAndWritesThemBack() {
        val xml = "<doc a=\"1\" b=\"2\"><item>x</item><item><img src=\"u\"><b>y</b></item></doc>"
        val doc = XmlDocument(xml)

        val root = doc.children.single()
        assertEquals("doc", root.name)
        assertEquals(mapOf("a" to "1", "b" to "2"), root.attributes)
        assertEquals(listOf("item", "item"), root.children.map { it.name })
        assertEquals("x", root.children[0].text)
        // img is a void element: b is its sibling, not its child
        assertEquals(listOf("img", "b"), root.children[1].children.map { it.name })
        assertEquals(
            "<?xml version='1.0' encoding='UTF-8' ?>$xml".replace("<img src=\"u\">", "<img src=\"u\" />"),
            doc.toString()
        )
    }
}
