package app.main.core.log.format.content.bundle;

import android.os.Bundle;

import app.main.core.log.format.LogFormatter;

/** A bundle as "Bundle[{key=value, ...}]", its keys in the bundle's order. */
public class BundleFormatter implements LogFormatter<Bundle> {
    @Override
    public String format(Bundle bundle) {
        if (bundle == null) {
            return "Bundle[null]";
        }
        StringBuilder sb = new StringBuilder("Bundle[{");
        boolean first = true;
        for (String key : bundle.keySet()) {
            if (!first) {
                sb.append(", ");
            }
            first = false;
            sb.append(key).append('=').append(bundle.get(key));
        }
        return sb.append("}]").toString();
    }
}
