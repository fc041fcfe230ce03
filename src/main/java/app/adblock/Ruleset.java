/*
 * Empty marker interface that lets interceptor fields hold AdblockEngine instances.
 */
package app.adblock;

public interface Ruleset {
}
