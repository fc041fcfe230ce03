/*
 * Presents a list of report reasons as its view. The init block reads an optional serialized post
 * from arguments. It then builds a ReportReasonView holding nine reason entries, each a
 * TypedTitleData with type 0 and its own click lambda.
 */
package app.post.report

import android.content.Context
import android.view.View
import app.invite.click.DefaultClickBinding
import app.mvp.base.BasePresenter
import app.ui.component.button.TypedTitleData
import com.android.community.supreme.generated.Feed

class ReportDialog(context: Context) : BasePresenter(context) {

    private val content: ReportReasonView

    init {
        // as? yields null rather than throwing when the argument is absent or is not a Feed.Post.
        val post = arguments.getSerializable("post") as? Feed.Post

        val listener = object : DefaultClickBinding() {

        }

        with(listener) {
            content = ReportReasonView(context, arrayListOf(
                TypedTitleData("与识区主题无关", 0) {

                },
                TypedTitleData("内容激进引战", 0) {

                },
                TypedTitleData("谣言或歪曲事实", 0) {

                },
                TypedTitleData("涉嫌营销诈骗", 0) {

                },
                TypedTitleData("画面引人不适", 0) {

                },
                TypedTitleData("涉及人身攻击", 0) {

                },
                TypedTitleData("涉及低俗色情", 0) {

                },
                TypedTitleData("涉及反动言论", 0) {

                },
                TypedTitleData("其他原因", 0) {

                }
            ))
        }

    }

    /**
     * content is assigned once in init, so every call returns the same view instance.
     */
    override fun getView(): View {
        return content
    }
}
