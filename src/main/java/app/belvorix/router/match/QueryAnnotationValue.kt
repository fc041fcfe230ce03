/*
 * Reads the value of an annotation known to be a Query.
 */
package app.belvorix.router.match

import com.ss.android.anywheredoor.core.router.annotation.Query
import java.lang.annotation.Annotation

object QueryAnnotationValue : (Annotation) -> String by {
    (it as Query).value
}
