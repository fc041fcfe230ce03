/*
 * Step that rewrites the post's HTML: it parses contentBean.content into an XmlDocument, binds the
 * context's image info into it, serializes it back and stores the result.
 */
package app.publish.step

import app.toolkit.Logger2
import app.xml.tree.XmlDocument
import app.common.base.publish.holder.PublishDependHolder
import app.publish.model.PublishContext
import app.publish.model.PublishStep
import app.publish.helper.ImageHelper

class ReplaceHtmlImgStep : ImageStep() {

    override fun getType(): PublishStep {
        return PublishStep.REPLACE_HTML_IMG
    }

    override fun execute(context: PublishContext) {
        try {
            val htmlDoc = XmlDocument(context.contentBean.content)
            ImageHelper.bindImageInfo(htmlDoc, context.imageList)

            var replacedHtml = htmlDoc.toString()
            // drop everything up to the end of the leading "<?...?>" declaration
            val newText = replacedHtml.indexOf("?>").let {
                if (it >= 0) {
                    // Example: for "<?x?><p/>", indexOf returns 3, so the substring from 5 is
                    // "<p/>"; the first "?>" anywhere is used, and with none the text is kept
                    // whole.
                    replacedHtml.substring(it + 2)
                } else null
            }

            if (newText != null) {
                replacedHtml = newText
            }

            context.contentBean.content = replacedHtml

        } catch (e: Exception) {
            Logger2.warn(PublishDependHolder.getLogTag(),  "${getType().stepName}# replace html error: $e")
            // On any exception the content stays unchanged and dispatchToNext is called;
            // finishStep below still runs in both cases.
            dispatchToNext(context)
        }
        finishStep(context)
    }
}
