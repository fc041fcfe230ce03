/*
 * Five buttons each show a fixed short toast. Each button gets one of five shared
 * ToastClickListener instances from the companion object. The instance's index picks the text. The
 * text is checked for blankness and then posted to MainThreadPoster as a ShowShortToastAction.
 */
package com.android.community.supreme.business.ui.other.demo.ui

import android.os.Bundle
import android.view.View
import android.widget.Button
import androidx.appcompat.app.AppCompatActivity
import app.cache.image.MainThreadPoster
import app.cache.image.ShowShortToastAction
import com.lorrarex.android.community.supreme.R

class TestToastActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_test_toast)
        // The safe call skips wiring a button whose id is not in the layout.
        findViewById<Button>(R.id.show_new_toast1)?.setOnClickListener(ToastClickListener.CODE_SENT)
        findViewById<Button>(R.id.show_new_toast2)?.setOnClickListener(ToastClickListener.SHORT_TEXT)
        findViewById<Button>(R.id.show_new_toast3)?.setOnClickListener(ToastClickListener.CHINESE_TEXT)
        findViewById<Button>(R.id.show_new_toast4)?.setOnClickListener(ToastClickListener.MEDIUM_TEXT)
        findViewById<Button>(R.id.show_new_toast5)?.setOnClickListener(ToastClickListener.LONG_TEXT)
    }


    /**
     * The constructor is private, so the only instances are the five companion values, with
     * indices 0 to 4.
     */
    internal class ToastClickListener private constructor(private val i: Int) : View.OnClickListener {

        companion object {

            val CODE_SENT = ToastClickListener(0)
            val SHORT_TEXT = ToastClickListener(1)
            val CHINESE_TEXT = ToastClickListener(2)
            val MEDIUM_TEXT = ToastClickListener(3)
            val LONG_TEXT = ToastClickListener(4)
        }

        override fun onClick(view: View) {
            // All branches are string literals that are not blank, so the blank check never
            // throws. MEDIUM_TEXT and LONG_TEXT repeat the same word 4 and 8 times.
            when (i) {
                0 -> "验证码已发送".let {
                    if (it.isBlank()) throw  RuntimeException("toast text must not be blank")
                    // The toast is handed to MainThreadPoster as an action and is not shown
                    // directly from the click.
                    MainThreadPoster.post(ShowShortToastAction(it))
                }
                1 -> "测试弹窗文案测试测试弹窗文案测试".let {
                    if (it.isBlank()) throw  RuntimeException("toast text must not be blank")
                    MainThreadPoster.post(ShowShortToastAction(it))
                }
                2 -> "测试弹窗文案测试测试弹窗文案测试测试弹窗文案测试".let {
                    if (it.isBlank()) throw  RuntimeException("toast text must not be blank")
                    MainThreadPoster.post(ShowShortToastAction(it))
                }
                3 -> "testtesttesttest".let {
                    if (it.isBlank()) throw  RuntimeException("toast text must not be blank")
                    MainThreadPoster.post(ShowShortToastAction(it))
                }
                4 -> "testtesttesttesttesttesttesttest".let {
                    if (it.isBlank()) throw  RuntimeException("toast text must not be blank")
                    MainThreadPoster.post(ShowShortToastAction(it))
                }
            }
        }
    }
}
