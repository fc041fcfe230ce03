/*
 * Result handler type bound to CanModifyResult, the callback for the can-modify check.
 */
package passport.account.tasks.canmodify;

import account.login2.BaseResultHandler;

public abstract class CanModifyBase extends BaseResultHandler<CanModifyResult> {

}
