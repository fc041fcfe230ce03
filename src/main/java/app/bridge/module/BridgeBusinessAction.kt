package app.bridge.module

/**
 * A business action sent from a web page through the "app.businessAction" bridge method: its type
 * and its optional data, as the page sent them.
 */
data class BridgeBusinessAction(val type: String, val data: String?) {
    val name: String get() = type
    val clazz: String get() = type
}
