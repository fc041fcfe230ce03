/*
 * Shows a toast made of a fixed prefix and the clicked item's desc.
 */
package app.invite.click

import app.util2.toast
import app.ui.component.button.TitleWithTypeData

class PostDeleteActions {
    fun handleDefaultClick(item: TitleWithTypeData) {
        toast("删帖-${item.desc}")
    }
}
