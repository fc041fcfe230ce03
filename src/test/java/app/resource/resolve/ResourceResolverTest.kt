package app.resource.resolve

import loader.request.FallbackInfo
import loader.request.LynxResourceRequest
import loader.request.RouteMatch
import loader.request.UriRoute
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ResourceResolverTest {

    @Test
    fun assetsWayRoutesAMatchedUrlAndFlagsAnUnmatchedOne() {
        val request = LynxResourceRequest("https://cdn.example/lynx/ch/page/x?a=1").addWay("assets")
        request.prefixList = listOf("lynx")
        val route = ResourceResolver().resolve(request, FallbackInfo(), RouteMatch()) as UriRoute
        assertEquals("ch/page/x", route.path)
        assertEquals("BUILTIN", route.query)
        assertEquals("assets://relative/ch/page/x", route.uri2.toString())

        // no prefix matches: the assets way gives up with error 54
        val miss = LynxResourceRequest("https://cdn.example/other/x").addWay("assets")
        miss.prefixList = listOf("lynx")
        val error = ResourceResolver().resolve(miss, FallbackInfo(), RouteMatch())
        assertTrue(error !is RouteMatch)
        assertEquals(54, error.errorCode)
    }

    @Test
    fun wayIsPickedAfterNormalizing() {
        val request = LynxResourceRequest("https://cdn.example/lynx/ch/page/x").addWay("ASSETS")
        request.prefixList = listOf("lynx")
        val route = ResourceResolver().resolve(request, FallbackInfo(), RouteMatch())
        assertEquals("BUILTIN", (route as UriRoute).query)
    }
}
