package mira;

/**
 * Builder argument of {@link MiraParam}'s constructor; the constructor ignores it, so it carries
 * no options.
 */
public final class MiraParamBuilder {
}
