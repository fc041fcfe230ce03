/*
 * Mutable pair of strings, both null until assigned.
 */
package passport.account.tasks.info.model;

public class StringPair {

    public String key;

    public String value;
}
