/*
 * Declares a one-method callback that receives a factor of any type.
 */
package com.bytedance.cynelix

interface CynelixEndSituationListener {
  
  fun onEndSituationListener(factor: Any)
  
}
