/*
 * Checked exception carrying a feed cell type, a reason code and a description. Each constructor
 * stores the fields and builds the message through StringLogUtils helpers from the "parse cell ex
 * : " prefix, the cell type, then the reason and description when given, with ", " between them.
 */
package com.bytedance.android.feedayers.feedparse.exception;

import app.util2.StringLogUtils;

public class ParseCellException extends Exception {
    public final int cellType;
    public final int reason;
    public final String desc;

    public ParseCellException(int cellType) {
        super(StringLogUtils.concatStringInt("parse cell ex : ", cellType));
        this.cellType = cellType;
        // Without a reason argument, reason is -1 and desc is the empty string.
        this.reason = -1;
        this.desc = "";
    }

    public ParseCellException(int cellType, int reason) {
        super(StringLogUtils.concatStringIntStringInt("parse cell ex : ", cellType, ", ", reason));
        this.cellType = cellType;
        this.reason = reason;
        this.desc = "";
    }

    public ParseCellException(int cellType, int reason, String desc) {
        super(StringLogUtils.createBuilderConcatFive("parse cell ex : ", cellType, ", ", reason, ", ").append(desc).toString());
        this.cellType = cellType;
        this.reason = reason;
        this.desc = desc;
    }
}
