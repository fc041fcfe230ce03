/*
 * Interface with one method returning a version string for the given callback argument.
 */
package analytics.sdk;

public interface AbConfigProvider {

    String getAbSdkVersion(String abCallBack);
}
