/*
 * Applies each list-typed RichContent field that carries a SpanAnnotation to a Spannable through
 * ISpandealer implementations. A process-wide singleton holds one shared DefaultClickListener and
 * a cache of dealers, so dealers are created by reflection once and reused across calls. dealSpans
 * walks the declared fields and reads each annotated List by reflection. It hands every item, with
 * the caller's options and interceptor, to the dealer class named by the annotation's parserType.
 */
package com.bytedance.article.common.ui.richtext.spandealer;

import android.text.Spannable;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.bytedance.article.common.ui.richtext.DealSpanInterceptor;
import com.bytedance.article.common.ui.richtext.model.RichContent;
import com.bytedance.article.common.ui.richtext.model.RichContentOptions;
import com.bytedance.article.common.ui.richtext.model.SpanAnnotation;
import com.ss.android.common.util.Singleton;

import richtext.common.click.impl.DefaultClickListener;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.List;

public class SpanDealerFactory {
    private static Singleton<SpanDealerFactory> sInstance = new Singleton<SpanDealerFactory>() {
        @Override
        public SpanDealerFactory create() {
            return new SpanDealerFactory();
        }
    };
    public static SpanDealerFactory inst() {
        return sInstance.get();
    }
    /**
     * Keyed by the runtime class of each list item, not by the dealer class: the first dealer
     * built for an item class is reused for every later item of that class.
     */
    private HashMap<Class<?>, ISpandealer> mDealerMap;
    private DefaultClickListener defaultClickListener;

    private SpanDealerFactory() {
        mDealerMap = new HashMap<>();
        defaultClickListener = new DefaultClickListener();
    }

    public void dealSpans(Spannable text, RichContent richContent) {
        dealSpans(text, richContent,null, null);
    }


    public void dealSpans(Spannable text, RichContent richContent, RichContentOptions richContentOptions, @Nullable DealSpanInterceptor interceptor) {
        // Empty or null text, or no content, means nothing is done.
        if (TextUtils.isEmpty(text) || richContent == null) {
            return;
        }
        Field[] fields = RichContent.class.getDeclaredFields();
        for (Field field : fields) {
            SpanAnnotation spanAnnotation = field.getAnnotation(SpanAnnotation.class);
            if (spanAnnotation == null) {
                continue;
            }
            Class<?> dealer = spanAnnotation.parserType();
            // The fields may be private; without this, field.get would throw
            // IllegalAccessException and that list would be skipped.
            if (!field.isAccessible()) {
                field.setAccessible(true);
            }
            // Annotated fields that are not Lists are passed over.
            if (List.class.isAssignableFrom(field.getType())) {
                //this field type is list<T>
                try {
                    List itemList = (List) field.get(richContent);
                    if (itemList != null) {
                        int size = itemList.size();
                        for (int i = 0; i < size; i++) {
                            //create spanDealer
                            Object object = itemList.get(i);
                            // A parserType that does not implement ISpandealer leaves every item
                            // of the list unprocessed.
                            if (ISpandealer.class.isAssignableFrom(dealer)) {
                                ISpandealer spandealer = mDealerMap.get(object.getClass());
                                if (spandealer == null) {
                                    // Needs an accessible no-argument constructor on the dealer
                                    // class.
                                    spandealer = (ISpandealer) dealer.newInstance();
                                    mDealerMap.put(object.getClass(), spandealer);
                                }
                                //处理Span
                                spandealer.deal(text, object, richContentOptions, defaultClickListener, interceptor);
                            }
                        }
                    }
                } catch (Exception ignored) {
                    // Any exception, such as a failed newInstance or a null item, stops the rest
                    // of this list only; the loop goes on with the next field.
                    ignored.printStackTrace();
                }
            }
        }
    }

}
