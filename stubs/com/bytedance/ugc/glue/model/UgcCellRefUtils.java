// Stand-in for the vendor's UGC glue SDK: reads of a feed cell's shared fields.
package com.bytedance.ugc.glue.model;

import com.bytedance.android.ttdocker.cellref.CellRef;

public class UgcCellRefUtils {
    public static long getUserId(CellRef cellRef) {
        return cellRef == null ? 0L : cellRef.getUserId();
    }

    /** Story cells are not shown in this app, so no cell sits in one. */
    public static boolean isInUgcStory(CellRef cellRef) {
        return false;
    }
}
