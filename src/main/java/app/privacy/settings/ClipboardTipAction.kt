/*
 * Shows a one-button dialog about clipboard link recognition. The button's handler is empty.
 */
package app.privacy.settings

import app.share.dialog.SupremeDialog

internal class ClipboardTipAction(private val settingsView: PrivacySettingsView) : () -> Unit {
    override fun invoke() {
        SupremeDialog.Builder(settingsView.context)
            .setTitle("开启后，识区将会识别剪切板中的链接，分享更方便")
            .setRightButton("我知道了") {}
            .build()
            .show()
    }
}
