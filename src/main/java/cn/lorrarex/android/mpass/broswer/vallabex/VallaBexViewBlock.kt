/*
 * Abstract view block base that keeps the JsExecutor passed in by each subclass.
 */
package cn.lorrarex.android.mpass.broswer.vallabex

import app.webview.bridge2.JsExecutor
import cn.lorrarex.android.toolkit.vblock.BlockData
import cn.lorrarex.android.toolkit.vblock.ViewBlock

abstract class VallaBexViewBlock<T : BlockData>(val jsExecutor: JsExecutor) :
    ViewBlock<T>()
