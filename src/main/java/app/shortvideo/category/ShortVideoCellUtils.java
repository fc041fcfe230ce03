/*
 * Maps a feed cell to a list view type code, and tells whether a cell is one of the special types.
 * Both decisions rest on the cell type and, for video cells, on the layout config.
 */
package app.shortvideo.category;

import com.bytedance.android.ttdocker.cellref.CellRef;
import com.bytedance.tiktok.base.model.UGCVideoEntity;
import com.ss.android.ugc.detail.detail.model.UGCVideoCell;

import app.detail.model.LayoutConfig;
import video.smallvideo.tab.FeedCellRef;

public abstract class ShortVideoCellUtils {

    public static int sDefaultCellType = -1;

    /**
     * Types 49 and 47 take the video branch, and 61, 67, 68 and 85 map directly. Type 67 gives 16
     * in list layout and 9 otherwise, while null and any other type give 0.
     */
    public static int getCellViewType(CellRef cellRef, LayoutConfig layoutConfig) {
        if (cellRef == null) {
            return 0;
        } else if (cellRef.getCellType() != 49 && cellRef.getCellType() != 47) {
            if (cellRef.getCellType() == 61) {
                return 7;
            }
            if (cellRef.getCellType() == 67) {
                if (layoutConfig.isListLayout()) {
                    return 16;
                } else if (cellRef instanceof FeedCellRef) {
                    FeedCellRef feedCellRef = (FeedCellRef) cellRef;
                }
                return 9;
            } else if (cellRef.getCellType() == 68) {
                return 10;
            } else if (cellRef.getCellType() == 85) {
                return 12;
            } else {
                return 0;
            }
        } else {
            // Cells of type 49 or 47 must be UGCVideoCell instances, or this cast throws.
            UGCVideoEntity ugcVideoEntity = ((UGCVideoCell) cellRef).ugcVideoEntity;
            if (ugcVideoEntity == null || ugcVideoEntity.raw_data == null) {
                return 3;
            } else if (ugcVideoEntity.raw_data == null || ugcVideoEntity.raw_data.app_download == null || ugcVideoEntity.raw_data.app_download.flag <= 0) {
                int cellStyle;
                if (layoutConfig.isListLayout()) {
                    cellStyle = layoutConfig.singleColumnCellStyle;
                } else {
                    cellStyle = layoutConfig.doubleColumnCellStyle;
                }
                if (cellStyle == 400) {
                    return 13;
                }
                if (cellStyle == 402) {
                    return 15;
                }
                return 3;
            } else {
                return 0;
            }
        }
    }

    /**
     * True for types 61, 68 and 85, which getCellViewType maps to 7, 10 and 12; type 67 is not
     * included.
     */
    public static boolean isSpecialCellType(CellRef cellRef) {
        if (cellRef == null) {
            return false;
        }
        boolean result = cellRef.getCellType() == 61 || cellRef.getCellType() == 68 || cellRef.getCellType() == 85;
        return result;
    }
}
