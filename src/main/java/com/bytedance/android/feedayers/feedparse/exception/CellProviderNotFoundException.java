/*
 * Subtype of ParseCellException for a cell type with no provider; each of its three constructors
 * passes its arguments unchanged to the matching parent constructor.
 */
package com.bytedance.android.feedayers.feedparse.exception;

public class CellProviderNotFoundException extends ParseCellException {
    public CellProviderNotFoundException(int cellType) {
        super(cellType);
    }

    public CellProviderNotFoundException(int cellType, int reason) {
        super(cellType, reason);
    }

    public CellProviderNotFoundException(int cellType, int reason, String desc) {
        super(cellType, reason, desc);
    }
}
