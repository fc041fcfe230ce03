// Stand-in for the vendor's UGC glue SDK: the service that fills a post cell's shared feed fields.
package com.bytedance.ugc.glue;

import com.bytedance.android.ttdocker.cellref.CellRef;

import org.json.JSONObject;

public interface PostCellGlue {
    boolean extractCellRefCommonFields(CellRef cellRef, JSONObject json, boolean insert);

    boolean extractPostExtensionFields(CellRef cellRef, JSONObject json);
}
