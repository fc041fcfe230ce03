package com.bytedance.article.common.ui.richtext.model;

import android.text.TextUtils;

import com.bytedance.article.common.ui.richtext.spandealer.LinkSpanDealer;
import com.bytedance.common.utility.collection.CollectionUtils;
import com.bytedance.utils.commonutils.keep.Keepable;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Holds a rich text's links, its legacy icon images and a map of large images keyed by URI. The
 * no-argument constructor always creates both lists, while the JSON constructor creates them only
 * for a non-null object. Its methods count, shift, sort and copy the link list in place.
 * richImages is set only when the JSON has image_list.
 */
public class RichContent implements Serializable, Keepable {

    /**
     * 静图列表
     */
    @Deprecated
    public List<Image> iconImages;

    /**
     * 链接列表
     */
    @SpanAnnotation(parserType = LinkSpanDealer.class)
    @SerializedName("links")
    public List<Link> links;

    /**
     * 图片大图列表（含动图和静图）
     */
    @SerializedName("image_list")
    public Map<String, com.ss.android.image.Image> richImages;

    /**
     * 是否处理过字符串
     */
    public transient boolean hasBeenProcessed;

    public RichContent() {
        tryInit();
    }

    public void clear() {
        // Only the two lists are emptied; richImages is kept.
        if (!CollectionUtils.isEmpty(iconImages)) {
            iconImages.clear();
        }
        if (!CollectionUtils.isEmpty(links)) {
            links.clear();
        }
    }

    /**
     * The copy is shallow: its new lists hold the same Link and Image objects, so changing a link
     * in the copy changes the original. richImages is not copied.
     */
    public RichContent copy() {
        RichContent result = new RichContent();
        if (iconImages != null) {
            result.iconImages.addAll(iconImages);
        }
        if (links != null) {
            result.links.addAll(links);
        }
        return result;
    }

    public Link getImageLink() {
        if (links == null) {
            return null;
        }
        for (Link link : links) {
            if (link.type == Link.TYPE_IMAGE) {
                return link;
            }
        }
        return null;
    }

    /**
     * A link is counted once for each matching entry in types, so passing a type twice counts its
     * links twice.
     */
    public int getLinkCountOfTypes(@Link.LinkType int... types) {
        if (links == null) {
            return 0;
        }
        int count = 0;
        for (Link link : links) {
            for (int type : types) {
                if (link.type == type) {
                    count++;
                }
            }
        }
        return count;
    }

    /**
     * Moves every link whose end is at or after position, including a link that contains position.
     * For example, with a link at 2 of length 3, inserting "ab" at 4 moves its start to 4. Images
     * are not moved.
     */
    public void insertTextAtPosition(String text, int position) {
        if (TextUtils.isEmpty(text) || CollectionUtils.isEmpty(links)) {
            return;
        }
        int length = text.length();
        for (Link link : links) {
            if (link.start + link.length >= position) {
                link.start = link.start + length;
            }
        }
    }

    public boolean isEmpty() {
        return (iconImages == null || iconImages.isEmpty()) && (links == null || links.isEmpty());
    }

    public boolean isLinkEmpty() {
        return links == null || links.size() == 0;
    }

    /**
     * Unlike isLinkEmpty, links hidden by their flag count as empty here.
     */
    public boolean isLinkShowedEmpty() {
        if (links == null) {
            return true;
        }
        for (Link link : links) {
            if (link.shouldShow()) {
                return false;
            }
        }
        return true;
    }

    public void sort() {
        if (iconImages != null) {
            Collections.sort(iconImages);
        }
        if (links != null) {
            Collections.sort(links);
        }
    }

    public void tryInit() {
        if (iconImages == null) {
            iconImages = new ArrayList<>();
        }
        if (links == null) {
            links = new ArrayList<>();
        }
    }

    /**
     * A null object leaves links and iconImages null, unlike the no-argument constructor.
     */
    public RichContent(JSONObject obj) {
        if (obj != null) {
            tryInit();
            if (obj.has("links")) {
                JSONArray array = obj.optJSONArray("links");
                if (array != null) {
                    for (int i = 0; i < array.length(); i++) {
                        if (array.optJSONObject(i) != null) {
                            Link item = new Link(array.optJSONObject(i));
                            links.add(item);
                        }
                    }
                }
            }
            if(obj.has("image_list")){
                richImages = new HashMap<String, com.ss.android.image.Image>();
                JSONObject image_list = obj.optJSONObject("image_list");
                if(image_list != null){
                    Iterator<String> uris =image_list.keys();

                    if(uris != null){
                        while(uris.hasNext()){
                            String uri = uris.next();
                            // Keys whose value is not a JSON object are skipped.
                            if(image_list.optJSONObject(uri) != null){
                                com.ss.android.image.Image image = new com.ss.android.image.Image(image_list.optJSONObject(uri));
                                richImages.put(uri ,image);
                            }
                        }
                    }
                }
            }

        }
    }

}
