package app

/** The push module's shared state: its configuration. */
class PushSupport private constructor() {
    class Configuration {
        /** Whether the user installed the app fresh (not an update). */
        @JvmField
        var isNewUser: Boolean = false
    }

    @JvmField
    val configuration = Configuration()

    companion object {
        @JvmStatic
        val instance: PushSupport by lazy { PushSupport() }
    }
}
