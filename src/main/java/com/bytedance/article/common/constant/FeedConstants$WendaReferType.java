/*
 * Declares a member-less annotation that is kept only in source code.
 */
package com.bytedance.article.common.constant;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface FeedConstants$WendaReferType {
}
