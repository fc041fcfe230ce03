/*
 * Generic base for cell providers that adds nothing to the library class it extends.
 */
package cell.cache;

import com.bytedance.android.ttdocker.cellref.CellRef;
import com.bytedance.android.ttdocker.provider.AbsCellProvider;

public abstract class AbstractCellProvider<T extends CellRef, P> extends AbsCellProvider<T, P> {
}
