package adsdk.core.domain.api.model.common.link;

/** The link icon block of an ad; no caller in the build reads its fields yet. */
public class LinkIconInfo {
}
