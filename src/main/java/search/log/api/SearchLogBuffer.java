/*
 * Class with no fields or methods; instances carry no state.
 */
package search.log.api;

public class SearchLogBuffer {
}
