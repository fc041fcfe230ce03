/*
 * Holds an adapter, one page node and a recycled view pool, attached as the tag of each async
 * inflate request.
 */
package recyclerview.snap;

import androidx.recyclerview.widget.RecyclerView;

import app.lorvetra.page.AsyncInflater;
import app.lorvetra.page.ViewNode;

public final class CellBinding implements AsyncInflater.InflateTag {

    public final CellAdapter adapter;
    public final ViewNode cell;
    public final RecyclerView.RecycledViewPool pool;

    public CellBinding(CellAdapter adapter, ViewNode cell, RecyclerView.RecycledViewPool pool) {
        this.adapter = adapter;
        this.cell = cell;
        this.pool = pool;
    }
}
