package passport.account.tasks.base;

import account.login2.BaseResultHandler;

/**
 * Result handler fixed to TaskResult; declares nothing of its own.
 */
public abstract class TaskBase extends BaseResultHandler<TaskResult> {

}
