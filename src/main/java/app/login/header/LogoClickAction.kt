/*
 * Action that calls NavigationHelper.openDevTools with the header layout's context.
 */
package app.login.header

import router.NavigationHelper

class LogoClickAction(headerLayout: HeaderLayout) : () -> Unit{
    private val headerLayout = headerLayout
    override fun invoke() {
        NavigationHelper.openDevTools(headerLayout.context)
    }
}
