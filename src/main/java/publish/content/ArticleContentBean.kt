/*
 * Gson-serialized article content for publishing, keyed by the snake_case names in its
 * SerializedName annotations. It holds the group id, draft text, link cards, earlier link info and
 * source content. It keeps the article type as a raw string that getArticleType maps to
 * CommonApi.ArticleType.
 */
package publish.content

import app.link.info.LinkInfo
import app.publish.model.ContentBean
import app.publish.page.card.LinkCardBuilder
import com.android.community.supreme.generated.CommonApi
import com.google.gson.annotations.SerializedName

class ArticleContentBean : ContentBean() {
    @SerializedName("group_id")
    var groupId: Long = 0

    @SerializedName("content_draft_text")
    var contentDraftText: String = ""

    @SerializedName("card_infos")
    val cardInfos: MutableList<LinkCardBuilder> = mutableListOf()

    @SerializedName("old_link_info")
    val oldLinkInfos: MutableList<LinkInfo> = mutableListOf()

    @SerializedName(value = "article_type")
    private var articleType: String = ""

    @SerializedName(value = "src_content")
    var srcContent: String = ""

    fun getArticleType(): CommonApi.ArticleType {
        // Only an exact match with the TextImg enum name gives TextImg. Any other string,
        // including the empty default, gives Link.
        return if (articleType == CommonApi.ArticleType.TextImg.name) {
            CommonApi.ArticleType.TextImg
        } else {
            CommonApi.ArticleType.Link
        }
    }

    /** The article type under the name the publish card's delete logs read it by. */
    val eventFrom: CommonApi.ArticleType get() = getArticleType()

    fun hasDraftText(): Boolean {
        // Draft text made only of whitespace counts as no draft text.
        return contentDraftText.isNotBlank()
    }

    fun setArticleType(articleType: String) {
        // The string is stored unchecked, so an unknown value later reads back as Link.
        this.articleType = articleType
    }
}
