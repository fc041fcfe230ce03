package app.image;

import static org.junit.Assert.assertEquals;

import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class TtCacheKeyFactoryTest {

    @Test
    public void imageHostsShareOneCacheKeyPerPath() {
        TtCacheKeyFactory factory = new TtCacheKeyFactory();
        Uri one = Uri.parse("https://p1.pictures-one.example/obj/abc/123456.webp");
        Uri two = Uri.parse("https://p3.pictures-two.example/obj/abc/123456.webp");

        assertEquals("https://ttimg/obj/abc/123456.webp", factory.getCacheKeySourceUri(one).toString());
        assertEquals(factory.getCacheKeySourceUri(one), factory.getCacheKeySourceUri(two));
        // other hosts and short paths keep their own key
        Uri other = Uri.parse("https://cdn.other.example/obj/abc/123456.webp");
        assertEquals(other, factory.getCacheKeySourceUri(other));
        Uri shortPath = Uri.parse("https://p1.pictures-one.example/a.png");
        assertEquals(shortPath, factory.getCacheKeySourceUri(shortPath));
    }
}
