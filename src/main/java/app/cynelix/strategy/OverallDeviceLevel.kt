/*
 * Device grades from High (0) to Low (3), with Unknown (4) as a separate grade.
 */
package app.cynelix.strategy

enum class OverallDeviceLevel(private val level: Int) {
   High(0), Middle(1), MiddleLow(2), Low(3), Unknown(4)
}
