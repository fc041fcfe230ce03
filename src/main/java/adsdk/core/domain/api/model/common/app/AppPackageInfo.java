package adsdk.core.domain.api.model.common.app;

/** The app package block of a download ad; no caller in the build reads its fields yet. */
public class AppPackageInfo {
}
