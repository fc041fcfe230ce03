/*
 * Declares an empty interface with no members for listeners to implement.
 */
package com.bytedance.ugc.dockerview.coterie

interface OnSwitchSelectChangedListener
