/*
 * Declares a class with no members, built only through its default constructor.
 */
package com.bytedance.ugc.ugcapi.business_processor

class BusinessProcessorConstants
