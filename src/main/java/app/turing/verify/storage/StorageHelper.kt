package app.turing.verify.storage

/** The process's verify store, set once at init; the saved config is one row replaced on write. */
object StorageHelper {
    var storage: StorageImpl? = null

    val instance: StorageImpl
        get() = storage!!

    fun readConfig(): String? = storage?.read("turing_config")

    fun writeConfig(config: String) {
        val store = storage ?: return
        synchronized(store) {
            store.getDatabase()?.delete("h5_storage", "primary_key=?", arrayOf("turing_config"))
            store.insert("turing_config", config)
        }
    }
}
