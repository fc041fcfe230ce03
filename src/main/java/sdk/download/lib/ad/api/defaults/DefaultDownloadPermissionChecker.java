package sdk.download.lib.ad.api.defaults;

import sdk.download.lib.ad.api.config.DownloadPermissionChecker;

/**
 * Used by GlobalInfo until the host app sets its own permission checker.
 */
public class DefaultDownloadPermissionChecker implements DownloadPermissionChecker {
}
