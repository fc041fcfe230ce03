/*
 * Account service subclass that only adds a public, mutable VerifyManager field, which is null
 * until assigned.
 */
package account.config;

import app.token.account.service.AbstractAccountService;
import app.turing.verify.VerifyManager;

public class SdkHolder extends AbstractAccountService {

    public VerifyManager bridge;
}
