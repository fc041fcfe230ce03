/*
 * Member-less annotation that is kept only in source and discarded at compile time.
 */
package com.bytedance.news.ad.api.event;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface AdEventConstant$AD_EVENT_POSITION {
}
