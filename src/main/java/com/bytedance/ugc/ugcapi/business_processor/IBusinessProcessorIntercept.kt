/*
 * Declares an interface with no members; the open methods accept it nullably.
 */
package com.bytedance.ugc.ugcapi.business_processor

interface IBusinessProcessorIntercept {
}
