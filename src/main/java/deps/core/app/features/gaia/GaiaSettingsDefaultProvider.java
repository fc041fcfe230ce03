package deps.core.app.features.gaia;

/** Default-value provider of the gaia settings; its presence is what the settings impl checks. */
public class GaiaSettingsDefaultProvider {
}
