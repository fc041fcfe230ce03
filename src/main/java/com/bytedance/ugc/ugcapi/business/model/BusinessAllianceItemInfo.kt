/*
 * Declares a class with no properties or methods, holding no state.
 */
package com.bytedance.ugc.ugcapi.business.model

class BusinessAllianceItemInfo
