/*
 * Lazily creates one process-wide AccountManager2 using double-checked locking, with a volatile
 * field so other threads see the finished object. accountService is not set anywhere in this
 * class.
 */
package app.token.account;

import app.token.account.service.AccountService;

public class AccountManager2 {

    public AccountService accountService;

    public static volatile AccountManager2 instance;

    public static AccountManager2 getInstance() {
        if (instance != null) {
            return instance;
        }

        synchronized (AccountManager2.class) {
            if (instance == null) {
                instance = new AccountManager2();
            }
        }

        return instance;
    }

}
