/*
 * Declares no members, so only the implicit constructor exists.
 */
package detail.model;

public class DetailHelper2 {

}
