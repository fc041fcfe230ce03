/*
 * Binds DelegateGroup to PackedCellData messages and their builders, for cells of type T.
 */
package app.cell.adapter;

import app.cell.handler.DelegateGroup;

import idl.StreamResponse;

public abstract class PackedCellAdapter<T>
        extends DelegateGroup<T, StreamResponse.PackedCellData, StreamResponse.PackedCellData.Builder> {

}
