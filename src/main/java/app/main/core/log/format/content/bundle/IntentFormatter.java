package app.main.core.log.format.content.bundle;

import android.content.Intent;

import app.main.core.log.format.LogFormatter;

/** An intent's action, data, component, flags and extras, one per line. */
public class IntentFormatter implements LogFormatter<Intent> {
    @Override
    public String format(Intent intent) {
        if (intent == null) {
            return "Intent[null]";
        }
        return "Intent {\n  action: " + intent.getAction()
                + "\n  data: " + intent.getDataString()
                + "\n  component: " + (intent.getComponent() == null ? null : intent.getComponent().flattenToShortString())
                + "\n  flags: 0x" + Integer.toHexString(intent.getFlags())
                + "\n  extras: " + new BundleFormatter().format(intent.getExtras())
                + "\n}";
    }
}
