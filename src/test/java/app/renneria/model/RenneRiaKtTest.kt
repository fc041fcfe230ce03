package app.renneria.model

import com.android.community.supreme.generated.Common
import com.android.community.supreme.generated.Web
import org.junit.Assert.assertEquals
import org.junit.Test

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
}
