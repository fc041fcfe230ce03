/*
 * Carries the Context used by the link page's dialogs and navigation.
 */
package publish.link.page

import android.content.Context
import app.publish.webdraft.EditorContextHolder

class LinkPublishController(
    context: Context,
) : EditorContextHolder(context)
