/*
 * Dialogue MVP view: shows messages by identifier, updates item status by index and tracks page
 * state.
 */
package comment.detail.dialogue;

import com.bytedance.frameworks.base.mvp.MvpView;

public interface DialogueView extends MvpView {
    void showMessage(int identifier);

    void updateItem(int status, int index);


    void setPageState(int state);

    int getPageState();


}
