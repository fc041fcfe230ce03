/*
 * Member-less marker that is kept only in source but listed in generated Javadoc.
 */
package com.bytedance.news.ad.api;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Documented
@Retention(RetentionPolicy.SOURCE)
public @interface AdRefactor {   // 标注重构过的代码
}
