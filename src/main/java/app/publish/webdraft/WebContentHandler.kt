package app.publish.webdraft

import app.community.util.doOnNotBlank
import org.json.JSONObject

/**
 * Callback that receives the editor's JSON content string and updates
 * the bridge's cached title and content fields.
 */
class WebContentHandler(
    private val bridge: EditorBridge
) : (String) -> Unit {

    override fun invoke(webContent: String) {
        // Blank input leaves content and title unchanged. Missing keys set them to "" via
        // optString. Non-JSON input makes the JSONObject constructor throw.
        webContent.doOnNotBlank {
            JSONObject(webContent).also { wj ->
                bridge.content = wj.optString("content")

                bridge.title = wj.optString("title")
            }
        }
    }
}
