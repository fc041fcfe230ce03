package app.ui.ad.api.model.creative.base;

/** The show info block of a creative ad; no caller in the build reads its fields yet. */
public class AdShowInfo {
}
