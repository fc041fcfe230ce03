/*
 * Publish context carrying an ArticleContentBean, exposed both typed as contentBean2 and as the
 * base contentBean, with an isSilent flag that defaults to false.
 */
package publish.content

import app.publish.model.PublishContext as BasePublishContext
import app.publish.model.ContentBean

class PublishContext (val contentBean2: ArticleContentBean, val isSilent: Boolean = false) : BasePublishContext(contentBean2) {
    override val contentBean: ContentBean
        get() = contentBean2
}
