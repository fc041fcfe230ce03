/*
 * A String-keyed HashMap with nullable values, plus a key field that is always 0.
 */
package app.search

import java.util.HashMap

public class StringKeyMap : HashMap<String, Any?>() {

    val key: Int = 0
}
