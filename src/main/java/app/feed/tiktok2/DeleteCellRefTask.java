/*
 * Deletes one stored cell reference when invoked. It copies the cell type, key and category
 * captured at construction into a new CellRefEntity, passes it to the depend's
 * deleteWithCellRefDao, and returns null as the Function0 result.
 */
package app.feed.tiktok2;

import com.bytedance.android.ttdocker.cellref.CellRefEntity;
import com.bytedance.smallvideo.depend.ISmallVideoMainDepend;

import kotlin.jvm.functions.Function0;

public class DeleteCellRefTask implements Function0 {

    public final int cellType;
    public final String key;
    public final String category;
    public final ISmallVideoMainDepend depend;

    public DeleteCellRefTask(TiktokFeedFragment feedFragment, int type, String key, String category, ISmallVideoMainDepend depend) {
        this.cellType = type;
        this.key = key;
        this.category = category;
        this.depend = depend;
    }

    @Override
    public Object invoke() {
        // The entity carries only type, key and category, so these three values must identify the
        // row to delete.
        CellRefEntity cellRefEntity = new CellRefEntity();
        cellRefEntity.setCellType(cellType);
        cellRefEntity.setKey(key);
        cellRefEntity.setCategory(category);
        this.depend.deleteWithCellRefDao(cellRefEntity);
        return null;
    }
}
