/*
 * Abstract BasePostView subtype adding no members; subclasses still implement initContent and
 * bindContent.
 */
package app.feed.postview

import android.content.Context

import app.feed.card.style.ArticleCardState

abstract class StandardPostView(context: Context, style: ArticleCardState):
    BasePostView(context, style)
