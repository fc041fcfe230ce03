/*
 * Delivers an adblock result as one string plus two string-keyed maps.
 */
package app.adblock2;

import java.util.Map;

public interface AdblockResultCallback {
    void onResult(String str, Map<String, Object> map, Map<String, Object> map2);
}
