package com.android.community.supreme.business.ui.other.demo.gecko

import android.app.Activity
import android.os.Bundle
import android.widget.TextView

/**
 * The dev tools' Gecko test screen. DevActivity opens it only once Gecko has been initialised; it
 * shows the screen's title.
 */
class TestGeckoActivity : Activity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(TextView(this).apply {
            text = "测试gecko"
            textSize = 18f
        })
    }
}
