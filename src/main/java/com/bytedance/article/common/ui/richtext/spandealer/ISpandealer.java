package com.bytedance.article.common.ui.richtext.spandealer;

import android.text.Spannable;

import androidx.annotation.Nullable;

import com.bytedance.article.common.ui.richtext.DealSpanInterceptor;
import com.bytedance.article.common.ui.richtext.model.RichContentOptions;
import com.bytedance.ttrichtext.listener.IDefaultClickListener;

/**
 * Turns one item of RichContent (a link, ...) into spans on the shown text; SpanDealerFactory
 * picks the dealer named by the field's SpanAnnotation.
 */
public interface ISpandealer<T> {
    void deal(Spannable spannable, T item, IDefaultClickListener defaultClickListener);

    void deal(Spannable spannable, T item, RichContentOptions options,
              IDefaultClickListener defaultClickListener, @Nullable DealSpanInterceptor interceptor);
}
