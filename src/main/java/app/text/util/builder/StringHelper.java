package app.text.util.builder;

/** String building shortcuts. */
public class StringHelper {
    /** A builder that starts with the given text. */
    public static StringBuilder builderOf(String start) {
        return new StringBuilder(start);
    }

    public static String concat(String first, String second) {
        return first + second;
    }
}
