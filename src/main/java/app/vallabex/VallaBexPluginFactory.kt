/*
 * Creates a VallaBexPlugin for each invocation under the name vallabex. When the plugin built a
 * holder, the factory registers it by viewId so bridge calls can reach it.
 */
package app.vallabex

import app.webview.bridge2.JsExecutor
import com.bytedance.lynx.webview.glue.TTWebViewPlugin
import com.bytedance.lynx.webview.glue.TTWebViewPluginFactory
import java.lang.ref.WeakReference

class VallaBexPluginFactory(
    private val jsExecutor: JsExecutor,
    private val vallaBexRegister: VallaBexRegister,
) : TTWebViewPluginFactory {

    override fun name() = "vallabex"

    override fun create(invoker: Any): TTWebViewPlugin {
        val plugin = VallaBexPlugin(invoker, jsExecutor, vallaBexRegister)
        // A later plugin with the same viewId replaces the earlier weak entry.
        plugin.block?.let { blockHolder ->
            vallaBexRegister.holders[plugin.viewId] = WeakReference(blockHolder)
        }
        return plugin
    }
}
