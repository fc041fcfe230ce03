/*
 * Mutable holder for an app version, branch and commit id, with a toString assembled through
 * StringLogUtils helpers.
 */
package app.bridge.model;

import app.util2.StringLogUtils;

public class AppPackageInfo {
    public String appVersion;
    public String branch;
    public String commitId;
    public AppPackageInfo(String appVersion, String branch, String commitId) {
        this.appVersion = appVersion;
        this.branch = branch;
        this.commitId = commitId;
    }

    @Override
    public String toString() {
        // Each helper call takes one field, a closing quote character and the next label, in the
        // order appVersion, branch, commitId; the last call closes with '}'.
        StringBuilder sb = StringLogUtils.createBuilderWithString("AppPackageInfo{appVersion='");
        StringLogUtils.appendStringCharString(sb, appVersion, '\'', ", branch='");
        StringLogUtils.appendStringCharString(sb, branch, '\'', ", commitId='");
        return StringLogUtils.buildStringCharChar(sb, commitId, '\'', '}');
    }
}
