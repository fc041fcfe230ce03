/*
 * Turns one Link model into a clickable TouchableSpan over the link's shown range in a Spannable.
 * The short deal overload passes no options and no interceptor, so no link type is disabled and
 * default clicks stay on. The full overload checks the options' disabled types and validates the
 * range. It then picks a color from app resources, builds the span, lets an optional interceptor
 * replace it, and attaches it.
 */
package com.bytedance.article.common.ui.richtext.spandealer;

import android.text.Spannable;
import android.text.Spanned;

import androidx.annotation.Nullable;

import com.bytedance.article.common.ui.richtext.DealSpanInterceptor;
import com.bytedance.article.common.ui.richtext.model.Link;
import com.bytedance.article.common.ui.richtext.model.RichContentOptions;
import com.bytedance.news.common.service.manager.ServiceManager;
import com.bytedance.services.app.common.context.api.AppCommonContext;
import com.bytedance.ttrichtext.R;
import com.bytedance.ttrichtext.listener.IDefaultClickListener;
import com.ss.android.article.base.utils.link.TouchableSpan;

public class LinkSpanDealer implements ISpandealer<Link>{

    @Override
    public void deal(Spannable spannable, Link link, IDefaultClickListener defaultClickListener) {
        deal(spannable, link, null, defaultClickListener, null);
    }

    @Override
    public void deal(Spannable spannable, Link link, RichContentOptions options,
                     IDefaultClickListener defaultClickListener, @Nullable DealSpanInterceptor interceptor) {
        // links whose type is disabled by the options are not shown
        if(spannable != null && link != null && options != null &&  options.isLinkTypeDisable(link.type)) {
            return;
        }

        // The range must lie inside the text: for start 3 and length 4 on a 10-character text, 3 +
        // 4 = 7 ≤ 10 passes; a negative start or an end past the text skips the link with no span
        // and no error.
        if (spannable != null && link != null && link.getShowedStart() >= 0 && link.getShowedStart() + link.getShowedLength() <= spannable.length()) {
            AppCommonContext appCommonContext = (AppCommonContext) ServiceManager.getService(AppCommonContext.class);
            if (appCommonContext == null) {
                return;
            }



            int color = appCommonContext.getContext().getResources().getColor(R.color.ssxinzi5);
            // normalColor is used as a color resource id; only positive values are tried, and a
            // failed lookup leaves the default color in place.
            if (options != null && options.normalColor > 0) {
                try {
                    color = appCommonContext.getContext().getResources().getColor(options.normalColor);
                } catch (Throwable throwable) {
                    // keep the default color
                }
            }
            TouchableSpan touchableSpan = new TouchableSpan(link.link, null, color, color, true, options, defaultClickListener);
            touchableSpan.bindLink(link);
            touchableSpan.setUseDefaultClick(options != null ? options.useDefaultClick : true);
            if(interceptor != null) {
                // Whatever the interceptor returns is the span that gets attached, so it may wrap
                // or swap the one built above.
                touchableSpan = interceptor.onDealSpan(touchableSpan);
            }

            // A zero-length link passes the range check but gets no span; SPAN_EXCLUSIVE_EXCLUSIVE
            // keeps text typed at either edge out of the span.
            if (link.getShowedLength() != 0) {
                spannable.setSpan(touchableSpan, link.getShowedStart(), link.getShowedStart() + link.getShowedLength(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
    }
}
