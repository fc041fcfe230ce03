package app.publish.helper

import app.publish.result2.UploadedImage
import app.xml.tree.XmlElement

/**
 * Image helpers: collecting upload ids and binding image info to HTML AST.
 */
object ImageHelper {

    /**
     * Collect upload ids of img elements from an [XmlElement] AST into the provided list.
     * Children of img elements are not visited.
     */
    fun collectUploadIds(element: XmlElement, list: ArrayList<Long>) {
        // For img elements try to extract upload_id
        if (element.name == "img") {
            // An img without upload_id adds nothing. An unparsable id adds 0, for example "42"
            // gives 42 and "x" gives 0.
            val attrs = element.attributes
            val uploadIdRaw = attrs["upload_id"] ?: return
            var id: Long = 0
            try {
                id = uploadIdRaw.toLong()
            } catch (e: Throwable) {
                // ignore parse error
            }
            list.add(id)
        } else {
            // Children of img elements are never visited here, unlike in bindImageInfo.
            for (child in element.children) {
                collectUploadIds(child, list)
            }
        }
    }

    /**
     * Bind image info from uploaded results back into the HTML AST attributes.
     */
    fun bindImageInfo(element: XmlElement, imageList: List<UploadedImage>) {
        if (element.name == "img") {
            val attrs = element.attributes
            val uploadIdRaw: Any? = attrs["upload_id"]
            // A missing or unparsable upload_id stays 0 and is still looked up.
            var id: Long = 0
            try {
                when (uploadIdRaw) {
                    is Number -> id = uploadIdRaw.toLong()
                    is String -> id = uploadIdRaw.toLong()
                    else -> {}
                }
            } catch (e: Throwable) {
            }
            // If several images share an uploadId, the first one in the list wins.
            val found = imageList.firstOrNull { it.uploadId == id }
            if (found != null) {
                attrs["src"] = found.url
                attrs["web_uri"] = found.uri
                attrs["data-uri"] = found.uri
                // data-ic is cleared to an empty string, while the other attributes take the
                // uploaded values.
                attrs["data-ic"] = ""
                attrs["img_width"] = found.width.toString()
                attrs["img_height"] = found.height.toString()
                attrs["mime_type"] = found.mimeType
                attrs["image_type"] = found.type.toString()
            }
        }

        // Recursion covers the children of img elements too.
        for (child in element.children) {
            bindImageInfo(child, imageList)
        }
    }
}
