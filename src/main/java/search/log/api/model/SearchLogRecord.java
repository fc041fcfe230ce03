/*
 * Class with no fields or methods; instances hold no data.
 */
package search.log.api.model;

public class SearchLogRecord {


}
