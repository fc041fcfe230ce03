package app.group.card.join

import android.content.Context
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import account.login.UserService
import app.async.AsyncResult
import app.group.card.view.GroupJoinView
import app.group.list.GroupInfo2
import app.mvp.base.MvpContext
import app.subwindow.SubWindowPresenter
import app.util2.showToast

/**
 * The join card shown in a sub window: a title over the group's card and join button. A
 * successful join closes the window with the join result; a failed one shows its message.
 */
class GroupCardPresenter(context: MvpContext, private val group: GroupInfo2) : SubWindowPresenter(context) {

    class CardView(context: Context) : LinearLayout(context) {
        private val title = TextView(context)
        val joinView = GroupJoinView(context)

        init {
            orientation = VERTICAL
            addView(title)
            addView(joinView)
        }

        fun setTitle(text: String) {
            title.text = text
        }
    }

    val cardView = CardView(context)
    val groupCardContainer: CardView get() = cardView

    override fun getView(): View = cardView

    override fun onCreate() {
        super.onCreate()
        val card = cardView.joinView.groupCard
        card.groupIcon.setImageURI(group.avatar.url)
        card.groupTitle.text = group.name
        card.groupDesc.text = "成员 ${group.memberCount} · 点亮 ${group.group.groupCount.lightCount}"
        cardView.joinView.setOnClickJoinGroupListener {
            lifecycleScope.launchWhenCreated {
                val joinButton = cardView.joinView.joinButton
                joinButton.startLoading()
                val result = UserService.instance.getGroupManager().joinGroup(group.group)
                joinButton.cancelLoading()
                if (result is AsyncResult.Success) {
                    dismissWithCallback(result)
                } else {
                    showToast(result.result.displayMessage)
                }
            }
        }
    }
}
