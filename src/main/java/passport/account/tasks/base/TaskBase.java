package passport.account.tasks.base;

import account.login2.BaseResultHandler;

/**
 * Result handler fixed to IsDefaultInfoResult; declares nothing of its own.
 */
public abstract class TaskBase extends BaseResultHandler<IsDefaultInfoResult> {

}
