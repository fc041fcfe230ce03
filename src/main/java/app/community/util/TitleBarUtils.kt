@file:JvmMultifileClass
@file:JvmName("FeedUtilsKt")

package app.community.util

import com.lorrarex.android.community.supreme.R
import ui.titlebar.TitleBar

/** Adds the return arrow at the bar's top left; [callback] runs on its click. */
fun TitleBar.Builder.autoAddReturnIcon(callback: () -> Unit): TitleBar.Builder =
    addLeftTopIcon(R.drawable.ic_return, callback)

@JvmName("autoAddReturnIconOf")
fun autoAddReturnIcon(builder: TitleBar.Builder, callback: () -> Unit): TitleBar.Builder = builder.autoAddReturnIcon(callback)
