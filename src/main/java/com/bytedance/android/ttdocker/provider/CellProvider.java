/*
 * Declares what a per-type cell producer must supply: its view type through cellType, empty cells
 * built from a category and order index, and cells parsed from JSON, a database cursor or an
 * untyped data object. Parse methods may return null or throw ParseCellException. The @Override
 * members take Object arguments to match CellFactory, while the typed overloads return T directly.
 */
package com.bytedance.android.ttdocker.provider;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bytedance.android.feedayers.feedparse.exception.ParseCellException;
import com.bytedance.android.ttdocker.cellref.CellRef;

import app.cell.registry.CellFactory;

import org.json.JSONObject;

/**
 * cell生产接口
 */
public interface CellProvider<T extends CellRef, P> extends CellFactory {

    @Override
    int cellType();

    boolean extractCell(@NonNull Object cell, @NonNull Object data, boolean isArticleEntity) throws ParseCellException;

    T newCell(@NonNull String category, long orderIndex);

    T newCell(@NonNull String category, long orderIndex, P extData);

    @Override
    Object newCell(@NonNull Object record);

    /**
     * 根据json对象获取cell对象
     */
    @Nullable T parseCell(@NonNull JSONObject jsonData, @NonNull String category, long orderIndex, @Nullable Object extraData, boolean isArticleEntity) throws ParseCellException;

    /**
     * Overload without isArticleEntity; whatever value it assumes is left to each implementation.
     */
    @Nullable T parseCell(@NonNull JSONObject jsonData, @NonNull String category, long orderIndex, @Nullable Object extraData) throws ParseCellException;

    /**
     * 根据Cursor获取cell对象
     */
    @Nullable T parseCell(@NonNull String category, @NonNull Cursor cursor) throws ParseCellException;

    @Override
    @Nullable Object parseCell(@NonNull Cursor cursor, @NonNull Object record) throws ParseCellException;

    @Override
    @Nullable Object parseCell(@NonNull Object data, @NonNull Object record, boolean isArticleEntity) throws ParseCellException;

}
