package app.convert.api

/** Converts a setting's value to the string it is stored as, and back. */
interface TypeConverter<T> {
    fun from(value: T?): String?

    fun to(text: String?): T?
}
