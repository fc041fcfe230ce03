/*
 * A function object that starts the activity's comment producer when invoked.
 */
package app.comment.report

class ProduceStartAction(private val activity: AbstractCommentReportActivity) : () -> Unit {
    override fun invoke() {
        activity.produceStarter.start()
    }
}
