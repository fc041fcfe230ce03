// Stand-in for the vendor's JSON mapping SDK: told when the annotation-driven parse of a model ends.
package com.ss.android.common.util.json;

import org.json.JSONObject;

public interface JsonParseListener {
    void onFinishParse(JSONObject json);
}
