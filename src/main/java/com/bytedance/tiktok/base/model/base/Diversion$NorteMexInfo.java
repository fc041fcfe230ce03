/*
 * Converts Diversion models to and from JSON, with two read paths and one write path. fromNorteMex
 * parses a whole string into a JSONObject and hands it to fromJSONObject, which copies each known
 * key. fromJsonReader and reader stream tokens through an android.util.JsonReader instead,
 * dispatching on each key name. Both read paths pass nested objects to the matching sibling
 * *$NorteMexInfo helper's fromJSONObject or reader. toJson and toNorteMex go through toJSONObject,
 * which writes every field back under the same key names. collectorNorteMexMap registers this
 * class as the adapter for Diversion in a caller-supplied map.
 */
package com.bytedance.tiktok.base.model.base;

import android.util.JsonReader;
import android.util.JsonToken;

import nortemex.NorteMexAdapter;
import app.common.util.CommentUtils;

import java.io.IOException;
import java.io.StringReader;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds no state; every conversion method is static apart from the two NorteMexAdapter overrides,
 * so one instance can be shared freely.
 */
public class Diversion$NorteMexInfo implements NorteMexAdapter {
    /**
     * obj must be a non-null Diversion. Any other type throws ClassCastException, and null is
     * passed on to toNorteMex.
     */
    @Override
    public String toJson(Object object) {
        return toNorteMex((Diversion) object);
    }

