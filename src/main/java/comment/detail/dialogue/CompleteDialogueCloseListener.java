/*
 * Finishes the complete-dialogue activity once its half-screen container reports that it is
 * hidden; showing the container does nothing.
 */
package comment.detail.dialogue;

import com.bytedance.components.comment.completechat.CompleteDialogueActivity;
import com.bytedance.components.comment.widget.HalfScreenFragmentContainer;

public class CompleteDialogueCloseListener implements HalfScreenFragmentContainer.IHalfScreenContainerListener {

    public final CompleteDialogueActivity activity;

    public CompleteDialogueCloseListener(CompleteDialogueActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onShow() {

    }

    @Override
    public void onHided(boolean withAnim) {
        // The withAnim flag is ignored, so the activity closes after both animated and instant
        // hides.
        activity.finish();
    }
}
