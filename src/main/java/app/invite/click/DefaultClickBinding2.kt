/*
 * Binds handleDefaultClick of one PostDeleteActions instance into a Function1, letting a
 * TitleWithTypeData click be routed to it like an ordinary lambda.
 */
package app.invite.click

import app.ui.component.button.TitleWithTypeData
import kotlin.jvm.internal.FunctionReferenceImpl

class DefaultClickBinding2(actions: PostDeleteActions) : FunctionReferenceImpl(
    1,
    actions,
    PostDeleteActions::class.java,
    "handleDefaultClick",
    "handleDefaultClick(Lcom/android/community/supreme/common/widget/item/TitleWithTypeData;)V",
    0
), Function1<TitleWithTypeData, Any?> {
    override fun invoke(p1: TitleWithTypeData): Any? {
        // Returns whatever handleDefaultClick returns for the clicked item.
        return (receiver as PostDeleteActions).handleDefaultClick(p1)
    }
}
