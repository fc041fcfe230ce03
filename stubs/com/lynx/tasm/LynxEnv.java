// Stand-in for the Lynx renderer's environment singleton: one shared instance, nothing to set up.
package com.lynx.tasm;

public class LynxEnv {
    private static final LynxEnv INSTANCE = new LynxEnv();

    public static LynxEnv inst() {
        return INSTANCE;
    }
}
