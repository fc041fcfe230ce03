/*
 * Predicate that keeps only Query annotations.
 */
package app.belvorix.router.match

import com.ss.android.anywheredoor.core.router.annotation.Query
import java.lang.annotation.Annotation

object QueryAnnotationFilter : (Annotation) -> Boolean by {
    it is Query
}
