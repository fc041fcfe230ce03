/*
 * Final class without members, holding no state.
 */
package detail.model;

public final class DetailSession {

}
