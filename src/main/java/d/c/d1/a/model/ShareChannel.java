/*
 * Two share channel constants; ordinal 0 is WX_TIMELINE and ordinal 1 is WX.
 */
package d.c.d1.a.model;

public enum ShareChannel {

    WX_TIMELINE,
    WX;

}
