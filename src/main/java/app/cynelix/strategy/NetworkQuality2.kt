/*
 * Network quality grades, each with a level from 0 to 4 and a matching name.
 */
package app.cynelix.strategy

enum class NetworkQuality2(private val level: Int,private val desc: String) {
    EXCELLENT(0, "EXCELLENT"), GOOD(1, "GOOD"), NORMAL(2, "NORMAL"), BAD(3, "BAD"),
    UNKNOWN(4, "UNKNOWN")

}
