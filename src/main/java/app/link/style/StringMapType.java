/*
 * Gson type token that captures HashMap<String, String>, so generic deserialization keeps its type
 * arguments.
 */
package app.link.style;

import com.google.gson.reflect.TypeToken;

import java.util.HashMap;

public final class StringMapType extends TypeToken<HashMap<String, String>> {
}
