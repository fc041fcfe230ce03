package d.c.x0.a.sync

/**
 * What the settings sync needs from the app: where to run its work, whether it runs, the install
 * id it syncs for and how often (in seconds).
 */
interface SyncHost {
    fun execute(runnable: Runnable)
    fun isSyncEnabled(): Boolean
    fun getInstallId(): String
    fun getSyncInterval(): Long
}
