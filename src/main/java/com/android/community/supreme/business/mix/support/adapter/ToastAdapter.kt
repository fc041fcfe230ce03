/*
 * Rejects blank toast text with a RuntimeException and passes any other text, together with
 * MainThreadPoster, to StringLogUtils: submitToCallback for long toasts, submitSecondaryCallback
 * for short ones.
 */
package com.android.community.supreme.business.mix.support.adapter

import app.cache.image.MainThreadPoster
import app.util2.StringLogUtils
import cn.lorrarex.android.toolkit.core.toast.ToastService

class ToastAdapter : ToastService {

    override fun showLongToast(text: String) {
        // Blank includes empty and whitespace-only text; nothing here catches the exception, so
        // callers must check the text first.
        if (text.isBlank()) {
            throw RuntimeException("toast text must not be blank")
        } else {
            StringLogUtils.submitToCallback(text, MainThreadPoster)
        }
    }

    override fun showShortToast(text: String) {
        if (text.isBlank()) {
            throw RuntimeException("toast text must not be blank")
        } else {
            StringLogUtils.submitSecondaryCallback(text, MainThreadPoster)
        }
    }
}
