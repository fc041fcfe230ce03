/*
 * Subclass of GroupDetailPanel that adds nothing and inherits all of its behaviour.
 */
package cardheader

import android.content.Context
import app.community.group.detail.view.GroupDetailPanel

class GroupHeaderStub(context: Context) : GroupDetailPanel(context)
