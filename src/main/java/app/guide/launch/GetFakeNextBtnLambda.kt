/*
 * Returns the layout's fakeNextBtn, reading the field on each call.
 */
package app.guide.launch

import android.view.View

class GetFakeNextBtnLambda(private val layout: LaunchGuideLayout) : () -> View {
    override fun invoke(): View = layout.fakeNextBtn
}
