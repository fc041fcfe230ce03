/*
 * Final class that declares no members.
 */
package app.detail.share;

public final class ShareHelper {
}
