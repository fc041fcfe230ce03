/*
 * CellProcessor that uses JSONObject for both its data and its update data.
 */
package app.cell.handler.json;

import app.cell.handler.CellProcessor;

import org.json.JSONObject;

public interface JsonCellProcessor<T> extends CellProcessor<T, JSONObject, JSONObject> {
}
