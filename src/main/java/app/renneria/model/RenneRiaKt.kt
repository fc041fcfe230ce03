/*
 * Builds a RenneRia model from the Web.Renneria protobuf. Scalars are copied field by field, and
 * fresh Author, SecurityPolicy, Video2 and RenneRiaExtra objects are built from the nested
 * messages. Images are converted with toSImage.
 */
package app.renneria.model

import app.community.util.toSImage
import com.android.community.supreme.generated.Web

fun Web.Renneria.toRenneRiaJSONObject(): RenneRia {
    return RenneRia().apply {
        link = this@toRenneRiaJSONObject.link
        title = this@toRenneRiaJSONObject.title
        // This appends to the empty list that a new RenneRia starts with. The favicon fallback
        // below then adds to the same list.
        imageList.addAll(this@toRenneRiaJSONObject.imageListList.map { it.toSImage() }.toMutableList())
        favicon = this@toRenneRiaJSONObject.favicon.toSImage()
        author = this@toRenneRiaJSONObject.author.let { pbAuthor ->
            Author().apply {
                name = pbAuthor.name
                avatar = pbAuthor.avatar.toSImage()
            }
        }
        publishTimeParsed = this@toRenneRiaJSONObject.publishTimeParsed
        publishTime = this@toRenneRiaJSONObject.publishTime
        securityPolicy = this@toRenneRiaJSONObject.securityPolicy.let { pbSecurityPolicy ->
            SecurityPolicy().apply {
                denyIframe = pbSecurityPolicy.denyIframe
                enableReadmode = pbSecurityPolicy.enableReadmode
                unaccessible = pbSecurityPolicy.unaccessible
            }
        }
        // Only url, duration and vid are copied for each video, so the result has one Video2 per
        // protobuf entry.
        videos = this@toRenneRiaJSONObject.videosList.map { pbVideo ->
            Video2().apply {
                url = pbVideo.url
                duration = pbVideo.duration
                vid = pbVideo.vid
            }
        }
        renneRiaExtra = this@toRenneRiaJSONObject.renneriaExtra.let { pbExtra ->
            RenneRiaExtra().apply {
                // Stored as a decimal string; RenneRiaExtra.toProto parses it back, falling back to
                // 0.
                ttGid = pbExtra.ttGid.toString()
            }
        }
        domain = this@toRenneRiaJSONObject.domain
        // Fall back to the favicon when the page has no images
        if (this@toRenneRiaJSONObject.imageListCount == 0) {
            imageList.add(this@toRenneRiaJSONObject.favicon.toSImage())
        }
    }
}
