/*
 * Forwards clicks to the given complete view, toggling its bottomCheckBox on each one.
 */
package app.community.bot.mission.ui

import android.view.View

class BottomCheckBoxClickListener(
    private val completeView: BotConfigCompleteView
) : View.OnClickListener {
    override fun onClick(v: View) {
        completeView.bottomCheckBox.toggle()
    }
}
