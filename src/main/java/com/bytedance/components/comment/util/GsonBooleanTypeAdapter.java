/*
 * Gson adapter that reads a Boolean from a JSON boolean, number, string or null, and writes it
 * back as a plain JSON boolean or null.
 */
package com.bytedance.components.comment.util;

import androidx.annotation.Keep;

import com.google.gson.JsonParseException;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

@Keep
public class GsonBooleanTypeAdapter extends TypeAdapter<Boolean> {
    /**
     * Returns false only for the exact string "0" or for "false" in any case.
     */
    public static boolean toBoolean(String value) {
        // Any other text counts as true: "yes" and "00" give true, while "FALSE" gives false.
        return "true".equalsIgnoreCase(value) || (!"0".equals(value) && !"false".equalsIgnoreCase(value));
    }

    @Override
    public void write(JsonWriter out, Boolean value)
            throws IOException {
        if (value == null) {
            out.nullValue();
        } else {
            out.value(value);
        }
    }

    @Override
    public Boolean read(JsonReader reader) throws IOException {
        JsonToken peek = reader.peek();
        switch (peek) {
            case BOOLEAN:
                return reader.nextBoolean();
            case NULL:
                reader.nextNull();
                // Null stays null rather than becoming false, so a Boolean field read with this
                // adapter can end up null.
                return null;
            case NUMBER:
                // Any nonzero integer is true; nextInt throws NumberFormatException for a value
                // such as 1.5 that is not an int.
                return !(reader.nextInt() == 0);
            case STRING:
                return toBoolean(reader.nextString());
            default:
                // Arrays and objects are rejected with a JsonParseException.
                throw new JsonParseException("Expected BOOLEAN or NUMBER but was " + peek);
        }
    }
}
