package deps.app.base.lib.core.context.holder.app

import android.app.Application
import com.android.community.supreme.base.SupremeApplication

/** The running Application, for code that has no context of its own. */
object ApplicationHolder {
    @JvmStatic
    fun getApplication(): Application = SupremeApplication.getApplication()
}
