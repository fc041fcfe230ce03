// Stand-in for the video cloud strategy SDK (com.bytedance.vcloud.strategy): what the strategy
// center reports its events to; the stand-in center reports none.
package com.bytedance.vcloud.strategy;

public interface IStrategyEventListener {
}
