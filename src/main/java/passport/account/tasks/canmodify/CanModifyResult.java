/*
 * Response for the can-modify check; canModify holds the server's can_set flag only on success.
 */
package passport.account.tasks.canmodify;

import account.base.response.BaseResponse2;

public class CanModifyResult extends BaseResponse2 {

    public boolean canModify;

    public CanModifyResult(boolean success, int requestCode) {
        super(success, requestCode);
    }
}
