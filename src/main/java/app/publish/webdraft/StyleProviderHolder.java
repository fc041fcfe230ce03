/*
 * Exposes a non-null ArticleContentBean through the style provider accessor.
 */
package app.publish.webdraft;

import publish.content.ArticleContentBean;

import org.jetbrains.annotations.NotNull;

public interface StyleProviderHolder {
    @NotNull
    ArticleContentBean getStyleProvider();
}
