package core.biz.app.feature.common.applink

import com.bytedance.common.utility.concurrent.ThreadPlus
import com.bytedance.ug.sdk.deeplink.interfaces.IExecutor

/** Runs the deeplink SDK's background work on the app's shared ThreadPlus pool. */
class DeepLinkExecutor : IExecutor {
    override fun execute(runnable: Runnable) {
        ThreadPlus.submitRunnable(runnable)
    }
}
