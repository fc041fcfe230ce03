package net.jalvovia.header.parse;

import com.ss.android.http.legacy.Header;
import com.ss.android.http.legacy.HeaderElement;

import java.util.ArrayList;
import java.util.List;

/**
 * A header of a fixed name and value. Its elements are the comma-separated parts of the value,
 * each "name=value" or just "name".
 */
public class BasicHeader implements Header {
    private final String name;
    private final String value;

    public BasicHeader(String name, String value) {
        if (name == null) throw new IllegalArgumentException("Name may not be null");
        this.name = name;
        this.value = value;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public String getValue() {
        return value;
    }

    @Override
    public HeaderElement[] getElements() {
        List<HeaderElement> out = new ArrayList<>();
        if (value != null) {
            for (String part : value.split(",")) {
                String p = part.trim();
                if (p.isEmpty()) continue;
                int i = p.indexOf('=');
                final String n = i < 0 ? p : p.substring(0, i).trim();
                final String v = i < 0 ? null : p.substring(i + 1).trim();
                out.add(new HeaderElement() {
                    public String getName() {
                        return n;
                    }

                    public String getValue() {
                        return v;
                    }
                });
            }
        }
        return out.toArray(new HeaderElement[0]);
    }

    @Override
    public String toString() {
        return name + ": " + (value == null ? "" : value);
    }
}
