/*
 * Gson type token for Map<String, ? extends Object> that captures the generic type.
 */
package debug.panel;

import com.google.gson.reflect.TypeToken;

import java.util.Map;

public final class MapTypeToken extends TypeToken<Map<String, ? extends Object>> {}
