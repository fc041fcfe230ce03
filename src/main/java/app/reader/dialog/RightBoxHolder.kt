/*
 * Group header whose right box is a ReadModeToggle, giving ReadModeItemView its read-mode
 * controls.
 */
package app.reader.dialog

import android.content.Context
import app.feed.groupicon.GroupHeaderView
import app.readmode.tips.ReadModeToggle

internal class RightBoxHolder(context: Context) : GroupHeaderView(context){
    override val rightBox: ReadModeToggle = ReadModeToggle(context)
}
