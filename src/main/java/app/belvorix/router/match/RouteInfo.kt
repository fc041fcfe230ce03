/*
 * Holds one route's match pattern, its query names and its target activity class, and compares
 * routes field by field.
 */
package app.belvorix.router.match

class RouteInfo(
    val schema: String,
    val host: String,
    val path: String,
    val query: List<String>,
    val targetClass: Class<*>
) {
    /**
     * Equality covers all five fields, so the same uri pattern with a different target or query
     * list counts as a separate route in setRouteMap's duplicate check.
     */
    override fun equals(other: Any?): Boolean {
        return if (this === other) {
            true
        } else if (other is RouteInfo) {
            schema == other.schema && host == other.host
                    && path == other.path && query == other.query
                    && targetClass == other.targetClass
        } else {
            false
        }
    }

    /**
     * Combines the same five fields as equals with the multiply-by-31 scheme, so equal routes hash
     * alike.
     */
    override fun hashCode(): Int {
        var result = schema.hashCode()
        result = 31 * result + host.hashCode()
        result = 31 * result + path.hashCode()
        result = 31 * result + query.hashCode()
        return 31 * result + targetClass.hashCode()
    }

    /**
     * This text is what open writes to the log when a route is found.
     */
    override fun toString(): String {
        return buildString {
            append("RouteInfo(")
            append("schema=")
            append(schema)
            append(", ")
            append("host=")
            append(host)
            append(", ")
            append("path=")
            append(path)
            append(", ")
            append("query=")
            append(query)
            append(", ")
            append("targetClass=")
            append(targetClass)
            append(")")
        }
    }
}
