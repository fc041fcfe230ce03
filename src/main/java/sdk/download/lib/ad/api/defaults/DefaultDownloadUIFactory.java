package sdk.download.lib.ad.api.defaults;

import sdk.download.lib.ad.api.config.DownloadUIFactory;

/**
 * Used by GlobalInfo until the host app sets its own UI factory.
 */
public class DefaultDownloadUIFactory implements DownloadUIFactory {
}
