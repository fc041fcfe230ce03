/*
 * Empty interface with no methods; it declares no contract of its own.
 */
package app.resume.api;

public interface ViewPagerResumeApi {
}
