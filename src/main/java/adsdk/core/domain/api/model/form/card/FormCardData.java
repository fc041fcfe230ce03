package adsdk.core.domain.api.model.form.card;

/** The form card block of a form ad; no caller in the build reads its fields yet. */
public class FormCardData {
}
