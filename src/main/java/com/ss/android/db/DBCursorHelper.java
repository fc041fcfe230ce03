/*
 * Reads a named column from the current cursor row. It falls back to a default when the cursor is
 * null or the column is not found. The two-argument overloads delegate with defaults of false, 0,
 * an empty string or null.
 */
package com.ss.android.db;

import android.database.Cursor;

public class DBCursorHelper {
  public static boolean getBoolean(Cursor cursor, String key) {
    return getBoolean(cursor, key, false);
  }

  public static int getInt(Cursor cursor, String key) {
    return getInt(cursor, key, 0);
  }

  public static double getDouble(Cursor cursor, String key) {
    return getDouble(cursor, key, 0);
  }

  public static long getLong(Cursor cursor, String key) {
    return getLong(cursor, key, 0L);
  }

  public static String getString(Cursor cursor, String key) {
    return getString(cursor, key, "");
  }

  public static float getFloat(Cursor cursor, String key) {
    return getFloat(cursor, key, 0.0F);
  }

  public static byte[] getBlob(Cursor cursor, String key) {
    return getBlob(cursor, key, null);
  }

  /**
   * Reads the column as text so that both 0/1 and false/true encodings work. For example, "FALSE"
   * gives false and "1" gives true, null or empty gives defValue, and any other text such as "yes"
   * gives true.
   */
  public static boolean getBoolean(Cursor cursor, String key, boolean defValue) {
    if (cursor != null) {
      int index = cursor.getColumnIndex(key);
      if (index >= 0) {
        String v = cursor.getString(index);
        if ("0".equals(v) || "false".equalsIgnoreCase(v)) {
          return Boolean.FALSE;
        } else if ("1".equals(v) || "true".equalsIgnoreCase(v)) {
          return Boolean.TRUE;
        } else if (v == null || "".equals(v)) {
          return defValue;
        } else {
          return Boolean.TRUE;
        }
      }
    }
    return defValue;
  }

  public static int getInt(Cursor cursor, String key, int defValue) {
    if (cursor != null) {
      int index = cursor.getColumnIndex(key);
      if (index >= 0) {
        // Only a missing column falls back to defValue; a present column is returned as read, with
        // no null check on the cell.
        return cursor.getInt(index);
      }
    }
    return defValue;
  }

  public static double getDouble(Cursor cursor, String key, double defValue) {
    if (cursor != null) {
      int index = cursor.getColumnIndex(key);
      if (index >= 0) {
        return cursor.getDouble(index);
      }
    }
    return defValue;
  }

  public static long getLong(Cursor cursor, String key, long defValue) {
    if (cursor != null) {
      int index = cursor.getColumnIndex(key);
      if (index >= 0) {
        return cursor.getLong(index);
      }
    }
    return defValue;
  }

  public static String getString(Cursor cursor, String key, String defValue) {
    if (cursor != null) {
      int index = cursor.getColumnIndex(key);
      if (index >= 0) {
        String value = cursor.getString(index);
        // Unlike in the numeric getters, a null cell here also falls back to defValue.
        if (value != null) {
          defValue = value;
        }
      }
    }
    return defValue;
  }

  public static float getFloat(Cursor cursor, String key, float defValue) {
    if (cursor != null) {
      int index = cursor.getColumnIndex(key);
      if (index >= 0) {
        return cursor.getFloat(index);
      }
    }
    return defValue;
  }

  public static byte[] getBlob(Cursor cursor, String key, byte[] defValue) {
    if (cursor != null) {
      int index = cursor.getColumnIndex(key);
      if (index >= 0) {
        return cursor.getBlob(index);
      }
    }
    return defValue;
  }
}
