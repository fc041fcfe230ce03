package com.bytedance.ugc.ugcapi.business

/**
 * Handed to IBusinessAllianceService.registerBridgeWithLifCycle; told of the business-alliance bridge's events.
 */
interface IBusinessAllianceBridgeCallback
