/*
 * Builds the debug url from the three inputs, stores it both in debugUrl and in preferences, then
 * renders it.
 */
package debug.panel

import android.content.SharedPreferences
import android.view.View
import app.lynx.storage.ValbeRaStorageDelegate

class UrlApplyClickListener(val owner: DebugDialog) : DebouncedClickListener() {
    override fun onAction(view: View?) {
        val host = owner.hostInput?.text.toString()
        val port = owner.portInput?.text.toString()
        val path = owner.pathInput?.text.toString()
        // The path is joined with no separator, so it needs its own leading slash.
        val url = "http://$host:$port$path"
        // debugUrl is set before applyTemplate runs because that call reads it.
        DebugDialog.debugUrl = url
        ValbeRaStorageDelegate.ensureInstance()
        val editor: SharedPreferences.Editor = ValbeRaStorageDelegate.instance.preferences.edit()
        editor.putString("valbera_debug_url_string", url)
        editor.apply()
        DebugDialog.applyTemplate(owner)
    }
}
