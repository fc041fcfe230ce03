/*
 * Shows a "create chat failed" toast on the crash activity when the create-chat request ends in an
 * error, such as a network failure.
 */
package app.crash.handler;

import com.bytedance.common.utility.UIUtils;

import io.reactivex.functions.Consumer;

public final class CreateChatFailureConsumer implements Consumer<Throwable>  {
    public final ChatCreator creator;

    public CreateChatFailureConsumer(ChatCreator creater) {
        this.creator = creater;
    }

    @Override
    public final void accept(Throwable throwable) {
        UIUtils.displayToast(this.creator.activity, "create chat failed") ;
    }
}
