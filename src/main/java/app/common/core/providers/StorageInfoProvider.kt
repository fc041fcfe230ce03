package app.common.core.providers

import android.os.Environment

/** Free and total bytes of the data partition, for the shared services. */
class StorageInfoProvider {
    fun freeBytes(): Long = Environment.getDataDirectory().usableSpace
    fun totalBytes(): Long = Environment.getDataDirectory().totalSpace
}
