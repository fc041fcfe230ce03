package publish.content

import app.publish.base.content.BasePublishContext
import app.publish.model.ContentBean

/**
 * The same bean is given to the base class. getContentBean returns that instance typed as
 * ContentBean.
 */
class PublishContext (val contentBean2: ArticleContentBean, val isSilent: Boolean = false) : BasePublishContext(contentBean2) {
    override fun getContentBean(): ContentBean {
        return contentBean2
    }
}
