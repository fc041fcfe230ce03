package app.renneria.model

import com.android.community.supreme.generated.Common
import com.android.community.supreme.generated.Web
import org.junit.Assert.assertEquals
import org.junit.Test
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.ObjectInputStream
import java.io.ObjectOutputStream

class RenneRiaKtTest {

    @Test
    fun pageWithoutImagesFallsBackToFaviconAndKeepsGidAsText() {
        val favicon = Common.Image.newBuilder().setUrl("https://site.test/favicon.png").setWidth(16).setHeight(16).build()
        val pb = Web.Renneria.newBuilder()
            .setLink("https://site.test/a")
            .setTitle("A page")
            .setFavicon(favicon)
            .setRenneriaExtra(Web.RenneriaExtra.newBuilder().setTtGid(1234567890123L))
            .build()

        val model = pb.toRenneRiaJSONObject()

        assertEquals("A page", model.title)
        assertEquals(listOf("https://site.test/favicon.png"), model.imageList.map { it.url })
        assertEquals(16, model.imageList.single().width)
        assertEquals("1234567890123", model.renneRiaExtra.ttGid)
        assertEquals(false, model.securityPolicy.enableReadmode)
    }

    @Test
    fun modelSurvivesJavaSerialization() {
        val pb = Web.Renneria.newBuilder()
            .setTitle("A page")
            .setFavicon(Common.Image.newBuilder().setUrl("https://site.test/favicon.png"))
            .setAuthor(Web.WebAuthor.newBuilder().setName("Ann"))
            .addVideos(Common.VideoInfo.newBuilder().setVid("v1"))
            .build()
        val bytes = ByteArrayOutputStream().also { ObjectOutputStream(it).use { out -> out.writeObject(pb.toRenneRiaJSONObject()) } }.toByteArray()

        val back = ObjectInputStream(ByteArrayInputStream(bytes)).readObject() as RenneRia

        assertEquals("A page", back.title)
        assertEquals("Ann", back.author.name)
        assertEquals("https://site.test/favicon.png", back.favicon.url)
        assertEquals("v1", back.videos.single().vid)
    }
}
