/*
 * Pairs a label with the click listener to run for it.
 */
package comment.core.config

import android.view.View

class ActionItem(@JvmField val text: String, @JvmField val clickListener: View.OnClickListener)
