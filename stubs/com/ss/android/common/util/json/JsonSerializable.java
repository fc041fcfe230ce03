// Stand-in for the vendor's JSON mapping SDK: a model that parses or writes some fields itself.
package com.ss.android.common.util.json;

import java.lang.reflect.Field;

import org.json.JSONObject;

public interface JsonSerializable {
    /** Returns true when the model parsed the field itself. */
    boolean parseSpecialField(String name, Field field, JSONObject json);

    /** Returns true when the model wrote the field itself. */
    boolean seriSpecialField(String name, Field field, JSONObject json);
}
