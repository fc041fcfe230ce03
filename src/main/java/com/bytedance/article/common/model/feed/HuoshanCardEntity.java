/*
 * Parses one card JSON object into the card's fields, its list of video entities and its UI layout
 * parameters. extractFields reads each key only when it is present, so absent keys keep their
 * field defaults. It hands the "data" array to getParsedDatasFromJson, which builds UGCVideoEntity
 * items and records a parse node for each item in the shared HuoshanEventTracker.eventNodes map
 * while holding a class-level lock. extraVideoEntity appends one more entity to the same data
 * list. Each parsing method reports success as a boolean, and a false result can leave the object
 * partly filled.
 */
package com.bytedance.article.common.model.feed;

import androidx.annotation.Nullable;

import com.bytedance.article.common.monitor.stack.ExceptionMonitor;
import com.bytedance.news.common.service.manager.ServiceManager;
import com.bytedance.serilization.JSONConverter;
import com.bytedance.smallvideo.api.ITLogService;
import com.bytedance.tiktok.base.model.UGCVideoEntity;
import com.bytedance.utils.commonutils.keep.SerializableCompat;

import app.ugc.huoshan.HuoshanEventTracker;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 微火山卡片实体
 */
public class HuoshanCardEntity implements SerializableCompat {
    /**
     * These defaults hold when the JSON lacks the key; the 48 here matches the type passed to
     * HuoshanEventTracker.buildKey for the card itself.
     */
    public int cell_type = 48;
    public int id = 0;
    public String card_title = null;
    public int card_type = 0;
    public int prefetch_type = 1;
    public ShowMore show_more = null;
    public boolean showInCard = false;
    public List<UGCVideoEntity> data;
    @Nullable
    public String decouplingCategoryName;

    /**
     * Copied from huoshanCardUIParams.firstLoadSize at the end of a successful extractFields; an
     * early false return leaves it at its previous value.
     */
    public int firstLoadSize = 2;

    @Deprecated
    public String mBottomTitleStr;
    /**
     * Positional defaults: designWidth 247, designScale 0.75, titleMaxLine 1, itemSpace 4,
     * firstLoadSize 2, fontSize 18, titlePadding 10, maskHeight 68, coverRadius 4, topPadding 0,
     * bottomPadding 0, forceRadius false.
     */
    public HuoshanCardUIParams huoshanCardUIParams = new HuoshanCardUIParams(247, 0.75, 1, 4, 2, 18, 10, 68, 4, 0, 0, false);
    @Deprecated
    public int multi_pic_type;

