// Stand-in for the Lancet AOP library (me.ele.lancet): nothing is woven here, so there is no target object.
package me.ele.lancet.base;

public final class This {
    private This() {}

    /** The object a woven method runs on; unwoven, null. */
    public static Object get() {
        return null;
    }
}
