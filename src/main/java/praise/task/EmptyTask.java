/*
 * Task2 implementation whose constructor ignores its manager and tag arguments.
 */
package praise.task;

import praise.callback.Task2;

public class EmptyTask implements Task2 {
    public EmptyTask(PraiseDialogManager manager, String tag) {
    }
}
