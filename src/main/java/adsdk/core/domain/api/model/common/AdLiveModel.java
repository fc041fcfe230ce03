package adsdk.core.domain.api.model.common;

/** The live-room block of an ad. */
public class AdLiveModel {

    /** Whether the ad's detail page may be built anew for this live room (IAdSmallVideoService.getDetailFragment). */
    public boolean allowRecreate;

    public boolean a() {
        return allowRecreate;
    }
}
