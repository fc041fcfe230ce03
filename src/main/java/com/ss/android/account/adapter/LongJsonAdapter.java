/*
 * Gson adapter that writes Long values as JSON strings and reads them back from either JSON
 * numbers or numeric strings.
 */
package com.ss.android.account.adapter;

import com.google.gson.JsonSyntaxException;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public class LongJsonAdapter extends TypeAdapter<Long> {
    @Override
    public void write(JsonWriter out, Long value) throws IOException {
        if(value == null) {
            out.nullValue();
        } else {
            // A value of 42 is written as the string "42", not as a number.
            out.value(String.valueOf(value));
        }
    }

    @Override
    public Long read(JsonReader in) throws IOException {
        if(in.peek() == JsonToken.NULL) {
            in.nextNull();
            return null;
        }
        try {
            // String input is trimmed first, so " 42 " reads as 42; any parse failure surfaces as
            // a JsonSyntaxException.
            return in.peek()== JsonToken.NUMBER ? Long.valueOf(in.nextLong()) : Long.parseLong(in.nextString().trim());
        } catch(Exception e) {
            throw new JsonSyntaxException(e);
        }
    }
}
