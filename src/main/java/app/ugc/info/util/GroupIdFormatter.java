package app.ugc.info.util;

import app.detail.model.response.UgcInfoHolder;

/**
 * The map key a holder's counts are cached under.
 */
public final class GroupIdFormatter {
    private GroupIdFormatter() {
    }

    /**
     * The attached live data's key; without live data it is empty, so the cache is keyed by the
     * plain group id.
     */
    public static String format(UgcInfoHolder holder) {
        return holder.infoLiveData != null ? holder.infoLiveData.groupIdMapStr : "";
    }
}
