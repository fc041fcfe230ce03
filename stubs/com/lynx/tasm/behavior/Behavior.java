// Stand-in for the Lynx renderer's tag behavior (com.lynx.tasm.behavior.Behavior): makes the UI
// node for one tag name.
package com.lynx.tasm.behavior;

import com.lynx.tasm.behavior.ui.LynxFlattenUI;
import com.lynx.tasm.behavior.ui.LynxUI;

public class Behavior {
    private final String name;

    public Behavior(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public LynxUI createUI(LynxContext context) {
        throw new UnsupportedOperationException("createUI not implemented for " + name);
    }

    public LynxFlattenUI createFlattenUI(LynxContext context) {
        return null;
    }
}
