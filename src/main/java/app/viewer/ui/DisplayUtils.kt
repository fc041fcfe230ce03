/*
 * Exposes the system display metrics, read once when the object is first loaded.
 */
package app.viewer.ui

import android.content.res.Resources
import android.util.DisplayMetrics

object DisplayUtils {
    val displayMetrics: DisplayMetrics = Resources.getSystem().displayMetrics
}