    /**
     * Returns false when a typed getter throws, such as getInt on a non-numeric value or
     * getJSONArray on a non-array, or when item parsing fails; fields assigned before that point
     * keep their new values.
     */
    public boolean extractFields(JSONObject obj) {
        // Parsing runs only when ensureTrue passes; otherwise control skips straight to the final
        // return true.
        if (ExceptionMonitor.ensureTrue(obj != null)) {
            try {
                if (obj.has("id")) {
                    this.id = obj.getInt("id");
                }
                if (obj.has("cell_type")) {
                    this.cell_type = obj.getInt("cell_type");
                }
                if (obj.has("card_title")) {
                    this.card_title = obj.getString("card_title");
                }
                if (obj.has("card_type")) {
                    this.card_type = obj.getInt("card_type");
                }
                if (obj.has("prefetch_type")) {
                    this.prefetch_type = obj.getInt("prefetch_type");
                }
                if (obj.has("show_more")) {
                    this.show_more = new ShowMore();
                    this.show_more = JSONConverter.fromJson(obj.getString("show_more"), ShowMore.class);
                }

                if (obj.has("multi_pic_type")) {
                    this.multi_pic_type = obj.optInt("multi_pic_type");
                }

                // A new list replaces any earlier data, so calling extractFields twice does not
                // accumulate items.
                if (obj.has("data")) {
                    this.data = new ArrayList<>();
                    String parentEvent = HuoshanEventTracker.buildKey(obj, 48);
                    JSONArray videoJsonArray = obj.getJSONArray("data");
                    boolean success = getParsedDatasFromJson(data, videoJsonArray, parentEvent);
                    // Returning here skips card_ui_params, decoupling_category_name and the final
                    // firstLoadSize copy.
                    if (!success) {
                        return false;
                    }

                    // The top-level first_load_size is read only inside the "data" branch. When it
                    // is missing, 2 is both applied and written back into obj, so the caller's
                    // JSON is modified.
                    if (obj.has("first_load_size")) {
                        huoshanCardUIParams.firstLoadSize = obj.optInt("first_load_size");
                    } else {
                        huoshanCardUIParams.firstLoadSize = 2;
                        obj.put("first_load_size", 2);
                    }

                }

                // These fields use opt getters, so a key that is present with the wrong type
                // yields the opt default (0, NaN for design_scale, false) instead of throwing.
                if (obj.has("card_ui_params")) {
                    JSONObject uiObj = obj.getJSONObject("card_ui_params");
                    if (uiObj.has("design_width")) {
                        this.huoshanCardUIParams.designWidth = uiObj.optInt("design_width");
                    }
                    if (uiObj.has("design_scale")) {
                        this.huoshanCardUIParams.designScale = uiObj.optDouble("design_scale");
                    }
                    if (uiObj.has("title_max_line")) {
                        this.huoshanCardUIParams.titleMaxLine = uiObj.optInt("title_max_line");
                    }
                    if (uiObj.has("item_space")) {
                        this.huoshanCardUIParams.itemSpace = uiObj.optInt("item_space");
                    }
                    // Applied after the top-level first_load_size, so this value wins: top-level 3
                    // with card_ui_params 5 gives 5.
                    if (uiObj.has("first_load_size")) {
                        this.huoshanCardUIParams.firstLoadSize = uiObj.optInt("first_load_size");
                    }
                    if (uiObj.has("font_size")) {
                        this.huoshanCardUIParams.fontSize = uiObj.optInt("font_size");
                    }
                    if (uiObj.has("title_padding")) {
                        this.huoshanCardUIParams.titlePadding = uiObj.optInt("title_padding");
                    }
                    if (uiObj.has("mask_height")) {
                        this.huoshanCardUIParams.maskHeight = uiObj.optInt("mask_height");
                    }
                    if (uiObj.has("cover_radius")) {
                        this.huoshanCardUIParams.coverRadius = uiObj.optInt("cover_radius");
                    }
                    if (uiObj.has("top_padding")) {
                        this.huoshanCardUIParams.topPadding = uiObj.optInt("top_padding");
                    }
                    if (uiObj.has("bottom_padding")) {
                        this.huoshanCardUIParams.bottomPadding = uiObj.optInt("bottom_padding");
                    }
                    if (uiObj.has("force_radius")) {
                        this.huoshanCardUIParams.forceRadius = uiObj.optBoolean("force_radius");
                    }
                }

                if (obj.has("decoupling_category_name")) {
                    this.decouplingCategoryName = obj.optString("decoupling_category_name");
                }

                this.firstLoadSize = this.huoshanCardUIParams.firstLoadSize;

            } catch (Exception e) {
                // Every Exception lands here, including a JSONException thrown from item parsing
                // in getParsedDatasFromJson, and turns into a false result.
                ServiceManager.getService(ITLogService.class).e(TAG, "[extractFields] error. ", e);
                return false;
            }
        }
        return true;
    }

    private static final String TAG = "HuoshanCardEntity";

