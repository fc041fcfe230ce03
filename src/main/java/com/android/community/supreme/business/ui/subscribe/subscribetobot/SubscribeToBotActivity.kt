/*
 * Subpage activity whose screen is driven by a SubscribeToBotPage presenter, with page name
 * source_follow. When a child activity started with request code 302 returns OK with data, it
 * copies the group into its own result and closes.
 */
package com.android.community.supreme.business.ui.subscribe.subscribetobot

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import app.subpage.SubpageActivity
import app.community.subscribebot.ui.SubscribeToBotPage
import cn.lorrarex.android.toolkit.router.ActivityUri
import com.android.community.supreme.generated.GroupOuterClass
import app.mvp.base.BasePresenter

@ActivityUri
class SubscribeToBotActivity : SubpageActivity<BasePresenter>() {

    override fun getPageName(): String = "source_follow"

    override fun createPresenter(): BasePresenter {
        return SubscribeToBotPage(this)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any other request code, a cancelled result or null data leaves this activity open.
        if (requestCode == 302 && resultCode == Activity.RESULT_OK && data != null) {
            // A missing or non-Group extra becomes null and is still put into the result.
            val group = data.getSerializableExtra("group") as? GroupOuterClass.Group
            val intent = Intent()
            val bundle = Bundle()
            bundle.putSerializable("group", group)
            intent.putExtras(bundle)
            setResult(Activity.RESULT_OK, intent)
            finish()
        }
    }

}
