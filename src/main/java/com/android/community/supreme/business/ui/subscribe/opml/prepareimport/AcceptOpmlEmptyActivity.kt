/*
 * Forwards a shared OPML to the "opml" entrance together with the "extra_bundle" extras, then
 * closes. The URI comes from the intent data if present, otherwise from the first clip item, and
 * otherwise null is passed.
 */
package com.android.community.supreme.business.ui.subscribe.opml.prepareimport

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import router.NavigationHelper

class AcceptOpmlEmptyActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val data = intent.data
        val openBundle = intent.getBundleExtra("extra_bundle")
        if (data != null) {
            NavigationHelper.openEntrance(this, data, openBundle, "opml")
        } else {
            if (intent.clipData != null) {
                val itemAt = intent.clipData?.getItemAt(0)
                val uri = itemAt?.uri
                NavigationHelper.openEntrance(this, uri, openBundle, "opml")
            } else {
                NavigationHelper.openEntrance(this, null, openBundle, "opml")
            }
        }
        // Finishing right away means this activity never shows a screen of its own.
        finish()
    }

}
