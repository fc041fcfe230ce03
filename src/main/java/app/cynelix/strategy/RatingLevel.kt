/*
 * Rating grades with integer levels from -2 for O up to 3 for L.
 */
package app.cynelix.strategy

enum class RatingLevel(private val level: Int) {
    O(-2), U(-1),S(0), B(1), W(2), L(3)
}
