package app.search.config

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class SearchOptionsConfigModelTest {

    @Test
    fun servedPathsKeepTheirOwnKeys() {
        val model = SearchOptionsConfigModel().to("""{"search_path":"/search/","tablet_search_path":"/s/pad/"}""")
        assertEquals("/search/", model.searchPath)
        assertEquals("/s/pad/", model.resultPath)
        // without a tablet path the default result path stays
        assertEquals("/s/pc_search/result/", SearchOptionsConfigModel().to("""{"search_path":"/q/"}""").resultPath)
    }
}
