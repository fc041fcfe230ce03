package deps.core.app.features.gaia;

/** The "gaia_switch" setting, parsed from its JSON by Gson; nothing switched on by default. */
public class GaiaSwitchConfig {
}
