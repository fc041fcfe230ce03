/*
 * A reusable function object that accepts only non-empty strings.
 */
package belvorix.ui.dialog

object NonEmptyPredicate : (String) -> Boolean {
    override fun invoke(it: String): Boolean {
        return it.isNotEmpty()
    }
}
