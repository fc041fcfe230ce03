/*
 * Reacts to a create-chat response that arrived. The response's isSuccess() flag picks a success
 * or a failure toast.
 */
package app.crash.handler;

import com.bytedance.common.utility.UIUtils;
import com.ss.android.ugc.customactivityoncrash_implement.bean.CrashCreateChatResponseBean;

import io.reactivex.functions.Consumer;

import java.util.Objects;

public final class CreateChatSuccessConsumer implements Consumer<CrashCreateChatResponseBean>  {
    public final ChatCreator creator;

    public CreateChatSuccessConsumer(ChatCreator creater) {
        this.creator = creater;
    }

    @Override
    public final void accept(CrashCreateChatResponseBean it) {
        Objects.requireNonNull(this.creator);
        // The email dialog is closed only on success, so after a failure the user can retry in the
        // same dialog.
        if (it.isSuccess()) {
            UIUtils.displayToast(this.creator.activity, "create chat success");
            // The stored dialog may be null, so it is checked before dismissing.
            if (this.creator.activity.inputDialog != null) {
                this.creator.activity.inputDialog.dismiss();
            }
        } else {
            UIUtils.displayToast(this.creator.activity, "create chat failed");
        }
    }
}
