/*
 * Pairs a route path with the activity class it opens. Two rules are equal only when both path and
 * class match, and the hash combines the same two fields.
 */
package app.router

class RouteRule(
    val fullPath: String,
    val clazz: Class<*>,
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is RouteRule) return false

        if (fullPath != other.fullPath) return false
        if (clazz != other.clazz) return false

        return true
    }

    override fun hashCode(): Int {
        var result = fullPath.hashCode()
        result = 31 * result + clazz.hashCode()
        return result
    }

    override fun toString(): String {
        return "RouteRule(fullPath=$fullPath, clazz=$clazz)"
    }
}
