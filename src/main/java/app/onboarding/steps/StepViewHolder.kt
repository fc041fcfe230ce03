/*
 * Holds the views the listeners change; assign each lateinit field before any animator runs.
 */
package app.onboarding.steps

import android.widget.ImageView
import android.widget.TextView

class StepViewHolder {
    var isShown = false
    lateinit var icSupreme: ImageView
    lateinit var firstTitle: TextView
    lateinit var secondTitle: TextView
}
