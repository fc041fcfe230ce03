package adsdk.core.domain.api.model.common;

/** The live-room block of an ad; no caller in the build reads its fields yet. */
public class AdLiveModel {
}
