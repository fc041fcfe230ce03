/*
 * Exposes an annotation array as a lazy sequence.
 */
package app.belvorix.router.match

import java.lang.annotation.Annotation

object AnnotationArrayToSequence : (Array<Annotation>) -> Sequence<Annotation> by {
    it.asSequence()
}
