/*
 * Member-less marker annotation that is kept only in source and dropped at compile time.
 */
package com.bytedance.news.ad.api;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface AdBaseConstants$APP_AD_SCENE {

}
