// Stand-in for the Lynx renderer's view builder (com.lynx.tasm.LynxViewBuilder): collects the
// modules and the rendering thread strategy a LynxView is built with.
package com.lynx.tasm;

import java.util.LinkedHashMap;
import java.util.Map;

import lynx.render.RenderThreadStrategy;

public class LynxViewBuilder {
    final Map<String, Class<?>> modules = new LinkedHashMap<>();
    RenderThreadStrategy threadStrategy;

    public LynxViewBuilder registerModule(String name, Class<?> module, Object param) {
        modules.put(name, module);
        return this;
    }

    public LynxViewBuilder setThreadStrategyForRendering(RenderThreadStrategy strategy) {
        threadStrategy = strategy;
        return this;
    }
}
