package base.common.praise.callback;

import praise.callback.Task2;

/**
 * A screen (activity) that can show the rating dialog; the task carries the dialog manager's
 * state and the source that asked for it.
 */
public interface PraiseDialogHost {
    void showPraiseDialog(Task2 task);
}
