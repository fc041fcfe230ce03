/*
 * Maps each condition key to its array of integer values.
 */
package com.bytedance.cynelix.cloudstrategy.model

class Condition : HashMap<String, IntArray>()
