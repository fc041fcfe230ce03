/*
 * Share panel callbacks: dismissal with an item-clicked flag, and follow-capture clicks.
 */
package com.bytedance.services.tiktok.api.share

interface ISharePanelListener {
    fun onPanelDismiss(itemClicked: Boolean)
    fun followCaptureClick()
}
