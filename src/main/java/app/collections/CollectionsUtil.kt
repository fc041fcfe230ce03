package app.collections

object CollectionsUtil {
    /** A shared empty parameter map, for calls that report no extra parameters. */
    @JvmField
    val EMPTY: Map<String, Any> = emptyMap()
}
