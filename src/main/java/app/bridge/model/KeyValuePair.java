/*
 * Immutable key-value pair with null-aware equality and hashing, and a "key: value" string form.
 */
package app.bridge.model;

public final class KeyValuePair {
    public final String key;
    public final String value;

    public KeyValuePair(String key, String value) {
        this.key = key;
        this.value = value;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // The exact class is compared rather than using instanceof; since the class is final, only
        // another KeyValuePair can be equal.
        if (o != null && KeyValuePair.class == o.getClass()) {
            KeyValuePair pair = (KeyValuePair) o;
            // A null key equals only another null key; values follow the same rule on the next
            // line.
            if (this.key != null ? !this.key.equals(pair.key) : pair.key != null) {
                return false;
            }
            return this.value != null ? this.value.equals(pair.value) : pair.value == null;
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        // Null fields hash as 0; for example, key null with value "a" gives 31 * 0 + 97 = 97.
        int result = key != null ? key.hashCode() : 0;
        result = 31 * result + (value != null ? value.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        // Null parts print as empty text, so the pair (null, "x") yields ": x".
        sb.append(this.key != null ? this.key : "");
        sb.append(": ").append(this.value != null ? this.value : "");
        return sb.toString();
    }
}
