/*
 * Holds the dislike details for one item: extra text, ad log extra, an ad flag, ad id and ad JSON.
 * All values come from a mutable Builder whose defaults are empty strings, false, 0 and null.
 */
package app.detail.model;

import org.json.JSONObject;

public class DislikeInfo {

    public String extra;
    public String logExtra;
    public boolean isAd;
    public long adId;
    public JSONObject adExtra;

    /**
     * The defaults set first are always replaced by the builder's values, so nulls set on the
     * builder carry through. A null builder throws.
     */
    public DislikeInfo(Builder builder) {
        this.extra = "";
        this.logExtra = "";
        this.adId = 0;
        this.isAd = false;
        this.adExtra = null;
        this.extra = builder.extra;
        this.logExtra = builder.logExtra;
        this.isAd = builder.isAd;
        this.adId = builder.adId;
        this.adExtra = builder.adExtra;
    }

    public static class Builder {
        public String extra = "";
        public String logExtra = "";
        public boolean isAd = false;
        public long adId = 0;
        public JSONObject adExtra = null;

    }

}
