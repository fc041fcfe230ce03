/*
 * Declares no members; implementing it adds no required methods.
 */
package search.log.api;

public interface SearchEvent2 {

}
