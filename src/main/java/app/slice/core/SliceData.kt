package app.slice.core

/**
 * The data a slice group shares with its slices: values keyed by a class and a string key.
 */
class SliceData {
    private val values = HashMap<String, Any?>()

    private fun keyOf(clazz: Class<*>?, key: String) = (clazz?.kotlin?.javaObjectType?.name ?: "") + "#" + key

    /** The value put under [clazz], or else one put under its own class that is a [clazz]. */
    @Suppress("UNCHECKED_CAST")
    operator fun <K> get(clazz: Class<K>, key: String): K? = (values[keyOf(clazz, key)]
        ?: values.entries.firstOrNull { it.key.endsWith("#$key") && clazz.isInstance(it.value) }?.value) as K?

    fun <K> getData(clazz: Class<K>, key: String = ""): K? = get(clazz, key)

    fun <K> getDataByKey(clazz: Class<K>, key: String): K? = get(clazz, key)

    fun <T> put(clazz: Class<*>?, key: String, value: T) {
        values[keyOf(clazz, key)] = value
    }

    fun <T> putData(clazz: Class<*>?, key: String, value: T) = put(clazz, key, value)
}
