/*
 * Declares six constants: SELF, DIRECT, ALL, LEAF, ALL_SELF and DIRECT_SELF.
 */
package u0.a.a.a;

public enum b {
    SELF,
    DIRECT,
    ALL,
    LEAF,
    ALL_SELF,
    DIRECT_SELF
}
