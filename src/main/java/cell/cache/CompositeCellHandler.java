/*
 * Fans each JSON cell callback out to a list of processors, in list order.
 */
package cell.cache;

import com.bytedance.common.utility.collection.CollectionUtils;

import java.util.List;

import org.json.JSONObject;

import app.base.feed.docker.parse.hook.CellJsonHandler;
import app.cell.handler.json.JsonCellProcessor;

public class CompositeCellHandler implements CellJsonHandler {
    public List<JsonCellProcessor> handlers;

    public CompositeCellHandler(List<JsonCellProcessor> handlers) {
        this.handlers = handlers;
    }

    @Override
    public boolean acceptFor(Object obj, JSONObject json, String str) {
        // Every processor is asked even after one accepts, since |= does not short-circuit; the
        // result is true if any accepted, and false for a null or empty list.
        boolean handled = false;
        if (!CollectionUtils.isEmpty(this.handlers)) {
            for (JsonCellProcessor handler : this.handlers) {
                handled |= handler.acceptFor(obj, json, str);
            }
        }
        return handled;
    }

    @Override
    public void accept(Object obj, JSONObject json) {
        // Forwards to every processor, whether or not that processor accepted in acceptFor.
        if (!CollectionUtils.isEmpty(this.handlers)) {
            for (JsonCellProcessor handler : this.handlers) {
                handler.accept(obj, json);
            }
        }
    }
}
