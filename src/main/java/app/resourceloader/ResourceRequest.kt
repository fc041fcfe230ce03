/*
 * Pairs a config event with its loader config, plus a force-update flag.
 */
package app.resourceloader

import app.loader.ConfigEvent
import app.loader.resource.config.LoaderConfig

internal class ResourceRequest(var info: ConfigEvent, var config: LoaderConfig) {
    var forceUpdate = false
}
