/*
 * Callback contract that receives one non-null article content bean per event.
 */
package app.core.model;

import org.jetbrains.annotations.NotNull;

import publish.content.ArticleContentBean;

public interface EventListener {
    void onEvent(@NotNull ArticleContentBean data);
}
