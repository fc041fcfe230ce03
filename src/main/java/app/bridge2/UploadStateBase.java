/*
 * Empty class with no members of its own, usable as a common supertype.
 */
package app.bridge2;

public class UploadStateBase {
}
