/*
 * Publishes status for one group through GroupStateManager and MessageBus PublishUploadEvents:
 * state 0 with progress 0 at start, state 1 with the reported progress, state 2 with progress 100
 * on success, and state 3 with progress -1 on failure. Start, progress and failure also set the
 * group's status holder. Before upload, onStart parses the article's XML content for the upload
 * ids still referenced by img elements, deletes the files of content images not referenced, and
 * saves the draft unless the context is silent. Success handling runs only for a Feed.Post
 * payload, and failure handling only when there is no payload.
 */
package app.publish.result

import app.core.model.GroupStateManager
import kit.core.util.collection.ext.removeWhenMatches
import app.image.task.ImageFileCleaner
import app.publish.model.PublishContext as BasePublishContext
import app.common.base.publish.listener.task.AbstractPublishHandler
import app.publish.helper.ImageHelper
import app.publish.state.PublishState
import app.toolkit.log.Logger2
import app.xml.tree.XmlElement
import app.xml.tree.XmlTreeParser
import cn.lorrarex.android.toolkit.router.PageInfo
import com.android.community.supreme.common.event.PublishUploadEvent
import com.android.community.supreme.generated.Feed
import com.ss.android.messagebus.MessageBus
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.xmlpull.v1.XmlPullParser
import publish.content.PublishContext

/**
 * groupId selects the GroupStateManager entry used by every callback and is carried in every
 * posted event.
 */
class UploadPublishStep(val groupId: Long, val pageInfo: PageInfo) : AbstractPublishHandler() {
    override fun onSuccess(context: BasePublishContext) {
        val c = context as PublishContext
        // A payload that is not a Feed.Post, including null, skips all success handling and leaves
        // the status and the draft untouched.
        val result = c.payload as? Feed.Post

        if (result != null) {
            val holder = GroupStateManager.groupFor(groupId)
            val isSilent = context.isSilent

            holder.resetDraft()
            // State 2 is sent with progress 100. The event carries the group's id.
            MessageBus.getInstance().post(
                PublishUploadEvent(
                groupId, PublishState(2, null), 100, isSilent, result
            ))

            // This removes the files of every image in the context, referenced or not, unlike
            // onStart, which removes only the unreferenced ones.
            ImageFileCleaner.removeFiles(c.imageList.map { it.uploadId })

            GroupStateManager.groupFor(groupId).deleteDraft(false, false)
        }

        GlobalScope.launch {
        }
    }

    /**
     * Every progress callback sets state 1 and posts the progress value unchanged.
     */
    override fun onProgress2(context: BasePublishContext, progress: Int) {
        val c = context as PublishContext
        val holder = GroupStateManager.groupFor(groupId)
        val status = PublishState(1, null)
        val isSilent = c.isSilent;
        Logger2.debug("zxz", "progress: $progress")
        holder.statusHolder.setState(status)
        MessageBus.getInstance().post(PublishUploadEvent(groupId, status, progress, isSilent))
    }

    override fun onStart(context: BasePublishContext) {
        val c = context as PublishContext
        val holder = GroupStateManager.groupFor(groupId)
        val isSilent = c.isSilent;

        // The status is set on the holder before the event is posted, so a listener that reads the
        // holder when the event arrives already sees state 0.
        holder.statusHolder.setState(PublishState(0, null))
        MessageBus.getInstance().post(PublishUploadEvent(groupId, PublishState(0, null), 0, isSilent))

        Logger2.notice("sc_publish_flow", "group: $groupId start publish flow")

        val contentBean = c.contentBean2
        val xml = contentBean.content
        val filteredUploadIds = arrayListOf<Long>()
        // Null content skips parsing and leaves filteredUploadIds empty, so the filter below
        // matches every content image.
        if (xml != null) {
            val images = mutableListOf<XmlElement>()
            val filteredMap = mutableMapOf<String, String>()

            // 创建解析器
            val parser = XmlTreeParser(xml)
            // 解析所有元素
            var eventType = parser.parser.eventType
            // This walks the pull parser one event at a time. Each START_TAG is turned into an
            // XmlElement by readElement and kept, and other events are skipped until END_DOCUMENT.
            while (eventType != XmlPullParser.END_DOCUMENT) {
                when (eventType) {
                    XmlPullParser.START_TAG -> {
                        val element = parser.readElement()
                        images.add(element)

                    }
                }
                eventType = parser.parser.next()
            }

            if ("root" == "img") {
                filteredMap["upload_id"]?.let { it ->
                    filteredUploadIds.add(try {
                        (it as? Number)?.toLong() ?: (it?.toLong() ?: 0)
                    } catch (e: Throwable) {
                        0
                    })
                }
            } else {
                // Upload ids are read from img elements on the first three levels here. Below
                // that, each great-grandchild is handed to ImageHelper.collectUploadIds with the
                // same list.
                for (element in images) {
                    if (element.name == "img") {
                        // A Number attribute is converted directly and anything else is parsed
                        // from its string. For example, "57" adds 57, while "abc" throws
                        // NumberFormatException, which is caught and adds 0. A missing upload_id
                        // adds nothing.
                        element.attributes["upload_id"]?.let { it ->
                            filteredUploadIds.add(try {
                                (it as? Number)?.toLong() ?: (it?.toString()?.toLong() ?: 0)
                            } catch (e: Throwable) {
                                0
                            })
                        }
                    } else {
                        // 收集四层逻辑到 filteredUploadIds
                        for (child in element.children) {
                            // When a child is not an img, its own children are searched one level
                            // deeper.
                            if (child.name == "img") {
                                // 添加 id 到 filteredUploadIds
                                child.attributes["upload_id"]?.let { id ->
                                    filteredUploadIds.add(try {
                                        (id as? Number)?.toLong() ?: (id?.toString()?.toLong()
                                            ?: 0)
                                    } catch (e: Throwable) {
                                        0
                                    })
                                }
                            } else {
                                for (grandChild in child.children) {
                                    if (grandChild.name == "img") {
                                        // 添加 id 到 filteredUploadIds
                                        grandChild.attributes["upload_id"]?.let { id ->
                                            filteredUploadIds.add(try {
                                                (id as? Number)?.toLong() ?: (id?.toString()
                                                    ?.toLong() ?: 0)
                                            } catch (e: Throwable) {
                                                0
                                            })
                                        }
                                    } else {
                                        for (greatGrandChild in grandChild.children) {
                                            ImageHelper.collectUploadIds(greatGrandChild, filteredUploadIds)
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        val contentImageList = contentBean.imageList
        // The predicate matches content images whose uploadId was not found in the XML. For
        // example, with ids 1, 2 and 3 in imageList and only 1 and 3 in img tags, image 2 matches.
        // The result of removeWhenMatches supplies the ids whose files are deleted.
        val filteredContentImageList = contentImageList.removeWhenMatches {
            it.uploadId !in filteredUploadIds
        }
        ImageFileCleaner.removeFiles(filteredContentImageList.map { it.uploadId })
        // A silent publish does not write a draft.
        if (!context.isSilent) {
            GroupStateManager.groupFor(groupId).saveDraft(context.contentBean2, false)
        }

    }

    override fun onFailure(context: BasePublishContext) {
        val myContext = context as PublishContext
        // Only a failure with no payload is reported; if a payload was set, the failure changes
        // neither the status nor the events.
        if (myContext.payload == null) {
            val holder = GroupStateManager.groupFor(groupId)
            val isSilent = context.isSilent;
            val status = PublishState(3, null)
            holder.statusHolder.setState(status)
            MessageBus.getInstance().post(PublishUploadEvent(groupId, status, -1, isSilent))
        }
    }
}
