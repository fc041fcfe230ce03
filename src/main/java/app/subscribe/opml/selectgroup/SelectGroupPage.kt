/*
 * Shows the groups the user leads and, when one is tapped, starts OpmlImportActivity for that
 * group with the saved OPML path taken from this page's arguments. It builds the list on create
 * and wires the adapter, its click callback and an item decoration into the layout's RecyclerView.
 */
package app.subscribe.opml.selectgroup

import android.content.Context
import android.content.Intent
import android.view.View
import account.login.UserService
import app.mvp.base.BasePresenter
import com.android.community.supreme.business.ui.subscribe.opml.opmlimport.OpmlImportActivity
import com.android.community.supreme.generated.Common

class SelectGroupPage(context: Context) : BasePresenter(context) {

    private val layout = SelectGroupLayout(context)

    override fun getView(): View = layout

    override fun onCreate() {
        super.onCreate()

        // An empty result leaves the list with no rows.
        val groupList = UserService.getInstance().session.groupInfos
                .filter { it.group.relationWithCurUser == Common.RoleType.Leader } //只有自己创建的团队,才能被用于导入订阅源
                .toMutableList()
        val adapter = GroupAdapter(groupList)

        // The callback is set before the adapter is attached, so no row can be clicked while it is
        // unset.
        adapter.itemClickListener = { mixGroup ->
            val intent = Intent(context, OpmlImportActivity::class.java)
            intent.putExtra("groupid", mixGroup.id)
            intent.putExtra("is_from_other_app", true)
            intent.putExtra("is_group_task", false)
            intent.putExtra("opml_saved_file_path", arguments.getString("opml_saved_file_path"))
            context.startActivity(intent)
        }

        layout.groupRv.adapter = adapter
        layout.groupRv.addItemDecoration(GroupItemDecoration(adapter))
    }
}
