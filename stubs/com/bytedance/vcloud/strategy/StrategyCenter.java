// Stand-in for the video cloud strategy SDK (com.bytedance.vcloud.strategy): the center that would
// pick preload and play strategies for the engine; it keeps its listener and decides nothing.
package com.bytedance.vcloud.strategy;

public class StrategyCenter {
    private final IStrategyEventListener listener;

    public StrategyCenter(IStrategyEventListener listener) {
        this.listener = listener;
    }

    public IStrategyEventListener getListener() {
        return listener;
    }
}
