/*
 * Annotation with no members and source retention, so it carries no information at run time.
 */
package com.ss.android.article.base.feature.feed.docker.impl;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface ICardItem$ContainerType {
}
