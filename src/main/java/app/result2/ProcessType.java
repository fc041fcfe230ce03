package app.result2;

/** The app's processes, by the suffix their name carries after the package name. */
public enum ProcessType {
    MAIN(""),
    PUSH(":push"),
    PUSH_SERVICE(":pushservice"),
    SUB("");

    public final String processSuffix;

    ProcessType(String processSuffix) {
        this.processSuffix = processSuffix;
    }
}
