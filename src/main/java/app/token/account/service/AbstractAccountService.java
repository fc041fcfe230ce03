/*
 * An abstract AccountService base class that adds no members.
 */
package app.token.account.service;

public abstract class AbstractAccountService implements AccountService {


}
