/*
 * DelegateGroup that uses JSONObject for both its data and its update data.
 */
package app.cell.handler.json;

import app.cell.handler.DelegateGroup;

import org.json.JSONObject;

public abstract class JsonCellBase<T> extends DelegateGroup<T, JSONObject, JSONObject> {
}
