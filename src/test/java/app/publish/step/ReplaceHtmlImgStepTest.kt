package app.publish.step

import app.publish.model.ContentBean
import app.publish.model.PublishContext
import app.publish.result2.UploadedImage
import app.xml.tree.XmlDocument
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ReplaceHtmlImgStepTest {

    @Test
    fun pointsUploadedImagesAtTheirUrlsAndDropsTheDeclaration() {
        val bean = ContentBean().apply {
            content = "<p>hi<img upload_id=\"7\" src=\"file:///a.jpg\" /><img upload_id=\"8\" src=\"file:///b.jpg\" /></p>"
            imageList.add(UploadedImage().apply { uploadId = 7; url = "https://img/a.jpg"; uri = "a"; width = 30; height = 20 })
        }

        ReplaceHtmlImgStep().execute(PublishContext(bean))

        assertFalse(bean.content.startsWith("<?"))
        val imgs = XmlDocument(bean.content).children.single().children.filter { it.name == "img" }
        assertEquals("https://img/a.jpg", imgs[0].attributes["src"])
        assertEquals("a", imgs[0].attributes["web_uri"])
        assertEquals("30", imgs[0].attributes["img_width"])
        // an image without an upload result keeps its local source
        assertEquals("file:///b.jpg", imgs[1].attributes["src"])
    }
}
