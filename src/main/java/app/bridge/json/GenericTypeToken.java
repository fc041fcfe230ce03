/*
 * Subclass of the raw TypeToken that supplies no type argument.
 */
package app.bridge.json;

import com.google.gson.reflect.TypeToken;

public final class GenericTypeToken extends TypeToken {
}
