// Stand-in for the Lancet AOP library (me.ele.lancet): nothing is woven here, so there is no original call to run.
package me.ele.lancet.base;

public final class Origin {
    private Origin() {}

    /** Runs the woven-over original; unwoven, there is none and this returns null. */
    public static Object call() {
        return null;
    }
}
