/*
 * Holder whose constructor takes an Options object and stores nothing; Options has no members.
 */
package app.download.compliance;

public class ComplianceHolder {

    public ComplianceHolder(Options options) {
    }

    public static class Options {
    }
}