    /**
     * Adds a single video entity parsed from obj to data, creating the list on first use. Returns
     * true without adding anything when id is absent or not positive, or when the entity's
     * cell_type is 69. Returns false for a null obj, a null raw_data or any exception. Unlike
     * getParsedDatasFromJson, it touches no event nodes and does not reject entries that have an
     * open_url.
     */
    public boolean extraVideoEntity(JSONObject obj) {
        if (ExceptionMonitor.ensureTrue(obj != null)) {
            try {
                if (data == null) {
                    data = new ArrayList<>();
                }

                if (obj.has("id")) {
                    long currId = obj.getLong("id");
                    if (currId > 0) {
                        UGCVideoEntity videoEntity = new UGCVideoEntity(currId);
                        videoEntity.extractFields(obj);
                        if (videoEntity.cell_type == 69) {
                            return true;
                        }
                        if (videoEntity.raw_data == null) {
                            return false;
                        }
                        data.add(videoEntity);
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
                ServiceManager.getService(ITLogService.class).e(TAG, "func: extraVideoEntity", e);
                return false;
            }
        } else {
            return false;
        }

        return true;
    }

    /**
     * Appends parsed items to videos in array order and skips items whose id is <= 0 or whose
     * cell_type is 69; a false return leaves the earlier items in the list. A JSONException from
     * an element that is not an object propagates to the caller. Example: ids [5, 0, 7], each with
     * valid raw_data, add two entities, for 5 and 7.
     */
    private boolean getParsedDatasFromJson(List<UGCVideoEntity> videos, JSONArray arr, String parentEvent) throws JSONException {
        for (int i = 0; i < arr.length(); i++) {
            JSONObject videoJson = arr.getJSONObject(i);
            // entries with an open_url or without an id stop the parsing
            if (videoJson.has("open_url") || !videoJson.has("id")) {
                return false;
            }
            long currId = videoJson.getLong("id");
            if (currId <= 0) {
                continue;
            }
            String eventName = HuoshanEventTracker.buildKey(videoJson, 49);
            // eventNodes is shared static state, so it is read and written only while holding the
            // HuoshanEventTracker class lock; nothing is recorded when the parent card's node is
            // not registered.
            synchronized (HuoshanEventTracker.class) {
                if (HuoshanEventTracker.eventNodes.containsKey(parentEvent)) {
                    HuoshanEventTracker.EventNode event = HuoshanEventTracker.eventNodes.get(parentEvent);
                    // Removing and then putting replaces any node left from earlier parsing of the
                    // same key with a fresh one.
                    if (event.children.containsKey(eventName)) {
                        event.children.remove(eventName);
                    }
                    event.children.put(eventName, new HuoshanEventTracker.EventNode(eventName, "tt_feed_huoshan_ugc_card_parse_event", 49, event.category, 0));
                }
            }
            // The child node is registered before the entity is parsed, so the outcome below is
            // recorded against a node that already exists.
            UGCVideoEntity videoEntity = new UGCVideoEntity(currId);
            videoEntity.extractFields(videoJson);
            if (videoEntity.cell_type == 69) {
                continue;
            } else if (videoEntity.raw_data != null) {
                videos.add(videoEntity);
                synchronized (HuoshanEventTracker.class) {
                    if (HuoshanEventTracker.eventNodes.containsKey(parentEvent)) {
                        HuoshanEventTracker.EventNode parentEventNode = HuoshanEventTracker.eventNodes.get(parentEvent);
                        // Records "notFoundUGCObj" when the child node registered above is no
                        // longer present, since the lock was released while the entity was parsed.
                        if (parentEventNode.children.containsKey(eventName)) {
                            Objects.requireNonNull(parentEventNode.children.get(eventName));
                            System.currentTimeMillis();
                        } else {
                            HuoshanEventTracker.recordEvent(parentEvent, eventName, "notFoundUGCObj");
                        }
                    }
                }
            } else {
                // A null raw_data both records the failure and aborts the rest of the array.
                HuoshanEventTracker.recordEvent(parentEvent, eventName, "parseRawDataFail");
                return false;
            }
        }
        return true;
    }

    /**
     * Target type for JSONConverter.fromJson when the "show_more" value is read.
     */
    public static class ShowMore implements SerializableCompat {
        public String title;
        public String url;
    }
}
