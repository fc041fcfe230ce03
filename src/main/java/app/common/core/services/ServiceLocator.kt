package app.common.core.services

import app.common.core.providers.DeviceInfoProvider
import app.common.core.providers.NetworkInfoProvider
import app.common.core.providers.StorageInfoProvider
import app.common.crash.ProcessInfoProvider

/** Where the shared services find the providers that CommentUtils.registerServices installs. */
object ServiceLocator {
    @JvmStatic
    var deviceInfoProvider: DeviceInfoProvider? = null
    @JvmStatic
    var networkInfoProvider: NetworkInfoProvider? = null
    @JvmStatic
    var storageInfoProvider: StorageInfoProvider? = null
    @JvmStatic
    var processInfoProvider: ProcessInfoProvider? = null
}
