package adsdk.core.domain.api.model.common;

/** The new UI style block of an ad; no caller in the build reads its fields yet. */
public class NewUiStyle {
}
