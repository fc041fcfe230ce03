/*
 * Class with no fields or methods, so it carries no data.
 */
package passport.account.tasks.info.model;

public class EmptyPayload {

}
