/*
 * Service interface, marked for SPI lookup, that supplies the global configuration object.
 */
package app.update;

import com.bytedance.geckox.GeckoGlobalConfig;
import com.ss.android.ugc.aweme.framework.services.annotation.SPI;

@SPI
public interface GeckoConfigProvider {
    GeckoGlobalConfig getGlobalConfig();
}
