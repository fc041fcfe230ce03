/*
 * Holds an image reference parsed from JSON, with u and f strings and w and h integers.
 */
package com.bytedance.article.common.ui.richtext.model

import org.json.JSONObject

class ImageInLink {
    var u: String? = ""
    var f: String? = ""
    var w = 0
    var h = 0

    constructor() {}

    /**
     * @param json {'u':'img url',w:100,h:100,f:''fallback img url}
     */
    constructor(json: JSONObject?) {
        // A null object keeps the defaults, so u and f stay empty and w and h stay 0.
        if (json != null) {
            u = json.optString("u")
            w = json.optInt("w")
            h = json.optInt("h")
            f = json.optString("f")
        }
    }
}
