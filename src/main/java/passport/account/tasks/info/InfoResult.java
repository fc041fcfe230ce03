/*
 * Profile update response; info holds the returned name as key and avatar url as value.
 */
package passport.account.tasks.info;

import account.base.response.BaseResponse2;
import passport.account.tasks.info.model.StringPair;

public class InfoResult extends BaseResponse2 {

    public StringPair info;

    public InfoResult(boolean success, int requestCode) {
        super(success, requestCode);
    }
}