    /**
     * A JSONException from malformed input is printed and swallowed, and null is returned, so
     * callers must null-check the result. This differs from fromJsonReader, which never returns
     * null.
     */
    public static Diversion fromNorteMex(String str) {
        JSONObject json = null;
        try {
            json = new JSONObject(str);
            return fromJSONObject(json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * jsonObject must be non-null, since has() is called on it at once. Starts from an empty
     * Diversion and sets only the fields whose key is present, so absent keys keep Java defaults
     * (null for references, 0 for diversionType). Nested objects are copied only when the value
     * really is a JSON object: for "hash_tag": "x", has() is true but optJSONObject returns null,
     * so hashTag stays null.
     */
    public static Diversion fromJSONObject(JSONObject jsonObject) {
        Diversion diversion = new Diversion();
        if (jsonObject.has("source_id")) {
            diversion.sourceId = jsonObject.optString("source_id");
        }
        if (jsonObject.has("double_hash_tag")) {
            JSONObject double_hash_tagObject = jsonObject.optJSONObject("double_hash_tag");
            if (double_hash_tagObject != null) {
                diversion.doubleHashTag = Diversion_DiversionDoubleHashTag$NorteMexInfo
                        .fromJSONObject(double_hash_tagObject);
            }
        }
        if (jsonObject.has("general_card")) {
            JSONObject general_cardObject = jsonObject.optJSONObject("general_card");
            if (general_cardObject != null) {
                diversion.generalCard = Diversion_DiversionGeneralMacroCard$NorteMexInfo
                        .fromJSONObject(general_cardObject);
            }
        }
        if (jsonObject.has("horizontal_marco_card")) {
            JSONObject horizontal_marco_cardObject = jsonObject.optJSONObject("horizontal_marco_card");
            if (horizontal_marco_cardObject != null) {
                diversion.horizontalMarcoCard = Diversion_DiversionHoriMacroCard$NorteMexInfo
                        .fromJSONObject(horizontal_marco_cardObject);
            }
        }
        if (jsonObject.has("diversion_name")) {
            diversion.diversionName = jsonObject.optString("diversion_name");
        }
        // Every value in the extra map is flattened to a String by optString; a number 3 is stored
        // as "3" and a nested object as its JSON text.
        if (jsonObject.has("diversion_extra")) {
            JSONObject diversion_extraJson = jsonObject.optJSONObject("diversion_extra");
            if (diversion_extraJson != null) {
                HashMap<String, String> diversion_extra = null;
                Iterator keys = diversion_extraJson.keys();
                // The map is created even when the JSON object is empty, so "diversion_extra": {}
                // yields an empty, non-null HashMap.
                diversion_extra = new HashMap();
                while (keys.hasNext()) {
                    String key = (String) keys.next();
                    diversion_extra.put(key, diversion_extraJson.optString(key));
                }
                diversion.diversionExtra = diversion_extra;
            }
        }
        if (jsonObject.has("app_download_info")) {
            JSONObject app_download_infoObject = jsonObject.optJSONObject("app_download_info");
            if (app_download_infoObject != null) {
                diversion.appDownloadInfo = Diversion_AppDownloadInfo$NorteMexInfo
                        .fromJSONObject(app_download_infoObject);
            }
        }
        if (jsonObject.has("linked_app_schema")) {
            diversion.linkedAppSchema = jsonObject.optString("linked_app_schema");
        }
        if (jsonObject.has("diversion_schema")) {
            diversion.diversionSchema = jsonObject.optString("diversion_schema");
        }
        if (jsonObject.has("double_hash_button_tag")) {
            JSONObject double_hash_button_tagObject = jsonObject.optJSONObject("double_hash_button_tag");
            if (double_hash_button_tagObject != null) {
                diversion.doubleHashButtonTag = Diversion_DiversionDoubleHashButtonTag$NorteMexInfo
                        .fromJSONObject(double_hash_button_tagObject);
            }
        }
        if (jsonObject.has("micro_program_macro_card")) {
            JSONObject micro_program_macro_cardObject = jsonObject.optJSONObject("micro_program_macro_card");
            if (micro_program_macro_cardObject != null) {
                diversion.microProgramMacroCard = Diversion_DiversionMicroProMacroCard$NorteMexInfo
                        .fromJSONObject(micro_program_macro_cardObject);
            }
        }
        // optInt falls back to 0 when the value cannot be read as a number, which matches the
        // field's default when the key is absent.
        if (jsonObject.has("diversion_type")) {
            diversion.diversionType = jsonObject.optInt("diversion_type");
        }
        if (jsonObject.has("source_type")) {
            diversion.sourceType = jsonObject.optString("source_type");
        }
        if (jsonObject.has("diversion_id")) {
            diversion.diversionId = jsonObject.optString("diversion_id");
        }
        // The JSON key "linked_app_name" fills linkedPackageName; the key and the field name
        // differ, in line with the @SerializedName on that field.
        if (jsonObject.has("linked_app_name")) {
            diversion.linkedPackageName = jsonObject.optString("linked_app_name");
        }
        if (jsonObject.has("alert_info")) {
            JSONObject alert_infoObject = jsonObject.optJSONObject("alert_info");
            if (alert_infoObject != null) {
                diversion.alertInfo = Diversion_AlertInfo$NorteMexInfo.fromJSONObject(alert_infoObject);
            }
        }
        if (jsonObject.has("diversion_action")) {
            JSONObject diversion_actionObject = jsonObject.optJSONObject("diversion_action");
            if (diversion_actionObject != null) {
                diversion.diversionAction = Diversion_DiversionAction$NorteMexInfo
                        .fromJSONObject(diversion_actionObject);
            }
        }
        if (jsonObject.has("hash_tag")) {
            JSONObject hash_tagObject = jsonObject.optJSONObject("hash_tag");
            if (hash_tagObject != null) {
                diversion.hashTag = Diversion_DiversionHashTag$NorteMexInfo.fromJSONObject(hash_tagObject);
            }
        }
        if (jsonObject.has("vertical_marco_card")) {
            JSONObject vertical_marco_cardObject = jsonObject.optJSONObject("vertical_marco_card");
            if (vertical_marco_cardObject != null) {
                diversion.verticalMarcoCard = Diversion_DiversionVertMacroCard$NorteMexInfo
                        .fromJSONObject(vertical_marco_cardObject);
            }
        }
        return diversion;
    }

    /**
     * A null string yields an empty Diversion rather than null, so this path never returns null.
     */
    public static Diversion fromJsonReader(String json) {
        if (json == null) {
            return new Diversion();
        }
        StringReader strInput = new StringReader(json);
        return reader(new JsonReader(strInput));
    }

    /**
     * The reader must sit at the start of an object; exactly one object is consumed, so a parent
     * reader can call this for a nested value and go on with its own keys. The result is never
     * null: a null reader gives an empty Diversion, and an IOException gives whatever fields were
     * filled before it. Only IOException is caught here.
     */
    public static Diversion reader(JsonReader reader) {
        Diversion tmpDiversion = new Diversion();
        if (reader == null) {
            return tmpDiversion;
        }
        try {
            reader.beginObject();
            // Keys are matched by a chain of string comparisons; their order does not matter, and
            // a repeated key is read again and overwrites the earlier value.
            while (reader.hasNext()) {
                String key = reader.nextName();
                if ("source_id".equals(key)) {
                    tmpDiversion.sourceId = CommentUtils.readStringSafe(reader);
                    } else {
                        if ("double_hash_tag".equals(key)) {
                            // Object-typed keys peek first, so a non-object value (for example
                            // JSON null) is skipped and the field stays null instead of the nested
                            // reader failing on the wrong token.
                            if (reader.peek() == JsonToken.BEGIN_OBJECT) {
                                tmpDiversion.doubleHashTag = Diversion_DiversionDoubleHashTag$NorteMexInfo.reader(reader);
                            } else {
                                reader.skipValue();
                            }
                        } else {
                            if ("general_card".equals(key)) {
                                if (reader.peek() == JsonToken.BEGIN_OBJECT) {
                                    tmpDiversion.generalCard = Diversion_DiversionGeneralMacroCard$NorteMexInfo.reader(reader);
                                } else {
                                    reader.skipValue();
                                }
                            } else {
                                if ("horizontal_marco_card".equals(key)) {
                                    if (reader.peek() == JsonToken.BEGIN_OBJECT) {
                                        tmpDiversion.horizontalMarcoCard = Diversion_DiversionHoriMacroCard$NorteMexInfo.reader(reader);
                                    } else {
                                        reader.skipValue();
                                    }
                                } else {
                                    if ("diversion_name".equals(key)) {
                                        tmpDiversion.diversionName = CommentUtils.readStringSafe(reader);
                                    } else {
                                        if ("diversion_extra".equals(key)) {
                                            // Unlike the object-typed keys, no peek check comes
                                            // before this; the token goes straight to
                                            // CommentUtils.readStringMap.
                                            tmpDiversion.diversionExtra = CommentUtils.readStringMap(reader);
                                        } else {
                                            if ("app_download_info".equals(key)) {
                                                if (reader.peek() == JsonToken.BEGIN_OBJECT) {
                                                    tmpDiversion.appDownloadInfo = Diversion_AppDownloadInfo$NorteMexInfo.reader(reader);
                                                } else {
                                                    reader.skipValue();
                                                }
                                            } else {
                                                if ("linked_app_schema".equals(key)) {
                                                    tmpDiversion.linkedAppSchema = CommentUtils.readStringSafe(reader);
                                                } else {
                                                    if ("diversion_schema".equals(key)) {
                                                        tmpDiversion.diversionSchema = CommentUtils.readStringSafe(reader);
                                                    } else {
                                                        if ("double_hash_button_tag".equals(key)) {
                                                            if (reader.peek() == JsonToken.BEGIN_OBJECT) {
                                                                tmpDiversion.doubleHashButtonTag = Diversion_DiversionDoubleHashButtonTag$NorteMexInfo.reader(reader);
                                                            } else {
                                                                reader.skipValue();
                                                            }
                                                        } else {
                                                            if ("micro_program_macro_card".equals(key)) {
                                                                if (reader.peek() == JsonToken.BEGIN_OBJECT) {
                                                                    tmpDiversion.microProgramMacroCard = Diversion_DiversionMicroProMacroCard$NorteMexInfo.reader(reader);
                                                                } else {
                                                                    reader.skipValue();
                                                                }
                                                            } else {
                                                                if ("diversion_type".equals(key)) {
                                                                    tmpDiversion.diversionType = CommentUtils.readIntSafe(reader);
                                                                } else {
                                                                    if ("source_type".equals(key)) {
                                                                        tmpDiversion.sourceType = CommentUtils.readStringSafe(reader);
                                                                    } else {
                                                                        if ("diversion_id".equals(key)) {
                                                                            tmpDiversion.diversionId = CommentUtils.readStringSafe(reader);
                                                                        } else {
                                                                            if ("linked_app_name".equals(key)) {
                                                                                tmpDiversion.linkedPackageName = CommentUtils.readStringSafe(reader);
                                                                            } else {
                                                                                if ("alert_info".equals(key)) {
                                                                                    if (reader.peek() == JsonToken.BEGIN_OBJECT) {
                                                                                        tmpDiversion.alertInfo = Diversion_AlertInfo$NorteMexInfo.reader(reader);
                                                                                    } else {
                                                                                        reader.skipValue();
                                                                                    }
                                                                                } else {
                                                                                    if ("diversion_action".equals(key)) {
                                                                                        if (reader.peek() == JsonToken.BEGIN_OBJECT) {
                                                                                            tmpDiversion.diversionAction = Diversion_DiversionAction$NorteMexInfo.reader(reader);
                                                                                        } else {
                                                                                            reader.skipValue();
                                                                                        }
                                                                                    } else {
                                                                                        if ("hash_tag".equals(key)) {
                                                                                            if (reader.peek() == JsonToken.BEGIN_OBJECT) {
                                                                                                tmpDiversion.hashTag = Diversion_DiversionHashTag$NorteMexInfo.reader(reader);
                                                                                            } else {
                                                                                                reader.skipValue();
                                                                                            }
                                                                                        } else {
                                                                                            if ("vertical_marco_card".equals(key)) {
                                                                                                if (reader.peek() == JsonToken.BEGIN_OBJECT) {
                                                                                                    tmpDiversion.verticalMarcoCard = Diversion_DiversionVertMacroCard$NorteMexInfo.reader(reader);
                                                                                                } else {
                                                                                                    reader.skipValue();
                                                                                                }
                                                                                            } else {
                                                                                                // Unknown keys must be skipped; without skipValue
                                                                                                // the next nextName call would land on a value token
                                                                                                // and the loop would fail.
                                                                                                reader.skipValue();
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
            }
            // Consuming the closing brace leaves the reader just past this object, which a parent
            // reader needs before it reads its next name.
            reader.endObject();
            return tmpDiversion;
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Reached only after an IOException, returning the partly filled model.
        return tmpDiversion;
    }

    /**
     * A null model makes toJSONObject return null, so the toString call throws
     * NullPointerException; callers must pass a non-null model.
     */
    public static String toNorteMex(Diversion model) {
        return toJSONObject(model).toString();
    }

    /**
     * Writes every field under the same keys the read paths accept. JSONObject.put with a null
     * value removes the key, so null strings and nested helpers that return null are left out of
     * the output. diversionType is always written, 0 included.
     */
    public static JSONObject toJSONObject(Diversion model) {
        if (model == null) {
            return null;
        }
        JSONObject diversion = new JSONObject();
        try {
            diversion.put("source_id", model.sourceId);
            diversion.put("double_hash_tag", Diversion_DiversionDoubleHashTag$NorteMexInfo
                    .toJSONObject(model.doubleHashTag));
            diversion.put("general_card", Diversion_DiversionGeneralMacroCard$NorteMexInfo
                    .toJSONObject(model.generalCard));
            diversion.put("horizontal_marco_card", Diversion_DiversionHoriMacroCard$NorteMexInfo
                    .toJSONObject(model.horizontalMarcoCard));
            diversion.put("diversion_name", model.diversionName);
            // The extra map is written only when non-null; an empty map becomes "diversion_extra":
            // {}.
            if (model.diversionExtra != null) {
                JSONObject diversion_extra = new JSONObject();
                // Each key is turned into text with toString, and each value is put unchanged.
                for (Map.Entry stringStringEntry : model.diversionExtra.entrySet()) {
                    diversion_extra.put(stringStringEntry.getKey().toString(),
                            stringStringEntry.getValue());
                }
                diversion.put("diversion_extra", diversion_extra);
            }
            diversion.put("app_download_info", Diversion_AppDownloadInfo$NorteMexInfo
                    .toJSONObject(model.appDownloadInfo));
            diversion.put("linked_app_schema", model.linkedAppSchema);
            diversion.put("diversion_schema", model.diversionSchema);
            diversion.put("double_hash_button_tag",
                    Diversion_DiversionDoubleHashButtonTag$NorteMexInfo.toJSONObject(model.doubleHashButtonTag));
            diversion.put("micro_program_macro_card", Diversion_DiversionMicroProMacroCard$NorteMexInfo
                    .toJSONObject(model.microProgramMacroCard));
            diversion.put("diversion_type", model.diversionType);
            diversion.put("source_type", model.sourceType);
            diversion.put("diversion_id", model.diversionId);
            diversion.put("linked_app_name", model.linkedPackageName);
            diversion.put("alert_info", Diversion_AlertInfo$NorteMexInfo.toJSONObject(model.alertInfo));
            diversion.put("diversion_action", Diversion_DiversionAction$NorteMexInfo
                    .toJSONObject(model.diversionAction));
            diversion.put("hash_tag", Diversion_DiversionHashTag$NorteMexInfo.toJSONObject(model.hashTag));
            diversion.put("vertical_marco_card", Diversion_DiversionVertMacroCard$NorteMexInfo
                    .toJSONObject(model.verticalMarcoCard));
            return diversion;
        } catch (JSONException e) {
            e.printStackTrace();
            return diversion;
        }
    }

    /**
     * getClass() records the runtime class, so a subclass of this adapter registers itself as the
     * Diversion adapter.
     */
    @Override
    public void collectorNorteMexMap(Map<Class<?>, Class<?>> map) {
        map.put(Diversion.class, getClass());
    }
}
