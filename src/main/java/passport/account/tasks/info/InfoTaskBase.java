/*
 * Result handler type bound to InfoResult, the callback for profile updates.
 */
package passport.account.tasks.info;

import account.login2.BaseResultHandler;

public abstract class InfoTaskBase extends BaseResultHandler<InfoResult> {

}
